package stubserver;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The stand-in's judgement of a winner's declaration: kinds 1 (Thập thành) and 2 (Kính tứ chi), 0 a plain Ù. */
public class ChanDeclarationTest {
	@Test
	public void aDeclarationIsJudgedAgainstTheKindsInTheCards() {
		List<Integer> cards = List.of(0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 3, 3, 5, 5, 8, 8, 9, 9, 12, 12);
		assertEquals(List.of(1, 2, 2), Chan.kinds(cards));
		assertEquals(List.of(2), Chan.kinds(List.of(0, 0, 0, 0, 1, 2)));
		assertEquals(0, Chan.judge(List.of(1, 2, 2), List.of(2, 1, 2)));
		assertEquals(-2, Chan.judge(List.of(1, 2, 2), List.of(1, 2)));
		assertEquals(3, Chan.judge(List.of(1), List.of(1, 3)));
		assertEquals(0, Chan.judge(List.of(), List.of(0)));
		assertEquals(-1, Chan.judge(List.of(1), List.of(0)));
	}
}
