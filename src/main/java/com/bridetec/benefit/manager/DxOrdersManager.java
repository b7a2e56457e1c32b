/*
 * Static helpers that each build a request bean, run a NetAsyncTask on the shared executor and
 * report back through a small listener interface; AsyncTaskImp handles login timeouts. The three
 * paged order-list calls differ only in endpoint and in whether a status filter is sent; they show
 * no dialog and report both success and failure. The single-action calls (showBuy, order codes,
 * point pay) keep a progress dialog open until the reply, call the listener only on success and
 * otherwise show a toast. In every case an error value of "0" means success.
 */
package com.bridetec.benefit.manager;

import android.text.TextUtils;

import com.bridetec.benefit.bean.DxOrderCodesRequest;
import com.bridetec.benefit.bean.DxOrderCodesResult;
import com.bridetec.benefit.bean.DxOrdersPointPayRequest;
import com.bridetec.benefit.bean.DxOrdersRequest;
import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.bean.GoodIdBean;
import com.bridetec.benefit.bean.GoodIdRequest;
import com.bridetec.benefit.bean.IdBean;
import com.bridetec.benefit.bean.OrderIdBean;
import com.bridetec.benefit.bean.PageBean;
import com.bridetec.benefit.bean.ShowBuyResult;
import com.bridetec.benefit.bean.StatusBean;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

public class DxOrdersManager {
	/**
	 * Each list request ends in exactly one of these two callbacks, whether the server returns an
	 * error or the task itself fails.
	 */
	public interface IOrderListListener{
		void onOrderGetSuccess(DxOrdersResult result);
		void onOrderGetFail();
	}
	
