/*
 * Runs a shake-to-draw quiz screen. A shake plays a sound, vibrates and starts a Handler loop. The
 * loop lights 10 random tiles of a 3×7 grid at slowly growing intervals. When the loop ends, the
 * code asks the server how many attempts the user has used. If fewer than 5, it fetches a random
 * question set, shows its total score in a dialog and can open AnswerActivity with it. The isShake
 * flag and the dialog's visibility decide whether a new shake starts a draw, and the lifecycle
 * methods start and stop the shake listener and clear pending draw messages.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.AnswerActivity;
import com.fendetro.zs119.publicbj.activity.AnswerRuleActivity;
import com.fendetro.zs119.publicbj.bean.QuestionBean;
import com.fendetro.zs119.publicbj.bean.QuestionResponseBean;
import com.fendetro.zs119.publicbj.listener.ShakeListener;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.RandomUtil;
import com.fendetro.zs119.publicbj.util.TipHelper;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.PointDialog;
import com.fendetro.zs119.publicbj.view.StyleAlertDialog;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 队内排名赛
 */
@SuppressLint({ "HandlerLeak", "UseSparseArrays" })
public class JSLTActivity extends ItotemBaseActivity {

	private static final String TAG = "QuizActivity";
	private TitleLayout law_title;
	private ProgressDialogUtil dialogUtil;
	private StyleAlertDialog dialog;
	
	// Added to the sum of question points only in the total saved by showWentiDialog, not in the
	// shown total.
	private int extraScore = 30;//30分
	// chance holds the server's answer_num, the count of attempts already used, kept as text and
	// parsed where needed.
	private String diaLogMsg,chance;
	private QuestionResponseBean mQuestionResponseBean;
	// True from the start of a shake draw until a dialog button, offShake, onPause or onDestroy
	// clears it; while true, further shakes are ignored.
	private boolean isShake = false;
	private ShakeListener mShakeListener = null;
	private RandomUtil randomUtil;
	private RadioButton guizhe_button,paiming_button;
	private RadioGroup tab_group;
	private SoundPool sp;
    // Maps the key passed to playSound to the SoundPool sample id returned by load; only key 1 is
    // filled.
    private HashMap<Integer, Integer> hm;
    // Stream id of the last played sound, so onPause can stop it.
    private int currentID;
    private float volume;
	/**
	 * 随机闪烁消息；延迟时间 100=0.1秒, 200=0.2秒
	 */
	private static final int RANDOM_DELAY = 1;
	private int random_delay_time = 100;
	
	private LinearLayout first_layout,second_layout,third_layout;

	@Override
	protected void initView() {
		setContentView(R.layout.quzi_layout);
		dialogUtil = new ProgressDialogUtil(this);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		guizhe_button = (RadioButton) findViewById(R.id.guizhe_button);
		paiming_button = (RadioButton) findViewById(R.id.paiming_button);
		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		first_layout = (LinearLayout) findViewById(R.id.first_layout);
		second_layout = (LinearLayout) findViewById(R.id.second_layout);
		third_layout = (LinearLayout) findViewById(R.id.third_layout);
        
	}

	@Override
	protected void initData() {
		mShakeListener = new ShakeListener(this);
		initSoundPool();
		

        
		law_title.setTitleName("队内排名赛"); 
		law_title.setTitleColor(getResources().getColor(R.color.color_ping_tai_hui));
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.back_selector);
		
		dialog = new StyleAlertDialog(this, R.style.MyDialog);
		
