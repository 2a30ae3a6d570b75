/*
 * Lets the user enter or edit one emergency contact's name and phone, and hands the values back to
 * the calling screen instead of storing them itself. The "from" extra picks the mode. "添加" shows
 * only the save button, labelled as add. "删除" prefills name, phone and row id, and also shows a
 * delete button. Saves and deletes are returned through setResult, and the caller tells add, edit
 * and delete apart by its request code together with the result code.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

import java.util.regex.Pattern;

/**
 * 
 * 短信救援,手动添加联系人
 */

public class SMSHelpAddContactActivity extends ItotemBaseActivity implements OnClickListener {

	private TitleLayoutRed law_title;

	private EditText name_edit, phone_edit;

	private Button btn_save, btn_del;

	private MySQLiteOpenDatabaseHelper dbHelper;

	/**
	 * position holds the caller's row _id as a string; it is only filled in edit mode and is sent
	 * back unchanged so the caller knows which row to update or delete.
	 */
	private String from, name, phone, position;

	@Override
	protected void initView() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
		}
		setContentView(R.layout.sms_hlep_activity_add_contact);
		name_edit = (EditText) findViewById(R.id.name_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		law_title = (TitleLayoutRed) findViewById(R.id.law_title);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_del = (Button) findViewById(R.id.btn_del);
		law_title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		if (spUtil.getSMS_HELP_IS_TRY()) {
			law_title.setTitleName("试用");
		} else {
			law_title.setTitleName("紧急联系人");
		}

		// Only the two strings "添加" and "删除" change the buttons; any other value leaves the layout
		// defaults and no fields prefilled.
		from = getIntent().getStringExtra("from");
		if (from.equals("添加")) {
			btn_del.setVisibility(View.GONE);
			btn_save.setText("添加");
		} else if (from.equals("删除")) {
			btn_del.setVisibility(View.VISIBLE);
			btn_save.setText("修改");

			name = getIntent().getStringExtra("name");
			phone = getIntent().getStringExtra("phone");
			position = getIntent().getStringExtra("position");
			name_edit.setText(name);
			phone_edit.setText(phone);

		}

		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@Override
	protected void setListener() {
		name_edit.setOnClickListener(this);
		phone_edit.setOnClickListener(this);
		law_title.setLeft1Listener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Only the phone is validated; the name may be empty. Both values are trimmed
				// first, so " 13800138000 " passes and is returned as 13800138000.
				if (isMobile(phone_edit.getText().toString().trim())) {
					if (from.equals("添加")) {
						Intent i = new Intent();
						i.putExtra("name", name_edit.getText().toString().trim());
						i.putExtra("phone", phone_edit.getText().toString().trim());
						// Result code 100 under the caller's add request means insert; the screen
						// closes at once.
						setResult(100, i);
						finish();
					} else if (from.equals("删除")) {
						Intent i = new Intent();
						i.putExtra("name", name_edit.getText().toString().trim());
						i.putExtra("phone", phone_edit.getText().toString().trim());
						i.putExtra("position", position);
						// 120 marks an edit; the caller updates the row whose _id is position with
						// the new name and phone.
						setResult(120, i);
						finish();
					}
				} else {
					Toast.makeText(mContext, "号码不合法", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("position", position);
				// Delete reuses code 100 with only position set; the list screen reads 100 under
				// its edit request as a delete, so the code alone does not tell add from delete.
				setResult(100, i);
				finish();

			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 号码为 1 开头的 11 位数字
	 */
	public static boolean isMobile(String number) {
		// Matches exactly 11 digits starting with 1: "13800138000" passes, while "1380013800" (10
		// digits) and "23800138000" fail; spaces or a "+86" prefix are not accepted.
		return Pattern.compile("^[1][0-9][0-9]{9}$").matcher(number).matches();

	}

}
