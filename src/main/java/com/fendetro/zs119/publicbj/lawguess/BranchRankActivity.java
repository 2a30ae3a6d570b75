/*
 * Shows a department's weekly and historical rankings in two swipeable pages, each a list fragment
 * filled from the same rank endpoint. On each resume, requestData posts with type 0 and hands the
 * reply to the this-week fragment. Only after that reply arrives does it post again with type 1
 * for the history fragment. The tab row and the pager stay in step: tapping a tab moves the pager,
 * and a page change recolors the tab labels and swaps the underline views. The fragment fields are
 * shared between the adapter, which refreshes them, and the callbacks, which skip delivery when a
 * field is null.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.lawguess.HistoryListFragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.ThisWeekListFragment;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 答题-分队集团-连队排行
 *
 */
@ContentView(R.layout.branch_rank)
public class BranchRankActivity extends ItotemBaseActivity implements View.OnClickListener {
    /**
     * Backs the pager adapter; index 0 is the this-week list and index 1 the history list,
     * matching both the tab indexes and the type values sent to the server.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ThisWeekListFragment thisWeekListFragment;
    private HistoryListFragment  historyListFragment;
    private FragmentManager      fragmentManager;

    @ViewInject(R.id.law_title)         private TitleLayout    law_title;          //标题栏
    @ViewInject(R.id.ll_thisweek)       private LinearLayout   ll_thisweek;        //本周排名布局
    @ViewInject(R.id.ll_history)        private LinearLayout    ll_history;         //历史战绩布局
    @ViewInject(R.id.viewpager_personal)private ViewPager viewpager_personal;       //ViewPage，包含两个fragment
    /**
     * Underline indicators under the two tabs; the click handlers and onPageSelected keep exactly
     * one of them visible.
     */
    @ViewInject(R.id.view_thisweek)     private View           view_thisweek;
    @ViewInject(R.id.view_history)      private View           view_history;
    @ViewInject(R.id.tv_thisweek)       private TextView              tv_thisweek;
    @ViewInject(R.id.tv_history)        private TextView              tv_history;
    private ProgressDialogUtil dialogUtil;
//***********************************初始化部分********************************************************
    @Override
    protected void initView() {
        law_title.setTitleName("个人积分榜");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.back_selector);
        law_title.setRight1Show(true);
        law_title.setRight1(R.drawable.doubt);
    }

    @Override
    protected void initData() {
        // Replaces the title set in initView with one that includes the stored department name.
        law_title.setTitleName("排名赛周榜（" + spUtil.getDeptName() + "）");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.back_selector);
        law_title.setRight1Show(true);
        law_title.setRight1(R.drawable.doubt);
        dialogUtil = new ProgressDialogUtil(this);
        // A limit of 2 with only two pages keeps both pages created while swiping, so a reply can
        // reach a fragment whose page is not on screen.
        viewpager_personal.setOffscreenPageLimit(2);
        //创建fragment
        thisWeekListFragment = new ThisWeekListFragment(this);
        historyListFragment = new HistoryListFragment(this);
        //添加数据源
        fragmentManager=  getSupportFragmentManager();
        fragmentList.add(thisWeekListFragment);
        fragmentList.add(historyListFragment);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            // Keeps the fields on the fragments actually shown, including ones restored by the manager.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    thisWeekListFragment = (ThisWeekListFragment) fragment;
                } else {
                    historyListFragment = (HistoryListFragment) fragment;
                }
                return fragment;
            }
        };
        viewpager_personal.setAdapter(fragmentPagerAdapter);

        viewpager_personal.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights the this-week tab; any other index, here only 1, highlights
                // the history tab.
                if(i==0) {
                    tv_thisweek.setTextColor(getResources().getColor(R.color.color_yellow_dark));
                    tv_history.setTextColor(getResources().getColor(R.color.color_black));
                    view_thisweek.setVisibility(View.VISIBLE);
                    view_history.setVisibility(View.INVISIBLE);
                }else {
                    tv_history.setTextColor(getResources().getColor(R.color.color_yellow_dark));
                    tv_thisweek.setTextColor(getResources().getColor(R.color.color_black));
                    view_thisweek.setVisibility(View.INVISIBLE);
                    view_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchRankActivity.this.finish();
            }
        });

        law_title.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FriendRankHelpActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means that coming back from the help screen or any other
        // activity reloads both lists.
        requestData();
    }
//***********************************初始化部分结束********************************************************
//***********************************点击部分********************************************************
    @OnClick(R.id.ll_thisweek)
    public void click_team(View v) {
        // ViewPager calls onPageSelected only when the page actually changes, and that callback
        // sets the label colors; the underline is also set here directly.
        viewpager_personal.setCurrentItem(0);
        view_thisweek.setVisibility(View.VISIBLE);
        view_history.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_history)
    public void click_Sum(View v) {
        viewpager_personal.setCurrentItem(1);
        view_thisweek.setVisibility(View.INVISIBLE);
        view_history.setVisibility(View.VISIBLE);
    }
//***********************************点击部分结束********************************************************
    //释放内存
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With these cleared, a reply that arrives after destruction skips the fragment update,
        // because each onResponse checks its field for null.
        historyListFragment = null;
        thisWeekListFragment = null;
    }
    @Override
    public void onClick(View v) {
    }

    private void requestData() {

        //注：这个的url是根据type区分的
        // POST type=0 本周排名 type=1 历次排名
        Map<String, String> params = new HashMap<>();
        // Account type "0" sends the stored user id; every other account type sends the fixed id
        // "1".
        if("0".equals(spUtil.getAcountType())) {
            params.put("userId", spUtil.getUserId() + "");
        }else {
            params.put("userId", "1");
        }
        params.put("type", "0"); //0 本周排名
        // Each of the two requests shows the progress dialog in onBefore and hides it in onAfter,
        // so the dialog follows one request at a time.
        OkHttpUtils.post().url(UrlUtil.getDeptRank()).params(params).tag(this).build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The chain stops here on failure: the type 1 request is only sent from
                        // onResponse, so a failed type 0 request means the history list is never
                        // requested.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        //str数据来源这里
                        if(thisWeekListFragment != null) {
                            LogUtil.i("callback",response);
                            thisWeekListFragment.setJSONData(response);
                    }
                        // Rebuilds the same userId rule with type 1 for the history request;
                        // sending it from inside this callback makes the two calls run one after
                        // the other.
                        Map<String, String> params = new HashMap<>();
                        if("0".equals(spUtil.getAcountType())) {
                            params.put("userId", spUtil.getUserId() + "");
                        }else {
                            params.put("userId", "1");
                        }
                        params.put("type", "1");
                        OkHttpUtils.post().url(UrlUtil.getDeptRank()).params(params).tag(this).build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onBefore(Request request) {
                                        super.onBefore(request);
                                        dialogUtil.showProgressDialog();
                                    }

                                    @Override
                                    public void onAfter() {
                                        super.onAfter();
                                        dialogUtil.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ToastAlone.show(R.string.net_error);
                                        LogUtil.e(TAG,e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        //str数据来源这里
                                        if(historyListFragment != null) {
                                            LogUtil.i("callback",response);
                                            historyListFragment.setJSONData(response);
                                        }
                                    }
                                });
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1 && resultCode == 21){
            // A result code of 21 for request 1 reruns initData, which rebuilds the title, the
            // fragments, the pager adapter and the page listener.
            initData();
        }
    }
}
