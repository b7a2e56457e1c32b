/*
 * Keeps lists of business and goods beans as JSON strings in shared preferences and reads them
 * back. Each save method turns its list into JSON with Gson and hands the text to saveData under a
 * fixed key. Each get method passes a generic list type to the Type-based getData, which returns
 * null when nothing non-empty is stored. The getter then swaps that null for a new empty list.
 */
package com.bridetec.benefit.utils;

import android.text.TextUtils;

import com.bridetec.benefit.bean.DxBusinessBean;
import com.bridetec.benefit.bean.DxGoodBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miroro.corelib.utils.SharedPreferencesAccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SaveUtils {

	/**
	 * @Description 保存商家列表
	 * @param result
	 * 
	 */
	public static void saveDxBusiness(List<DxBusinessBean>result){
		// A null list is written as the text "null". That text parses back to null, so
		// getDxBusiness reads it as an empty list.
		saveData("com.bridetec.benefit.dxbusinesses", new Gson().toJson(result));
	}
	
	/**
	 * @Description 获取保存的商家列表
	 * @return
	 */
	public static List<DxBusinessBean> getDxBusiness(){
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// DxBusinessBean objects rather than untyped maps.
		List<DxBusinessBean> beans = getData(new TypeToken<List<DxBusinessBean>>() {}.getType(), "com.bridetec.benefit.dxbusinesses");
		// Callers never get null: a missing or empty stored value yields a fresh empty list.
		return beans != null ? beans : new ArrayList<DxBusinessBean>();
	}

	/**
	 * @Description 保存商品列表
	 * @param result
	 *
	 */
	public static void saveDxGoods(List<DxGoodBean>result){
		saveData("com.bridetec.benefit.dxgoods", new Gson().toJson(result));
	}

	/**
	 * @Description 获取保存的商品列表
	 * @return
	 */
	public static List<DxGoodBean> getDxGoods(){
		// Goods follow the same path as businesses but use their own key, so the two lists never
		// overwrite each other.
		List<DxGoodBean> beans = getData(new TypeToken<List<DxGoodBean>>() {}.getType(), "com.bridetec.benefit.dxgoods");
		return beans != null ? beans : new ArrayList<DxGoodBean>();
	}

	/**
	 * @Description 保存数据
	 * @param key
	 * @param data
	 */
	private static void saveData(String key , String data){
		SharedPreferencesAccess.getInstance().putString(key, data);
	}
	
	/**
	 * @Description 读取数据
	 * @param cls
	 * @param key
	 * @return
	 */
	private static <T> T getData(Class<T> cls , String key){
		return !TextUtils.isEmpty(SharedPreferencesAccess.getInstance().getString(key, "")) ? new Gson().fromJson(SharedPreferencesAccess.getInstance().getString(key, ""), cls) : null;
	}
	
	/**
	 * @Description 读取数据
	 * @param type
	 * @param key
	 * @return
	 */
	private static <T> T getData(Type type , String key){
		// A missing key and a stored empty string both fall back to "", so either case returns
		// null without calling Gson.
		return !TextUtils.isEmpty(SharedPreferencesAccess.getInstance().getString(key, "")) ? new Gson().fromJson(SharedPreferencesAccess.getInstance().getString(key, ""), type) : null;
	}
}
