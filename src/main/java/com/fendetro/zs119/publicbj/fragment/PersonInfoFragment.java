/*
 * Shows the signed-in user's personal letters in a list whose pull gestures are turned off. Each
 * time the fragment resumes, getPersonInfo posts the stored user id to the message endpoint with
 * type 0. A progress dialog stays up until the call ends. The reply is parsed into a MessageBean,
 * and its data list replaces the rows in InfoPersonAdapter. For each row the adapter checks
 * whether the stored user id sent the letter, labels the row as sent or received, and points the
 * reply icon at ActivitySendLetter for the other party.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.bean.MessageBean;
import com.fendetro.zs119.publicbj.lawguess.match.ActivitySendLetter;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人消息
 * 
 */
public class PersonInfoFragment extends ItotemBaseFragment {

	private View rootView;

	private PullToRefreshListView person_list;
	private ListView person_listView;

	private ProgressDialogUtil dialogUtil;

	private InfoPersonAdapter infoPersonAdapter;

	private int start = 0;
	private int limit = 10;
	private int limit_count = 0;
	private int tempIndex = 0;

	private static final String TAG = "PersonInfoFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.info_person_layout, null);

		return rootView;
	}

	@Override
	protected void initView() {
		person_list = (PullToRefreshListView) rootView
				.findViewById(R.id.person_list);
		person_listView = person_list.getRefreshableView();

		// DISABLED turns off both pull-down and pull-up, so the list only reloads through
		// onResume.
		person_list.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	@Override
	protected void initData() {
		dialogUtil = new ProgressDialogUtil(getActivity());
		infoPersonAdapter = new InfoPersonAdapter(getActivity());
		// initData attaches the adapter to person_listView, so initView must already have looked
		// the list view up.
		limit_count = limit;
		person_listView.setAdapter(infoPersonAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the start, including a return from ActivitySendLetter, so a
		// letter sent there is listed once the user comes back.
		start = 0;
		getPersonInfo(false);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * 获取个人信息
	 */
	private void getPersonInfo(boolean isFreshPush) {

		// The request carries only userId and type; SystemInfoFragment sends type 1 to the same
		// endpoint. The logged string repeats these values in query form only for the log.
		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userId", spUtil.getTEMP_USER_ID());
		strParams.put("type", "0");

		LogUtil.i(TAG,
				UrlUtil.getMessge() + "&userId=" + spUtil.getTEMP_USER_ID()
						+ "&type=0");
		OkHttpUtils.post().url(UrlUtil.getMessge()).params(strParams).tag(this)
				.build().execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);

						// onAfter runs after both onResponse and onError and dismisses this same
						// dialogUtil, so the dialog closes on success and on failure.
						dialogUtil.showProgressDialog();

					}

					@Override
					public void onAfter() {
						super.onAfter();

						person_list.onRefreshComplete();
						dialogUtil.dismissProgressDialog();

					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						// An empty body is ignored with no toast, and the rows already shown stay.
						if (!TextUtils.isEmpty(response)) {
							LogUtil.i("获取到个人的信息====", response);
							Gson gson = new Gson();
							MessageBean infoBean_Person = null;
							Type cvbType = new TypeToken<MessageBean>() {
							}.getType();
							try {
								infoBean_Person = (MessageBean) gson.fromJson(
										response, cvbType);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}

							// A JSON parse failure leaves infoBean_Person null. Null and a result
							// of 0 both show the loading-fail toast without touching the list.
							if (infoBean_Person != null
									&& infoBean_Person.getResult() != 0) {
								ArrayList<MessageBean.DatalistBean> infoBeans = (ArrayList<MessageBean.DatalistBean>) infoBean_Person
										.getDatalist();
								// setData keeps the current rows when this list is null or empty,
								// so a reply with no letters does not blank the screen.
								infoPersonAdapter.setData(infoBeans);

							} else {
								ToastAlone.show(R.string.loading_fail);
							}
						}
					}
				});
	}

	/**
	 * 个人消息 对应Adapter
	 * 
	 */
	class InfoPersonAdapter extends BaseAdapter {
		private Context mContext;
		private LinkedList<MessageBean.DatalistBean> dataList;

		public InfoPersonAdapter(Context context) {
			this.mContext = context;
			dataList = new LinkedList<MessageBean.DatalistBean>();
		}

		/**
		 * Appends after the current rows without clearing them. A null list is ignored and causes
		 * no redraw.
		 */
		public void addData(ArrayList<MessageBean.DatalistBean> outDataList) {
			if (outDataList != null) {
				dataList.addAll(outDataList);
				notifyDataSetChanged();
			}
		}

		/**
		 * Replaces every row only for a non-null, non-empty list. Otherwise both the old rows and
		 * the display stay as they were, and notifyDataSetChanged is skipped.
		 */
		public void setData(ArrayList<MessageBean.DatalistBean> inDataList) {
			if (inDataList != null && !inDataList.isEmpty()) {
				dataList.clear();
				dataList.addAll(inDataList);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public MessageBean.DatalistBean getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final MessageBean.DatalistBean systemItem = dataList.get(position);
			final ViewHolder holder;
			// A new row inflates once and stores its ViewHolder in the tag. A recycled row reads
			// the holder back and skips the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.info_person_adapter, null);
				holder = new ViewHolder();
				holder.system_title = (TextView) convertView
						.findViewById(R.id.system_title);
				holder.system_date = (TextView) convertView
						.findViewById(R.id.system_date);
				holder.system_content = (TextView) convertView
						.findViewById(R.id.system_content);
				holder.iv_response = (ImageView) convertView
						.findViewById(R.id.iv_response);
				holder.vv_footer = convertView.findViewById(R.id.vv_footer);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the last row shows the footer; with 5 letters that is position 4. The explicit
			// GONE matters because a recycled view that used to be last would otherwise keep its
			// footer.
			if (position == (dataList.size() - 1)) {
				holder.vv_footer.setVisibility(View.VISIBLE);
			} else {
				holder.vv_footer.setVisibility(View.GONE);
			}
			if (systemItem != null) {
				// is_read "0" draws the content in black. Any other value, including null or
				// empty, uses the user-info colour.
				if (!TextUtils.isEmpty(systemItem.getIs_read())
						&& systemItem.getIs_read().equals("0")) {
					holder.system_content.setTextColor(getResources().getColor(
							R.color.color_black_text));
				} else {
					holder.system_content.setTextColor(getResources().getColor(
							R.color.user_info_text_color));
				}
				// equals is called on the stored id, so a null sourceuserid falls into the
				// received branch. Both reply intents pass getGameUser_USERID as userId, a
				// different stored id from the one compared here.
				final String sourceuserid = systemItem.getSourceuserid();
				// 发送给我的信件，title显示来自xx，点击回复给发信人
				// 自己发出去的信件，title显示发送给xx，可以继续发送
				if (spUtil.getTEMP_USER_ID().equals(sourceuserid)) {
					holder.system_title.setText("发送给：" + systemItem.getDestname());
					holder.system_title.setTextColor(getResources().getColor(
							R.color.color_black_text));
					holder.iv_response
							.setImageResource(R.drawable.icon_response_again);
					// A new listener is set on every bind, so a recycled view never keeps the
					// previous letter's target. systemItem is final so the listener can capture
					// it.
					holder.iv_response.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(),
									ActivitySendLetter.class);
							intent.putExtra("userId",
									spUtil.getGameUser_USERID());
							intent.putExtra("destUserId",
									systemItem.getDestuserid());
							intent.putExtra("name", systemItem.getDestname());
							startActivity(intent);
						}
					});
				} else {
					holder.system_title.setText("来自：" + systemItem.getSourcename());
					holder.system_title.setTextColor(getResources().getColor(
							R.color.color_blue_text));
					holder.iv_response
							.setImageResource(R.drawable.icon_response);
					holder.iv_response.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(),
									ActivitySendLetter.class);
							intent.putExtra("userId",
									spUtil.getGameUser_USERID());
							intent.putExtra("destUserId",
									systemItem.getSourceuserid());
							intent.putExtra("name", systemItem.getSourcename());
							startActivity(intent);

						}
					});
				}
				// The date is cleared first because the view may be recycled. If sendtime is empty
				// or conversion throws, the field stays blank instead of showing another letter's
				// date.
				holder.system_date.setText("");
				if (systemItem.getSendtime() != null
						&& !"".equalsIgnoreCase(systemItem.getSendtime())) {
					try {
						String time = PublicUtil.TimeStamp2Date(
								systemItem.getSendtime(), "yyyy年MM月dd日");
						holder.system_date.setText(time);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				holder.system_content.setText("");
				if (systemItem.getContent() != null) {
					// Two full-width spaces indent the first line. A null content leaves the field
					// cleared.
					holder.system_content.setText("　　" + systemItem.getContent());
				}
			}
			return convertView;
		}

		private class ViewHolder {
			TextView system_title, system_date, system_content;
			ImageView iv_response;
			View vv_footer;
		}
	}
}
