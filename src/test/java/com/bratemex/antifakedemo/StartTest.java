/*
 * Checks what the first launch shows. Credentials are saved through UserInfoHolder before
 * MainActivity exists, then the test expects LoginFragment in the container with both fields
 * filled from them. The window's decor view is then drawn into a bitmap and written as a PNG.
 * NATIVE graphics mode makes Robolectric render real pixels rather than blank shadows.
 */
package com.bratemex.antifakedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratemex.antifakedemo.fragment.LoginFragment;
import com.bratemex.antifakedemo.util.UserInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start, and the README's start command: saves the first screen as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startShowsLoginPrefilledFromLastLogin() throws Exception {
		// Saved before the activity is built, so the filled fields can only come from stored data.
		UserInfoHolder.save(RuntimeEnvironment.getApplication(), "demo", "demo123");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
		assertEquals("demo", ((EditText) activity.findViewById(R.id.edit_account)).getText().toString());
		assertEquals("demo123", ((EditText) activity.findViewById(R.id.edit_passwd)).getText().toString());

		View screen = activity.getWindow().getDecorView();
		// The decor view has its size after setup's layout pass; a zero width or height would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path resolves against the working directory, and FileOutputStream throws
		// FileNotFoundException if target does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
