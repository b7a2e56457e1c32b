/*
 * Shows the point history for one type in a ListView. getInstance puts the type into the
 * fragment's arguments. When the views are built, initViwes binds an adapter to the list and asks
 * MyPointManager for that type's history; the callback then refills the list and tells the adapter
 * to redraw.
 */
package com.bridetec.benefit.module.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.PointBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.evn.DXBaseFragment;
import com.bridetec.benefit.manager.MyPointManager;
import com.bridetec.benefit.module.adapter.MyPointPayAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPointAddFragment extends DXBaseFragment {
    private ListView myPointPayLv;
    private MyPointPayAdapter adapter;
    private List<PointBean> list = new ArrayList<>();
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_point_pay;
    }

    @Override
    protected void initViwes() {
        myPointPayLv = (ListView) findViewById(R.id.lv_my_point_pay);
        adapter = new MyPointPayAdapter(getActivity(), list);
        myPointPayLv.setAdapter(adapter);

        // The host activity must be a DXBaseActivity or this cast throws. The type comes back from
        // the arguments, which survive recreation; results replace the rows of an earlier view.
        type = getArguments().getString("type");
        MyPointManager.userHistorys((DXBaseActivity) getActivity(), type, new MyPointManager.IPointHistory() {
            @Override
            public void onGetPointHistory(List<PointBean> points) {
                // Clearing before adding keeps rows from an earlier callback from being repeated
                // when the history arrives again.
                list.clear();
                list.addAll(points);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Factory that stores type under the key "type" exactly as given, so a null type is read back
     * as null in initViwes and handed to MyPointManager that way.
     */
    public static MyPointAddFragment getInstance(String type){
        MyPointAddFragment fragment = new MyPointAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);

        return fragment;
    }
}
