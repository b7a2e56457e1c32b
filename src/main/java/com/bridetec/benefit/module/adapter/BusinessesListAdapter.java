/*
 * Binds one business record into a row of the shared goods-list layout. It fills the image, name,
 * distance, category text and the per-person price line. A five-star strip and a score label come
 * from the same total-star value. A coupon section is shown only when the record has a product
 * name.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxBusinessBean;
import com.miroro.corelib.views.common.adapter.CommonAdapter;
import com.miroro.corelib.views.common.adapter.CommonViewHolder;

import java.util.List;

public class BusinessesListAdapter extends CommonAdapter<DxBusinessBean> {

	public BusinessesListAdapter(Context context, List<DxBusinessBean> beans) {
		super(context, beans, R.layout.item_goods_list);
	}

	@Override
	protected void convert(CommonViewHolder holder, final DxBusinessBean t) {
		// Each star is full when the total reaches its position. For example, a total of 3 fills
		// stars one to three and leaves four and five empty. The same value is also printed with
		// the 分 suffix.
		holder.setImage(R.id.good_list_iv, t.getImgUrl())
				.setText(R.id.good_list_name, t.getName())
				.setText(R.id.good_list_distance, t.getDistance())
				.setText(R.id.good_list_desc, t.getClassName())
				.setText(R.id.good_list_price_per, "人均" + t.getAverage() + "元")
				.setImage(R.id.good_list_start_01, t.getTotalStart() >= 1 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_02, t.getTotalStart() >= 2 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_03, t.getTotalStart() >= 3 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_04, t.getTotalStart() >= 4 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_05, t.getTotalStart() >= 5 ?R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setText(R.id.good_list_star_size, t.getTotalStart() + "分");
		// Both branches set the coupon section's visibility explicitly, so the row always matches
		// the current record, whatever state the view was in before. A null or empty product name
		// hides the whole section.
		if (!TextUtils.isEmpty(t.getProductName())) {
			holder.getView(R.id.good_list_quan_view).setVisibility(View.VISIBLE);
			holder.setText(R.id.good_list_quan_desc, t.getProductName());
		} else {
			holder.getView(R.id.good_list_quan_view).setVisibility(View.GONE);
		}
	}
}
