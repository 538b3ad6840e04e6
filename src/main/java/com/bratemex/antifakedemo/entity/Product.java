/*
 * Holds a product with its items, travels as a Parcelable with the items nested as a typed list,
 * and builds a URL query from the id and each item's typed input.
 */
package com.bratemex.antifakedemo.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Product implements Parcelable {
	private String productId;
	private String productName;
	private ArrayList<Item> items;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	/**
	 * @param encode
	 *            URL-encode the values (UTF-8)
	 * @return "?product_id=<productId>" then "&<itemId>=<input>" for each item
	 */
	public String toUrlQuery(boolean encode) {
		// Example: id "p1", items batch="B 7&x" and date="2024-03-07", encode true give
		// "?product_id=p1&batch=B%207%26x&date=2024-03-07"; with encode false the space and '&'
		// stay raw and would break the query.
		StringBuilder sb = new StringBuilder("?product_id=")
				.append(encode ? Uri.encode(productId) : productId);
		// With no item list the result is only "?product_id=" and the id.
		if (items != null) {
			for (Item item : items) {
				// Item ids are never encoded, only the inputs are.
				sb.append('&').append(item.getItemId()).append('=')
						.append(encode ? Uri.encode(item.getInput()) : item.getInput());
			}
		}
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(productName);
		// A null list is written as a marker that createTypedArrayList reads back as null, so a
		// product without items stays without items after the round trip.
		dest.writeTypedList(items);
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel source) {
			Product product = new Product();
			product.productId = source.readString();
			product.productName = source.readString();
			product.items = source.createTypedArrayList(Item.CREATOR);
			return product;
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
