/*
 * Screen for managing rescue types. A fixed default list is loaded from the string array
 * default_helptype and shown without delete buttons. User-added types are stored through
 * DangerTypeUtil in spUtil and shown with delete buttons. Adding strips spaces from the input,
 * rejects empty input and exact matches with a default type, and treats a false return from
 * DangerTypeUtil.save as already existing. After every successful save or delete, the custom list
 * is reloaded from storage. Time on screen is measured from onResume to onPause and sent to Umeng.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.OneKeySOSTypeListAdapter;
import com.fendetro.zs119.publicbj.util.DangerTypeUtil;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.SoftInputManager;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键求救救援类别界面
 * */
public class OneKeySOSTypeActivity extends ItotemBaseActivity {

	private TitleLayout law_title;
	private ListView	mytypelistView;//我的类别界面
	private ListView  defaulttypelistView;//默认
	private OneKeySOSTypeListAdapter mMyAdapter;
	private OneKeySOSTypeListAdapter mDefaultAdapter;

	private EditText onekeysos_newtype;
	private ImageView onekeysos_addtype;
	/**
	 * Used only for the contains check when adding, so custom types cannot repeat a default one.
	 */
	private List<String> defaultList;

	@Override
	protected void initView() {
		setContentView(R.layout.yjqj_type_layout);
		// Counts each time the screen opens. onPause reports the visible duration under the same
		// event id.
		MobclickAgent.onEvent(mContext, "TianJiaJiuYuanLeiBie");
		start_time = System.currentTimeMillis();
		law_title= (TitleLayout)findViewById(R.id.law_title);
		mytypelistView=(ListView)findViewById(R.id.onekeysos_mytypelist);
		defaulttypelistView=(ListView)findViewById(R.id.onekeysos_defaulttypelist);
		onekeysos_newtype=(EditText)findViewById(R.id.onekeysos_newtype);
		onekeysos_addtype=(ImageView)findViewById(R.id.onekeysos_addtype);
	}

	/**
	 * Reset in onResume so each visible span is measured on its own, not from the first creation.
	 */
	private long start_time;
	private long end_time;

	@Override
	protected void onResume() {
		super.onResume();
		start_time = System.currentTimeMillis();
	}

    @Override
    public void onPause() {
        end_time = System.currentTimeMillis();
        Map<String,String> map_value = new HashMap<String,String>();
        map_value.put("length","添加救援类别");
        // Example: resumed at 10000 ms and paused at 13500 ms gives 3500 ms, which is passed
        // through DateUtil.msTos as the event value.
        MobclickAgent.onEventValue(mContext,"TianJiaJiuYuanLeiBie",map_value, DateUtil.msTos(end_time - start_time));
        super.onPause();
    }
	@Override
	protected void initData() {
		law_title.setTitleName("添加救援类别");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		mDefaultAdapter = new OneKeySOSTypeListAdapter(mContext);
		mDefaultAdapter.showDeleteBtn(false);
		defaulttypelistView.setAdapter(mDefaultAdapter);
		defaultList = Arrays.asList(getResources().getStringArray(R.array.default_helptype));
		mDefaultAdapter.setData(defaultList);

		mMyAdapter=new OneKeySOSTypeListAdapter(mContext);
		mMyAdapter.showDeleteBtn(true);
		mytypelistView.setAdapter(mMyAdapter);
		// A null list means nothing is stored yet, and the custom adapter is left without data.
		if (DangerTypeUtil.getList(spUtil) !=null) {
			mMyAdapter.setData(DangerTypeUtil.getList(spUtil));
		}
	}

	@Override
	protected void setListener() {
		mMyAdapter.setAdapterCallBack(new OneKeySOSTypeListAdapter.AdapterCallBack() {
			@Override
			public void onDeleteBtnClick(String type) {
				// The custom list is reloaded only when delete reports success.
				if(DangerTypeUtil.delete(spUtil,type)) {
					mMyAdapter.setData(DangerTypeUtil.getList(spUtil));
				}
			}
		});
		law_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		onekeysos_addtype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				SoftInputManager.hideSoftInput(mContext);
				// Every plain space is removed, including inner ones, so "a b" becomes "ab". Tabs
				// and other whitespace are kept.
				String type=onekeysos_newtype.getText().toString().replaceAll(" ","");
				// The field is cleared before validation, so rejected input is discarded too.
				onekeysos_newtype.setText("");
				if(TextUtils.isEmpty(type)){
					ToastAlone.show("输入不能为空！");
				}else if(defaultList.contains(type)){
					ToastAlone.show("已存在该救援类别！请重新输入");
				}else{
					// On success the whole custom list is reloaded from storage. A false return
					// gets the same already-exists toast as a default-type clash.
					if(DangerTypeUtil.save(spUtil,type))
						mMyAdapter.setData(DangerTypeUtil.getList(spUtil));
					else{
						ToastAlone.show("已存在该救援类别！请重新输入");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

}
