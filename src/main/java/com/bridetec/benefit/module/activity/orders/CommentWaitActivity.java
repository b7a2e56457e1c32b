/*
 * Lists finished orders by giving the shared order-list base class the status "finish" and the
 * current page, and passing success and failure back to its handleResult and handleError.
 */
package com.bridetec.benefit.module.activity.orders;

import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;

/**
 * 已完成订单
 */
public class CommentWaitActivity extends OrderListBaseActivity {

    @Override
    public String getTitleStr() {
        return "已完成";
    }

    @Override
    protected void orders(boolean isRefresh) {
        DxOrdersManager.dxOrders(this, isRefresh, "finish",String.valueOf(pageNo), new DxOrdersManager.IOrderListListener() {
            @Override
            public void onOrderGetSuccess(final DxOrdersResult ordersResult) {
                handleResult(isRefresh,ordersResult);
            }

            @Override
            public void onOrderGetFail() {
                handleError();
            }

        });
    }

    @Override
    protected void initAdapter() {
        // A null click listener is passed, so this adapter gets no payment-click callback.
        adapter = new PaymentWaitListAdapter(this,ordersList,null);
    }

}
