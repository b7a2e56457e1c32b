/*
 * Binds one order into a row with its name, quantity, total price and picture. The status label
 * and the action button's text are chosen from the order's status string. Button clicks are handed
 * to the IPaymentClickListener given at construction.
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

public class PaymentWaitListAdapter extends CommonAdapter<OrderBean> {

	private IPaymentClickListener clickListener;

	public PaymentWaitListAdapter(Context context, List<OrderBean> beans, IPaymentClickListener clickListener) {
		super(context, beans, R.layout.item_pay_wait_list);
		this.clickListener = clickListener;
	}

	@Override
	protected void convert(CommonViewHolder holder, final OrderBean t) {
		holder.setText(R.id.item_pay_name, t.getGoodIdName())
			.setText(R.id.item_pay_size, "数量：" + t.getAmount())
			.setText(R.id.item_pay_price, "总价：¥" + t.getSubTotal())
			.setImage(R.id.item_pay_pic, t.getGoodIdImgUrl());
		Button button = holder.getView(R.id.pay);
		// Four statuses have labels: "car", "cancel", "pay" and "finish". Any other value, or
		// null, leaves both the status text and the button text as the view last had them.
		if ("car".equals(t.getStatus())) {
			holder.setText(R.id.item_pay_status, "待付款");
			button.setText("去支付");
		} else if ("cancel".equals(t.getStatus())) {
			holder.setText(R.id.item_pay_status, "已取消");
			button.setText("取消定单");
		} else if ("pay".equals(t.getStatus())) {
			holder.setText(R.id.item_pay_status, "待使用");
			button.setText("去使用");
		} else if ("finish".equals(t.getStatus())) {
			holder.setText(R.id.item_pay_status, "已完成");
			button.setText("已完成");
		}
		// A new listener is set on every bind, replacing the previous one. It captures this row's
		// order t, so a click always reports the order currently shown. A null listener makes the
		// click do nothing.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onPaymentClickListener(t);
				}
			}
		});
	}
	
	/**
	 * Receives the order whose row button was clicked, whatever its status.
	 */
	public interface IPaymentClickListener {
		
		public void onPaymentClickListener(OrderBean order);
	}

}
