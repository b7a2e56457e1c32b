/*
 * Edits the account nickname. The field is prefilled with the current name from UserUtils, and
 * either the bottom button or the top-bar text triggers saveNickname. A non-empty name is sent
 * through UserSaveManager on a DxUserSaveBean that has only the name set. On success the cached
 * login user is updated, DXNewsAgent observers are told the new name, and the screen closes.
 */
package com.bridetec.benefit.module.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxUserSaveBean;
import com.bridetec.benefit.bean.DxUserSaveResult;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.UserSaveManager;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 修改昵称
 *
 */
public class ChangeNickNameActivity extends DXBaseActivity {

	private EditText nickNameET;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_ok_btn:
		// Both ids fall through to the same save, so either control commits the name.
		case R.id.top_bar_more_tv:
			saveNickname();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_change_nickname;
	}

	@Override
	protected void initViwes() {
		showBack(true);
		setTitle("修改昵称");
		findViewById(R.id.top_bar_more_tv).setOnClickListener(this);
		findViewById(R.id.find_ok_btn).setOnClickListener(this);
		nickNameET = (EditText) findViewById(R.id.et_nickname);
		nickNameET.setText(UserUtils.getUserNickName());
	}

	/**
	 * 保存昵称
	 */
	private void saveNickname() {
		String nicknameStr = nickNameET.getText().toString();
		// Only emptiness is checked, and TextUtils.isEmpty does not trim, so a name made only of
		// spaces is sent as it is.
		if (TextUtils.isEmpty(nicknameStr)) {
			Tips.tipShort(this, "请输入您的新昵称");
		} else {
			memberUpdate(nicknameStr);
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param nickname
	 */
	private void memberUpdate(final String nickname) {
		DxUserSaveBean bean = new DxUserSaveBean();
		bean.setName(nickname);
		UserSaveManager.saveUserInfo(this, bean, new UserSaveManager.IUserSaveSuccessListener() {
			@Override
			public void onUserSaveSuccess(DxUserSaveResult saveResult) {
				UserInfoBean infoBean = UserUtils.getLoginUser();
				infoBean.setName(nickname);
				UserUtils.saveUser(infoBean);
				Tips.tipShort(ChangeNickNameActivity.this, "恭喜您，修改成功");
				// Observers are notified after the local save, so any of them that reads UserUtils
				// already gets the new name.
				DXNewsAgent.getNeedAgent().notifyMondifyNameSeccessObservers(nickname);
				finish();
			}
		});
	}

}
