/*
 * A horizontal view that pairs a read-only text field with a "use now" checkbox, storing the
 * chosen date as yyyy-MM-dd text in the field. Tapping the field opens a system date dialog seeded
 * from that text, and a picked date goes through setDate and setDateStr, which unchecks the box.
 * Checking the box resets the text to today. Every constructor runs init, which fills in today's
 * date, so getDate can parse the field right away.
 */
package com.bratemex.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratemex.lib.R;

import java.util.Calendar;

public class DatePicker extends LinearLayout {

	private EditText mETDate;
	private CheckBox mCBUseNow;

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public DatePicker(Context context) {
		super(context);

		init(context);
	}

	/**
	 * set date
	 * 
	 * @param dateStr
	 *            yyyy-MM-dd
	 * @return true if the date was changed
	 */
	public boolean setDateStr(String dateStr) {
		boolean changed = false;
		// Input without the four-two-two digit shape is ignored and returns false; only the shape
		// is checked, not whether the month or day exists.
		if (dateStr.matches("\\d{4}-\\d{2}-\\d{2}")) {
			String oldDateStr = mETDate.getText().toString();
			if (!oldDateStr.equals(dateStr)) {
				mETDate.setText(dateStr);
				// Any new explicit date clears the use-now box; setDateToNow checks it again
				// afterwards.
				mCBUseNow.setChecked(false);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * set date
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month, 1-12
	 * @param day
	 *            day of month
	 * @return true if the date was changed
	 */
	public boolean setDate(int year, int month, int day) {
		return setDateStr(String.format("%04d-%02d-%02d", year, month, day));
	}

	public void setDateToNow() {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, so adding one gives 1-12, e.g. March is 2 and becomes 3.
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		// This must follow setDate, because setDateStr unchecks the box whenever the text changed.
		mCBUseNow.setChecked(true);
	}

	/**
	 * date string
	 * 
	 * @return yyyy-MM-dd
	 */
	public String getDateStr() {
		return mETDate.getText().toString();
	}

	/**
	 * 
	 * @return int[] { year, month, day }
	 */
	public int[] getDate() {
		int year;
		int month;
		int day;
		String dateStr = getDateStr();
		// The fixed offsets rely on the yyyy-MM-dd layout, e.g. "2024-03-09" gives 2024, 3 and 9.
		year = Integer.parseInt(dateStr.substring(0, 4));
		month = Integer.parseInt(dateStr.substring(5, 7));
		day = Integer.parseInt(dateStr.substring(8, 10));

		return new int[] { year, month, day };
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);

		mETDate = new EditText(context);
		// Without focus, no keyboard opens and a tap runs the click listener, which shows the
		// dialog; the length 10 fits yyyy-MM-dd.
		mETDate.setFocusable(false);
		mETDate.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] filters = { new InputFilter.LengthFilter(10) };
		mETDate.setFilters(filters);
		// Zero width with weight 1 lets the field fill the space the checkbox leaves.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		mETDate.setLayoutParams(lp);

		mCBUseNow = new CheckBox(context);
		mCBUseNow.setText(R.string.use_now);

		addView(mETDate);
		addView(mCBUseNow);

		mETDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});

		mCBUseNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setDateToNow();
				}
			}
		});

		// set text
		setDateToNow();
	}

	private void showDateDialog() {
		int[] date = getDate();
		int year = date[0];
		// DatePickerDialog expects a 0-based month, and onDateSet adds the one back.
		int month = date[1] - 1;
		int day = date[2];
		DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				setDate(year, monthOfYear + 1, dayOfMonth);
			}
		}, year, month, day);
		dpd.show();
	}
}
