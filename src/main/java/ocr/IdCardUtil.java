/*
 * Validates an identity number by its length, its digits, the birth date inside it and, for 18
 * characters, a weighted checksum.
 */
package ocr;

import java.util.Calendar;

/** Checks a mainland resident ID card number (GB 11643). */
public class IdCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * True for an 18-character number (17 digits, a valid birth date at 6-13, and the ISO 7064
	 * MOD 11-2 check character, digit or X/x) or a 15-digit old-form number (birth date yyMMdd of
	 * the 1900s at 6-11, no check character).
	 */
	public static boolean isIdCardNumber(String id) {
		if (id == null) {
			return false;
		}
		if (id.length() == 15) {
			// The digit check runs first, so parsing can never fail. A 15-digit year always lands
			// in 1900-1999.
			return digits(id, 15) && validDate(1900 + num(id, 6, 8), num(id, 8, 10), num(id, 10, 12));
		}
		if (id.length() != 18 || !digits(id, 17)
				|| !validDate(num(id, 6, 10), num(id, 10, 12), num(id, 12, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum modulo 11 picks the expected character. A sum of 167 leaves 2, so the
		// last character must be X or x.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	private static boolean digits(String s, int n) {
		for (int i = 0; i < n; i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	private static int num(String s, int from, int to) {
		// Callers check digits first; a non-digit here would throw NumberFormatException.
		return Integer.parseInt(s.substring(from, to));
	}

	/** A real calendar date, from 1800 and not after today. */
	private static boolean validDate(int y, int m, int d) {
		if (y < 1800 || m < 1 || m > 12 || d < 1) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		// The copy keeps the current time before c is cleared and reused for the date.
		Calendar now = (Calendar) c.clone();
		c.clear();
		c.set(y, m - 1, 1);
		// Rejects days past the month's end, such as 29 February 2019.
		if (d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		c.set(Calendar.DAY_OF_MONTH, d);
		return !c.after(now);
	}
}
