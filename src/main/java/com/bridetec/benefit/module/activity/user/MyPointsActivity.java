/*
 * Shows the user's points balance and a tab strip that switches between earned and spent records.
 * The balance comes from the stored login user; each tab click moves the underline and swaps in
 * the list fragment for that type.
 */
package com.bridetec.benefit.module.activity.user;

import android.view.View;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.module.fragment.MyPointAddFragment;
import com.bridetec.benefit.utils.UserUtils;

/**
 * 我的积分：余额与获得/消费记录
 *
 */
public class MyPointsActivity extends DXBaseActivity {

	private View lineAdd, linePay;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_point_add_view:
			showTab("add");
			break;
		case R.id.my_point_pay_view:
			showTab("pay");
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_my_point;
	}

	@Override
	protected void initViwes() {
		setTitle("我的积分");
		TextView pointTV = (TextView) findViewById(R.id.point_yue);
		UserInfoBean userInfoBean = UserUtils.getLoginUser();
		// With no stored user, the balance keeps the layout's text.
		if (null != userInfoBean) {
			pointTV.setText(String.valueOf(userInfoBean.getPoint()));
		}
		lineAdd = findViewById(R.id.line_add);
		linePay = findViewById(R.id.line_pay);
		findViewById(R.id.my_point_add_view).setOnClickListener(this);
		findViewById(R.id.my_point_pay_view).setOnClickListener(this);
		// Called after the views are found because showTab uses both underline views.
		showTab("add");
	}

	/**
	 * 切换记录类型：add 获得，pay 消费
	 */
	private void showTab(String type) {
		lineAdd.setVisibility("add".equals(type) ? View.VISIBLE : View.INVISIBLE);
		linePay.setVisibility("pay".equals(type) ? View.VISIBLE : View.INVISIBLE);
		// replace drops whatever list was shown, so fl_content only ever holds one type.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_content, MyPointAddFragment.getInstance(type)).commit();
	}

}
