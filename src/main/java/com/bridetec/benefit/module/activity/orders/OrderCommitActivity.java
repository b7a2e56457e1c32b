/*
 * Shows a purchase form for one good passed in through the launching Intent and submits it as a
 * cart order. initData reads the good from the Intent extra. initViwes fills in the name, unit
 * price, totals and the logged-in user's phone, and wires the count picker so both total fields
 * follow the chosen count. A commit click builds the request from the same parsed price and count
 * and posts it, and success opens the pending-payment list. The bind-number button opens the phone
 * rebinding screen, and onResume picks up any new number.
 */
package com.bridetec.benefit.module.activity.orders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.AddShoppingCarData;
import com.bridetec.benefit.bean.AddShoppingCarRequest;
import com.bridetec.benefit.bean.DxGoodDetailsResult;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.module.activity.user.ChangeBindMobileActivity;
import com.bridetec.benefit.utils.UserUtils;
import com.bridetec.benefit.views.ChoiceNumberView;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

import java.math.BigDecimal;

public class OrderCommitActivity extends DXBaseActivity {
    private TextView shopNameTV;
    private TextView siglePriceTV;
    private TextView totalPriceTV;
    private TextView allPriceTV;
    private TextView mobileTV;
    private ChoiceNumberView numberView;
    /**
     * Read in initData and used without a null check by initViwes, so initData has to run first.
     */
    private DxGoodDetailsResult detailsResult;
    /**
     * Parsed once in initViwes and reused for the shown totals and for the submitted price and
     * subtotal, so what is shown and what is sent agree.
     */
    private BigDecimal price;
    @Override
    protected void initData() {
        super.initData();
        detailsResult = (DxGoodDetailsResult) getIntent().getSerializableExtra("DxGoodDetailsResult");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_bind_munber:
                // Opens the rebinding screen without waiting for a result; onResume refreshes the
                // shown number afterwards.
                Intent changeBindIntent = new Intent(this,ChangeBindMobileActivity.class);
                startActivity(changeBindIntent);
                break;
            case R.id.order_commit:
                dxOrdersAddcar();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_commit;
    }

    @Override
    protected void initViwes() {
        shopNameTV = (TextView) findViewById(R.id.order_shop_name);
        siglePriceTV = (TextView) findViewById(R.id.order_shop_price);
        totalPriceTV = (TextView) findViewById(R.id.order_shop_all_price);
        allPriceTV = (TextView) findViewById(R.id.order_shop_all_price02);

        mobileTV = (TextView) findViewById(R.id.order_number);
        numberView = (ChoiceNumberView) findViewById(R.id.order_shop_size);

        // Both totals start at the unit price, as for a count of one, until the picker reports a
        // change.
        shopNameTV.setText(detailsResult.getData().getBusinessIdName());
        siglePriceTV.setText(detailsResult.getData().getPrice()+"元");
        totalPriceTV.setText("¥"+detailsResult.getData().getPrice());
        allPriceTV.setText("¥"+detailsResult.getData().getPrice());
        mobileTV.setText(UserUtils.getLoginUser().getTel());

        // The price is parsed once as a decimal number; other non-digits throw
        // NumberFormatException here. Every total is this value times the chosen count, e.g.
        // 30 x 3 shows ¥90 and 12.5 x 2 shows ¥25.0.
        price = new BigDecimal(detailsResult.getData().getPrice());
        numberView.setINumberChange(new ChoiceNumberView.INumberChange() {
            @Override
            public void onNumberChange(int number) {
                totalPriceTV.setText("¥"+price.multiply(BigDecimal.valueOf(number)));
                allPriceTV.setText("¥"+price.multiply(BigDecimal.valueOf(number)));
            }
        });

        findViewById(R.id.order_commit).setOnClickListener(this);
        findViewById(R.id.order_bind_munber).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a number changed on the rebinding screen appears on
        // return.
        mobileTV.setText(UserUtils.getLoginUser().getTel());
    }

    /**
     * Amount and subtotal are sent as strings; a count of 3 at price 30 sends amount "3", price
     * "30" and subTotal "90".
     */
    private void dxOrdersAddcar(){
        showProgressDialog("正在请求，请稍等");
        AddShoppingCarRequest request = new AddShoppingCarRequest();
        AddShoppingCarData carData = new AddShoppingCarData();
        carData.setAmount(numberView.getNumber()+"");
        carData.setGoodId(detailsResult.getData().getId());
        carData.setPrice(""+price);
        carData.setSubTotal(""+price.multiply(BigDecimal.valueOf(numberView.getNumber())));
        carData.setTel(UserUtils.getLoginUser().getTel());

        request.setData(carData);
        // Both callbacks dismiss the progress dialog shown above; an error code of "0" counts as
        // success, and any other code shows the server's message.
        NetAsyncTask netAsyncTask = new NetAsyncTask(BaseResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskStart(int requestCode) {

            }

            @Override
            public void onTaskSuccess(int requestCode, BaseResult result) {
                dismissProgressDialog();
                if (result.getError().equals("0")){
                    Intent intent = new Intent(OrderCommitActivity.this,PaymentWaitActivity.class);
                    startActivity(intent);
                }else{
                    Tips.tipShort(OrderCommitActivity.this,result.getMsg());
                }
            }

            @Override
            public void onTaskFail(int requestCode, Exception e) {
                dismissProgressDialog();
                Tips.tipShort(OrderCommitActivity.this,e.getMessage());
            }
        }, request);

        // Runs on the shared executor from Constants rather than AsyncTask's default serial one.
        netAsyncTask.executeOnExecutor(Constants.getExecutorService(),
                "http://api.orders.example/apimobi/dxorders/addcar");
    }
}
