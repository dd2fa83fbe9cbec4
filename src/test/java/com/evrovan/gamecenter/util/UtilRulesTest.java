package com.evrovan.gamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Rules that the login, register and launch-image jobs rest on. */
public class UtilRulesTest {

	@Test
	public void phoneNeedsElevenDigitsWithOptionalLeadingZero() {
		assertTrue(Validator.isValidPhone("13800000000"));
		assertTrue(Validator.isValidPhone("013800000000"));
		assertFalse(Validator.isValidPhone("1380000000"));
		assertFalse(Validator.isValidPhone("1380000000a"));
	}

	@Test
	public void passwordIsSixToSixteenLettersOrDigits() {
		assertTrue(Validator.isValidPassword("abc123"));
		assertTrue(Validator.isValidPassword("abcdefgh12345678"));
		assertFalse(Validator.isValidPassword("abc12"));
		assertFalse(Validator.isValidPassword("abcdefgh123456789"));
		assertFalse(Validator.isValidPassword("abc 123"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyPhoneIsRejected() {
		Validator.isValidPhone("");
	}

	@Test
	public void timeWindowUsesTheTwentyFourHourClock() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
		assertTrue(DateUtils.isBetweenTimes(format.format(new Date(now - 3600000L)),
				format.format(new Date(now + 3600000L))));
		assertFalse(DateUtils.isBetweenTimes(format.format(new Date(now + 3600000L)),
				format.format(new Date(now + 7200000L))));
		// noon and midnight of the same day are twelve hours apart
		assertFalse(DateUtils.isBetweenTimes(day + " 12:00:00", day + " 00:00:00"));
		assertFalse(DateUtils.isBetweenTimes("not a date", day + " 23:59:59"));
	}

	@Test
	public void aesRoundTripNeedsTheSameKey() throws Exception {
		String secret = AesCipher.encrypt("device-uuid", "13800000000:123456");
		assertEquals("13800000000:123456", AesCipher.decrypt("device-uuid", secret));
		assertNotEquals("13800000000:123456", secret);
		assertEquals(secret, AesCipher.toHex(AesCipher.fromHex(secret)));
	}
}
