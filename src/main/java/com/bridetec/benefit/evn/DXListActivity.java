/*
 * Base list screen that uses the shared list layout and sets up an XListView with pull-to-refresh
 * on and pull-to-load off. It switches among four exclusive states: loading, empty, error and
 * list. Subclasses supply the adapter, an optional header and loadData, then call the show methods
 * when data arrives. Tapping the empty or error view retries by showing loading and calling
 * loadData again.
 */
package com.bridetec.benefit.evn;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bridetec.benefit.R;
import com.miroro.corelib.views.xlist.XListView;

/**
 * 
 * @desc 组装列表页面的基类
 * 
 */
public abstract class DXListActivity extends DXBaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	protected BaseAdapter adapter;
	private View loadingView;
	private View emptyView;
	private View errorView;
	/**
	 * Set once onDestroy has run; subclasses can check it before touching views from callbacks
	 * that arrive late.
	 */
	protected boolean isDestroy;
	protected XListView newsListView;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_list;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initViwes() {
        // Subclass setup runs before any of the base lookups below.
        initView();
		loadingView = findViewById( R.id.loading_view);
		emptyView = findViewById( R.id.empty_view);
		errorView = findViewById( R.id.error_view);
		// Precondition: the layout must contain an XListView with id lv, and the three state views
		// must exist, because nothing here checks for null.
		newsListView = (XListView) findViewById( R.id.lv);
		newsListView.setPullLoadEnable(false);  
		newsListView.setPullRefreshEnable(true);  
		newsListView.setXListViewListener(this);
		newsListView.setOnItemClickListener(this);
		// The header hook runs before the adapter is attached to the list.
		initHeader();
		adapter = getAdapter();
		// A null adapter leaves the list with no adapter at all.
		if(adapter != null){
			newsListView.setAdapter(getAdapter());
		}
		loadData();
		errorView.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				loadData();
			}
		});
		emptyView.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading();
				loadData();
			}
		});

		// This comes after loadData, so the loading view is what shows when setup returns.
		showLoading();
		
		initAfterView();		
	}
	
	protected void loadData(){
		
	}
	
	protected void initAfterView(){
		
	}
	
	
	/**
	 * Every show method calls this first, so exactly one of the four views is visible afterward.
	 */
	private void hideViews(){
		loadingView.setVisibility( View.GONE);
		emptyView.setVisibility( View.GONE);
		errorView.setVisibility( View.GONE);
		newsListView.setVisibility( View.GONE);
	}
	
	/**
	 * 显示loading的view
	 */
	protected void showLoading() {
		hideViews();
		loadingView.setVisibility( View.VISIBLE);
	}

	/**
	 * 显示无数据的view
	 */
	protected void showEmpty() {
		hideViews();
		emptyView.setVisibility( View.VISIBLE);
	}

	/**
	 * 显示listView
	 */
	protected void showList() {
		hideViews();
		newsListView.setVisibility( View.VISIBLE);
	}


	/**
	 * 显示错误页面
	 */
	protected void showError() {
		hideViews();
		errorView.setVisibility( View.VISIBLE);
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}
	
	protected abstract BaseAdapter getAdapter();
	
	protected abstract void initView();
	
	protected void initHeader(){
		
	}

}
