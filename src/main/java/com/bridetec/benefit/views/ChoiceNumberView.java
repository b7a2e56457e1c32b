/*
 * A horizontal quantity picker built in code: a minus image, a numeric field of at most two
 * digits, and a plus image. Button clicks change the number through setNumber, which rewrites the
 * text. Every text change, whether typed or from a button, fires the TextWatcher. The watcher
 * reports the number to the optional INumberChange listener and enables minus only above 1. The
 * constructors call initView before init because init attaches listeners to the views initView
 * creates.
 */
package com.bridetec.benefit.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetec.benefit.R;

public class ChoiceNumberView extends LinearLayout {
	private ImageView subtractView, addView;
	private EditText editText;
	/**
	 * When this is null, number changes are simply not reported.
	 */
	private INumberChange change;

	public ChoiceNumberView(Context context) {
		super(context);
		initView(context);
		init();
	}

	public ChoiceNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		init();
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		subtractView = new ImageView(context);
		addView = new ImageView(context);
		editText = new EditText(context);

		subtractView.setImageResource(R.drawable.ic_subtract_gray);
		addView.setImageResource(R.drawable.ic_add_orange);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setText("1");
		// The cursor goes after the single digit of "1". The watcher is added later, so this first
		// text does not fire it.
		editText.setSelection(1);
		editText.setBackgroundResource(R.drawable.choice_number_bg);
		editText.setTextSize(14);
		editText.setPadding(0, 0, 0, 0);
		editText.setGravity(Gravity.CENTER);
		// Two digits cap typed values at 99, the same ceiling the plus button uses.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) }); // 设置输入的长度
		
		// These convert dp to pixels. At density 2.0, 40dp becomes 80px, so the field in params2
		// is 120px wide and 80px high.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
		int subtractLayoutSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		int addLayoutSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		int editSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
		LayoutParams params1 = new LayoutParams(subtractLayoutSize, subtractLayoutSize);
		LayoutParams params2 = new LayoutParams((int) (subtractLayoutSize * 1.5), subtractLayoutSize);
		addView(subtractView, params1);
		// params1 is the object already given to the minus view, so this margin still applies to
		// it. params1 is then replaced, so the plus view gets no margin.
		params1.rightMargin = margin;
		addView(editText, params2);
		params1 = new LayoutParams(addLayoutSize, addLayoutSize);
		addView(addView, params1);
	}
	
	public void setINumberChange(INumberChange change) {
		this.change = change;
	}

	private void init() {
		subtractView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int value = getNumber();
				// At 0 the click only greys minus. From 2 the count drops to 1, and the watcher
				// then greys minus.
				if (value <= 0)
					setValidity(false);
				else
					setNumber(--value);
			}
		});
		addView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int value = getNumber();
				// Plus stops at 99, the most the two-digit field can hold.
				if (value < 99)
					setNumber(++value);
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This fires for every edit, including a cleared field, which is reported as 0.
				if(change != null)
					change.onNumberChange(getNumber());
				// At 1 or below, minus is made unclickable, so quantities cannot be lowered under
				// 1 by clicking.
				if (getNumber() <= 1) {
					setValidity(false);
				} else {
					setValidity(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// This must follow setOnClickListener, because setting a click listener makes a view
		// clickable again.
		setValidity(false);
	}

	public interface INumberChange {
		public void onNumberChange(int number);
	}

	public int getNumber() {
		int value = 0;
		// An empty field counts as 0. Numeric input without a sign keeps the text to digits for
		// parseInt.
		if (editText != null && !TextUtils.isEmpty(editText.getText().toString()))
			value = Integer.parseInt(editText.getText().toString());
		return value;
	}

	public void setNumber(int value) {
		if (editText != null) {
			editText.setText(String.valueOf(value));
			// setText has already fired the watcher. Moving the cursor to the end lets typing
			// continue after the digits.
			editText.setSelection(editText.getText().toString().length());
		}
	}

	/**
	 * 设置减号的可用性
	 * 
	 * @param isClickable
	 */
	private void setValidity(boolean isClickable) {
		if (subtractView != null) {
			subtractView.setClickable(isClickable);
			// The icon tracks clickability: orange when usable, gray when not.
			if (isClickable)
				subtractView.setImageResource(R.drawable.ic_subtract_orange);
			else
				subtractView.setImageResource(R.drawable.ic_subtract_gray);
		}
	}
}
