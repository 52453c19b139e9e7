/*
 * Checks SmsAuthFragment's input rules. A phone number is 0 followed by 9 or 10 digits, 10 or 11
 * in all, and a code is exactly six digits.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmsRulesTest {
	@Test
	public void phoneIsZeroThenNineOrTenDigits() {
		assertTrue(SmsAuthFragment.isPhoneValid("0912345678"));
		assertTrue(SmsAuthFragment.isPhoneValid("01234567890"));
		assertFalse(SmsAuthFragment.isPhoneValid("912345678"));
		assertFalse(SmsAuthFragment.isPhoneValid("091234567"));
		assertFalse(SmsAuthFragment.isPhoneValid("091234567890"));
		// A letter or a space anywhere fails either check, while leading zeros pass in a code.
		assertFalse(SmsAuthFragment.isPhoneValid("09123a5678"));
	}

	@Test
	public void codeIsSixDigits() {
		assertTrue(SmsAuthFragment.isCodeValid("004321"));
		assertFalse(SmsAuthFragment.isCodeValid("12345"));
		assertFalse(SmsAuthFragment.isCodeValid("1234567"));
		assertFalse(SmsAuthFragment.isCodeValid("12 456"));
	}
}
