/*
 * Base screen for paged order lists shown in a pull-to-refresh list. Subclasses supply the title
 * and create the adapter over ordersList. They also implement orders(isRefresh) to fetch a page
 * and report back through handleResult or handleError. initViwes builds the adapter before
 * attaching it and then starts the first refresh; pull-down, pull-up and taps on the empty or
 * error view all route back to orders. After any show method only one of the loading, empty, error
 * and list views is visible, since each first hides all four.
 */
package com.bridetec.benefit.module.activity.orders;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.bean.OrderBean;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.activity.main.PointPaymentActivity;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;
import com.bridetec.benefit.module.adapter.UseWaitListAdapter;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.views.NGCCommonDialog;
import com.miroro.corelib.views.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderListBaseActivity extends DXBaseActivity implements PaymentWaitListAdapter.IPaymentClickListener, UseWaitListAdapter.IUseClickListener, XListView.IXListViewListener {
    protected XListView payWaitListView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    protected List<OrderBean> ordersList = new ArrayList<>();
    protected BaseAdapter adapter;
    /**
     * Next page to request on load-more; reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    protected int pageNo = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty_view:
            case R.id.error_view:
                orders(true);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_payment_wait_list;
    }

    @Override
    protected void initViwes() {
        setTitle(getTitleStr());
        payWaitListView = (XListView) findViewById(R.id.pay_wait_list);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.error_view);
        emptyView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        payWaitListView.setPullLoadEnable(false);
        payWaitListView.setPullRefreshEnable(true);
        payWaitListView.setXListViewListener(this);

        // Must come before setAdapter, because adapter stays null until the subclass creates it
        // here.
        initAdapter();
        payWaitListView.setAdapter(adapter);

        orders(true);
    }

    public abstract String getTitleStr();

    protected abstract void orders(boolean isRefresh);

    protected abstract void initAdapter();

    @Override
    public void onPaymentClickListener(final OrderBean o) {
        // Payment moves on to the points check only after showBuy reports success through its
        // listener.
        DxOrdersManager.showBuy(this, o.getGoodId(), new DxOrdersManager.IShowBuyListener() {
            @Override
            public void onShowBuySuccess() {
                judgePoint(o);
            }
        });
    }

    /**
     * The error view replaces the list only when the list is not already visible, so rows loaded
     * earlier stay on screen after a failed refresh or load-more.
     */
    protected void handleError() {
        payWaitListView.stopRefresh();
        payWaitListView.stopLoadMore();
        if (payWaitListView.getVisibility()!= View.VISIBLE) {
            showError();
        }
    }

    /**
     * Pages are taken as 20 rows: a full page enables load-more and moves pageNo on, while a
     * shorter one disables it. For example, a refresh returning 20 rows sets pageNo to 2; a
     * load-more then returning 7 makes 27 rows, turns load-more off and leaves pageNo at 2. A null
     * result or null data adds nothing but still stops the refresh indicators and may show the
     * empty view.
     */
    protected void handleResult(boolean isRefresh, DxOrdersResult ordersResult) {
        if (isRefresh){
            ordersList.clear();
            pageNo = 1;
        }
        if (ordersResult!=null && ordersResult.getData()!=null){
            ordersList.addAll(ordersResult.getData());
            if (payWaitListView == null) {
                return;
            }
            if (ordersResult.getData().size() < 20) {
                payWaitListView.setPullLoadEnable(false);
            } else {
                pageNo++;
                payWaitListView.setPullLoadEnable(true);
            }
        }

        if (payWaitListView != null){
            payWaitListView.stopRefresh();
            payWaitListView.stopLoadMore();
            adapter.notifyDataSetChanged();
            if (ordersList.size() == 0) {
                showEmpty();
            }else if (payWaitListView.getVisibility() != View.VISIBLE){
                showList();
            }
        }
    }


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

    @Override
    public void onRefresh() {
        orders(true);
    }

    @Override
    public void onLoadMore() {
        orders(false);
    }

    /**
     * Does nothing here; subclasses whose adapter offers a use action override it.
     */
    @Override
    public void onUseClickListener(OrderBean o) {

    }



    /**
     * Points pay only when the balance covers the whole subtotal, and an equal balance counts,
     * e.g. 100 points for a subtotal of 100. The subTotal may have a decimal part, e.g. 12.5.
     */
    protected void judgePoint(OrderBean orderBean) {

        UserInfoBean userInfoBean = UserUtils.getLoginUser();
        int point = userInfoBean.getPoint();
        double oprice = Double.valueOf(orderBean.getSubTotal());
        if (point >= oprice) {
            Intent intent = new Intent(this, PointPaymentActivity.class);
            intent.putExtra("OrderBean", orderBean);
            startActivity(intent);
        } else {
            // Otherwise a single-button dialog reports the shortfall and only closes itself; no
            // payment screen opens.
            final NGCCommonDialog dialog = new NGCCommonDialog();
            dialog.setMessage("您当前积分余额不足");
            dialog.setSingleButton(true);
            dialog.setSingleCallback(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "POINT");
        }
    }
}
