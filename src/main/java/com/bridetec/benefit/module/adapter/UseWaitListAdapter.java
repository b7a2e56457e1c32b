/*
 * Binds one order into the same row layout used for pending payments, but always as an order
 * awaiting use. It fills the name, quantity, total price and picture. It reports button clicks to
 * an IUseClickListener.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.OrderBean;
import com.miroro.corelib.views.common.adapter.CommonAdapter;
import com.miroro.corelib.views.common.adapter.CommonViewHolder;

import java.util.List;

public class UseWaitListAdapter extends CommonAdapter<OrderBean> {

	private IUseClickListener clickListener;

	public UseWaitListAdapter(Context context, List<OrderBean> beans, IUseClickListener clickListener) {
		super(context, beans, R.layout.item_pay_wait_list);
		this.clickListener = clickListener;
	}

	@Override
	protected void convert(CommonViewHolder holder, final OrderBean t) {
		// The status text is fixed to 待使用 whatever the order's own status is.
		holder.setText(R.id.item_pay_name, t.getGoodIdName())
			.setText(R.id.item_pay_size, "数量：" + t.getAmount())
			.setText(R.id.item_pay_price, "总价：¥" + t.getSubTotal())
			.setText(R.id.item_pay_status, "待使用")
			.setImage(R.id.item_pay_pic, t.getGoodIdImgUrl());
		Button button = holder.getView(R.id.pay);
		// The button label is likewise fixed, so every row offers the same use action.
		button.setText("去使用");
		// Each bind replaces the button's listener with one that captures this row's order. A null
		// clickListener makes taps do nothing.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onUseClickListener(t);
				}
			}
		});
	}
	
	/**
	 * Receives the order whose row button was tapped.
	 */
	public interface IUseClickListener {
		
		public void onUseClickListener(OrderBean order);
	}

}