	public static void dxOrders(final DXBaseActivity context, boolean isRefresh,
			String status,String pageNo,final IOrderListListener listener){
		
		DxOrdersRequest request = new DxOrdersRequest();
		StatusBean data = new StatusBean();
		// A null or empty status sends the StatusBean with no status set, so no filter is applied
		// here.
		if(!TextUtils.isEmpty(status)){
			data.setStatus(status);
		}
		
		request.setData(data);
		PageBean pageBean = new PageBean();
		// A refresh always asks for page "1"; otherwise the caller's pageNo string is sent
		// unchanged, e.g. isRefresh false with "3" requests page 3.
		if(isRefresh){
		    pageBean.setPageNo(String.valueOf(1));
		}else{
			pageBean.setPageNo(pageNo);
		}
		request.setPage(pageBean);
		// The result class tells the task what type to build, which is why the success branch can
		// cast to DxOrdersResult.
		NetAsyncTask task = new NetAsyncTask(DxOrdersResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				if(result.getError().equals("0")){
					DxOrdersResult ordersResult = (DxOrdersResult) result;
					if(listener != null){
						listener.onOrderGetSuccess(ordersResult);
					}
				}else{
					// On a server-side error the listener still gets onOrderGetFail, followed by a
					// toast with the server message.
					if(listener != null){
						listener.onOrderGetFail();
					}
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				Tips.tipShort(context, e.getMessage());
				if(listener != null){
					listener.onOrderGetFail();
				}

			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxorders");
	}
	
	
	public static void dxOrdersBack(final DXBaseActivity context, boolean isRefresh,String pageNo,
     final IOrderListListener listener){
		
		// Same paging rule as dxOrders, but no status filter: the request carries only a page.
		DxOrdersRequest request = new DxOrdersRequest();
		PageBean pageBean = new PageBean();
		if(isRefresh){
		    pageBean.setPageNo(String.valueOf(1));
		}else{
			pageBean.setPageNo(pageNo);
		}
		request.setPage(pageBean);
		NetAsyncTask task = new NetAsyncTask(DxOrdersResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				if(result.getError().equals("0")){
					DxOrdersResult ordersResult = (DxOrdersResult) result;
					if(listener != null){
						listener.onOrderGetSuccess(ordersResult);
					}
				}else{
					if(listener != null){
						listener.onOrderGetFail();
					}
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				Tips.tipShort(context, e.getMessage());
				if(listener != null){
					listener.onOrderGetFail();
				}

			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxorders/back");
		
	}
	
	public static void dxOrdersCode(final DXBaseActivity context, boolean isRefresh,String pageNo,
			final IOrderListListener listener){		
		// Identical to dxOrdersBack except for the endpoint it posts to.
		DxOrdersRequest request = new DxOrdersRequest();
		PageBean pageBean = new PageBean();
		if(isRefresh){
		    pageBean.setPageNo(String.valueOf(1));
		}else{
			pageBean.setPageNo(pageNo);
		}
		request.setPage(pageBean);
		NetAsyncTask task = new NetAsyncTask(DxOrdersResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				if(result.getError().equals("0")){
					DxOrdersResult ordersResult = (DxOrdersResult) result;
					if(listener != null){
						listener.onOrderGetSuccess(ordersResult);
					}
				}else{
					if(listener != null){
						listener.onOrderGetFail();
					}
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				Tips.tipShort(context, e.getMessage());
				if(listener != null){
					listener.onOrderGetFail();
				}

			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxorders/code");
	}
	
	
	public interface IShowBuyListener{
		void onShowBuySuccess();
	}
	
	public static void showBuy(final DXBaseActivity context, String goodId,final IShowBuyListener listener){
		// Shown before the request and dismissed on both the success and the fail path.
		context.showProgressDialog("正在请求");	
		GoodIdBean bean = new GoodIdBean();
		bean.setGoodId(goodId);
		GoodIdRequest request = new GoodIdRequest();
		request.setData(bean);
		NetAsyncTask task = new NetAsyncTask(ShowBuyResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				context.dismissProgressDialog();
				if(result.getError().equals("0")){
					ShowBuyResult infoResult = (ShowBuyResult) result;
					// The user in the reply replaces the saved user before the listener runs, so a
					// listener that reads the saved user gets the new one.
					UserUtils.saveUser(infoResult.getData().getUser());
					if(listener != null){
						listener.onShowBuySuccess();
					}

				}else{
					// On a non-zero error only a toast appears; the listener is not told of the
					// failure.
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				context.dismissProgressDialog();
				Tips.tipShort(context, e.getMessage());
			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxorders/showbuy");
	}
	
	public interface IDxOrderCodesListener{
		void onDxOrderCodesSuccess(DxOrderCodesResult result);
	}
	
	public static void dxOrderCodes(final DXBaseActivity context, String orderId,final IDxOrderCodesListener listener){
		context.showProgressDialog("正在请求");	
		OrderIdBean bean = new OrderIdBean();
		bean.setOrderId(orderId);
		DxOrderCodesRequest request = new DxOrderCodesRequest();
		request.setData(bean);
		NetAsyncTask task = new NetAsyncTask(DxOrderCodesResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				context.dismissProgressDialog();
				if(result.getError().equals("0")){
					if(listener != null){
						// The cast matches the DxOrderCodesResult class passed to the task.
						listener.onDxOrderCodesSuccess((DxOrderCodesResult) result);
					}

				}else{
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				context.dismissProgressDialog();
				Tips.tipShort(context, e.getMessage());
			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxordercodes");
	}
	
	public interface IDxOrdersPointPayListener{
		void onDxOrdersPointPaySuccess();
	}
	
	public static void dxOrdersPointPay(final DXBaseActivity context, String orderId,final IDxOrdersPointPayListener listener){
		context.showProgressDialog("正在请求");	
		IdBean bean = new IdBean();
		bean.setId(orderId);
		DxOrdersPointPayRequest request = new DxOrdersPointPayRequest();
		request.setData(bean);
		// Point pay reads nothing from the reply except the error code, so a plain BaseResult is
		// parsed.
		NetAsyncTask task = new NetAsyncTask(BaseResult.class,new AsyncTaskImp(context) {

			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				context.dismissProgressDialog();
				if(result.getError().equals("0")){
					if(listener != null){
						listener.onDxOrdersPointPaySuccess();
					}

				}else{
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
				
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				context.dismissProgressDialog();
				Tips.tipShort(context, e.getMessage());
			}
			
		},request);
		
		task.executeOnExecutor( Constants.getExecutorService(), 
				"https://api.shop-service.example/apimobi/dxorders/pointpay");
	}
}
