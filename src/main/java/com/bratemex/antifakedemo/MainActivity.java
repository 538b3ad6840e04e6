/*
 * Inherits NFC foreground dispatch and tag-intent keeping from TagAccessActivity, so every
 * fragment shown in the container runs while tags are being received. The options menu is the only
 * path to the settings screen, which is pushed on the back stack above whatever screen is current.
 */
package com.bratemex.antifakedemo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bratemex.antifakedemo.fragment.LoginFragment;
import com.bratemex.antifakedemo.fragment.SettingsFragment;
import com.bratemex.nfc.TagAccessActivity;

/**
 * Launcher activity. It hosts the fragments in R.id.container, starting with the login screen.
 */
public class MainActivity extends TagAccessActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come first, because TagAccessActivity.onCreate fetches the NFC adapter and builds
		// the pending intent that onResume later needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		// The bundle is null only on a first launch; after recreation the FragmentManager restores
		// the fragment already in the container, and adding another would stack a second login
		// screen.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new LoginFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true is what makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			// back returns to the previous screen.
			getFragmentManager().beginTransaction()
					.replace(R.id.container, new SettingsFragment())
					.addToBackStack(null).commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
