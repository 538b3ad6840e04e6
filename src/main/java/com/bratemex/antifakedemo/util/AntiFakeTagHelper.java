/*
 * Writes a URL to an NFC tag as one NDEF URI record, then writes two configuration pages built
 * from the length the write reports; also reads raw tag bytes back as hex. Each public method
 * connects and closes the tag itself, closing in a finally block, and reports failure by returning
 * false or an empty string instead of throwing.
 */
package com.bratemex.antifakedemo.util;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.bratemex.nfc.NfcTag;
import com.bratemex.utils.HexBytesUtil;

public class AntiFakeTagHelper {
	public static boolean writeUrl(NfcTag tag, String url) {
		boolean result = false;
		try {
			// append a zero-filled check field to the url
			url = url + "&chk="
					+ "00000000000000000000000000000000000000";
			tag.connect();
			NdefRecord rtdUriRecord = NdefRecord.createUri(url);
			NdefMessage msg = new NdefMessage(rtdUriRecord);
			int length = tag.writeNdefMessage(msg);

			// The reported written length minus 39 becomes the byte offset that configTag encodes.
			configTag(tag, length - 39);

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				tag.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static String getTagHexString(NfcTag tag, int length) {
		String id = "";
		try {
			tag.connect();
			byte[] ids = tag.readBytes(0, length);
			id = HexBytesUtil.bytes2HexString(ids, 0, ids.length);
		} catch (Exception e) {
			e.printStackTrace();
			id = "";
		} finally {
			try {
				tag.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	// writes the tag configuration pages 0xF1 and 0xF2 for the given byte offset
	private static void configTag(NfcTag tag, int url_length) throws Exception {
		// For offset 45: block index 11, remainder 1, so page 0xF1 receives 10 04 0B FF; an index
		// above 255 is cut to its low byte.
		int length_block_idx = url_length / 4;
		int length_block_offset = url_length % 4;
		byte[] byte_arr = new byte[4];

		byte_arr[0] = (byte) ((length_block_offset << 4) & 0xff);
		byte_arr[1] = (byte) 0x04;
		byte_arr[2] = (byte) (length_block_idx & 0xff);
		byte_arr[3] = (byte) 0xff;
		tag.writePage(0xF1, byte_arr);
		byte_arr[0] = (byte) 0x10;
		byte_arr[1] = (byte) 0x05;
		byte_arr[2] = (byte) 0x00;
		byte_arr[3] = (byte) 0x00;
		tag.writePage(0xF2, byte_arr);
	}
}
