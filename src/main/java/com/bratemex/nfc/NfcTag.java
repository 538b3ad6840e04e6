package com.bratemex.nfc;

import android.nfc.NdefMessage;

import java.io.IOException;

/**
 * An NFC tag that is read and written in 4-byte pages.
 */
public interface NfcTag {
	void connect() throws IOException;

	void close() throws IOException;

	/**
	 * @return the byte count of the NDEF TLV written, terminator included
	 */
	int writeNdefMessage(NdefMessage msg) throws IOException;

	byte[] readBytes(int offset, int length) throws IOException;

	void writePage(int page, byte[] data) throws IOException;
}
