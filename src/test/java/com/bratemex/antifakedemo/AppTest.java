/*
 * Robolectric tests that drive MainActivity through its screens. Before each test, ProductServer
 * starts on a free port and the login and items URL preferences are pointed at it. AsyncTask work
 * goes to a PausedExecutorService, so background tasks run only when idle() drains them. Helpers
 * type, click and read back the fragment in the container. Tags come from ShadowMifareUltralight
 * and arrive as new intents, which TagAccessActivity keeps.
 */
package com.bratemex.antifakedemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratemex.antifakedemo.entity.Product;
import com.bratemex.antifakedemo.fragment.LoginFragment;
import com.bratemex.antifakedemo.fragment.SettingsFragment;
import com.bratemex.antifakedemo.fragment.WriteTagFragment;
import com.bratemex.antifakedemo.util.AntiFakeTagHelper;
import com.bratemex.antifakedemo.util.JsonHelper;
import com.bratemex.antifakedemo.util.ProductHolder;
import com.bratemex.nfc.BratemexNfcTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.Arrays;

import stubs.ProductServer;
import stubs.ShadowMifareUltralight;

/** The app's screens and tag writing, through MainActivity, against the product server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ProductServer mServer;
	/**
	 * Holds the AsyncTasks the app queues until idle() runs them, which lets a test decide when
	 * network work finishes.
	 */
	private PausedExecutorService mExecutor;
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;
	private SharedPreferences mSp;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, so URLs must come from getUrl rather than a
		// fixed port.
		mServer = new ProductServer("stubs/products.json", 0);
		mExecutor = new PausedExecutorService();
		// Set before start() so that any task launched while the activity is being created is
		// queued too.
		ShadowPausedAsyncTask.overrideExecutor(mExecutor);
		start();
		mSp = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// commit() writes synchronously, so the URLs are already in place when the first login is
		// clicked.
		mSp.edit().putString("login_url", mServer.getUrl("/login"))
				.putString("get_items_url", mServer.getUrl("/items")).commit();
	}

	@After
	public void tearDown() {
		mServer.stop();
		mExecutor.shutdown();
	}

	/**
	 * setup() runs create, start and resume. A second call replaces mController and mActivity with
	 * a fresh launch, which is how tests check what survives a restart.
	 */
	private void start() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		idle();
	}

	private void idle() {
		// Order matters: running the executor first lets doInBackground finish and post its
		// result, and idling the main looper then delivers onPostExecute and any fragment
		// transactions.
		mExecutor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		mActivity.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	private Fragment screen() {
		return mActivity.getFragmentManager().findFragmentById(R.id.container);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	private void login(String account, String passwd) {
		((EditText) mActivity.findViewById(R.id.edit_account)).setText(account);
		((EditText) mActivity.findViewById(R.id.edit_passwd)).setText(passwd);
		// click() idles, so the login request and its outcome are complete when this returns.
		click(R.id.button_login);
	}

	private ListView productList() {
		return ((ListFragment) screen()).getListView();
	}

	private LinearLayout openWriteScreen() {
		login("demo", "demo123");
		// Picks the first product, whose items are fetched before the write screen's item rows
		// appear.
		productList().performItemClick(null, 0, 0);
		idle();
		return (LinearLayout) mActivity.findViewById(R.id.linear_items);
	}

	private void deliverTag(Tag tag) {
		// Goes through onNewIntent, where TagAccessActivity keeps intents that carry EXTRA_TAG.
		mController.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, tag));
	}

	private static Product product(String productJson, String itemsJson) {
		// The single product object is wrapped in an array because the login parser returns a list
		// of products.
		Product product = JsonHelper.parseLoginRsps("[" + productJson + "]").get(0);
		product.setItems(JsonHelper.parseGetItemsRsps(itemsJson));
		return product;
	}

	@Test
	public void loginShowsProductsAndKeepsCredentials() {
		login("demo", "demo123");

		ListView list = productList();
		// The demo account in the data file has two products, with Green Tea second.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Green Tea", ((Product) list.getAdapter().getItem(1)).getProductName());
		// Relaunching and finding both fields filled shows that the login stored the credentials.
		start();
		assertEquals("demo", text(R.id.edit_account));
		assertEquals("demo123", text(R.id.edit_passwd));
	}

	@Test
	public void loginFailuresShowToastsAndStay() {
		login("", "demo123");
		// An empty account is rejected locally with a resource string, before any request is made.
		assertEquals(mActivity.getString(R.string.account_not_be_empty), toast());

		login("demo", "wrong");
		// A wrong password shows the server's error text as it is.
		assertEquals("Wrong account or password", toast());

		mServer.stop();
		// Clears older toasts, so the next check only sees a toast from the attempt against the
		// stopped server.
		ShadowToast.reset();
		login("demo", "demo123");
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(screen() instanceof LoginFragment);
	}

	@Test
	public void pickingProductShowsItsItems() {
		LinearLayout rows = openWriteScreen();

		assertEquals("Red Wine 2019", text(R.id.label_product_name));
		assertEquals(2, rows.getChildCount());
		assertEquals("Batch: ", ((TextView) rows.getChildAt(0).findViewById(R.id.list_item_label)).getText().toString());
		assertEquals("2024-03-07", ((TextView) rows.getChildAt(1).findViewById(R.id.list_item_input)).getText().toString());
	}

	@Test
	public void itemsErrorReplyShowsToast() {
		// the login URL answers a request without account with an error reply.
		mSp.edit().putString("get_items_url", mServer.getUrl("/login")).commit();
		login("demo", "demo123");
		productList().performItemClick(null, 0, 0);
		idle();

		assertEquals("Wrong account or password", toast());
		assertTrue(screen() instanceof ListFragment);
	}

	@Test
	public void writeStoresUrlAndConfigOnTag() throws Exception {
		LinearLayout rows = openWriteScreen();
		((EditText) rows.getChildAt(0).findViewById(R.id.list_item_input)).setText("B 7&x");
		Tag tag = ShadowMifareUltralight.createTag(1, true);
		deliverTag(tag);
		click(R.id.button_write);

		assertEquals(mActivity.getString(R.string.write_success), toast());
		byte[] memory = ShadowMifareUltralight.memory(tag);
		// The TLV starts at page 4, byte 16: byte 16 is the 0x03 type and byte 17 the message
		// length; adding 3 for type, length and 0xFE terminator gives the TLV size that
		// writeNdefMessage returns.
		int length = (memory[17] & 0xff) + 3;
		assertEquals(0x03, memory[16]);
		assertEquals((byte) 0xFE, memory[16 + length - 1]);
		// The message occupies bytes 18 up to, but not including, the terminator at 16 + length -
		// 1.
		NdefMessage message = new NdefMessage(Arrays.copyOfRange(memory, 18, 16 + length - 1));
		assertEquals("http://localhost:8080/check?product_id=p1&batch=B%207%26x&date=2024-03-07&chk="
				+ "00000000000000000000000000000000000000", message.getRecords()[0].toUri().toString());
		// The URI ends with 38 '0' characters after chk=, followed only by the terminator, so the
		// first of them sits at TLV offset length - 39.
		int offset = length - 39;
		assertEquals('0', memory[16 + offset]);
		// The shift binds looser than %, so the first byte is (offset % 4) << 4; for example,
		// offset 90 expects {0x20, 4, 22, 0xFF} in page 0xF1.
		assertArrayEquals(new byte[] { (byte) (offset % 4 << 4), 4, (byte) (offset / 4), (byte) 0xFF },
				Arrays.copyOfRange(memory, 0xF1 * 4, 0xF1 * 4 + 4));
		assertArrayEquals(new byte[] { 0x10, 5, 0, 0 }, Arrays.copyOfRange(memory, 0xF2 * 4, 0xF2 * 4 + 4));
		// A successful write also saves the product with its typed input, for recovery later.
		assertEquals("B 7&x", ProductHolder.load(mActivity).getItems().get(0).getInput());
	}

	@Test
	public void writeFailsWithoutUltralightTag() throws Exception {
		openWriteScreen();
		// No tag intent has arrived yet, so the write has to fail.
		click(R.id.button_write);
		assertEquals(mActivity.getString(R.string.write_failure), toast());

		// A tag without the MifareUltralight tech yields a null MifareUltralight, so this write
		// fails too.
		deliverTag(ShadowMifareUltralight.createTag(2, false));
		ShadowToast.reset();
		click(R.id.button_write);
		assertEquals(mActivity.getString(R.string.write_failure), toast());
		// Failed writes save nothing.
		assertNull(ProductHolder.load(mActivity));
	}

	@Test
	public void recoverShowsSavedProduct() {
		// Nothing has been saved yet, so recovery only toasts.
		click(R.id.button_recover);
		assertEquals(mActivity.getString(R.string.no_recover_data), toast());

		ProductHolder.save(mActivity, product("{\"productId\":\"p9\",\"productName\":\"Saved\"}",
				"[{\"itemId\":\"lot\",\"itemValue\":\"Lot\",\"input\":\"L1\"}]"));
		click(R.id.button_recover);
		assertEquals("Saved", text(R.id.label_product_name));
		assertEquals("L1", text(R.id.list_item_input));

		// After a relaunch, recovery replaces the two rows of the freshly picked product with the
		// single saved item.
		start();
		LinearLayout rows = openWriteScreen();
		assertEquals(2, rows.getChildCount());
		click(R.id.button_recover);
		assertEquals("Saved", text(R.id.label_product_name));
		assertEquals(1, rows.getChildCount());
	}

	@Test
	public void writeScreenWithoutProductShowsNoData() {
		// A write screen opened with no product shows only a TextView with the no-data message.
		mActivity.getFragmentManager().beginTransaction()
				.replace(R.id.container, new WriteTagFragment()).commit();
		idle();

		assertEquals(mActivity.getString(R.string.no_data_to_show),
				((TextView) screen().getView()).getText().toString());
	}

	@Test
	public void guideAndApplyOpenTheirUrls() {
		click(R.id.button_guide);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost:8080/guide"), intent.getData());

		// The apply button reads its URL from preferences at click time, so a changed value takes
		// effect at once.
		mSp.edit().putString("apply_url", "http://localhost:8080/apply2").commit();
		click(R.id.button_apply);
		assertEquals(Uri.parse("http://localhost:8080/apply2"), shadowOf(mActivity).getNextStartedActivity().getData());
	}

	@Test
	public void settingsShowAndRestoreUrls() {
		RoboMenu menu = new RoboMenu(mActivity);
		mActivity.onCreateOptionsMenu(menu);
		mActivity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		idle();
		SettingsFragment settings = (SettingsFragment) screen();
		PreferenceScreen prefs = settings.getPreferenceScreen();

		// Five URL preferences, each summary showing the stored value or its default.
		assertEquals(5, prefs.getPreferenceCount());
		assertEquals("http://localhost:8080/check", prefs.findPreference("host_url").getSummary());
		assertEquals(mServer.getUrl("/login"), prefs.findPreference("login_url").getSummary());
		EditTextPreference guide = (EditTextPreference) prefs.findPreference("guide_url");
		guide.setText("http://localhost:8080/guide2");
		assertEquals("http://localhost:8080/guide2", guide.getSummary());
		// Empty text brings back the default, both in storage and in the summary.
		guide.setText("");
		assertEquals("http://localhost:8080/guide", mSp.getString("guide_url", null));
		assertEquals("http://localhost:8080/guide", guide.getSummary());
		// An invalid URL raises a toast, yet the test expects the text to be stored anyway.
		guide.setText("not a url");
		assertEquals(mActivity.getString(R.string.url_invalid), toast());
		assertEquals("not a url", mSp.getString("guide_url", null));
		// back pops the settings screen.
		mActivity.getFragmentManager().popBackStackImmediate();
		assertTrue(screen() instanceof LoginFragment);
	}

	@Test
	public void settingsGettersStoreDefaults() {
		// With preferences cleared, the getter returns the default and writes it back.
		mSp.edit().clear().commit();
		assertEquals("http://localhost:8080/items", SettingsFragment.getGetItemsUrl(mActivity));
		assertEquals("http://localhost:8080/items", mSp.getString("get_items_url", null));
	}

	@Test
	public void tagReadsAsHex() throws Exception {
		Tag tag = ShadowMifareUltralight.createTag(3, true);
		byte[] memory = ShadowMifareUltralight.memory(tag);
		for (int i = 0; i < 20; i++) {
			// Byte i is i*13, so byte 10 is 130 (0x82) and byte 19 is 247 (0xF7), which matches
			// the expected string.
			memory[i] = (byte) (i * 13);
		}
		Intent intent = new Intent().putExtra(NfcAdapter.EXTRA_TAG, tag);

		assertEquals("000D1A2734414E5B6875828F9CA9B6C3D0DDEAF7",
				AntiFakeTagHelper.getTagHexString(new BratemexNfcTag(intent), 20));
		Intent other = new Intent().putExtra(NfcAdapter.EXTRA_TAG, ShadowMifareUltralight.createTag(4, false));
		// A non-Ultralight tag gives an empty string, and no exception reaches the caller.
		assertEquals("", AntiFakeTagHelper.getTagHexString(new BratemexNfcTag(other), 20));
	}
}
