package com.bratemex.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareUltralight;

import java.io.IOException;
import java.util.Arrays;

/**
 * The MifareUltralight tag carried by an intent's NfcAdapter.EXTRA_TAG.
 */
public class BratemexNfcTag implements NfcTag {
	private static final int PAGE_SIZE = 4;
	// the NDEF data area starts at page 4.
	private static final int NDEF_PAGE = 4;

	private final MifareUltralight mTag;

	public BratemexNfcTag(Intent intent) {
		// null when the tag is not a MifareUltralight.
		mTag = MifareUltralight.get(intent
				.getParcelableExtra(NfcAdapter.EXTRA_TAG));
	}

	@Override
	public void connect() throws IOException {
		mTag.connect();
	}

	@Override
	public void close() throws IOException {
		mTag.close();
	}

	@Override
	public int writeNdefMessage(NdefMessage msg) throws IOException {
		byte[] message = msg.toByteArray();
		// NDEF TLV: type 0x03, length, the message, terminator 0xFE.
		byte[] tlv = new byte[message.length + 3];
		tlv[0] = 0x03;
		tlv[1] = (byte) message.length;
		System.arraycopy(message, 0, tlv, 2, message.length);
		tlv[tlv.length - 1] = (byte) 0xFE;

		for (int i = 0; i < tlv.length; i += PAGE_SIZE) {
			// the last page is padded with zeros.
			writePage(NDEF_PAGE + i / PAGE_SIZE,
					Arrays.copyOfRange(tlv, i, i + PAGE_SIZE));
		}
		return tlv.length;
	}

	@Override
	public byte[] readBytes(int offset, int length) throws IOException {
		byte[] bytes = new byte[length];
		int read = 0;
		while (read < length) {
			// readPages returns 4 pages from the page that holds the next byte.
			int skip = (offset + read) % PAGE_SIZE;
			byte[] pages = mTag.readPages((offset + read) / PAGE_SIZE);
			int count = Math.min(pages.length - skip, length - read);
			System.arraycopy(pages, skip, bytes, read, count);
			read += count;
		}
		return bytes;
	}

	@Override
	public void writePage(int page, byte[] data) throws IOException {
		mTag.writePage(page, data);
	}
}
