/*
 * Confirms paying an order with points. It shows the logged-in user's point balance and the order
 * subtotal, both as a price and as the points to pay. The OK button asks DxOrdersManager to pay by
 * the order's id. On success the activity opens UseWaitActivity, sets RESULT_OK for its caller and
 * finishes. initData reads the order extra and the login user, which initViwes and onClick both
 * use.
 */
package com.bridetec.benefit.module.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.OrderBean;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.DxOrdersManager;
import com.bridetec.benefit.module.activity.orders.UseWaitActivity;
import com.bridetec.benefit.utils.UserUtils;

public class PointPaymentActivity extends DXBaseActivity {
    private OrderBean bean;
    private UserInfoBean infoBean;
    private TextView pointTV, priveTV, payPointTV;

    @Override
    protected void initData() {
        super.initData();
        // The order arrives as a Serializable extra under the key "OrderBean". Its id is what the
        // payment call sends.
        bean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        infoBean = UserUtils.getLoginUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ok:
                DxOrdersManager.dxOrdersPointPay(PointPaymentActivity.this, bean.getId(), new DxOrdersManager
                        .IDxOrdersPointPayListener() {
                    @Override
                    public void onDxOrdersPointPaySuccess() {
                        // This screen reacts only to success, through the listener's single
                        // method. It then hands over to UseWaitActivity and closes with RESULT_OK.
                        Intent intent = new Intent(PointPaymentActivity.this, UseWaitActivity.class);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_point_payment;
    }

    @Override
    protected void initViwes() {
        setTitle("积分支付");
        pointTV = (TextView) findViewById(R.id.pay_user_point_tv);
        priveTV = (TextView) findViewById(R.id.pay_order_price_tv);
        payPointTV = (TextView) findViewById(R.id.pay_pay_point_tv);
        findViewById(R.id.pay_ok).setOnClickListener(this);
        // Concatenating with an empty string turns the point value into text.
        pointTV.setText("" + infoBean.getPoint());
        priveTV.setText("¥" + bean.getSubTotal());
        // The points to pay are displayed as the subtotal string unchanged, with no conversion
        // applied.
        payPointTV.setText(bean.getSubTotal());
    }
}
