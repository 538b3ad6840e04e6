/*
 * Runs the sign-in screen: the account and password fields, prefilled from UserInfoHolder, are
 * sent by a background SimpleTask, and a parsed product list replaces this fragment with a
 * ProductListFragment under the "products" argument. Credentials are stored only after the reply
 * parses without an exception. The other buttons either open the guide or apply page, using URLs
 * from SettingsFragment, in an app that can view them, or go straight to WriteTagFragment with the
 * product kept by ProductHolder.
 */
package com.bratemex.antifakedemo.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bratemex.antifakedemo.R;
import com.bratemex.antifakedemo.entity.Product;
import com.bratemex.antifakedemo.util.AlertUtil;
import com.bratemex.antifakedemo.util.HttpClientHelper;
import com.bratemex.antifakedemo.util.JsonHelper;
import com.bratemex.antifakedemo.util.ProductHolder;
import com.bratemex.antifakedemo.util.UserInfoHolder;
import com.bratemex.utils.SimpleTask;

import java.util.ArrayList;

public class LoginFragment extends Fragment implements View.OnClickListener {

	private EditText mEtAccount;
	private EditText mEtPasswd;
	private Button mBtLogin;
	private Button mBtGuide;
	private Button mBtApply;
	private Button mBtRecover;

	/**
	 * The views must be looked up and their listeners set here before onClick can compare against
	 * these fields. Entries 0 and 1 of the loaded array fill the account and password fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login, container,
				false);
		mEtAccount = (EditText) rootView.findViewById(R.id.edit_account);
		mEtPasswd = (EditText) rootView.findViewById(R.id.edit_passwd);
		mBtLogin = (Button) rootView.findViewById(R.id.button_login);
		mBtGuide = (Button) rootView.findViewById(R.id.button_guide);
		mBtApply = (Button) rootView.findViewById(R.id.button_apply);
		mBtRecover = (Button) rootView.findViewById(R.id.button_recover);
		mBtLogin.setOnClickListener(this);
		mBtGuide.setOnClickListener(this);
		mBtApply.setOnClickListener(this);
		mBtRecover.setOnClickListener(this);

		String[] userInfo = UserInfoHolder.load(getActivity());
		mEtAccount.setText(userInfo[0]);
		mEtPasswd.setText(userInfo[1]);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the fields set in onCreateView; a view that
		// matches none of them is ignored.
		if (v == mBtLogin) {
			login();
		} else if (v == mBtGuide) {
			guide();
		} else if (v == mBtApply) {
			apply();
		} else if (v == mBtRecover) {
			recover();
		}
	}

	private void login() {
		if (!checkInput()) {
			return;
		}

		String account = mEtAccount.getText().toString();
		String passwd = mEtPasswd.getText().toString();
		new SimpleTask<String, String>(getActivity(), R.string.logining) {
			@Override
			protected String doInBackground(String... params) {
				String rsps;
				try {
					rsps = HttpClientHelper.sendloginRqst(LoginFragment.this.getActivity(),
							params[0], params[1]);
				} catch (Exception e) {
					e.printStackTrace();
					rsps = e.getMessage();
				}
				return rsps;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					ArrayList<Product> products = JsonHelper
							.parseLoginRsps(result);
					// The fields are read again here, so the stored values are the text at
					// completion time, not necessarily what was sent. Saving happens only once
					// parseLoginRsps has returned without throwing.
					UserInfoHolder.save(LoginFragment.this.getActivity(),
							mEtAccount.getText().toString(),
							mEtPasswd.getText().toString());

					// go to product list fragment.
					Bundle b = new Bundle();
					b.putParcelableArrayList("products", products);
					ProductListFragment f = new ProductListFragment();
					f.setArguments(b);
					getFragmentManager().beginTransaction()
							.replace(R.id.container, f).commit();
				} catch (Exception e) {
					e.printStackTrace();
					AlertUtil.toastMsg(LoginFragment.this.getActivity(), e.getMessage());
				}
			}
		}.execute(account, passwd);
	}

	/**
	 * Only the account is required; an empty password passes this check and is sent as an empty
	 * string.
	 */
	private boolean checkInput() {
		if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
			AlertUtil.toastMsg(getActivity(), R.string.account_not_be_empty);
			return false;
		}

		return true;
	}

	private void guide() {
		String guideUrl = SettingsFragment.getGuideUrl(getActivity());
		openWebPage(guideUrl);
	}

	private void apply() {
		String applyUrl = SettingsFragment.getApplyUrl(getActivity());
		openWebPage(applyUrl);
	}

	private void openWebPage(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));

		// When no app can view the URL, the click silently does nothing.
		try {
			getActivity().startActivity(i);
		} catch (ActivityNotFoundException e) {
			// do nothing.
		}
	}

	private void recover() {
		// try to load the recovery data.
		Product p = ProductHolder.load(getActivity());

		// A null result means ProductHolder has no stored product.
		if (p != null) {
			// go to WriteTagFragment.
			Fragment f = new WriteTagFragment();
			Bundle b = new Bundle();
			b.putParcelable("product", p);
			f.setArguments(b);

			getFragmentManager().beginTransaction()
					.replace(R.id.container, f).commit();
		} else {
			// no recovery data.
			AlertUtil.toastMsg(getActivity(), R.string.no_recover_data);
		}
	}
}
