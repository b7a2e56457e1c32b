/*
 * Partial network listener that handles an expired login for every request. It logs the user out
 * locally, notifies logout observers and opens LoginActivity from the stored activity. Subclasses
 * supply the other callbacks.
 */
package com.bridetec.benefit.manager;

import android.content.Intent;

import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.module.activity.user.LoginActivity;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.http.AsyncTaskListener;

public abstract class AsyncTaskImp implements AsyncTaskListener{
	
	private DXBaseActivity context;
	
	public AsyncTaskImp(DXBaseActivity context){
		this.context = context;
	}

	@Override
	public void onLoginTimeOut() {
		UserUtils.logout();
		DXNewsAgent.getNeedAgent().notifyLogoutSuccessObservers();
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
	}

}
