/*
 * Splits a string on a literal separator and keeps only the non-empty pieces; for example "a,,b,"
 * split on "," gives {"a", "b"}, since the loop steps from separator to separator and stops once
 * start passes the end.
 */
package com.sg.cyvidex.core.util;

import java.util.ArrayList;

public class GTools {

	/** Splits on the literal separator; empty tokens are left out. */
	public static String[] splitString(String src, String separator) {
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		while (start <= src.length()) {
			int end = src.indexOf(separator, start);
			if (end < 0) {
				end = src.length();
			}
			if (end > start) {
				list.add(src.substring(start, end));
			}
			start = end + separator.length();
		}
		return list.toArray(new String[list.size()]);
	}
}
