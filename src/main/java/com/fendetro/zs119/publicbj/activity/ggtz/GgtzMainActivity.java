/*
 * Lists the fixed notice categories and times each visit for Umeng analytics. initData builds
 * twelve category titles and shows them through an ArrayAdapter; tapping a row opens
 * GgtzSearchActivity with the row's index and title. A GongGaoTongZhi event is counted when the
 * view is built, start_time is reset on each resume, and onPause sends the elapsed time as an
 * event value.
 */
package com.fendetro.zs119.publicbj.activity.ggtz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GgtzMainActivity extends ItotemBaseActivity {

    private List<String> mdata;
    private TitleLayout law_title;
    private ListView ggzt_listview;
    private long start_time;
    private long end_time;

    @Override
    protected void initView() {

        setContentView(R.layout.ggtz_activity_main);
        law_title = (TitleLayout) findViewById(R.id.law_title);
        ggzt_listview = (ListView) findViewById(R.id.ggzt_listview);
        // Counts one open per view build, while the timed event in onPause is sent on every pause,
        // so one visit can report several periods.
        MobclickAgent.onEvent(mContext, "GongGaoTongZhi");
        start_time = System.currentTimeMillis();
    }

    @Override
    protected void initData() {


        law_title.setTitleName("公告通知");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);

        // The order of these titles matters: the tapped row's index is sent as mess_position, so
        // inserting or moving an entry changes the index the search screen gets for a title.
        mdata = new ArrayList<String>();
        mdata.add("建设工程消防设计备案抽查结果公告");
        mdata.add("建设工程竣工验收消防备案抽查结果公告");
        mdata.add("建设工程消防设计审核公告");
        mdata.add("建设工程消防验收公告");
        mdata.add("建设工程消防设计备案抽查复查公告");
        mdata.add("建设工程竣工验收消防备案抽查复查公告");
        mdata.add("公众聚集场所投入使用、营业前申请消防安全检查公告");
        mdata.add("消防监督检查信息公告");
        mdata.add("恢复施工、使用、生产、经营检查公告");
        mdata.add("责令限期改正复查公告");
        mdata.add("临时查封、解除临时查封公告");
        mdata.add("火灾事故认定复核公告");

        ggzt_listview.setAdapter(new ArrayAdapter<String>(this, R.layout.ggtz_listview_item_resource, mdata));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset here so that time spent paused or in another screen is not counted.
        start_time = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // start_time is set on every resume, so each pause reports the time since the latest
        // resume.
        end_time = System.currentTimeMillis();
        Map<String, String> map_value = new HashMap<>();
        map_value.put("length", "公告通知");
        // Elapsed milliseconds go through DateUtil.msTos before sending: resumed at 10000 and
        // paused at 15000 gives 5000 ms to convert.
        MobclickAgent.onEventValue(mContext, "GongGaoTongZhi", map_value, DateUtil.msTos(end_time - start_time));
        super.onPause();
    }

    @Override
    protected void setListener() {

        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ggzt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                mIntent.setClass(GgtzMainActivity.this, GgtzSearchActivity.class);
                mIntent.putExtra("mess_position", position);
                // mdata is filled in initData, which must run before any tap so that get(position)
                // finds the row.
                mIntent.putExtra("mess_title", mdata.get(position));
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


}
