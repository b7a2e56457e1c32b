/*
 * Binds one goods record into a row of the goods-list layout. The image, distance and the good's
 * own name come from the goods record itself. The shop name, category, per-person price and star
 * rating come from getters prefixed with BusinessId. The group-deal section is shown only when the
 * good has a name.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxGoodBean;
import com.miroro.corelib.views.common.adapter.CommonAdapter;
import com.miroro.corelib.views.common.adapter.CommonViewHolder;

import java.util.List;

public class GoodsListAdapter extends CommonAdapter<DxGoodBean> {

	public GoodsListAdapter(Context context, List<DxGoodBean> beans) {
		super(context, beans, R.layout.item_goods_list);
	}

	@Override
	protected void convert(CommonViewHolder holder, final DxGoodBean t) {
		// The five star images compare the business total against positions 1 to 5. A total of 4
		// fills four stars and leaves the fifth empty. The same total then appears as the score
		// text with 分 appended.
		holder.setImage(R.id.good_list_iv, t.getImgUrl())
				.setText(R.id.good_list_name, t.getBusinessIdName())
				.setText(R.id.good_list_distance, t.getDistance())
				.setText(R.id.good_list_desc, t.getBusinessIdClassName())
				.setText(R.id.good_list_price_per, "人均" + t.getBusinessIdAverage() + "元")
				.setImage(R.id.good_list_start_01, t.getBusinessIdTotalStart() >= 1 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_02, t.getBusinessIdTotalStart() >= 2 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_03, t.getBusinessIdTotalStart() >= 3 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_04, t.getBusinessIdTotalStart() >= 4 ? R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setImage(R.id.good_list_start_05, t.getBusinessIdTotalStart() >= 5 ?R.drawable.ic_start_full : R.drawable.ic_start_empty)
				.setText(R.id.good_list_star_size, t.getBusinessIdTotalStart() + "分");
		// The good's name fills the group-deal description. A null or empty name hides the section
		// with GONE. Because both branches set visibility, a view previously bound to another
		// record shows the right state.
		if (!TextUtils.isEmpty(t.getName())) {
			holder.getView(R.id.good_list_tuan_view).setVisibility(View.VISIBLE);
			holder.setText(R.id.good_list_tuan_desc, t.getName());
		} else {
			holder.getView(R.id.good_list_tuan_view).setVisibility(View.GONE);
		}
	}
}
