/*
 * Shows a product's name and one editable row per item, then writes to an NFC tag a URL built from
 * the host setting and the product's query, taking the tag from the hosting TagAccessActivity. The
 * product comes from the "product" argument or, failing that, from ProductHolder; when neither has
 * one, a layout without data is used. Each row's text watcher copies edits into its Item, so
 * mProduct holds the entered values when write runs. After a successful write the product is saved
 * with ProductHolder, which both recover buttons load.
 */
package com.bratemex.antifakedemo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.antifakedemo.R;
import com.bratemex.antifakedemo.entity.Item;
import com.bratemex.antifakedemo.entity.Product;
import com.bratemex.antifakedemo.util.AlertUtil;
import com.bratemex.antifakedemo.util.AntiFakeTagHelper;
import com.bratemex.antifakedemo.util.ProductHolder;
import com.bratemex.nfc.BratemexNfcTag;
import com.bratemex.nfc.TagAccessActivity;
import com.bratemex.utils.SimpleTask;

public class WriteTagFragment extends Fragment implements View.OnClickListener {

	/**
	 * Same key that LoginFragment and ProductListFragment use for the argument.
	 */
	private static final String PRODUCT_KEY = "product";

	private TextView mTvName;
	private LinearLayout mLlItems;
	private Button mBtWrite;
	private Button mBtRecover;

	private Product mProduct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;
		// initProduct must run first, since it sets the mProduct that loadData reads. In the
		// no-data layout the view fields stay null and no listeners are set.
		if (initProduct()) {
			rootView = inflater.inflate(R.layout.fragment_write_tag, container,
					false);
			mTvName = (TextView) rootView
					.findViewById(R.id.label_product_name);
			mLlItems = (LinearLayout) rootView.findViewById(R.id.linear_items);
			mBtWrite = (Button) rootView.findViewById(R.id.button_write);
			mBtRecover = (Button) rootView.findViewById(R.id.button_recover);

			mBtWrite.setOnClickListener(this);
			mBtRecover.setOnClickListener(this);

			loadData();
		} else {
			rootView = inflater.inflate(R.layout.fragment_write_tag_no_data,
					container, false);
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v == mBtWrite) {
			write();
		} else if (v == mBtRecover) {
			recover();
		}
	}

	private void loadData() {
		mTvName.setText(mProduct.getProductName());

		// Old rows are cleared so that calling this again, as recover does, does not duplicate
		// them.
		mLlItems.removeAllViews();
		for (Item item : mProduct.getItems()) {
			mLlItems.addView(createItemView(item, mLlItems));
		}
	}

	private View createItemView(Item item, ViewGroup parent) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.list_item, parent, false);
		TextView tvLabel = (TextView) view.findViewById(R.id.list_item_label);
		EditText etInput = (EditText) view.findViewById(R.id.list_item_input);

		tvLabel.setText(item.getItemValue() + ": ");
		// The text is set before the watcher is added, so the initial fill does not call setInput.
		etInput.setText(item.getInput());
		etInput.addTextChangedListener(new MyTextWatcher(item));

		return view;
	}

	/**
	 * Holds only its Item and copies the whole text into it after every change.
	 */
	public static class MyTextWatcher implements TextWatcher {
		private Item mItem;

		public MyTextWatcher(Item item) {
			mItem = item;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mItem.setInput(s.toString());
		}
	}

	private void write() {
		// mProduct is passed as the task parameter, so the product written is the one current when
		// the write button is clicked.
		new SimpleTask<Product, Boolean>(getActivity(), R.string.writing) {

			@Override
			protected Boolean doInBackground(Product... params) {
				boolean success;
				// The backup is saved only after writeNfcTag reports success, so a failed write
				// leaves the previous backup in place.
				if (writeNfcTag(params[0])) {
					// write the backup.
					ProductHolder.save(WriteTagFragment.this.getActivity(), params[0]);
					success = true;
				} else {
					success = false;
				}

				return success;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

				if (result) {
					AlertUtil.toastMsg(WriteTagFragment.this.getActivity(), R.string.write_success);
				} else {
					AlertUtil.toastMsg(WriteTagFragment.this.getActivity(), R.string.write_failure);
				}
			}
		}.execute(mProduct);
	}

	private boolean writeNfcTag(Product product) {
		Intent tagIntent = getTagAccessActivity().getTagIntent();

		// No tag intent means there is no tag to write, which is reported as a failure.
		if (tagIntent == null) {
			return false;
		} else {
			BratemexNfcTag tag = new BratemexNfcTag(tagIntent);
			// The host setting is followed directly by toUrlQuery(true); no separator is added
			// here.
			return AntiFakeTagHelper.writeUrl(tag,
					SettingsFragment.getHostUrl(getActivity())
							+ product.toUrlQuery(true));
		}
	}

	private void recover() {
		// try to load the recovery data.
		Product p = ProductHolder.load(getActivity());

		if (p == null) {
			// no recovery data.
			AlertUtil.toastMsg(getActivity(), R.string.no_recover_data);
		} else {
			// Replaces the shown product and rebuilds its rows from the loaded data.
			mProduct = p;
			loadData();
		}
	}

	private boolean initProduct() {
		mProduct = null;

		try {
			// getArguments() returns null for a fragment created without arguments; the resulting
			// NullPointerException is swallowed so that the fallback below runs.
			mProduct = getArguments().getParcelable(PRODUCT_KEY);
		} catch (NullPointerException e) {
		}

		if (mProduct == null) {
			// recovery data is used.
			mProduct = ProductHolder.load(getActivity());
		}

		return mProduct != null;
	}

	private TagAccessActivity getTagAccessActivity() {
		// Null when the hosting activity is not a TagAccessActivity.
		return (getActivity() instanceof TagAccessActivity) ? (TagAccessActivity) getActivity()
				: null;
	}
}
