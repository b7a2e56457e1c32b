/*
 * Inflates the same point-list layout as MyPointAddFragment, looks up its ListView and fills a
 * local list with plain Object entries.
 */
package com.bridetec.benefit.module.fragment;

import android.widget.ListView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.evn.DXBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPointPayFragment extends DXBaseFragment {
    private ListView myPointPayLv;
    private List<Object> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_point_pay;
    }

    @Override
    protected void initViwes() {
        myPointPayLv = (ListView) findViewById(R.id.lv_my_point_pay);

        // Each run of initViwes appends four more entries, because the list is kept between runs
        // and never cleared.
        for (int i=0;i<4;i++){
            list.add(new Object());
        }
    }
}
