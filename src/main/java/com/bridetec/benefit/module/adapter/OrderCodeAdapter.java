/*
 * Binds one redemption code into a row showing the good's name, its validity end time and the
 * code. It also renders the code as a QR image.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.OrderCodeBean;
import com.google.zxing.WriterException;
import com.miroro.corelib.utils.QRCodeUtils;
import com.miroro.corelib.views.common.adapter.CommonAdapter;
import com.miroro.corelib.views.common.adapter.CommonViewHolder;

import java.util.List;

public class OrderCodeAdapter extends CommonAdapter<OrderCodeBean> {

	public OrderCodeAdapter(Context context, List<OrderCodeBean> beans) {
		super(context, beans, R.layout.item_order_code_list);
	}

	@Override
	protected void convert(CommonViewHolder holder, OrderCodeBean t) {
		holder.setText(R.id.item_order_code_name, t.getGoodIdName())
			.setText(R.id.item_order_code_deadline, "有效期至：" + t.getGoodIdEndTime())
			.setText(R.id.item_order_code_pwd, "密码：" + t.getCode());
		ImageView iv = holder.getView(R.id.item_order_code_qr);
		try {
			// A 400-size QR bitmap is rebuilt from the code on every bind. If generation throws a
			// WriterException, the trace is printed and the image view keeps whatever bitmap it
			// already held.
			iv.setImageBitmap(QRCodeUtils.createQRCode(t.getCode(), 400));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
