/*
 * Membership card screen whose only action opens the card binding screen; that screen opens on
 * top, so backing out returns here.
 */
package com.bridetec.benefit.module.activity.user;

import android.content.Intent;
import android.view.View;

import com.bridetec.benefit.R;
import com.bridetec.benefit.evn.DXBaseActivity;

/**
 * 我的会员卡
 *
 */
public class MyVipCardActivity extends DXBaseActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_vip_card_link:
			startActivity(new Intent(this, LinkVipCardActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_my_vip_card;
	}

	@Override
	protected void initViwes() {
		setTitle("我的会员卡");
		// The view id wired here must match the case handled in onClick.
		findViewById(R.id.my_vip_card_link).setOnClickListener(this);
	}

}
