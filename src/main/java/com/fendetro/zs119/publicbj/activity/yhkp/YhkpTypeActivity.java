/*
 * Lists the fixed hazard categories and, on a tap, opens the new-snapshot form with the category
 * name and its 1-based number as a string. The form is started for a result. When it returns with
 * request 1003 and result code 100, this page closes as well.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 隐患快拍：选择隐患类别，再进入添加新快拍
 */
public class YhkpTypeActivity extends ItotemBaseActivity {

	/** 类别名称，序号加 1 即上传的 str_type */
	public static final String[] TYPES = new String[] { "堵塞消防通道", "占用疏散通道", "消防设施损坏", "违规用火用电", "易燃物品堆放", "其他隐患" };

	private TitleLayout law_title;
	private ListView yhkp_type_list;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_type_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		yhkp_type_list = (ListView) findViewById(R.id.yhkp_type_list);
	}

	@Override
	protected void initData() {
		law_title.setTitleName("隐患快拍");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		yhkp_type_list.setAdapter(new ArrayAdapter<String>(mContext, R.layout.yhkp_type_item, TYPES));
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yhkp_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, AddNewKpActivity.class);
				intent.putExtra("str_type", TYPES[position]);
				// Example: tapping the third row, 消防设施损坏, sends "3"; reordering TYPES changes the
				// numbers that are sent.
				intent.putExtra("str_type_int", (position + 1) + "");
				startActivityForResult(intent, 1003);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 上报成功（100）后回到首页
		if (requestCode == 1003 && resultCode == 100) {
			// Any other result, including a cancel, leaves the list open for another choice.
			finish();
		}
	}
}
