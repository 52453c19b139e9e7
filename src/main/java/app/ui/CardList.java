package app.ui;

/** A hand as Lieng's packets give it: the same as CardHand. */
public class CardList extends CardHand {
}
