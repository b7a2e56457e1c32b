/*
 * Fragment version of the list activity base, with the same four-state switching and the same
 * retry on empty or error taps, inflating the shared list layout through getLayoutId. Unlike the
 * activity, it has no initAfterView hook and shows loading before it calls loadData. It ends setup
 * with showList.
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
public abstract class DXListFragment extends DXBaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	protected BaseAdapter adapter;
	private View loadingView;
	private View emptyView;
	private View errorView;
	protected boolean isDestroy;
	protected XListView newsListView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	protected void initViwes() {
        initView();
		loadingView = findViewById( R.id.loading_view);
		emptyView = findViewById( R.id.empty_view);
		errorView = findViewById( R.id.error_view);
		
		// Precondition: the inflated layout must contain an XListView with id lv and the three
		// state views, because nothing here checks for null.
		newsListView = (XListView) findViewById( R.id.lv);
		newsListView.setPullLoadEnable(false);  
		newsListView.setPullRefreshEnable(true);  
		newsListView.setXListViewListener(this);
		newsListView.setOnItemClickListener(this);
		initHeader();
		adapter = getAdapter();
		if(adapter != null){
			newsListView.setAdapter(getAdapter());
		}
		// Loading is shown before loadData starts.
		showLoading();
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

		// Setup ends with the list visible, so any state set synchronously inside loadData is
		// replaced; only later callbacks change it.
		showList();
	}
	
	protected void loadData(){
		
	}
	
	protected void initHeader(){
		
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
	public void onDestroy() {
		super.onDestroy();
		// Set after the fragment's own onDestroy; subclasses can read it to tell whether the view
		// is gone.
		isDestroy = true;
	}
	
	protected abstract BaseAdapter getAdapter();
	
	protected abstract void initView();

}
