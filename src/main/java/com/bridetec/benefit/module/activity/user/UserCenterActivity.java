/*
 * Hosts the user center: avatar, nickname, remaining points and order-count badges, plus rows that
 * open the order lists, points, VIP card and settings screens. Order counts arrive in the
 * launching intent and are read in initData before initViwes uses them. The screen listens through
 * DXNewsAgent for name, photo and logout events, updating its header or closing itself. Settings
 * is started for a result, and a RESULT_OK from it, sent when the user logs out, also closes this
 * screen.
 */
package com.bridetec.benefit.module.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxOrderStatusResult;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.module.activity.orders.CommentWaitActivity;
import com.bridetec.benefit.module.activity.orders.OrderAllActivity;
import com.bridetec.benefit.module.activity.orders.PaybackActivity;
import com.bridetec.benefit.module.activity.orders.PaymentWaitActivity;
import com.bridetec.benefit.module.activity.orders.UseWaitActivity;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.observer.DXNewsObserver;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.Options;
import com.miroro.corelib.utils.Tips;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户中心
 */
public class UserCenterActivity extends DXBaseActivity implements DXNewsObserver.MondifyNameSeccessObserver,
        DXNewsObserver.MondifyPhotoSeccessObserver,
        DXNewsObserver.LogoutObserver {

    private ImageView arvateIV;

    private TextView nickNameTV;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    private TextView waitPayTV, waitUseTV, waitCommontTV, payBackTV, myPointTV;

    /**
     * Badge counts from the launching intent; when the extra is absent it stays null and all
     * badges keep their layout state.
     */
    private DxOrderStatusResult orderStatusResult;

    @Override
    protected void initData() {
        super.initData();

        // Read here and used in initViwes, so this has to run before the views are set up.
        orderStatusResult = (DxOrderStatusResult) getIntent().getSerializableExtra("DxOrderStatusResult");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.user_center_my_orders_view:

                Intent moIntent = new Intent(this, OrderAllActivity.class);
                startActivity(moIntent);

                break;

            case R.id.user_center_payment_wait_view:

                Intent pwIntent = new Intent(this, PaymentWaitActivity.class);
                startActivity(pwIntent);

                break;

            case R.id.user_center_use_wait_view:

                Intent uwIntent = new Intent(this, UseWaitActivity.class);
                startActivity(uwIntent);

                break;
            case R.id.user_center_comment_wait_view:

                Intent cwIntent = new Intent(this, CommentWaitActivity.class);
                startActivity(cwIntent);

                break;
            case R.id.user_center_payment_back_view:

                Intent pbIntent = new Intent(this, PaybackActivity.class);
                startActivity(pbIntent);

                break;
            case R.id.user_center_my_points_view:

                Intent mpIntent = new Intent(this, MyPointsActivity.class);

                startActivity(mpIntent);

                break;
            case R.id.user_center_my_vip_view:

                Intent mvIntent = new Intent(this, MyVipCardActivity.class);

                startActivity(mvIntent);
                Tips.tipShort(this, "我的会员卡");
                break;
            case R.id.user_center_setting_view:

                Intent sIntent = new Intent(this, SettingActivity.class);

                // Started for a result under request code 0xff, which onActivityResult checks to
                // close this screen after a logout in settings.
                startActivityForResult(sIntent, 0xff);

                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the name, photo and logout adds in initViwes, so the agent holds no reference
        // to a destroyed activity.
        DXNewsAgent.getNeedAgent().removeMondifyNameSeccessObserver(this);
        DXNewsAgent.getNeedAgent().removeMondifyPhotoSeccessObserver(this);
        DXNewsAgent.getNeedAgent().removeLogoutSuccessObserver(this);
    }

    @Override
    protected void initViwes() {
        setTitle("个人中心");

        DXNewsAgent.getNeedAgent().addMondifyNameSeccessObservers(this);
        DXNewsAgent.getNeedAgent().addMondifyPhotoSeccessObservers(this);
        // A logout elsewhere (e.g. an expired session) closes this screen.
        DXNewsAgent.getNeedAgent().addLogoutSuccessObservers(this);

        arvateIV = (ImageView) findViewById(R.id.user_arvater_iv);
        nickNameTV = (TextView) findViewById(R.id.user_nikename_iv);
        myPointTV = (TextView) findViewById(R.id.user_center_my_points_tv);
        waitPayTV = (TextView) findViewById(R.id.user_wait_pay);
        waitUseTV = (TextView) findViewById(R.id.user_wait_use);
        waitCommontTV = (TextView) findViewById(R.id.user_wait_commont);
        payBackTV = (TextView) findViewById(R.id.user_back);

        // Each count is mapped to its badge and hidden when zero: car to waiting-payment, cancel
        // to refunds, finish to waiting-comment, pay to waiting-use. For example, getCar() of 3
        // shows "3" on the waiting-payment badge, while getCancel() of 0 hides the refund badge.
        if (null != orderStatusResult) {
            if (orderStatusResult.getData().getCar() == 0) {
                waitPayTV.setVisibility(View.GONE);
            } else {
                waitPayTV.setVisibility(View.VISIBLE);
                waitPayTV.setText(String.valueOf(orderStatusResult.getData().getCar()));
            }

            if (orderStatusResult.getData().getCancel() == 0) {
                payBackTV.setVisibility(View.GONE);
            } else {
                payBackTV.setVisibility(View.VISIBLE);
                payBackTV.setText(String.valueOf(orderStatusResult.getData().getCancel()));
            }

            if (orderStatusResult.getData().getFinish() == 0) {
                waitCommontTV.setVisibility(View.GONE);
            } else {
                waitCommontTV.setVisibility(View.VISIBLE);
                waitCommontTV.setText(String.valueOf(orderStatusResult.getData().getFinish()));
            }

            if (orderStatusResult.getData().getPay() == 0) {
                waitUseTV.setVisibility(View.GONE);
            } else {
                waitUseTV.setVisibility(View.VISIBLE);
                waitUseTV.setText(String.valueOf(orderStatusResult.getData().getPay()));
            }
        }

        // Kept in fields because handleMondifyPhoto reuses them to redraw the avatar later.
        imageLoader = ImageLoader.getInstance();
        options = Options.getAveterOptions();

        UserInfoBean userInfoBean = UserUtils.getLoginUser();

        if (null != userInfoBean) {

            if (!TextUtils.isEmpty(userInfoBean.getImgUrl())) {
                imageLoader.displayImage(userInfoBean.getImgUrl(), arvateIV, options);
            }

            nickNameTV.setText(userInfoBean.getName());

            // Shows the point balance after a fixed label, and only when a user is logged in.
            myPointTV.setText("剩余积分：" + userInfoBean.getPoint());
        }

        findViewById(R.id.user_center_my_orders_view).setOnClickListener(this);
        findViewById(R.id.user_center_payment_wait_view).setOnClickListener(this);
        findViewById(R.id.user_center_use_wait_view).setOnClickListener(this);
        findViewById(R.id.user_center_comment_wait_view).setOnClickListener(this);
        findViewById(R.id.user_center_payment_back_view).setOnClickListener(this);
        findViewById(R.id.user_center_my_points_view).setOnClickListener(this);
        findViewById(R.id.user_center_my_vip_view).setOnClickListener(this);
        findViewById(R.id.user_center_setting_view).setOnClickListener(this);

    }

    @Override
    public void onLogoutSuccess() {
        // Runs when DXNewsAgent broadcasts a logout, such as the one sent from SettingActivity's
        // confirmation.
        finish();
    }

    @Override
    public void handleMondifyName(String name) {
        nickNameTV.setText(name);
    }

    @Override
    public void handleMondifyPhoto(String imgUrl) {
        imageLoader.displayImage(imgUrl, arvateIV, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request with RESULT_OK closes this screen. Backing out of settings
        // returns RESULT_CANCELED by default, so the user center stays open.
        if (requestCode == 0xff){
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
