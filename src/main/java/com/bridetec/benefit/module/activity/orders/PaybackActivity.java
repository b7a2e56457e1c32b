/*
 * Lists refund orders using the shared list screen and the payment-wait row adapter, so payment
 * clicks go through the base class's points check.
 */
package com.bridetec.benefit.module.activity.orders;

import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;

public class PaybackActivity extends OrderListBaseActivity {
    @Override
    public String getTitleStr() {
        return "退款";
    }

    @Override
    protected void orders(final boolean isRefresh) {
        // A refresh always asks for page 1 and a load-more asks for the stored pageNo; both
        // results go to the base handlers.
        DxOrdersManager.dxOrdersBack(this,isRefresh,String.valueOf(isRefresh ? 1 : pageNo),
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
