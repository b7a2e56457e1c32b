/*
 * Keeps the logged-in user's profile as one JSON string in shared preferences and reads it back.
 * Login state is judged only by AuthorKeyUtils' author key, not by the saved profile. logout
 * clears both.
 */
package com.bridetec.benefit.utils;

import android.text.TextUtils;

import com.bridetec.benefit.bean.UserInfoBean;
import com.google.gson.Gson;
import com.miroro.corelib.utils.AuthorKeyUtils;
import com.miroro.corelib.utils.SharedPreferencesAccess;

public class UserUtils {
	
	/**
	 * 存取用户信息
	 * */
	public final static String SHARE_KEY_USER = "share_key_user";
	
	/**
	 * 用户Id
	 * */
	public final static String SHARE_KEY_USER_ID = "share_key_user_id";
	
	/**
	 * 用户昵称
	 * */
	public final static String SHARE_KEY_USER_NAME = "share_key_user_name";
	
	/**
	 *用户认证信息
	 * */
	public final static String SHARE_KEY_USER_VERIFY = "share_key_user_verify";
	
	/**
	 * 用户邮箱
	 * */
	public final static String SHARE_KEY_EMAIL = "share_key_email";
	
	/**
	 * 用户头像
	 * */
	public final static String SHARE_KEY_USER_FACE = "share_key_user_face";
	
	/**
	 * 用户联系方式
	 * */
	public final static String SHARE_KEY_USER_MOBILE = "share_key_user_mobile";
	
	/**
	 * @Description 保存用户信息
	 * @param result
	 */
	public static void saveUser(UserInfoBean result){
		SharedPreferencesAccess.getInstance().putString(SHARE_KEY_USER, new Gson().toJson(result));
	}
	
	/**
	 * @Description 获取登陆用户信息
	 * @return
	 */
	public static UserInfoBean getLoginUser(){
		// An empty or missing stored string means no user and returns null; otherwise Gson parses
		// a new UserInfoBean.
		return !TextUtils.isEmpty(SharedPreferencesAccess.getInstance().getString(SHARE_KEY_USER, "")) ? new Gson().fromJson(SharedPreferencesAccess.getInstance().getString(SHARE_KEY_USER, ""), UserInfoBean.class) : null;
	}
	
	public static String getUserNickName(){
		// getLoginUser is called up to three times here, and each call reads and parses the stored
		// JSON again. The result is "" when there is no user or the name is empty.
		return getLoginUser() != null && !TextUtils.isEmpty(getLoginUser().getName()) ? getLoginUser().getName(): "";
	}
	
	/**
	 * @Description 判断是否登陆
	 * @return
	 */
	public static boolean isLogined(){
		// This checks only the author key, so it does not depend on whether a profile was ever
		// saved with saveUser.
		return !TextUtils.isEmpty(AuthorKeyUtils.getAuthorKey());
	}

	/**
	 * @Description 注销
	 */
	public static void logout(){
		// Storing an empty string instead of removing the key is enough, because getLoginUser
		// treats empty as logged out.
		SharedPreferencesAccess.getInstance().putString(SHARE_KEY_USER, "");
		AuthorKeyUtils.clearAuthorKey();
	}
}
