/*
 * Edits the server and web page URLs kept in shared preferences, and gives other screens static
 * getters for them. While resumed, the screen shows each stored value as its preference summary
 * and listens for changes. An emptied value is replaced with its string-resource default and
 * written back, and an invalid URL brings a toast but is kept. The getters also write the default
 * on first read, so a missing key is created holding the default value.
 */
package com.bratemex.antifakedemo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bratemex.antifakedemo.R;
import com.bratemex.utils.URLUtils;

public class SettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences mSp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.pref);

		// Kept for onResume and onPause, which register and unregister the listener on this same
		// object.
		mSp = getPreferenceScreen().getSharedPreferences();
	}

	@Override
	public void onResume() {
		super.onResume();

		// show current values as summaries and register change listener.
		int count = getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < count; i++) {
			Preference p = getPreferenceScreen().getPreference(i);
			// Each top-level preference's stored string becomes its summary, or an empty summary
			// when nothing is stored.
			p.setSummary(mSp.getString(p.getKey(), ""));
		}

		mSp.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// unregister on shared preferences change listener.
		mSp.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// check value.
		String value = sharedPreferences.getString(key, "");

		// Only an empty string triggers the fallback. A key outside the five URL keys keeps "" and
		// that "" is written back.
		if (value.equals("")) {
			// set value as default value.
			if (getString(R.string.host_url_id).equals(key)) {
				value = getString(R.string.host_url_default);
			} else if (getString(R.string.login_url_id).equals(key)) {
				value = getString(R.string.login_url_default);
			} else if (getString(R.string.get_items_url_id).equals(key)) {
				value = getString(R.string.get_items_url_default);
			} else if (getString(R.string.guide_url_id).equals(key)) {
				value = getString(R.string.guide_url_default);
			} else if (getString(R.string.apply_url_id).equals(key)) {
				value = getString(R.string.apply_url_default);
			}

			sharedPreferences.edit().putString(key, value).commit();
		}

		// The check only warns; the value stays stored either way.
		if (!URLUtils.checkValidURL(value)) {
			Toast.makeText(getActivity(), R.string.url_invalid,
					Toast.LENGTH_SHORT).show();
		}

		// change displayed summary.
		getPreferenceScreen().findPreference(key).setSummary(
				sharedPreferences.getString(key, ""));
	}

	private static String getUrl(Context context, int keyId, int defaultId) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		String key = context.getString(keyId);
		String url = sp.getString(key, null);

		// Null means the key was never stored; a stored "" is returned as is, because only absence
		// triggers the default. For example, the first getHostUrl call with no entry returns
		// host_url_default and stores it for later calls.
		if (url == null) {
			url = context.getString(defaultId);
			sp.edit().putString(key, url).commit();
		}

		return url;
	}

	public static String getHostUrl(Context context) {
		return getUrl(context, R.string.host_url_id,
				R.string.host_url_default);
	}

	public static String getLoginUrl(Context context) {
		return getUrl(context, R.string.login_url_id,
				R.string.login_url_default);
	}

	public static String getGetItemsUrl(Context context) {
		return getUrl(context, R.string.get_items_url_id,
				R.string.get_items_url_default);
	}

	public static String getGuideUrl(Context context) {
		return getUrl(context, R.string.guide_url_id,
				R.string.guide_url_default);
	}

	public static String getApplyUrl(Context context) {
		return getUrl(context, R.string.apply_url_id,
				R.string.apply_url_default);
	}
}
