/*
 * Binds one points record into a history row: the signed point change, its time, its source name
 * and its memo.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.PointBean;
import com.miroro.corelib.views.common.adapter.CommonAdapter;
import com.miroro.corelib.views.common.adapter.CommonViewHolder;

import java.util.List;

public class MyPointPayAdapter extends CommonAdapter<PointBean> {

	public MyPointPayAdapter(Context context, List<PointBean> beans) {
		super(context, beans, R.layout.item_my_point_list_adapter);
	}

	@Override
	protected void convert(CommonViewHolder holder, PointBean t) {
		// Only the type "pay" gives a minus sign; every other type, null included, gives a plus.
		// For example, 50 points of type "pay" displays "-50分".
		String typeString = "pay".equals(t.getType()) ? "-" : "+";
		holder.setText(R.id.item_point, typeString + t.getPoint() + "分")
			.setText(R.id.item_point_time, t.getTime())
			.setText(R.id.item_point_from, t.getName())
			.setText(R.id.item_point_cause, t.getMemo());
	}

}
