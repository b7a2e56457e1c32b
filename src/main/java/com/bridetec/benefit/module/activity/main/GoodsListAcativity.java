/*
 * Shows a pull-to-refresh list of goods, or of businesses when isGoodsList is false. The list is
 * first filled from locally saved data and then reloaded from the server. initViwes wires the
 * views, fills both backing lists from SaveUtils, picks an adapter and requests the first page.
 * onRefresh and onLoadMore route to dxGoods or dxBusinesses with isRefresh true or false. Each
 * request callback changes the shared backing list and the pageNo cursor, then switches between
 * the loading, empty, error and list views. Tapping a goods row fetches its details before the
 * detail screen opens, and an accepted update downloads and launches the installer.
 */
package com.bridetec.benefit.module.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxBusinessBean;
import com.bridetec.benefit.bean.DxBusinessesRequest;
import com.bridetec.benefit.bean.DxBusinessesResult;
import com.bridetec.benefit.bean.DxGoodBean;
import com.bridetec.benefit.bean.DxGoodDetailsResult;
import com.bridetec.benefit.bean.DxGoodsRequest;
import com.bridetec.benefit.bean.DxGoodsResult;
import com.bridetec.benefit.bean.DxOrderStatusResult;
import com.bridetec.benefit.bean.EmptyData;
import com.bridetec.benefit.bean.EmptyRequest;
import com.bridetec.benefit.bean.IdNameBean;
import com.bridetec.benefit.bean.PageBean;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.evn.DXBaseApp;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.manager.UpdateManager;
import com.bridetec.benefit.module.activity.user.LoginActivity;
import com.bridetec.benefit.module.activity.user.UserCenterActivity;
import com.bridetec.benefit.module.adapter.BusinessesListAdapter;
import com.bridetec.benefit.module.adapter.GoodsListAdapter;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.observer.DXNewsObserver;
import com.bridetec.benefit.utils.SaveUtils;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.common.dialog.UpdateDialog;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.manager.NGCDownloadManager;
import com.miroro.corelib.utils.ExitUtils;
import com.miroro.corelib.utils.Tips;
import com.miroro.corelib.views.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as a login and logout observer in initViwes and removes itself in onDestroy, so
 * both registrations last exactly as long as the activity.
 */
