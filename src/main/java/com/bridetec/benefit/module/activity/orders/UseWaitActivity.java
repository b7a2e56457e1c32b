/*
 * Lists orders awaiting use, fetched with the "pay" type, and handles each row's use action by
 * loading its codes and opening the code screen with them.
 */
package com.bridetec.benefit.module.activity.orders;

import android.content.Intent;

import com.bridetec.benefit.bean.DxOrderCodesResult;
import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.bean.OrderBean;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.adapter.UseWaitListAdapter;

public class UseWaitActivity extends OrderListBaseActivity {
    @Override
    public String getTitleStr() {
        return "待使用";
    }

    @Override
    protected void orders(final boolean isRefresh) {
        // Refresh requests page 1 and load-more the stored pageNo; success and failure go to the
        // base list handlers.
        DxOrdersManager.dxOrders(this,isRefresh,"pay",String.valueOf(isRefresh ? 1 : pageNo),new DxOrdersManager.IOrderListListener() {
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
        adapter = new UseWaitListAdapter(this,ordersList,this);
    }

    @Override
    public void onUseClickListener(final OrderBean o) {
        // Keyed by the order id rather than the good id; only the success callback is implemented
        // here, passing the result to the code screen as an Intent extra.
        DxOrdersManager.dxOrderCodes(this, o.getId(), new DxOrdersManager.IDxOrderCodesListener() {
            @Override
            public void onDxOrderCodesSuccess(DxOrderCodesResult result) {
                Intent intent = new Intent(UseWaitActivity.this,OrderCodeActivity.class);
                intent.putExtra("DxOrderCodesResult",result);
                startActivity(intent);
            }
        });
    }

}
