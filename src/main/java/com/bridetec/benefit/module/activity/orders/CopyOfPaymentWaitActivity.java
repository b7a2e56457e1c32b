/*
 * Pages through orders with the status "car" in a pull-to-refresh list, swapping between list,
 * empty, error and loading views. initViwes wires the list and sends the first request, and orders
 * drives every later request through DxOrdersManager. Its callback updates ordersList, pageNo and
 * the load-more state together, then picks the view to show. A payment tap opens
 * PointPaymentActivity with the order.
 */
package com.bridetec.benefit.module.activity.orders;

import android.content.Intent;
import android.view.View;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.bean.OrderBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.activity.main.PointPaymentActivity;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;
import com.miroro.corelib.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 待付款
 */
public class CopyOfPaymentWaitActivity extends DXBaseActivity implements PaymentWaitListAdapter.IPaymentClickListener, XListView.IXListViewListener {
    private PaymentWaitListAdapter adapter;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private XListView payWaitListView;
    /**
     * Rows shown by the adapter; they are changed in place and then notifyDataSetChanged is
     * called.
     */
    private List<OrderBean> ordersList = new ArrayList<OrderBean>();
    /**
     * Next page number; it moves forward only after a response fills a full page of 20.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_payment_wait_list;
    }

    @Override
    protected void initViwes() {
        setTitle("待付款");
        payWaitListView = (XListView)findViewById(R.id.pay_wait_list);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.error_view);
        // The empty and error views act as retry buttons and run a fresh refresh when tapped.
        emptyView.setOnClickListener(this);
        errorView.setOnClickListener(this);

        // Load-more stays off until a response fills a full page.
        payWaitListView.setPullLoadEnable(false);
        payWaitListView.setPullRefreshEnable(true);
        payWaitListView.setXListViewListener(this);

        adapter = new PaymentWaitListAdapter(this,ordersList,this);
        payWaitListView.setAdapter(adapter);
        // The first load counts as a refresh, so the list starts at page 1.
        orders(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:

                orders(true);
                break;
            case R.id.error_view:
                orders(true);
                break;
        }
    }

    @Override
    public void onPaymentClickListener(OrderBean o) {
        Intent intent = new Intent(this, PointPaymentActivity.class);
        intent.putExtra("OrderBean", o);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        orders(true);
    }

    @Override
    public void onLoadMore() {
        orders(false);
    }

    /**
     * 请求我的订单
     */
    private void orders(final boolean isRefresh) {
        // Filters by status "car"; a refresh asks for page 1, load-more for pageNo. Clearing the
        // list and resetting pageNo happen only on success.
        DxOrdersManager.dxOrders(CopyOfPaymentWaitActivity.this,isRefresh,"car",String.valueOf(pageNo),new DxOrdersManager.IOrderListListener() {
            @Override
            public void onOrderGetSuccess(DxOrdersResult ordersResult) {
                // Example: a refresh returns 20 orders, so the list is rebuilt, pageNo goes from 1
                // to 2 and load-more is switched on; a later load of 5 switches it off.
                if(isRefresh) {
                    ordersList.clear();
                    pageNo = 1;
                }
                if(ordersResult!=null && ordersResult.getData()!=null) {
                    ordersList.addAll(ordersResult.getData());
                    if(payWaitListView==null){
                        return;
                    }
                    if (ordersResult.getData().size() < 20) {
                        payWaitListView.setPullLoadEnable(false);
                    } else {
                        pageNo = pageNo + 1;
                        payWaitListView.setPullLoadEnable(true);
                    }
                }
                if(payWaitListView!=null) {
                    payWaitListView.stopRefresh();
                    payWaitListView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    // An empty result shows the empty view; otherwise the list is made visible
                    // only if it is not already visible.
                    if(ordersList.size()==0){
                        showEmpty();
                    } else{
                        if(payWaitListView.getVisibility()!= View.VISIBLE) {
                            showList();
                        }
                    }
                }
            }

            @Override
            public void onOrderGetFail() {
                payWaitListView.stopRefresh();
                payWaitListView.stopLoadMore();
                // The error view replaces the screen only if the list is not visible, so a failed
                // refresh keeps the rows already loaded.
                if(payWaitListView.getVisibility()!= View.VISIBLE) {
                    showError();
                }
            }
        });
    }

    /**
     * Hides all four views, so each show method leaves exactly one of them visible.
     */
    private void hideViews() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        payWaitListView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        hideViews();
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        hideViews();
        emptyView.setVisibility(View.VISIBLE);
    }


    protected void showList() {
        hideViews();
        payWaitListView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        hideViews();
        errorView.setVisibility(View.VISIBLE);
    }

}
