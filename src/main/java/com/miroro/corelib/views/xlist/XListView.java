package com.miroro.corelib.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miroro.corelib.R;

/**
 * ListView with pull-down refresh (header) and load more (footer). Pulling the header past its
 * height and releasing calls onRefresh; pulling up at the end or tapping the footer calls
 * onLoadMore while load more is enabled. Call stopRefresh / stopLoadMore when the data is in.
 */
public class XListView extends ListView {

    /**
     * 手指移动距离与下拉距离之比
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * 上拉超过该距离px松开加载更多
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    private View mHeaderView;
    private View mHeaderContent;
    private ImageView mHeaderArrow;
    private View mHeaderProgress;
    private TextView mHeaderHint;
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private View mFooterContent;
    private View mFooterProgress;
    private TextView mFooterHint;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private float mFooterPull;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 头部：可见高度从0开始，随下拉变化
        mHeaderView = inflater.inflate(R.layout.view_listview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.listview_header_content);
        mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.listview_header_arrow);
        mHeaderProgress = mHeaderView.findViewById(R.id.listview_header_progressbar);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderContent.getMeasuredHeight();
        setHeaderVisibleHeight(0);
        setHeaderState(STATE_NORMAL);
        addHeaderView(mHeaderView);

        // 底部：仅在开启加载更多时显示
        View footerView = inflater.inflate(R.layout.view_listview_footer, this, false);
        mFooterContent = footerView.findViewById(R.id.listview_footer_content);
        mFooterProgress = footerView.findViewById(R.id.listview_footer_progressbar);
        mFooterHint = (TextView) footerView.findViewById(R.id.listview_footer_hint_textview);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView);
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.mListViewListener = listener;
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 开启或关闭加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                    && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                // 下拉头部
                setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
                setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                setSelection(0);
            } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                    && (mFooterPull > 0 || deltaY < 0)) {
                // 上拉底部
                mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
                setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
            }
            break;
        default:
            mLastY = -1;
            if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > 0) {
                if (getHeaderVisibleHeight() > mHeaderHeight) {
                    // 松开刷新
                    mPullRefreshing = true;
                    setHeaderState(STATE_LOADING);
                    setHeaderVisibleHeight(mHeaderHeight);
                    mListViewListener.onRefresh();
                } else {
                    setHeaderVisibleHeight(0);
                }
            }
            if (mFooterPull > PULL_LOAD_MORE_DELTA) {
                startLoadMore();
            }
            mFooterPull = 0;
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            setFooterState(STATE_LOADING);
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_NORMAL) {
            mHeaderArrow.setImageResource(R.drawable.base_pull_list_msg_indicator_arrow_down_drawable);
            mHeaderHint.setText(R.string.pull_to_refresh_pull_label);
        } else if (state == STATE_READY) {
            mHeaderArrow.setImageResource(R.drawable.base_pull_list_msg_indicator_arrow_up_drawable);
            mHeaderHint.setText(R.string.pull_to_refresh_release_label);
        } else {
            mHeaderHint.setText(R.string.pull_to_refresh_refreshing_label);
        }
    }

    private void setFooterState(int state) {
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_NORMAL) {
            mFooterHint.setText(R.string.pull_to_refresh_footer_pull_label);
        } else if (state == STATE_READY) {
            mFooterHint.setText(R.string.pull_to_refresh_footer_release_label);
        } else {
            mFooterHint.setText(R.string.pull_to_refresh_footer_refreshing_label);
        }
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
