/*
 * Base fragment that inflates the layout id a subclass supplies and lets the subclass set up its
 * views in initViwes. It also offers top-bar helpers and one reusable blocking progress dialog.
 * findViewById searches only rootView, so every helper here works only after onCreateView has run.
 */
package com.bridetec.benefit.evn;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetec.benefit.R;

public abstract class DXBaseFragment extends Fragment{
	
	/**
	 * Created lazily by showProgressDialog and cleared by dismissProgressDialog; both methods are
	 * synchronized on the fragment.
	 */
	protected ProgressDialog mProgressDialog;
	
    protected View rootView;
    
    @Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // attachToRoot is false because the fragment manager adds the returned view to the
	    // container itself.
	    rootView = inflater.inflate( getLayoutId(), container, false);
	    // initViwes runs before the view is returned, so subclasses can already call findViewById
	    // inside it.
	    initViwes();
	    return rootView;
	}
    
    protected abstract int getLayoutId();

	
	protected View findViewById(int id){
    	return rootView.findViewById(id);
    }
	
	protected abstract void initViwes();
	
	protected void showBack( OnClickListener listener,int resId){
		ImageView imageView = (ImageView) findViewById(R.id.top_bar_back);
		if(imageView != null){
			// A resId of 0 keeps the image the layout already sets.
			if(resId != 0){
				imageView.setImageResource(resId);
			}
			imageView.setVisibility( View.VISIBLE);
			imageView.setOnClickListener( listener);
		}
	
	}
	
	/**
	 * 是否显示头部的返回键
	 */
	protected void showBack(boolean isShow) {
		if (isShow) {
			if (findViewById(R.id.top_bar_back) != null) {
				findViewById(R.id.top_bar_back).setVisibility(View.VISIBLE);
			}
		} else {
			if (findViewById(R.id.top_bar_back) != null) {
				findViewById(R.id.top_bar_back).setVisibility(View.GONE);
			}
		}
	}
	
	protected void setTitle(String titleStr){
		if(findViewById(R.id.top_bar_title) != null){
			TextView titleTV = (TextView) findViewById(R.id.top_bar_title);
			if(!TextUtils.isEmpty(titleStr)){
				titleTV.setText(titleStr);
			}
		}
	}
	
	protected void showRightView(OnClickListener listener){
		View rightView = findViewById(R.id.top_bar_more);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(listener);
	}
	
	protected void showRightView(OnClickListener listener,int resId){
		ImageView rightView = (ImageView) findViewById(R.id.top_bar_more);
		rightView.setImageResource(resId);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(listener);
	}


	/**
	 * 显示进度条
	 */
	protected synchronized void showProgressDialog( String message){
		try{
			// The dialog is built once, indeterminate and not cancelable by touch or by the back
			// key, and is then reused with only its message changed.
			if(mProgressDialog == null){
				mProgressDialog = new ProgressDialog( this.getActivity());
				mProgressDialog.setIndeterminate( true);
				mProgressDialog.setCanceledOnTouchOutside( false);
				mProgressDialog.setCancelable( false);
			}
			mProgressDialog.setMessage( message);
			mProgressDialog.show();
		}catch(Exception e){
			
		}
	}
	
	protected synchronized void dismissProgressDialog(){
		// A dialog that exists but is not showing is kept for reuse; only a dismissed one is set
		// to null, so the next show builds a new dialog.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
