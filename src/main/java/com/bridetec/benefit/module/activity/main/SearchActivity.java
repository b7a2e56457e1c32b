/*
 * Runs a keyword search for goods and shows the results in a pull-to-refresh list. Submitting from
 * the keyboard stores the keyword in titleStr and calls dxGoods, and pull-to-refresh and load-more
 * reuse that keyword. dxGoods posts a paged request and, in its callback, updates goodBeans,
 * pageNo and the list's load-more state together. Tapping a good calls dxGoodDetails, which
 * fetches its details before opening GoodsDetailActivity.
 */
package com.bridetec.benefit.module.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxBusinessBean;
import com.bridetec.benefit.bean.DxGoodBean;
import com.bridetec.benefit.bean.DxGoodDetailsResult;
import com.bridetec.benefit.bean.DxGoodsRequest;
import com.bridetec.benefit.bean.DxGoodsResult;
import com.bridetec.benefit.bean.IdNameBean;
import com.bridetec.benefit.bean.PageBean;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.evn.DXBaseApp;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.module.adapter.GoodsListAdapter;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;
import com.miroro.corelib.views.xlist.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends DXBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView goodsListView;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Rows shown by the list; it is handed to the adapter once and later changed in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<DxGoodBean> goodBeans = new ArrayList<DxGoodBean>();
    private EditText searchET;
    private TextView cancelTV;
    /**
     * Last submitted keyword; onRefresh and onLoadMore both pass it on, so they repeat the current
     * search.
     */
    private String titleStr;
    /**
     * Page number the next load-more asks for; it moves forward only after a response fills a
     * whole page.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutResID() {

        return R.layout.activity_search;
    }

    @Override
    protected void initViwes() {
        // Cancel hides the soft keyboard before closing, so the keyboard is not left on screen
        // over the previous page.
        cancelTV = (TextView)findViewById(R.id.cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });
        searchET = (EditText)findViewById(R.id.search_view);
        goodsListView = (XListView)findViewById(R.id.lv);
        // Load-more starts off and is switched on only once a search returns a full page of 20
        // goods.
        goodsListView.setPullLoadEnable(false);
        goodsListView.setPullRefreshEnable(true);
        goodsListView.setXListViewListener(this);
        goodsListView.setOnItemClickListener(this);

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other action returns false,
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = searchET.getText().toString();
                    // An empty keyword shows a short tip and sends no request, but the action
                    // still counts as handled.
                    if(TextUtils.isEmpty(keyword)){
                        Tips.tipShort(SearchActivity.this,"请输入查询条件");
                    } else{
                        titleStr = keyword;
                        dxGoods(true,titleStr);
                    }
                    handled= true;
                }
                return handled;
            }
        });

        goodsListAdapter = new GoodsListAdapter(this,goodBeans);
        goodsListView.setAdapter(goodsListAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched by their runtime type, and only a DxGoodBean row leads to a detail
        // request.
        if(parent.getAdapter().getItem(position) instanceof DxBusinessBean){
            DxBusinessBean item = (DxBusinessBean)parent.getAdapter().getItem(position);
        } else if(parent.getAdapter().getItem(position) instanceof DxGoodBean){
            DxGoodBean bean = (DxGoodBean)parent.getAdapter().getItem(position);
            dxGoodDetails(bean);
        }
    }

    @Override
    public void onRefresh() {
        dxGoods(true,titleStr);
    }

    @Override
    public void onLoadMore() {
        dxGoods(false,titleStr);
    }


    /**
     * 商家商品详情
     */
    private void dxGoodDetails(final DxGoodBean bean) {
        // Shows a progress dialog and sends the good's id in the request body; both callbacks
        // dismiss the dialog.
        showProgressDialog("正在请求，请稍等");
        DxGoodsRequest request = new DxGoodsRequest();
        IdNameBean data = new IdNameBean();
        data.setId(bean.getId());
        request.setData(data);
        NetAsyncTask task = new NetAsyncTask(DxGoodDetailsResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskSuccess(int taskId, BaseResult result) {
                dismissProgressDialog();
                // An error code of "0" marks success; any other code shows the server's message,
                // and the page stays open.
                if (result.getError().equals("0")) {
                    DxGoodDetailsResult goodsResult = (DxGoodDetailsResult) result;
                    Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("DxGoodsResult", goodsResult);
                    // The tapped good is passed on with the fetched details, so the detail page
                    // receives both.
                    intent.putExtra("DxBusinessBean", bean);
                    startActivity(intent);
                } else {
                    Tips.tipShort(SearchActivity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskFail(int taskId, Exception err) {
                dismissProgressDialog();
                Tips.tipShort(SearchActivity.this, err.getMessage());
            }
        }, request);

        // Runs on the shared executor, with the good's id appended to the goods path.
        task.executeOnExecutor(Constants.getExecutorService(),
                "http://api.shop.example/apimobi/dxgoods/" + bean.getId());
    }

    /**
     * 商家商品
     */
    private void dxGoods(final boolean isRefresh, String keyword) {
        // Builds a paged search request with the keyword, a fixed id of "1" and the current
        // location from DXBaseApp.
        showProgressDialog("正在请求，请稍等");
        DxGoodsRequest request = new DxGoodsRequest();
        request.setKeyword(keyword);
        IdNameBean idNameBean = new IdNameBean();
        idNameBean.setId("1");
        idNameBean.setCurrlat(String.valueOf(DXBaseApp.lat));
        idNameBean.setCurrlng(String.valueOf(DXBaseApp.lng));
        request.setData(idNameBean);
        PageBean pageBean = new PageBean();
        // A refresh always asks for page 1, whatever pageNo holds; load-more asks for pageNo.
        if(isRefresh){
            pageBean.setPageNo(String.valueOf(1));
        } else{
            pageBean.setPageNo(String.valueOf(pageNo));
        }
        // The page size of 20 matches the full-page check in the callback.
        pageBean.setPageSize(String.valueOf(20));
        request.setPage(pageBean);
        NetAsyncTask task = new NetAsyncTask(DxGoodsResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskSuccess(int taskId, BaseResult result) {
                dismissProgressDialog();
                if (result.getError().equals("0")) {
                    DxGoodsResult goodsResult = (DxGoodsResult) result;
                    // Old rows are cleared only when the response arrives, so they stay on screen
                    // while a refresh is loading.
                    if(isRefresh) {
                        goodBeans.clear();
                        pageNo = 1;
                    }
                    if(goodsResult!=null && goodsResult.getData()!=null) {
                        goodBeans.addAll(goodsResult.getData());
                        if(goodsListView==null){
                            return;
                        }
                        // Example: a refresh returns 20 goods, so pageNo goes from 1 to 2 and
                        // load-more is switched on; the next load-more asks for page 2, gets 7
                        // goods and switches load-more off, leaving pageNo at 2.
                        if (goodsResult.getData().size() < 20) {
                            goodsListView.setPullLoadEnable(false);
                        } else {
                            pageNo = pageNo + 1;
                            goodsListView.setPullLoadEnable(true);
                        }
                    }
                    if(goodsListView!=null) {
                        // Both indicators are stopped because one method serves both refresh and
                        // load-more.
                        goodsListView.stopRefresh();
                        goodsListView.stopLoadMore();
                        goodsListAdapter.notifyDataSetChanged();
                        // The tip is based on the whole list after the update, so it appears only
                        // when nothing at all is shown.
                        if(goodBeans.size()==0){
                            Tips.tipShort(SearchActivity.this,"暂无请求数据");
                        }
                    }
                } else {
                    // A server error stops both indicators and leaves the current rows as they
                    // are.
                    goodsListView.stopRefresh();
                    goodsListView.stopLoadMore();
                    Tips.tipShort(SearchActivity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskFail(int taskId, Exception err) {
                dismissProgressDialog();
                // On a failed request, the progress dialog and both list indicators are stopped,
                // and the exception's message is shown as a short tip.
                goodsListView.stopRefresh();
                goodsListView.stopLoadMore();
                Tips.tipShort(SearchActivity.this,err.getMessage());
            }
        }, request);

        task.executeOnExecutor(Constants.getExecutorService(),
                "http://api.shop.example/apimobi/dxgoods");
    }

}
