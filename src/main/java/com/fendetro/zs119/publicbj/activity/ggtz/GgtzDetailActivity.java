/*
 * Shows the detail rows of one notice. initData takes the GgtzBean passed under the "bean" extra,
 * flattens it with bean2List and hands the rows to a GgtzDetailListAdapter attached to the list.
 * The back button closes the screen.
 */
package com.fendetro.zs119.publicbj.activity.ggtz;

import android.view.View;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.GgtzDetailListAdapter;
import com.fendetro.zs119.publicbj.bean.GgtzBean;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class GgtzDetailActivity extends ItotemBaseActivity {


    private TitleLayout law_title;
    private ListView ggzt_detail_listview;
    private GgtzDetailListAdapter mAdapter;
    private GgtzBean bean;

    @Override
    protected void initView() {

        setContentView(R.layout.ggtz_activity_detail);
        law_title = (TitleLayout) findViewById(R.id.law_title);
        ggzt_detail_listview = (ListView) findViewById(R.id.ggzt_detail_listview);

    }

    @Override
    protected void initData() {
        // The starting Intent must carry a GgtzBean under "bean", because bean2List is called on
        // it with no null check.
        bean = (GgtzBean) getIntent().getSerializableExtra("bean");
        mAdapter = new GgtzDetailListAdapter(mContext);
        ggzt_detail_listview.setAdapter(mAdapter);
        mAdapter.setData(bean.bean2List());
        // The title is fixed, whatever notice is shown.
        law_title.setTitleName("公告通知");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


}
