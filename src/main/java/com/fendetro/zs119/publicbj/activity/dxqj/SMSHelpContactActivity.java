/*
 * Shows the emergency contacts stored in table tb_words (name in words, phone in detail), newest
 * first and at most 30, and applies add, edit and delete results to that table. New contacts come
 * from the manual entry screen (request 1007) or the system contact picker (request 0). Tapping a
 * row opens the same entry screen in edit mode (request 1008). Each successful change reloads the
 * table through fillListView, which also records in spUtil whether any contact exists. After a new
 * contact is inserted, the user is asked whether to text them.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 紧急联系人
 */

public class SMSHelpContactActivity extends ItotemBaseActivity implements OnClickListener {
	private TitleLayoutRed law_title;

	private TextView textView_main_emptyInfo;

	private String smscontent;
	private String hintsmsContent;
	private String phone;

	private ListView contact_list;

	private SimpleAdapter adapter = null;

	/**
	 * Backs the adapter; the item click handler indexes it by list position, so it must hold the
	 * same rows in the same order as shown.
	 */
	private List<Map<String, Object>> totaList = null;

	private RelativeLayout rl1, rl2;


	private MySQLiteOpenDatabaseHelper dbHelper;

	@Override
	protected void initView() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
		}
		setContentView(R.layout.sms_hlep_activity_contact);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		law_title = (TitleLayoutRed) findViewById(R.id.law_title);
		contact_list = (ListView) findViewById(R.id.contact_list);
		law_title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		
		if (spUtil.getSMS_HELP_IS_TRY()) {
			law_title.setTitleName("试用");
		} else {
			law_title.setTitleName("紧急联系人");
		}
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);

		dbHelper = new MySQLiteOpenDatabaseHelper(this);

		registerForContextMenu(contact_list);

		// Rows come back as maps keyed by column name; "limit 0,30" with descending _id gives the
		// 30 highest ids.
		totaList = dbHelper.selectList("select _id, words,detail from tb_words order by _id desc limit 0,30", null);

		// Records whether at least one contact exists; an empty table gives false.
		if (totaList.size() < 1) {
			spUtil.setSMS_HELP_HAS_LIST(false);
		} else {
			spUtil.setSMS_HELP_HAS_LIST(true);
		}

		adapter = new SimpleAdapter(this, totaList, R.layout.item_listview, new String[] { "words", "detail" }, new int[] { R.id.name, R.id.phone });
		contact_list.setAdapter(adapter);
		contact_list.setEmptyView(textView_main_emptyInfo);
		
		
		hintsmsContent= getResources().getString(R.string.sms_help_send_sms_content);
		
	}

	@Override
	protected void setListener() {
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		law_title.setLeft1Listener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		contact_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row's words, detail and _id are passed as name, phone and position; "删除"
				// makes the entry screen open in edit mode with its delete button.
				Map<String, Object> map = totaList.get(arg2);
				Intent i = new Intent();
				i.putExtra("from", "删除");
				i.putExtra("name", (String) map.get("words"));
				i.putExtra("phone", (String) map.get("detail"));
				i.putExtra("position", (String) map.get("_id"));
				i.setClass(mContext, SMSHelpAddContactActivity.class);
				startActivityForResult(i, 1008);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl1:
			// size > 4 blocks once five rows exist: with 4 rows the entry screen opens, with 5 the
			// toast appears, so these buttons stop at five contacts.
			if (totaList.size() > 4) {
				Toast.makeText(mContext, "最多只允许添加 五 个紧急联系人", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent();
				i.putExtra("from", "添加");
				i.setClass(mContext, SMSHelpAddContactActivity.class);
				startActivityForResult(i, 1007);
			}
			break;

		case R.id.rl2:
			if (totaList.size() > 4) {
				Toast.makeText(mContext, "最多只允许添加 五 个紧急联系人", Toast.LENGTH_SHORT).show();
			} else {
				// Opens the system contact picker; its reply is handled in the RESULT_OK branch of
				// onActivityResult.
				startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), 0);
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the contact picker replies with RESULT_OK; the entry screen replies with 100 or
		// 120, so checking the result code first separates the two sources.
		if (resultCode == RESULT_OK) {
			// 获得联系人的ID号
			try {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				// managedQuery ties this cursor to the activity lifecycle, so it is not closed
				// here, while the phone cursor below is closed in finally.
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				// The picked URI points at one contact, so its first row gives the display name
				// and the contact _id used to look up that contact's numbers.
				cursor.moveToFirst();
				// 获得联系人的名字
				String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
				// 条件为联系人ID
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));
				// Only the first number of the picked contact goes to isAdd, so one pick adds at
				// most one row and shows at most one send dialog.
				Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId, null, null);

				try {
					if (phone.moveToFirst()) {
						String usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
						isAdd(username, usernumber);
					}
				} finally {
					phone.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				   PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_READ_CONTACTS);
			}
		} else if (requestCode == 1007) {
			// 100 from the add request means a new contact, which goes through isAdd for the
			// duplicate-phone check.
			if (resultCode == 100) {
				String name = data.getExtras().getString("name");
				String phone = data.getExtras().getString("phone");

				isAdd(name, phone);
			}
		} else if (requestCode == 1008) {
			// Under the edit request, 100 means delete, matching the entry screen's delete button.
			if (resultCode == 100) {
				String position = data.getExtras().getString("position");
				boolean flag = dbHelper.execData("delete from tb_words where _id=?", new Object[] { position });
				if (flag) {
					fillListView();
				}
			} else if (resultCode == 120) {
				Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();

				String name = data.getExtras().getString("name");
				String phone = data.getExtras().getString("phone");
				String position = data.getExtras().getString("position");

				boolean flag = dbHelper.execData("update tb_words set words=?,detail=? where _id=?", new Object[] { name, phone, position });
				if (flag) {
					fillListView();
				}

			}
		}
	}

	private void fillListView() {
		// Refills the same list object, then builds a fresh adapter over it so the positions used
		// by the item click handler match the rows shown.
		totaList.clear();
		totaList.addAll(dbHelper.selectList("select _id,words,detail from tb_words order by _id desc limit 30", null));
		adapter = new SimpleAdapter(this, totaList, R.layout.item_listview, new String[] { "words", "detail" }, new int[] { R.id.name, R.id.phone });
		contact_list.setAdapter(adapter);
		// Keeps the has-list flag in spUtil consistent with the reloaded rows.
		if (totaList.size() > 0) {
			spUtil.setSMS_HELP_HAS_LIST(true);
		} else {
			spUtil.setSMS_HELP_HAS_LIST(false);
		}

		adapter.notifyDataSetChanged();

	}

	private void isAdd(String name, String phone) {
		// Reloads the rows so the duplicate check compares against what the table holds right now.
		totaList = dbHelper.selectList("select _id, words,detail from tb_words order by _id desc limit 0,30", null);

		boolean onoff = false;
		// A contact counts as present when its phone exactly equals an existing detail; names are
		// not compared, so 13800138000 under a different name is still rejected.
		for (Map<String, Object> m : totaList) {
			String s = (String) m.get("words");
			String listphone = (String) m.get("detail");
			if (phone.equals(listphone)) {
				onoff = true;
			}
		}

		if (onoff) {
			Toast.makeText(mContext, "联系人已在列表中", Toast.LENGTH_SHORT).show();
		} else {
			// Only name and phone are written; on success fillListView reloads the rows shown.
			boolean flag = dbHelper.execData("insert into tb_words(words,detail) values(?,?)", new String[] { name, phone });
			if (flag) {
				fillListView();
			}
			// The send offer follows the insert attempt for each phone number not already in the
			// list.
			setSendDialog(name, phone);
		}

	}

	private void setSendDialog(final String name, final String phone) {
		Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("您已将对方设为紧急联系人，是否发短信告知对方？").setPositiveButton("发信息", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// The text is the contact's name, a full-width comma, then the
				// sms_help_send_sms_content string; name and phone go into fields because
				// sendHelpMessage reads them from there.
				smscontent = name +"，"+hintsmsContent;
				SMSHelpContactActivity.this.phone = phone;

				sendHelpMessage();

			}
		}).setNegativeButton("不发", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false).create().show();

	}

	private void sendHelpMessage() {
		Logger.w("发送信息:" + smscontent);
		try {
			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS into parts, and
			// sendMultipartTextMessage sends them to phone; no sent or delivery intents are
			// passed, so no outcome is reported back.
			ArrayList<String> divideMessage = smsManager.divideMessage(smscontent);
			smsManager.sendMultipartTextMessage(phone, null, divideMessage, null, null);

		} catch (Exception e) {
			Logger.e(e.getMessage());
			PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_SEND_SMS);
		}
	}

}
