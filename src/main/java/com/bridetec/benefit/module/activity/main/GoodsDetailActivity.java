/*
 * Shows one group-buy item passed in by Intent: image, name, prices, sales count, shop details, a
 * list of detail rows and HTML notes in a WebView. initData reads the serialized result, initViwes
 * binds views, configures the WebView and fills everything from that result, and onClick opens the
 * map or the order screen from the same result. All views keep their layout defaults when no
 * result arrived.
 */
package com.bridetec.benefit.module.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxGoodDetailsData;
import com.bridetec.benefit.bean.DxGoodDetailsResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.module.activity.orders.OrderCommitActivity;
import com.bridetec.benefit.module.activity.user.LoginActivity;
import com.bridetec.benefit.module.adapter.GoodDetailsListViewAdapter;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.Options;
import com.miroro.corelib.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsDetailActivity extends DXBaseActivity  {
    private ScrollView  scrollView;
    private ImageView   picIv;

    private TextView    nameTV;
    private TextView    descTV;
    private TextView    sellSizeTv;
    private TextView    nowPriceTV;
    private TextView    oldPriceTV;

    private TextView    shopNameTV;
    private TextView    shopAddressTV;

    private ListView    goodDetailLv;
    private WebView attentionWv;

    private DxGoodDetailsResult detailsResult;
    private WebViewClient   webViewClient;

    private GoodDetailsListViewAdapter adapter;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    protected void initData() {
        super.initData();
        // Read under the key "DxGoodsResult"; if the extra is absent this stays null and the
        // fill-in block in initViwes is skipped.
        detailsResult = ( DxGoodDetailsResult )getIntent().getSerializableExtra( "DxGoodsResult" );
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ){
            case R.id.map:
                Intent intent = new Intent(this, MapActivity.class);
                // The shop's coordinates go to MapActivity under businessIdLat and businessIdLng.
                intent.putExtra("businessIdLat", detailsResult.getData().getBusinessIdLat());
                intent.putExtra("businessIdLng", detailsResult.getData().getBusinessIdLng());
                startActivity(intent);
                break;
            case R.id.buy_now:
                // Logged-in users reach OrderCommitActivity with the whole result under the key
                // "DxGoodDetailsResult", which differs from the key read in initData; others are
                // sent to LoginActivity instead.
                if(UserUtils.isLogined()) {
                    Intent buyIntent = new Intent(this, OrderCommitActivity.class);
                    buyIntent.putExtra("DxGoodDetailsResult", detailsResult);
                    startActivity(buyIntent);
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_detail;
    }

    @SuppressLint("NewApi")
	@Override
    protected void initViwes() {
        setTitle("团购详情");

        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();

        scrollView  = (ScrollView )findViewById( R.id.scroll_view );
        picIv       = ( ImageView )findViewById( R.id.detail_pic_iv );

        nameTV      = ( TextView )findViewById( R.id.detail_title_tv );
        descTV      = ( TextView )findViewById( R.id.detail_desc_tv );

        sellSizeTv  = ( TextView )findViewById( R.id.detail_sell_tv );
        nowPriceTV  = ( TextView )findViewById( R.id.detail_prive_now_tv );
        oldPriceTV  = ( TextView )findViewById( R.id.detail_price_old_tv );

        shopNameTV  = ( TextView )findViewById( R.id.detail_shop_name );
        shopAddressTV= (TextView )findViewById( R.id.detail_shop_address );

        goodDetailLv = ( ListView )findViewById( R.id.goods_detail_lv );
        attentionWv = ( WebView )findViewById( R.id.good_detail_attention );

        // JavaScript is enabled so the script injected in onPageFinished can run.
        attentionWv.getSettings().setJavaScriptEnabled(true);
        attentionWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        attentionWv.getSettings().setUseWideViewPort(true);
        attentionWv.getSettings().setLoadWithOverviewMode(true);
        attentionWv.getSettings().setSupportZoom(true);
        webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The SDK level is pasted into the script text, so on API 21 the test reads
                // "if(21>=19)"; it is fixed when the script is built, and below 19 the loop body
                // does nothing.
                attentionWv.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++) "
                        + "{if(" + android.os.Build.VERSION.SDK_INT + ">=19){DrawImage(objs[i],window.innerWidth,300);}" +
                        "}})()");
            }
        };
        attentionWv.setWebViewClient(webViewClient);
        attentionWv.getSettings().setDefaultTextEncodingName("utf-8");

        // This choice replaces the NARROW_COLUMNS set earlier: TEXT_AUTOSIZING from KitKat on,
        // NORMAL before it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            attentionWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            attentionWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        if( null != detailsResult ){
            DxGoodDetailsData detailsData = detailsResult.getData( );
            imageLoader.displayImage( detailsData.getImgUrl() , picIv, options );
            // The name goes through Html.fromHtml so markup in it is rendered, while the shop name
            // below is set as plain text.
            nameTV.setText( Html.fromHtml( detailsData.getBusinessIdName() ) );
            descTV.setText( detailsData.getMemo() );

            // Sales and list price get fixed prefixes, e.g. sellmount 12 gives "已售12" and original
            // 99 gives "门市价：¥99".
            sellSizeTv.setText( "已售" + detailsData.getSellmount() );
            nowPriceTV.setText( detailsData.getPrice() );
            oldPriceTV.setText( "门市价：¥" + detailsData.getOriginal() );

            shopNameTV.setText(detailsData.getBusinessIdName());
            shopAddressTV.setText(detailsData.getBusinessIdAddress());

            // setListViewHeightBasedOnChildren runs after setAdapter so the adapter's rows are
            // present when the list is sized.
            adapter = new GoodDetailsListViewAdapter( this , detailsData.getRefData().getDxGoodDetails() );
            goodDetailLv.setAdapter(adapter);
            Utils.setListViewHeightBasedOnChildren( goodDetailLv );
            // The content is wrapped by getHtmlData and loaded as UTF-8 HTML.
            attentionWv.loadData( getHtmlData(detailsData.getContent()), "text/html; charset=utf-8", "utf-8");
        }
        findViewById( R.id.buy_now ).setOnClickListener( this );
        findViewById( R.id.map ).setOnClickListener( this );
        // Scrolls back to the top once all content has been filled in.
        scrollView.scrollTo(0, 0);
    }

    private void dxComments( String goodsId ){

    }

    /**
     * Wraps a body fragment in a full page whose viewport matches the device width and whose
     * images are capped at 100% width, so "<p>x</p>" becomes
     * "<html><head>…</head><body><p>x</p></body></html>" with images scaled to fit the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
