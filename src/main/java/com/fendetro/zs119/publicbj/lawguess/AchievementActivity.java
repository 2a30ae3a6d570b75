/*
 * Shows a fixed list of twelve single awards, each with the number of times the user has earned
 * it, fetched from the server. initData first fills the list with every award at "0".
 * getAchievement then posts the userId, merges the returned counts into map and rebuilds
 * achievementList in jiangName order. Tapping a row opens a popup with that row's entry from
 * prompt, so prompt and jiangName must stay the same length and in matching order. The popup is
 * closed on scroll, before each new one opens, and when the activity is destroyed.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.AchievementAdapter;
import com.fendetro.zs119.publicbj.bean.Achievement;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

@ContentView(R.layout.achievement_list)
public class AchievementActivity extends ItotemBaseActivity {

    @ViewInject(R.id.title_layout)
    private TitleLayout title_layout;
    @ViewInject(R.id.lv_achievement)
    private ListView lv_achievement;
    private AchievementAdapter achievementAdapter;
    /**
     * Rows shown by the adapter. The same list object is passed to AchievementAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<Achievement> achievementList = new ArrayList<>();
    /**
     * Reward text per award, indexed by list position; entry i belongs to jiangName[i].
     */
    private String prompt[] = {"2积分,200金币(每周限1次)", "2积分,200金币(每周限1次)", "2积分,300金币(每周限1次)", "2积分,200金币(每周限1次)",
                            "3积分,200金币(每周限1次)", "2积分,200金币(每周限1次)", "1积分,100金币(每月限1次)", "2积分,200金币(每月限1次)",
                            "5积分,500金币(每月限1次)", "5积分,800金币(每周限1次)", "5积分,500金币(每周限1次)", "2积分,300金币(每周限1次)"};
    /**
     * Award names in display order; they are also the keys that the server's achievement string is
     * matched against.
     */
    private String jiangName[] = {"完美过关奖", "进步最快奖", "连续上榜奖", "奋斗奖", "高效奖", "130分奖", "2连胜奖", "3连胜奖", "5连胜奖", "最快获胜奖", "零封对手奖", "大胜奖"};
    private PopupWindow popup;
    private int userId;
    /**
     * Maps award name to count as text. It is seeded with "0" for every name and updated by each
     * response, so names the server omits keep their last value.
     */
    private HashMap<String, String> map;
    private ProgressDialogUtil dialog;


    @Override
    protected void initView() {
        // Defaults to 0 when the starting Intent carries no userId.
        userId = getIntent().getIntExtra("userId", 0);
        title_layout.setTitleName("单项奖");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        title_layout.setRight1Show(true);
        title_layout.setRight1(R.drawable.doubt);
        dialog = new ProgressDialogUtil(this);
    }

    @Override
    protected void initData() {
        map = new HashMap<>();
        for (int i = 0; i < jiangName.length; i++) {
                map.put(jiangName[i], "0");
                achievementList.add(new Achievement(jiangName[i], "0"));
        }
        achievementAdapter = new AchievementAdapter(this, achievementList);
        lv_achievement.setAdapter(achievementAdapter);
        // Runs after the adapter is set, so the zero-count rows are visible while the request is
        // in flight.
        getAchievement();
    }

    /**
     * 获取历史成就
     */
    public void getAchievement() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        OkHttpUtils.post().url(UrlUtil.achievement()).params(params).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialog.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the rows keep their zero or previous counts.
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                dialog.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String achievement = object.getString("achievement");
                        // The string is read as name-count pairs joined by commas. For example,
                        // "X-3,Y-1" sets X to "3" and Y to "1". A piece with no dash is skipped,
                        // and only the text between the first and second dash is kept.
                        String[] split = achievement.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String[] item = split[i].split("-");
                            if (item != null && item.length > 1) {
                                map.put(item[0], item[1]);
                            }
                        }
                        // Empties the shared list, then refills it from map in jiangName order so
                        // positions keep matching prompt. Names from the server that are not in
                        // jiangName are stored in map but never shown.
                        achievementList.removeAll(achievementList);
                        for (int i = 0; i < jiangName.length; i++) {
                            achievementList.add(new Achievement(jiangName[i], map.get(jiangName[i])));
                        }
                        achievementAdapter.notifyDataSetChanged();
                    } else {
                        // A result other than 1 shows the server's msg and leaves the rows
                        // unchanged.
                        ToastAlone.show(jsonObject.getString("msg"));

                    }
                } catch (Exception e) {
                    // A malformed response is logged and reported, and the rows keep their current counts.
                    e.printStackTrace();
                    ToastAlone.show(R.string.net_error);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListener() {

        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_layout.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AchievementActivity.this, AchievementHelpActivity.class));
            }
        });

        lv_achievement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes any open popup first, because showAchievementPop overwrites popup and an
                // earlier one would otherwise stay on screen.
                dismissPopWindow();
                showAchievementPop(view, position);
            }
        });

        lv_achievement.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The popup is anchored to a row's screen position, so it is closed as soon as the
                // list moves.
                dismissPopWindow();
            }
        });

    }

    private void dismissPopWindow() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showAchievementPop(View v, int position) {

        View vv = getLayoutInflater().inflate(R.layout.achievement_toast, null);
        TextView tishi = (TextView) vv.findViewById(R.id.tishi_jiangli);
        // position indexes prompt directly, which holds because rows are always rebuilt in
        // jiangName order.
        tishi.setText("每次奖励：" + prompt[position]);
        popup = new PopupWindow(vv, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int a = DensityUtil.dip2px(AchievementActivity.this.mContext, 15);
        popup.setBackgroundDrawable(new ColorDrawable(0)); // 要为popWindow设置一个背景才有效
        // Places the popup by screen coordinates: y is the row top minus the row height plus 15dp.
        // For example, a row at y 600 px that is 120 px tall, on a density-2 screen where 15dp is
        // 30 px, gives 510 px.
        popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - v.getHeight() + a);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing so its window does not outlive the activity.
        dismissPopWindow();
    }
}
