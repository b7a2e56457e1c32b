/*
 * Lists orders awaiting payment, fetched with the "car" type through the shared list screen; rows
 * use the payment adapter, whose pay action runs the base class's points check.
 */
package com.bridetec.benefit.module.activity.orders;

import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;

public class PaymentWaitActivity extends OrderListBaseActivity {

    @Override
    public String getTitleStr() {
        return "待付款";
    }

    @Override
    protected void orders(final boolean isRefresh) {
        // Page 1 on refresh, otherwise pageNo, as the base paging in handleResult expects.
        DxOrdersManager.dxOrders(this,isRefresh,"car",String.valueOf(isRefresh ? 1 : pageNo),
                new DxOrdersManager.IOrderListListener() {
            @Override
            public void onOrderGetSuccess(DxOrdersResult ordersResult) {
                handleResult(isRefresh, ordersResult);
            }

            @Override
            public void onOrderGetFail() {
                handleError();
            }
        });
    }


    @Override
    protected void initAdapter() {
        adapter = new PaymentWaitListAdapter(this,ordersList,this);
    }
}
