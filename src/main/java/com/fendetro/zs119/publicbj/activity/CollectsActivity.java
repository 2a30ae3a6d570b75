/*
 * Shows the user's saved collections, read from the local database, and opens the news detail
 * screen for a tapped row by passing its news ID. The right title button toggles an edit mode.
 * isEdit tracks the mode, the title icon swaps between edit and save, and the adapter is told to
 * show or hide its delete controls.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.CollectsAdapter;
import com.fendetro.zs119.publicbj.bean.CollectSimpleBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;

public class CollectsActivity extends ItotemBaseActivity {
    private ListView collect_list;
    private CollectsAdapter collectsAdapter;
    private TitleLayout collect_title;
    /**
     * False means normal viewing. Each tap of the right title button flips this together with the
     * adapter's delete flag and the title icon.
     */
    private boolean isEdit = false;
    private ArrayList<CollectSimpleBean> mAllCollects = null;

    @Override
    protected void initView() {
        setContentView(R.layout.collects_activity);
        collect_list = (ListView) findViewById(R.id.collect_list);
        collect_title = (TitleLayout) findViewById(R.id.collect_title);
    }

    @Override
    protected void initData() {
        collect_title.setTitleName("我的收藏");
        collect_title.setLeft1Show(true);
        collect_title.setLeft1(R.drawable.back_selector);
        collect_title.setRight1Show(true);
        collect_title.setRight1(R.drawable.person_edit_selector);

        collectsAdapter = new CollectsAdapter(mContext);
        collect_list.setAdapter(collectsAdapter);

        mAllCollects = DBUtil.getAllCollects(mContext);
        LogUtil.i("cxm", "CollectsActivity--" + mAllCollects);
        // The database is read only here. The adapter receives data only when the query returns at
        // least one row; for null or an empty list, setData is never called.
        if (mAllCollects != null && !mAllCollects.isEmpty()) {
            collectsAdapter.setData(mAllCollects);
        }
    }

    @Override
    protected void setListener() {
        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up in the adapter's data, from which the delete button removes them.
                CollectSimpleBean simpleBean = (CollectSimpleBean) collectsAdapter.getItem(position);
                String newId = simpleBean.getNewId();
                Intent inte = new Intent();
                inte.setClass(mContext, NewsDetails_NewActivity.class);
                inte.putExtra("newsId", newId);
                mContext.startActivity(inte);
            }
        });

        collect_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collect_title.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    collectsAdapter.setDeleteShow(true);
                    collect_title.setRight1(R.drawable.person_save_selector);
                    // notifyDataSetChanged redraws the visible rows so the new delete flag shows
                    // immediately instead of on the next scroll.
                    collectsAdapter.notifyDataSetChanged();
                    isEdit = true;
                } else {
                    collectsAdapter.setDeleteShow(false);
                    collect_title.setRight1(R.drawable.person_edit_selector);
                    collectsAdapter.notifyDataSetChanged();
                    isEdit = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
