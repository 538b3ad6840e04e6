/*
 * Joins bytes[offset, offset+length) as two uppercase hex digits each, unseparated; a negative
 * byte prints unsigned, so (byte) 0x82 gives "82".
 */
package com.bratemex.utils;

public class HexBytesUtil {
	public static String bytes2HexString(byte[] bytes, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", bytes[i]));
		}
		return sb.toString();
	}
}