		// Builds the 21 tiles that randomNormalOrPress later recolours by index.
		addGrayLayout();
	}

	//添加灰色图片
	private void addGrayLayout() {
		// Each row gets 7 equal-weight gray tiles; randomNormalOrPress depends on every row having
		// exactly these 7 children in this order.
		for(int i=0;i<7;i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			params.gravity = Gravity.CENTER;
			imageView.setImageResource(R.drawable.gray);
			imageView.setLayoutParams(params);
			first_layout.addView(imageView);
		}
		for(int i=0;i<7;i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			params.gravity = Gravity.CENTER;
			imageView.setImageResource(R.drawable.gray);
			imageView.setLayoutParams(params);
			second_layout.addView(imageView);
		}
		for(int i=0;i<7;i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			params.gravity = Gravity.CENTER;
			imageView.setImageResource(R.drawable.gray);
			imageView.setLayoutParams(params);
			third_layout.addView(imageView);
		}
	}

	private void showQustionDialog() {
		getChance();
	}

	@Override
	protected void setListener() {
		setTabOnCheckedChangeListener();	
		
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				try {
					LogUtil.v("cxm", "isShake===" + isShake);
					random_delay_time = 100;
					// The draw starts only when no question dialog is up and no draw is running,
					// so one shake burst gives one draw.
					if ((!dialog.isShowing())&&(!isShake)) {
						isShake = true;
						playSound(1,0);
						LogUtil.i("cxm", "shake---");
						// The first lighting step comes after 100 ms; later steps are scheduled by
						// choiceQustion itself.
						mHandler.sendEmptyMessageDelayed(RANDOM_DELAY,random_delay_time);
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "mShakeListener出错：" + e.toString());
				}
			}
			@Override
			public void offShake(){
				isShake = false;
			}
		});
		
		law_title.setLeft1Listener(new View.OnClickListener() {
			public void onClick(View v) {
				JSLTActivity.this.finish();
			}
		});
		law_title.setTvRight1Show(true);
		law_title.setTvRight1(getResources().getString(R.string.ji_lu_title_name));
		law_title.setTvRight1ClickListener(v -> goJiLu());
		
	}
	
	/**
	 * 随机点亮方块，间隔逐渐变长，超过0.2秒后停止并获取题目
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each step lights new tiles and schedules the next one, then the delay grows by a
			// sixteenth with integer division: 100, 106, 112, 119, 126, 133, 141, 149, 158, 167,
			// 177, 188, 199, then 211. That gives 13 steps before it stops.
			switch (msg.what) {
			case RANDOM_DELAY:
				choiceQustion();
				random_delay_time = random_delay_time + random_delay_time / 16;
				if(random_delay_time >= 200){
					// Cancels the step that choiceQustion has just queued; without this the tiles
					// would keep flickering while the chance request runs.
					mHandler.removeMessages(RANDOM_DELAY);
					random_delay_time = 100;
					showQustionDialog();
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	Set<Integer> tenSet  = new HashSet<Integer>(); 
	protected void choiceQustion() {
		// Grays out the previous step's tiles before clearing the set, because after the clear
		// their indices would be lost.
		if(!tenSet.isEmpty())
			randomNormalOrPress(false);
		tenSet.clear();
		randomNum();
		if(!tenSet.isEmpty())
			randomNormalOrPress(true);
		// Queues the next step using the delay before handleMessage enlarges it.
		mHandler.sendEmptyMessageDelayed(RANDOM_DELAY,random_delay_time);
		
		
		
	}

	//true表示press，false表示normal
	private void randomNormalOrPress(boolean isPress) {
		int draw_Id;
		if(isPress)
			draw_Id = R.drawable.red;
		else
			draw_Id = R.drawable.gray;
		// Indices 0–20 map onto the three rows of 7 tiles, so the child is index minus the row's
		// base: 9 falls in the second row as child 2, and 16 falls in the third row as child 2.
		for(int i=0;i<7;i++){
			if(tenSet.contains(i))
				((ImageView)first_layout.getChildAt(i)).setImageResource(draw_Id);
		}
		for(int i=7;i<14;i++){
			if(tenSet.contains(i))
				((ImageView)second_layout.getChildAt((i-7))).setImageResource(draw_Id);
		}
		for(int i=14;i<21;i++){
			if(tenSet.contains(i))
				((ImageView)third_layout.getChildAt((i-14))).setImageResource(draw_Id);
		}
	}

	private void randomNum() {
		// Math.random()*21 gives 0–20; the set ignores repeats, so the loop keeps drawing until 10
		// distinct indices are held.
		while(tenSet.size() != 10){
			Integer num = (int) (Math.random()*21);
			tenSet.add(num);
		}
		for(Integer i:tenSet){
			LogUtil.i("cxm", "i==" + i);
		}
		
	}

	@Override
	public void onClick(View v) {

	}
	
	/** 设置切换选项卡监听事件 */
	private void setTabOnCheckedChangeListener() {
		tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 获取父组件第一个子元素的id，这里没有用到。
						group.getChildAt(0).getId();

						switch (checkedId) {
						case R.id.guizhe_button:// 规则
							goGuizhe();
							// Unchecking the tab after opening the screen lets the same tab be
							// tapped again, because the group only reports a change of checked
							// state.
							guizhe_button.setChecked(false);
							break;
						case R.id.paiming_button:// 排行
							goPaiHang();
							paiming_button.setChecked(false);
							break;
						}
					}
				});
	}
	/**
	 * 跳转到规则提示activity
	 */
	private void goGuizhe(){
		Intent intent = new Intent(this, AnswerRuleActivity.class);
		startActivity(intent);
	}
	/**
	 * 跳转到排名activity
	 */
	private void goPaiHang(){
		// Without a stored user id the user is sent to log in; a logged-in user whose registered
		// phone is not marked signed is sent to FillDataActivity instead of the ranking.
		if(!TextUtils.isEmpty(spUtil.getUserId())){
			Intent intent = new Intent(this,BranchRankActivity.class);
			if(!spUtil.getIsSign(spUtil.getRegisterPhone())){
				intent.setClass(this, FillDataActivity.class);
			}
			startActivity(intent);
		}else{
			ToastAlone.show(R.string.no_register);
			startActivity(new Intent(this, LoginAndSignUpActivity.class));
		}
	}
	/**
	 * 跳转到答题记录
	 */
	private void goJiLu(){
		if(!TextUtils.isEmpty(spUtil.getUserId())){
			Intent intent = new Intent(this, AnswerRecordActivity.class);
			startActivity(intent);
		}else{
			ToastAlone.show(R.string.no_register);
		}
	}
	
	private void showWentiDialog() {
		// The old dialog is replaced by a new one that can't be cancelled, so the user must choose
		// one of its two buttons.
		dialog.dismiss();
		dialog = new StyleAlertDialog(this, R.style.MyDialog);
		dialog.setCancelable(false);
		
		int randomScore = 0;
		// Each question's point string is parsed and summed. For example, points 10, 20 and 30
		// show 60, and 90 is saved as the total with extraScore.
		for(QuestionBean questionBean : mQuestionResponseBean.data){
			randomScore += Integer.parseInt(questionBean.point);
		}
		diaLogMsg = "您选择题目总分" + randomScore + "分" + "\n\n" + "属于"
				+ randomUtil.level + "以上题库" + "\n\n" + "限时3分钟每少用5秒加1分";
		spUtil.setExamLevel(spUtil.getRegisterPhone(), randomUtil.level);
		spUtil.setExamTotalScore(spUtil.getRegisterPhone(), randomScore + extraScore + "");// 保存总分
		dialog.setTitleMsg(diaLogMsg);
		
		if (TextUtils.isEmpty(chance)) {
			ToastAlone.show("服务器异常");
			dialog.dismiss();
		} else {
			// Shows attempts left out of 5; for example, chance "2" shows 3.
			dialog.setRemainChanceText((5 - Integer.parseInt(chance)) + "");
		}
		

		dialog.setPositiveButton("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Clearing isShake here and in the other button lets the next shake start a draw.
				isShake = false;
			}
		});
		dialog.setNegativeButton("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(chance)) {
					ToastAlone.show("服务器异常");
				} else {
					goStartDati(mQuestionResponseBean);
					
					dialog.dismiss();
					isShake = false;
				}
			}
		});
		dialog.show();
	}
	
	protected void getChance(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", spUtil.getUserId());
		
		// Posts the user id; the response decides whether the draw goes on to fetch questions.
		OkHttpUtils.post().url(UrlUtil.getAnswerChance()).params(params).tag(this).build().execute(new StringCallback() {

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
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String json) {
				Log.i("callback", json);
				try {
					if(json != null && !"".equals(json)){
						JSONObject obj = new JSONObject(json);
						// Only result "1" is read; answer_num of 5 or more shows PointDialog and
						// fetches no questions, so 5 is the attempt limit.
						if ("1".equals(obj.getString("result"))) {
							JSONObject bean = obj.getJSONObject("data");
							chance = bean.getString("answer_num");
							if(5 <= Integer.parseInt(chance)){
								final PointDialog pointDialog = new PointDialog(mContext);
								pointDialog.setBtnOkListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										pointDialog.dismiss();
									}
								});
								pointDialog.show();
							}else{
								getQuestions();
							}
						}else{
							ToastAlone.show("网络错误！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastAlone.show("服务器异常");
				}
				// Also dismissed in onAfter; both calls run on a success path.
				dialogUtil.dismissProgressDialog();
			}
		});
	}
	
	private void goStartDati(QuestionResponseBean questions){
		Intent intent = new Intent(JSLTActivity.this, AnswerActivity.class);
		intent.putExtra("questions", questions);
		startActivity(intent);
	}
	/**
	 * 初始化声音文件
	 */
	private void initSoundPool() {
		// At most 2 streams play at once on the music stream.
		sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		hm = new HashMap<Integer, Integer>();
		hm.put(1, sp.load(getApplicationContext(),R.raw.shake_guess, 1)); // 指定要播放的声音
	}
	
	 /**
     * play audio
     *
     * @param sound
     * @param number
     */
    private void playSound(int sound, int number) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentSound = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxSound = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Plays at the music stream's current level as a fraction; for example, level 5 of 15
        // gives about 0.33 for both channels.
        volume = currentSound / maxSound;
        // With number 0 passed as the loop count, the sound plays once without repeating.
        currentID = sp.play(hm.get(sound), volume, volume, 1, number, 1.0f);
        TipHelper.Vibrate(mContext, new long[] { 100, 10, 100, 400 }, false);
    }

    private void stopSound(int currentSoundId) {
        try {
            sp.stop(currentSoundId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 获取题目
	 */
	private void getQuestions() {

		// RandomUtil supplies the config id sent to the server and the level shown and saved in
		// showWentiDialog.
		randomUtil = RandomUtil.getRandom(mContext);
		LogUtil.i(TAG, randomUtil.random + " random");
		LogUtil.i(TAG, randomUtil.level + "  level");
		LogUtil.i(TAG, randomUtil.score + "  score");

		Map<String, String> strParams = new HashMap<String, String>();
		// The request sends key "0" with the random config id; the server returns the question set
		// for that config.
		strParams.put("key", "0");
		strParams.put("configid", randomUtil.random + "");

		OkHttpUtils.post().url(UrlUtil.getExamUrl()).params(strParams).tag(this).build().execute(new StringCallback() {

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
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				// A fresh bean is built for each response, so a parse failure never leaves half of
				// an old set in place.
				mQuestionResponseBean = new QuestionResponseBean();
				if (!TextUtils.isEmpty(response)) {
					LogUtil.i(TAG, response);
					try {
						JSONObject job = new JSONObject(response);
						mQuestionResponseBean.parseJSON(job);
						// The dialog opens only after parsing succeeds; any exception from parsing
						// or from the dialog shows a server error toast instead.
						showWentiDialog();
					} catch (Exception e) {
						e.printStackTrace();
						ToastAlone.show("服务器异常");
					}
				}
				dialogUtil.dismissProgressDialog();
			}
		});
	}

	/**
	 * 摇一摇相关
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mShakeListener != null) {
			mShakeListener.start();
		}
		// Each return to the screen starts the next draw at the 100 ms base delay.
		random_delay_time = 100;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		// Stops any sound still playing, clears the draw flag and drops queued steps, so a draw
		// left half done doesn't resume in the background.
		stopSound(currentID);
		isShake = false;
		mHandler.removeMessages(RANDOM_DELAY);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		isShake = false;
		mHandler.removeMessages(RANDOM_DELAY);
		if (sp != null) {
			// Frees the SoundPool's loaded samples; after this, playSound can't be used.
			sp.release();
		}
	}
}
