/*
 * Lists orders without a status filter value and lets a row's payment button act on that order's
 * status. "car" orders call showBuy for the good and then judgePoint, "pay" orders fetch their
 * coupon codes and open OrderCodeActivity, and "cancel" or any other status does nothing.
 */
package com.bridetec.benefit.module.activity.orders;

import android.content.Intent;

import com.bridetec.benefit.bean.DxOrderCodesResult;
import com.bridetec.benefit.bean.DxOrdersResult;
import com.bridetec.benefit.bean.OrderBean;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.adapter.PaymentWaitListAdapter;

/**
 * 全部订单
 */
public class OrderAllActivity extends OrderListBaseActivity {

    @Override
    public String getTitleStr() {
        return "全部订单";
    }

    @Override
    protected void orders(boolean isRefresh) {
        // null is passed where the other screens pass a status string.
        DxOrdersManager.dxOrders(this, isRefresh, null,String.valueOf(pageNo), new DxOrdersManager.IOrderListListener() {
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
        adapter = new PaymentWaitListAdapter(this,ordersList,this);
    }

    @Override
    public void onPaymentClickListener(final OrderBean o) {
        if("car".equals(o.getStatus())){
            // judgePoint runs only after showBuy reports success.
            DxOrdersManager.showBuy(this,o.getGoodId(),new DxOrdersManager.IShowBuyListener() {
                @Override
                public void onShowBuySuccess() {
                    judgePoint(o);
                }
            });
        } else if("cancel".equals(o.getStatus())){
            //已取消，不做处理

        } else if("pay".equals(o.getStatus())){
            //获取消费券
            DxOrdersManager.dxOrderCodes(this, o.getId(), new DxOrdersManager.IDxOrderCodesListener() {
                @Override
                public void onDxOrderCodesSuccess(DxOrderCodesResult result) {
                    // The fetched codes go to OrderCodeActivity under the key that page reads
                    // back.
                    Intent intent = new Intent(OrderAllActivity.this,OrderCodeActivity.class);
                    intent.putExtra("DxOrderCodesResult",result);
                    startActivity(intent);
                }
            });
        }
    }
}
