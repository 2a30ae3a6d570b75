/*
 * Screen that searches announcements by date range, keyword and a result category, then shows
 * paged results in a pull-to-refresh list; tapping a row opens GgtzDetailActivity with that row's
 * item. initView binds the widgets, initData fills the spinner and adapter and loads the first
 * page, and setListener wires the controls. Those controls only change shared state (the two date
 * TextViews and curSpinnerStr), which getData reads each time it posts a request. The response
 * either replaces the adapter's data when the offset is 0 or is appended to it when paging
 * further.
 */
package com.fendetro.zs119.publicbj.activity.ggtz;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.GgtzSearchListAdapter;
import com.fendetro.zs119.publicbj.bean.GgtzJsonBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class GgtzSearchActivity extends ItotemBaseActivity {
    private TitleLayout law_title;
    private final String TAG = GgtzSearchActivity.class.getSimpleName();

    /**
     * Read from the launching intent; it decides which result choices the spinner offers and is
     * sent as the "type" parameter.
     */
    private int mess_position;
    private String mess_title;
    /**
     * Taken once in initData, so both date pickers always open on that moment's date, not on the
     * date picked before.
     */
    private Calendar mCalendar;

    //--------search----------
    private TextView ggtz_search_title;
    private TextView ggtz_search_timestart;
    private TextView ggtz_search_timeend;
    private EditText ggtz_search_keyword;
    private PullToRefreshListView ggzt_search_pullrefreshlistview;
    private Spinner ggtz_search_spinner;
    private Button ggtz_search_btn;
    /**
     * Index 0 is a placeholder that stands for "no result filter"; the remaining entries are sent
     * as text to the server.
     */
    private List<String> spinnerStr;
    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * Page size sent with every request; a pull-up asks for the next page at the offset given by
     * the number of rows already loaded.
     */
    private String limit = "10";
    /**
     * Empty string means no result filter; only the spinner listener changes it.
     */
    private String curSpinnerStr = "";//当前选中

    //--------get message-----------
    private ListView ggzt_search_listview;
    private GgtzSearchListAdapter mListViewAdapter;
    private ProgressDialogUtil dialogUtil;
    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls, or they would return null.
        setContentView(R.layout.ggtz_activity_search);
        law_title = (TitleLayout) findViewById(R.id.law_title);
        ggtz_search_title = (TextView) findViewById(R.id.ggtz_search_title);
        ggtz_search_timestart = (TextView) findViewById(R.id.ggtz_search_timestart);
        ggtz_search_timeend = (TextView) findViewById(R.id.ggtz_search_timeend);
        ggtz_search_keyword = (EditText) findViewById(R.id.ggtz_search_keyword);
        ggzt_search_pullrefreshlistview = (PullToRefreshListView) findViewById(R.id.ggzt_search_pullrefreshlistview);
        ggtz_search_spinner = (Spinner) findViewById(R.id.ggtz_search_spinner);
        ggtz_search_btn = (Button) findViewById(R.id.ggtz_search_btn);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is missing, which selects the two-choice spinner list.
        mess_position = getIntent().getIntExtra("mess_position", 0);
        mess_title = getIntent().getStringExtra("mess_title");

        mCalendar = Calendar.getInstance();

        spinnerStr = new ArrayList<>();
        spinnerStr.add("请选择");

        // Position 10 gets three seizure-related choices; every other position gets the two
        // pass/fail choices.
        if (mess_position == 10) {
            spinnerStr.add("临时查封");
            spinnerStr.add("同意解除");
            spinnerStr.add("不同意解除");
        } else {
            spinnerStr.add("合格");
            spinnerStr.add("不合格");
        }

        mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerStr);
        mSpinnerAdapter.setDropDownViewResource(R.layout.onekeysos_spinner_resource);
        ggtz_search_spinner.setAdapter(mSpinnerAdapter);

        law_title.setTitleName("公告通知");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);

        dialogUtil = new ProgressDialogUtil(this);
        ggtz_search_title.setText(mess_title);


        // The adapter and the item click listener go on the inner ListView, not on the
        // pull-to-refresh wrapper.
        ggzt_search_listview = ggzt_search_pullrefreshlistview.getRefreshableView();
        mListViewAdapter = new GgtzSearchListAdapter(mContext);
        ggzt_search_listview.setAdapter(mListViewAdapter);

        // The first load uses offset 0, so it replaces any data in the adapter rather than
        // appending to it.
        getData(0);
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ggzt_search_pullrefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the first page with the current filters.
                getData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows already loaded; with a page size of 10, after
                // two pages start is 20.
                getData(mListViewAdapter.getCount());
            }
        });

        /**
         * item点击事件
         */
        ggzt_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position包含了header在内，header占了一个item，要减一
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, GgtzDetailActivity.class);
                mIntent.putExtra("bean", mListViewAdapter.getItem(position - 1));
                startActivity(mIntent);
            }
        });

        ggtz_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the dates, keyword or spinner does not fetch anything by itself; the
                // filters take effect here, starting again from offset 0.
                getData(0);
            }
        });

        ggtz_search_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder maps to an empty string, so the server receives an empty result
                // value.
                if (position == 0) {
                    curSpinnerStr = "";
                } else {
                    curSpinnerStr = spinnerStr.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ggtz_search_timestart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the dialog, so one tap opens one picker rather than one per
                // down or move event; returning false leaves the touch to the view's normal
                // handling.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The field is cleared before the picker opens, so cancelling the dialog removes
                // the start-date filter.
                ggtz_search_timestart.setText("");
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String monthStr = "";
                        // DatePicker months are zero-based, so 1 is added, and month and day are
                        // zero-padded; month index 2 and day 7 become "03" and "07".
                        int tempMonth = monthOfYear + 1;
                        if (tempMonth < 10) {
                            monthStr = "0" + tempMonth;
                        } else {
                            monthStr = "" + tempMonth;
                        }
                        String dayStr = "";
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        // The yyyy-MM-dd text matches the pattern getData parses, so the two must
                        // change together.
                        ggtz_search_timestart.setText(year + "-" + monthStr + "-" + dayStr);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
                return false;
            }
        });

        ggtz_search_timeend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // As with the start date, cancelling the picker leaves the end date empty and
                // removes that filter.
                ggtz_search_timeend.setText("");
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String monthStr = "";
                        int tempMonth = monthOfYear + 1;
                        if (tempMonth < 10) {
                            monthStr = "0" + tempMonth;
                        } else {
                            monthStr = "" + tempMonth;
                        }
                        String dayStr = "";
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        // Same yyyy-MM-dd format that getData parses for the end bound.
                        ggtz_search_timeend.setText(year + "-" + monthStr + "-" + dayStr);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @SuppressLint("SimpleDateFormat")
    private void getData(final int start) {
        // Turns the date fields into epoch seconds, checks their order, builds the form parameters
        // and posts them; start is the row offset of the page wanted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String starttime = ggtz_search_timestart.getText().toString(),
                endtime = ggtz_search_timeend.getText().toString();
        // A value of 0 means the date was not chosen and is sent as "0".
        long longStart = 0, longEnd = 0;
        try {
            if (!TextUtils.isEmpty(starttime)) {
                // Dividing by 1000 converts the parsed milliseconds into seconds.
                longStart = sdf.parse(starttime).getTime() / 1000;
            }
            if (!TextUtils.isEmpty(endtime)) {
                longEnd = sdf.parse(endtime).getTime() / 1000;
            }

            // The order check runs only when an end date is set; a start date with no end date
            // always passes.
            if (longEnd != 0) {
                if (longStart > longEnd) {
                    // Returning here sends no request, so the list keeps its current rows.
                    ToastAlone.show("开始时间不能大于结束时间！请重新选择日期！");
                    return;
                }
            }
        } catch (Exception e) {
            // If parsing throws, whatever bound was not yet parsed stays 0 and the request is
            // still sent.
            e.printStackTrace();
        }

        Map<String, String> strParams = new HashMap<>();
        strParams.put("limit", limit);
        strParams.put("start", start + "");
        strParams.put("type", mess_position + "");
        // Empty when the placeholder is selected.
        strParams.put("result", curSpinnerStr);
        strParams.put("key", ggtz_search_keyword.getText().toString());
        strParams.put("banjiestart", longStart + "");
        strParams.put("banjieend", longEnd + "");

        // The city chosen in the shared preferences maps to a code from 1 to 3; any other city, or
        // none, sends "0".
        String add = "0";
        if ("北京".equals(spUtil.getChoiceCity())) {
            add = "1";
        } else if ("贵州".equals(spUtil.getChoiceCity())) {
            add = "2";
        } else if ("重庆".equals(spUtil.getChoiceCity())) {
            add = "3";
        }
        strParams.put("address", add);

        OkHttpUtils
                .post()
                .url(UrlUtil.getGgtzSearchUrl())
                .params(strParams)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        ggzt_search_pullrefreshlistview.onRefreshComplete();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only shows a toast and a log entry; the adapter keeps
                        // its rows.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<GgtzJsonBean>() {
                            }.getType();
                            // The whole body is parsed into one GgtzJsonBean that holds a result
                            // flag, a total count and the page of rows.
                            GgtzJsonBean result = gson.fromJson(response, listType);

                            // A result flag of 0 is treated as a failed load and changes nothing
                            // in the list.
                            if (result.getResult() == 0) {
                                ToastAlone.show(R.string.loading_fail);
                            } else {
                                // Offset 0 replaces the adapter data, even when the new page is
                                // empty or null, and an empty page also shows a toast.
                                if (start == 0) {
                                    if (result.getData() == null || result.getData().size() == 0) {
                                        ToastAlone.show("无相关数据");
                                    }
                                    mListViewAdapter.setData(result.getData());
                                } else {
                                    // Once every row has been loaded, further pages are ignored;
                                    // with a total of 20 and 20 rows shown, a pull-up only shows a
                                    // toast and appends nothing.
                                    if (result.getTotal() <= mListViewAdapter.getCount()) {
                                        ToastAlone.show("数据已全部加载");
                                        return;
                                    }
                                    mListViewAdapter.addData(result.getData());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Only malformed JSON is caught here; the error is printed and the
                            // list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
