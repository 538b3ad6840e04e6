/*
 * Fields are written only by the Parcel creator, and input can also be set afterwards, so itemId
 * and itemValue come only from a parcel.
 */
package com.bratemex.antifakedemo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a product: its id, its label (itemValue) and what the user typed (input).
 */
public class Item implements Parcelable {
	private String itemId;
	private String itemValue;
	private String input;

	public String getItemId() {
		return itemId;
	}

	public String getItemValue() {
		return itemValue;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	@Override
	public int describeContents() {
		// No file descriptors are parcelled, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (itemId, itemValue, input) must match the read order in
		// createFromParcel, or the values land in the wrong fields.
		dest.writeString(itemId);
		dest.writeString(itemValue);
		dest.writeString(input);
	}

	public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
		@Override
		public Item createFromParcel(Parcel source) {
			Item item = new Item();
			item.itemId = source.readString();
			item.itemValue = source.readString();
			item.input = source.readString();
			return item;
		}

		@Override
		public Item[] newArray(int size) {
			return new Item[size];
		}
	};
}
