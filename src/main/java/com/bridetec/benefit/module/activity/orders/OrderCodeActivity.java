/*
 * Shows the coupon codes of one order, read from the intent as a DxOrderCodesResult. initData
 * reads the extra and initViwes gives its data to the adapter in a list that has both
 * pull-to-refresh and load-more switched off.
 */
package com.bridetec.benefit.module.activity.orders;

import android.view.View;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxOrderCodesResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.module.adapter.OrderCodeAdapter;
import com.miroro.corelib.views.xlist.XListView;

import java.util.List;

/**
 * 消费券列表
 */
public class OrderCodeActivity extends DXBaseActivity {

    private XListView lv;
    private OrderCodeAdapter adapter;
    private DxOrderCodesResult codesResult;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_code_list;
    }

    @Override
    protected void initViwes() {
        setTitle("支付券");
        lv = (XListView)findViewById(R.id.lv);
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        // codesResult must already be set by initData when this runs, or getData would be called
        // on null.
        adapter = new OrderCodeAdapter(this,codesResult.getData());
        lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        codesResult = (DxOrderCodesResult)getIntent().getSerializableExtra("DxOrderCodesResult");
    }

    @Override
    public void onClick(View v) {

    }
}
