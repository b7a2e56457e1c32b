/*
 * Shows a list of detail items, each drawn with one of three row layouts chosen by the item's type
 * string. getItemViewType maps that string to a constant. getView inflates a layout only when no
 * view is passed in. It then caches that layout's TextViews in a ViewHolder stored as the view's
 * tag, and binds the item's content, amount and price to them.
 */
package com.bridetec.benefit.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxGoodDetailsItemBean;

import java.util.List;

public class GoodDetailsListViewAdapter extends BaseAdapter {

	/**
	 * The constants start at 1, so index 0 of the view-type range is never used.
	 */
	private static final int TYPE_HEAD = 0x01;
	private static final int TYPE_TABLE = 0x02;
	private static final int TYPE_LIST = 0x03;
	private static final int TYPE_OTHERS = 0x04;

	private LayoutInflater inflater;
	private List<DxGoodDetailsItemBean> detailsItemBeans;

	public GoodDetailsListViewAdapter(Context context, List<DxGoodDetailsItemBean> detailsItemBeans) {
		this.inflater = LayoutInflater.from(context);
		this.detailsItemBeans = detailsItemBeans;
	}

	@Override
	public int getCount() {
		return detailsItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return detailsItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// view types are used directly as indexes, so the count must exceed the largest one
		return TYPE_OTHERS + 1;
	}

	@Override
	public int getItemViewType(int position) {
		DxGoodDetailsItemBean bean = detailsItemBeans.get(position);
		// "head" maps to TYPE_HEAD (1), "table" to TYPE_TABLE (2) and "list" to TYPE_LIST (3). Any
		// other string, including null, maps to TYPE_OTHERS (4), since the literal is the receiver
		// of equals.
		return "head".equals(bean.getType()) ? TYPE_HEAD : ("table".equals(bean.getType()) ? TYPE_TABLE : ("list".equals(bean.getType()) ? TYPE_LIST : TYPE_OTHERS));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout and the holder fields filled here depend on the type. This works because
			// the ListView passes back only a convertView of the same view type, so a reused
			// holder has the fields this position needs.
			switch (getItemViewType(position)) {
			case TYPE_HEAD:
				convertView = inflater.inflate(R.layout.item_goods_detail_list_head, null);
				holder.headTitle = (TextView) convertView.findViewById(R.id.head_name);
				break;
			case TYPE_LIST:
				convertView = inflater.inflate(R.layout.item_goods_detail_list_list, null);
				holder.listContent = (TextView) convertView.findViewById(R.id.list_contant_tv);
				break;
			case TYPE_TABLE:
				convertView = inflater.inflate(R.layout.item_goods_detail_list_table, null);
				holder.tableName = (TextView) convertView.findViewById(R.id.table_name_tv);
				holder.tableSize = (TextView) convertView.findViewById(R.id.table_size_tv);
				holder.tablePrice = (TextView) convertView.findViewById(R.id.table_price_tv);
				break;
			// Rows of type TYPE_OTHERS get the list layout and its single TextView.
			default:
				convertView = inflater.inflate(R.layout.item_goods_detail_list_list, null);
				holder.listContent = (TextView) convertView.findViewById(R.id.list_contant_tv);
				break;
			}
			convertView.setTag(holder);
		} else {
			// A reused view already carries the holder built when it was first inflated, so no
			// findViewById lookup repeats.
			holder = (ViewHolder) convertView.getTag();
		}
		final DxGoodDetailsItemBean bean = detailsItemBeans.get(position);
		switch (getItemViewType(position)) {
		case TYPE_HEAD:
			holder.headTitle.setText(bean.getContent());
			break;
		case TYPE_LIST:
			holder.listContent.setText(bean.getContent());
			break;
		case TYPE_TABLE:
			holder.tableName.setText(bean.getContent());
			// A table row shows three parts: the content as its name, the amount followed by 份 (an
			// amount of 2 gives "2份"), and the price after a ¥ sign.
			holder.tableSize.setText(bean.getAmount() + "份");
			holder.tablePrice.setText("¥" + bean.getPrice());
			break;
		// For TYPE_OTHERS no field is bound, so the row keeps whatever its inflated layout shows.
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Only the fields for the row's own type are assigned; the rest stay null.
	 */
	class ViewHolder {
		TextView headTitle;
		TextView listContent;
		TextView tableName;
		TextView tableSize;
		TextView tablePrice;
	}
}
