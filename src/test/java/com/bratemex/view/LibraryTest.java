/*
 * Checks two library classes. ThreeDES should round-trip a two-block message with a 24-byte key
 * and an 8-byte IV, and reject input that is not a whole number of 8-byte blocks. DatePicker has
 * an EditText of yyyy-MM-dd as its first child and a "use now" CheckBox as its second. It starts
 * on today with the box checked, and the test sets dates by call, by string, through its dialog,
 * and back to now.
 */
package com.bratemex.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bratemex.lib.R;
import com.bratemex.nfc.ThreeDES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.IllegalBlockSizeException;

/** The library pieces: ThreeDES and DatePicker. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Test
	public void threeDesDecodesWhatItEncodes() throws Exception {
		byte[] key = "0123456789abcdefghijklmn".getBytes();
		byte[] iv = "12345678".getBytes();
		// 16 bytes make exactly two 8-byte DES blocks.
		byte[] data = "sixteen byte msg".getBytes();

		byte[] encoded = ThreeDES.encode(data, iv, key);
		assertFalse(Arrays.equals(data, encoded));
		assertArrayEquals(data, ThreeDES.decode(encoded, iv, key));
		// 5 bytes is no multiple of the 8-byte block, and the test expects encode to throw rather
		// than pad.
		assertThrows(IllegalBlockSizeException.class, () -> ThreeDES.encode(new byte[5], iv, key));
	}

	@Test
	public void datePickerSetsAndPicksDates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePicker picker = new DatePicker(activity);
		EditText field = (EditText) picker.getChildAt(0);
		CheckBox useNow = (CheckBox) picker.getChildAt(1);
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

		assertEquals(today, field.getText().toString());
		assertTrue(useNow.isChecked());
		assertEquals(activity.getString(R.string.use_now), useNow.getText().toString());

		// Returns true because the date changes; setting a date also unchecks "use now".
		assertTrue(picker.setDate(2024, 3, 7));
		assertEquals("2024-03-07", field.getText().toString());
		assertFalse(useNow.isChecked());
		assertArrayEquals(new int[] { 2024, 3, 7 }, picker.getDate());
		// The same date again returns false.
		assertFalse(picker.setDate(2024, 3, 7));
		// A string in another format is refused, and the date stays as it was.
		assertFalse(picker.setDateStr("7/3/2024"));
		assertEquals("2024-03-07", picker.getDateStr());

		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// setDate takes 1-based months, but the dialog's picker is 0-based, so March shows as 2.
		assertEquals(2, dialog.getDatePicker().getMonth());
		// Month 0 is January, so confirming gives "2025-01-31".
		dialog.updateDate(2025, 0, 31);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2025-01-31", picker.getDateStr());

		useNow.setChecked(true);
		// Checking "use now" again switches the value back to today.
		assertEquals(today, picker.getDateStr());
	}
}
