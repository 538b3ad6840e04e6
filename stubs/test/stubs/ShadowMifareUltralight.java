/*
 * Stand-in for the NFC tag device: a Robolectric shadow of MifareUltralight that keeps each tag's
 * 256 pages of 4 bytes in memory, and the making of a Tag that carries it.
 */
package stubs;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Implements(MifareUltralight.class)
public class ShadowMifareUltralight extends ShadowBasicTagTechnology {
	private static final Map<String, byte[]> sMemories = new HashMap<>();

	@RealObject
	private MifareUltralight mRealObject;

	/**
	 * A tag with the given serial byte, carrying NfcA and, when ultralight, MifareUltralight.
	 */
	public static Tag createTag(int serial, boolean ultralight) throws Exception {
		Bundle nfcA = new Bundle();
		nfcA.putShort("sak", (short) 0);
		nfcA.putByteArray("atqa", new byte[] { 0x44, 0 });
		Bundle mifare = new Bundle();
		mifare.putBoolean("isulc", false);
		// TagTechnology.NFC_A is 1, MIFARE_ULTRALIGHT 9.
		int[] techs = ultralight ? new int[] { 1, 9 } : new int[] { 1 };
		Bundle[] extras = ultralight ? new Bundle[] { nfcA, mifare } : new Bundle[] { nfcA };
		byte[] id = { 0x04, (byte) serial, 0, 0, 0, 0, 0 };
		return (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class,
				Bundle[].class, long.class).invoke(null, id, techs, extras, 0L);
	}

	/** The whole memory of the tag, 1024 bytes. */
	public static byte[] memory(Tag tag) {
		return sMemories.computeIfAbsent(Arrays.toString(tag.getId()), k -> new byte[256 * 4]);
	}

	@Resetter
	public static void reset() {
		sMemories.clear();
	}

	@Implementation
	protected byte[] readPages(int pageOffset) throws IOException {
		checkConnected();
		byte[] memory = memory(mRealObject.getTag());
		byte[] pages = new byte[16];
		for (int i = 0; i < pages.length; i++) {
			// reads past the last page roll over to page 0.
			pages[i] = memory[(pageOffset * 4 + i) % memory.length];
		}
		return pages;
	}

	@Implementation
	protected void writePage(int pageOffset, byte[] data) throws IOException {
		checkConnected();
		System.arraycopy(data, 0, memory(mRealObject.getTag()), pageOffset * 4, 4);
	}

	private void checkConnected() {
		if (!isConnected()) {
			throw new IllegalStateException("Call connect() first!");
		}
	}
}
