package com.bravenix.wwwwyb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/**
	 * Formats a server time in epoch seconds as yyyy-MM-dd HH:mm:ss. A missing time arrives as 0
	 * and gives "".
	 */
	public static String changeToTimeYMDHms(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		// A new format per call, since parsers run on several background threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return format.format(new Date(seconds * 1000));
	}
}