public class GoodsListAcativity extends DXBaseActivity implements DXNewsObserver.LoginSuccessObserver,
        DXNewsObserver.LogoutObserver,XListView.IXListViewListener,UpdateDialog.UpdateOkClickListener {

    private XListView goodsListView;
    /**
     * Never reassigned after construction: the request callbacks clear and refill this same
     * instance, then call notifyDataSetChanged on the adapter it was given to.
     */
    private List<DxGoodBean> goodBeans = new ArrayList<>();
    /**
     * Handled the same way as goodBeans: changed in place by dxBusinesses and never replaced.
     */
    private List<DxBusinessBean> businessBeans = new ArrayList<>();
    private GoodsListAdapter goodsListAdapter;
    private BusinessesListAdapter businessesListAdapter;
    /**
     * Decides goods versus businesses at every branch point: the adapter choice, the first load,
     * retry taps, refresh and load more. Nothing in this class assigns it after initialization.
     */
    private boolean isGoodsList = true;
    private View loadingView, emptyView, errorView;
    private NGCDownloadManager manager;
    /**
     * One-based page to request on the next load more. A successful refresh resets it to 1, and
     * each full page of 20 rows advances it by one. For example, a refresh returning 20 goods sets
     * it to 2, so load more asks for page 2. A page of 7 rows leaves it unchanged and turns load
     * more off.
     */
    private int pageNo = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty and error views double as retry buttons and reload page 1 of whichever
            // list is active.
            case R.id.empty_view:
            case R.id.error_view:
                if(isGoodsList){
                    dxGoods(true);
                }else {
                    // Business loads from this class always use sort "1" and an empty keyword.
                    dxBusinesses("1" ,"" , true);
                }
                break;
            case R.id.search_view:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.user_center:
                // For a logged-in user, order status is fetched first, because UserCenterActivity
                // is started only from that request's success callback, with the result attached
                // as an extra.
                if (UserUtils.isLogined()) {
                    dxOrdersStatus();
                } else {
                    startActivity(new Intent(GoodsListAcativity.this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initViwes() {
        UpdateManager.apiVersion(this,this);
        DXNewsAgent.getNeedAgent().addLoginSuccessObservers(this);
        DXNewsAgent.getNeedAgent().addLogoutSuccessObservers(this);
        goodsListView = (XListView) findViewById(R.id.goods_list);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.error_view);
        emptyView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        // Load more starts disabled and is turned on only when a response returns a full page of
        // 20. Pull-to-refresh stays enabled throughout.
        goodsListView.setPullLoadEnable(false);
        goodsListView.setPullRefreshEnable(true);
        goodsListView.setXListViewListener(this);
        findViewById(R.id.user_center).setOnClickListener(this);
        findViewById(R.id.search_view).setOnClickListener(this);
        // The saved lists come from the last successful refresh, so rows can appear before any
        // network reply.
        goodBeans.addAll(SaveUtils.getDxGoods());
        businessBeans.addAll(SaveUtils.getDxBusiness());
        goodsListAdapter = new GoodsListAdapter(this, goodBeans);
        businessesListAdapter = new BusinessesListAdapter(this, businessBeans);
        // The adapter is set once here, so the list shows only the kind of row chosen by
        // isGoodsList at setup.
        if(isGoodsList){
            goodsListView.setAdapter(goodsListAdapter);
        }else{
            goodsListView.setAdapter(businessesListAdapter);
        }
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch goes by the type of the row object rather than by isGoodsList. A goods
                // row triggers dxGoodDetails, and the detail screen opens only from that request's
                // callback.
                if (parent.getAdapter().getItem(position) instanceof DxBusinessBean) {
                    DxBusinessBean item = (DxBusinessBean) parent.getAdapter().getItem(position);
                } else if (parent.getAdapter().getItem(position) instanceof DxGoodBean) {
                    final DxGoodBean bean = (DxGoodBean) parent.getAdapter().getItem(position);
                    dxGoodDetails(bean);
                }
            }
        });
        if(isGoodsList){
            // When saved rows exist, the list is shown at once. Otherwise the view state is left
            // for the request callback to set to empty, list or error.
            if (goodBeans.size() != 0) {
                showList();
            }
            dxGoods(true);
        }else {
            if (businessBeans.size() != 0) {
                showList();
            }
            dxBusinesses("1" ,"" , true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DXNewsAgent.getNeedAgent().removeLoginSuccessObserver(this);
        DXNewsAgent.getNeedAgent().removeLogoutSuccessObserver(this);
        // manager is set only in onUpdateOkClick, so it is null unless the user accepted an
        // update. Its receiver was registered there.
        if (manager != null) {
            manager.unregisterDownloadReceiver();
        }
    }

    @Override
    public void onLoginSuccess(boolean isChanged) {
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Every show method calls this first, so after any of them exactly one of the four state views
     * is visible.
     */
    private void hideViews() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        goodsListView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        hideViews();
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void showEmpty() {
        hideViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void showList() {
        hideViews();
        goodsListView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        hideViews();
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests one page of 20 goods for id "1", sending the app's stored latitude and longitude as
     * strings. A refresh always asks for page 1; load more asks for the current pageNo.
     */
    private void dxGoods(final boolean isRefresh) {
        DxGoodsRequest request = new DxGoodsRequest();
        IdNameBean bean = new IdNameBean();
        bean.setId("1");
        bean.setCurrlat(String.valueOf(DXBaseApp.lat));
        bean.setCurrlng(String.valueOf(DXBaseApp.lng));
        request.setData(bean);
        PageBean pageBean = new PageBean();
        if (isRefresh) {
            pageBean.setPageNo(String.valueOf(1));
        } else {
            pageBean.setPageNo(String.valueOf(pageNo));
        }
        pageBean.setPageSize(String.valueOf(20));
        request.setPage(pageBean);
        NetAsyncTask asyncTask = new NetAsyncTask(DxGoodsResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                dismissProgressDialog();
                // Only error code "0" counts as success. Any other code keeps the rows already
                // loaded and shows the server message as a toast.
                if (result.getError().equals("0")) {
                    DxGoodsResult goodsResult = (DxGoodsResult) result;
                    // Clearing happens in the success callback rather than before the request.
                    // Rows already shown stay visible while a refresh is in flight, and they
                    // survive a failed refresh.
                    if (isRefresh) {
                        goodBeans.clear();
                        pageNo = 1;
                    }
                    if (goodsResult != null && goodsResult.getData() != null) {
                        goodBeans.addAll(goodsResult.getData());
                        if (goodsListView == null) {
                            return;
                        }
                        // a full page means more may follow
                        if (goodsResult.getData().size() < 20) {
                            goodsListView.setPullLoadEnable(false);
                        } else {
                            pageNo++;
                            goodsListView.setPullLoadEnable(true);
                        }
                    }
                    if (goodsListView == null) {
                        return;
                    }
                    // Both indicators are stopped whichever gesture started the request, so one
                    // code path ends a refresh or a load more.
                    goodsListView.stopRefresh();
                    goodsListView.stopLoadMore();
                    goodsListAdapter.notifyDataSetChanged();
                    // When no rows are left after the update, the empty view replaces the list;
                    // otherwise the list is shown.
                    if (goodBeans.size() == 0) {
                        showEmpty();
                    } else {
                        if (isRefresh) {
                            // Only refresh results are saved. The saved list is therefore always
                            // the single first page just fetched and never contains appended
                            // pages.
                            SaveUtils.saveDxGoods(goodBeans);
                        }
                        // The visibility check skips hideViews when the list is already showing,
                        // which avoids a flicker on every load-more page.
                        if (goodsListView.getVisibility() != View.VISIBLE) {
                            showList();
                        }
                    }
                } else {
                    goodsListView.stopRefresh();
                    goodsListView.stopLoadMore();
                    // The error view appears only when the list is not already on screen. A failed
                    // refresh or load more over visible rows only shows the message and keeps the
                    // rows.
                    if (goodsListView.getVisibility() != View.VISIBLE) {
                        showError();
                    }
                    Tips.tipShort(GoodsListAcativity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {

            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                // A transport failure follows the same rule as an error code: the exception
                // message appears as a toast, the indicators stop, and existing rows stay visible.
                Tips.tipShort(GoodsListAcativity.this, e.getMessage());
                goodsListView.stopRefresh();
                goodsListView.stopLoadMore();
                if (goodsListView.getVisibility() != View.VISIBLE) {
                    showError();
                }
            }
        }, request);
        asyncTask.executeOnExecutor(Constants.getExecutorService(), "http://api.shop-service.example/apimobi/dxgoods");
    }

    /**
     * Works like dxGoods for businesses, but sends a sort type and keyword instead of a location.
     * No page size is set on the request. The callback still uses the 20-row threshold to decide
     * whether load more stays enabled.
     */
    private void dxBusinesses(String type ,String key , final boolean isRefresh) {
        DxBusinessesRequest request = new DxBusinessesRequest();
        request.setKeyword(key);
        request.setSort(type);
        PageBean bean = new PageBean();
        if (isRefresh) {
            bean.setPageNo(String.valueOf(1));
        } else {
            bean.setPageNo(String.valueOf(pageNo));
        }
        request.setPage(bean);
        NetAsyncTask asyncTask = new NetAsyncTask(DxBusinessesResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                dismissProgressDialog();
                if (result.getError().equals("0")) {
                    DxBusinessesResult businessesResult = (DxBusinessesResult) result;
                    if (isRefresh) {
                        businessBeans.clear();
                        // pageNo is the same field used by dxGoods, so one cursor serves whichever
                        // list is active.
                        pageNo = 1;
                    }
                    if (businessesResult != null && businessesResult.getData() != null) {
                        businessBeans.addAll(businessesResult.getData());
                        if (goodsListView == null) {
                            return;
                        }
                        if (businessesResult.getData().size() < 20) {
                            goodsListView.setPullLoadEnable(false);
                        } else {
                            pageNo++;
                            goodsListView.setPullLoadEnable(true);
                        }
                    }
                    if (goodsListView == null) {
                        return;
                    }
                    goodsListView.stopRefresh();
                    goodsListView.stopLoadMore();
                    businessesListAdapter.notifyDataSetChanged();
                    if (businessBeans.size() == 0) {
                        showEmpty();
                    } else {
                        if (isRefresh) {
                            // As with goods, only the first page of a refresh is saved, ready for
                            // the next start.
                            SaveUtils.saveDxBusiness(businessBeans);
                        }
                        if (goodsListView.getVisibility() != View.VISIBLE) {
                            showList();
                        }
                    }
                } else {
                    goodsListView.stopRefresh();
                    goodsListView.stopLoadMore();
                    if (goodsListView.getVisibility() != View.VISIBLE) {
                        showError();
                    }
                    Tips.tipShort(GoodsListAcativity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {

            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                Tips.tipShort(GoodsListAcativity.this, e.getMessage());
                goodsListView.stopRefresh();
                goodsListView.stopLoadMore();
                if (goodsListView.getVisibility() != View.VISIBLE) {
                    showError();
                }
            }
        }, request);
        asyncTask.executeOnExecutor(Constants.getExecutorService(), "http://api.shop-service.example/apimobi/dxbusinesses");
    }

    /**
     * A pull-to-refresh reloads page 1 of the active list. The old rows are replaced only when the
     * reply succeeds.
     */
    @Override
    public void onRefresh() {
        if(isGoodsList){
            dxGoods(true);
        }else {
            dxBusinesses("1" ,"" , true);
        }
    }

    /**
     * Load more requests the page held in pageNo and appends it to the active list. It is
     * reachable only after a full page has turned load more on.
     */
    @Override
    public void onLoadMore() {
        if(isGoodsList){
            dxGoods(false);
        }else {
            dxBusinesses("1" ,"" , false);
        }
    }

    /**
     * Shows a progress dialog while one good's details are fetched. The id is sent both in the
     * request body and as a suffix on the request path. On success GoodsDetailActivity opens with
     * the result and the tapped bean, which goes under the extra key "DxBusinessBean".
     */
    private void dxGoodDetails(final DxGoodBean bean) {
        showProgressDialog("正在请求，请稍等");
        DxGoodsRequest request = new DxGoodsRequest();
        IdNameBean data = new IdNameBean();
        data.setId(bean.getId());
        request.setData(data);
        NetAsyncTask asyncTask = new NetAsyncTask(DxGoodDetailsResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                dismissProgressDialog();
                if (result.getError().equals("0")) {
                    DxGoodDetailsResult goodsResult = (DxGoodDetailsResult) result;
                    Intent intent = new Intent(GoodsListAcativity.this, GoodsDetailActivity.class);
                    intent.putExtra("DxGoodsResult", goodsResult);
                    intent.putExtra("DxBusinessBean", bean);
                    startActivity(intent);
                } else {
                    Tips.tipShort(GoodsListAcativity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {

            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                // The dialog is dismissed on both the failure path and the success path, so a
                // failed request never leaves the screen blocked.
                dismissProgressDialog();
                Tips.tipShort(GoodsListAcativity.this, e.getMessage());
            }
        }, request);
        asyncTask.executeOnExecutor(Constants.getExecutorService(), "http://api.shop-service.example/apimobi/dxgoods/"
                + bean.getId());
    }

    /**
     * Fetches order status with an empty data body. On success UserCenterActivity opens with the
     * result attached. This method is only called when UserUtils reports a login.
     */
    private void dxOrdersStatus() {
        showProgressDialog("正在请求，请稍等");
        EmptyRequest request = new EmptyRequest();
        EmptyData data = new EmptyData();
        request.setData(data);
        NetAsyncTask asyncTask = new NetAsyncTask(DxOrderStatusResult.class, new AsyncTaskImp(this) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                dismissProgressDialog();
                if (result.getError().equals("0")) {
                    DxOrderStatusResult statusResult = (DxOrderStatusResult) result;
                    Intent intent = new Intent(GoodsListAcativity.this, UserCenterActivity.class);
                    intent.putExtra("DxOrderStatusResult", statusResult);
                    startActivity(intent);
                } else {
                    Tips.tipShort(GoodsListAcativity.this, result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {

            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                dismissProgressDialog();
                Tips.tipShort(GoodsListAcativity.this, e.getMessage());
            }
        }, request);
        asyncTask.executeOnExecutor(Constants.getExecutorService(), "http://api.shop-service.example/apimobi/dxorders/status");
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to ExitUtils, and super is not called, so the default finish
        // never runs here.
        ExitUtils.getInstance().isExit(this);
    }

    @Override
    public void onUpdateOkClick(final String loadUrl) {
        // The manager is kept in a field for two reasons: the completion callback reads the
        // downloaded file's URI from it, and onDestroy uses it to unregister the receiver.
        manager = NGCDownloadManager.getInstance(this, new NGCDownloadManager.DownloadCompleteListener() {
            @Override
            public void onDownloadComplete() {
                dismissProgressDialog();
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri downloadFileUri = manager.getUriForDownloadedFile();
                // The package-archive MIME type lets the system installer handle the downloaded
                // file. The new-task flag starts it as its own task.
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            }

            @Override
            public void onDownloadFail() {
                dismissProgressDialog();
                Tips.tipLong(GoodsListAcativity.this, "下载失败");
            }

            @Override
            public void onDownloadStart() {
                // The start callback posts the dialog through runOnUiThread, while the completion
                // and failure callbacks touch the dialog directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog("正在下载，请稍等~");
                    }
                });
            }
        });
        // The receiver is registered before the download starts, and the unregister step happens
        // in onDestroy.
        manager.registerDownloadReceiver();
        manager.download(loadUrl);
    }
}
