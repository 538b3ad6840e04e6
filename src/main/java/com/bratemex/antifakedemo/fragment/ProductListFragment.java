/*
 * Lists the products that LoginFragment passes under "products". When one is tapped, its items are
 * fetched in a background SimpleTask using the product id. The parsed items are set on that same
 * Product, which is then handed to a new WriteTagFragment under "product" in place of this list.
 */
package com.bratemex.antifakedemo.fragment;

import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratemex.antifakedemo.R;
import com.bratemex.antifakedemo.adapter.ProductsAdapter;
import com.bratemex.antifakedemo.entity.Item;
import com.bratemex.antifakedemo.entity.Product;
import com.bratemex.antifakedemo.util.AlertUtil;
import com.bratemex.antifakedemo.util.HttpClientHelper;
import com.bratemex.antifakedemo.util.JsonHelper;
import com.bratemex.utils.SimpleTask;

import java.util.ArrayList;

public class ProductListFragment extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// show products list.
		ArrayList<Product> products = getArguments().getParcelableArrayList(
				"products");
		setListAdapter(new ProductsAdapter(products));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's item at the tapped position is cast to Product, matching the list given to
		// ProductsAdapter.
		Product product = (Product) getListAdapter().getItem(position);
		fillItems(product);
	}

	private void fillItems(Product product) {
		new SimpleTask<String, String>(getActivity(), R.string.getting_items) {

			@Override
			protected String doInBackground(String... params) {
				String rsps;
				try {
					rsps = HttpClientHelper.sendGetItemsRqst(ProductListFragment.this.getActivity(),
							params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					// As in login, the exception message becomes the response text and goes
					// through parseGetItemsRsps like a real reply.
					rsps = e.getMessage();
				}
				return rsps;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					ArrayList<Item> items = JsonHelper
							.parseGetItemsRsps(result);
					product.setItems(items);

					goWriteTag(product);
				} catch (Exception e) {
					// If parsing fails, no items are set and the list stays shown, with the error
					// message as a toast.
					e.printStackTrace();
					AlertUtil.toastMsg(ProductListFragment.this.getActivity(), e.getMessage());
				}
			}
		}.execute(product.getProductId());
	}

	private void goWriteTag(Product product) {
		// go to WriteTagFragment.
		Bundle b = new Bundle();
		// "product" is the key WriteTagFragment reads in initProduct.
		b.putParcelable("product", product);

		Fragment f = new WriteTagFragment();
		f.setArguments(b);

		getFragmentManager().beginTransaction().replace(R.id.container, f)
				.commit();
	}
}
