/*
 * Shows each product as one simple_list_item_1 row holding its name; the row id is the list
 * position.
 */
package com.bratemex.antifakedemo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratemex.antifakedemo.entity.Product;

import java.util.ArrayList;

/**
 * Rows of product names.
 */
public class ProductsAdapter extends BaseAdapter {
	/**
	 * Only the reference is stored, so later changes to the caller's list reach the adapter, and
	 * the ListView only picks them up after a data-set-changed notification.
	 */
	private final ArrayList<Product> mProducts;

	public ProductsAdapter(ArrayList<Product> products) {
		mProducts = products;
	}

	@Override
	public int getCount() {
		return mProducts.size();
	}

	@Override
	public Product getItem(int position) {
		return mProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// A recycled row is reused as is; the cast holds because simple_list_item_1's root view is
		// a TextView.
		if (view == null) {
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		view.setText(getItem(position).getProductName());
		return view;
	}
}
