/*
 * Turns the level game's title names and level numbers into ordinal numbers, display names from
 * string resources, and coin and star values. It also sums a level's checkpoint scores and decides
 * from star totals whether a level is unlocked. The network part syncs the logged-in user's
 * progress with two chained POSTs: user info first, then star info. The result is stored in
 * SharedPreferences under the registered phone. When the server has no progress yet, the locally
 * saved anonymous progress and coin log are reassigned to the current user. A Handler, if given,
 * is told when the stored progress changes.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.CoinBean;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JJZLUtil {
	/**
	 * 获取头衔序号
	 * 
	 * @param curTitleStr
	 *            头衔名称
	 * 
	 * @return 头衔序号 从1开始，未匹配时为0
	 */
	public static int getTitleNum(String curTitleStr) {
		// Names must match exactly. Null or any other string leaves 0, and the caught exception
		// cannot occur because equals is called on the literals.
		int titleNum = 0;
		try {
			if ("积极分子".equals(curTitleStr)) {
				titleNum = 1;
			} else if ("学法能人".equals(curTitleStr)) {
				titleNum = 2;
			} else if ("学法达人".equals(curTitleStr)) {
				titleNum = 3;
			} else if ("学法牛人".equals(curTitleStr)) {
				titleNum = 4;
			} else if ("法界高人".equals(curTitleStr)) {
				titleNum = 5;
			} else if ("法界神人".equals(curTitleStr)) {
				titleNum = 6;
			} else if ("法界超人".equals(curTitleStr)) {
				titleNum = 7;
			} else if ("学官".equals(curTitleStr)) {
				titleNum = 8;
			} else if ("大法官".equals(curTitleStr)) {
				titleNum = 9;
			}
		} catch (Exception e) {
		}
		return titleNum;
	}

	/**
	 * 当前头衔名称
	 * 
	 * @param curTitleNum
	 *            当前头衔序号
	 * @return 当前头衔名称，找不到时为null
	 */
	public static String getTitleName(int curTitleNum, Context mContext) {
		String showStr = null;
		try {
			// Builds a resource name such as title_3. If it does not exist, getIdentifier returns
			// 0, getString throws Resources.NotFoundException, and the method returns null.
			showStr = mContext.getString(mContext.getResources().getIdentifier(
					"title_" + curTitleNum, "string", mContext.getPackageName()));

		} catch (Exception e) {
		}
		return showStr;
	}

	/**
	 * 当前头衔对应的星星数目
	 * 
	 * @param curTitleNum
	 *            当前头衔序号
	 * @return 当前头衔对应的星星数目
	 */
	public static int getTitleStar(int curTitleNum) {
		// Stars are derived from coins at 20 coins per star. For example, title 3 gives 400/20 =
		// 20, and an unknown title gives 0.
		return getTitleCoin(curTitleNum) / 20;
	}

	/**
	 * 当前头衔对应的金币数目
	 * 
	 * @param curTitleNum
	 *            当前头衔序号
	 * @return 当前头衔对应的金币数目
	 */
	public static int getTitleCoin(int curTitleNum) {
		// Only ordinals 1 to 9 are priced. Anything else, including the 0 that getTitleNum returns
		// for an unknown name, yields 0 coins.
		int coinNum = 0;
		switch (curTitleNum) {
		case 1:
			coinNum = 60;
			break;
		case 2:
			coinNum = 200;
			break;
		case 3:
			coinNum = 400;
			break;
		case 4:
			coinNum = 600;
			break;
		case 5:
			coinNum = 800;
			break;
		case 6:
			coinNum = 1200;
			break;
		case 7:
			coinNum = 1800;
			break;
		case 8:
			coinNum = 2400;
			break;
		case 9:
			coinNum = 2900;
			break;

		}
		return coinNum;
	}

	/**
	 * 当前级别对应的名称
	 * 
	 * @param curLevelNum
	 *            当前级别数
	 * @return 当前级别对应的名称，找不到时为null
	 */
	public static String getLevelName(int curLevelNum, Context mContext) {
		String showStr = null;
		try {
			// Resolves level_N the same way as getTitleName, returning null when no such string
			// exists.
			showStr = mContext.getString(mContext.getResources().getIdentifier(
					"level_" + curLevelNum, "string", mContext.getPackageName()));
		} catch (Exception e) {
		}
		return showStr;
	}

	/**
	 * 当前级别对应的金币数目
	 * 
	 * @param curLevelNum
	 *            当前级别数
	 * @return 当前级别对应的金币数目
	 */
	public static int getLevelCoin(int curLevelNum) {
		// The reward for completing a single level, in steps of 100 up to level 8 and then 1000
		// for level 9. Other numbers give 0.
		int coinNum = 0;
		switch (curLevelNum) {
		case 1:
			coinNum = 100;
			break;
		case 2:
			coinNum = 200;
			break;
		case 3:
			coinNum = 300;
			break;
		case 4:
			coinNum = 400;
			break;
		case 5:
			coinNum = 500;
			break;
		case 6:
			coinNum = 600;
			break;
		case 7:
			coinNum = 700;
			break;
		case 8:
			coinNum = 800;
			break;
		case 9:
			coinNum = 1000;
			break;

		}
		return coinNum;
	}

	/**
	 * 当前级别对应的总金币数目
	 * 
	 * @param curLevelNum
	 *            当前级别数
	 * @return 当前级别对应的总金币数目
	 */
	public static int getLevelTotalCoin(int curLevelNum) {
		// Matches getTitleCoin for 1–5, 8 and 9, but returns 1000 and 1200 for 6 and 7. Other
		// numbers give 0.
		int coinNum = 0;
		switch (curLevelNum) {
		case 1:
			coinNum = 60;
			break;
		case 2:
			coinNum = 200;
			break;
		case 3:
			coinNum = 400;
			break;
		case 4:
			coinNum = 600;
			break;
		case 5:
			coinNum = 800;
			break;
		case 6:
			coinNum = 1000;
			break;
		case 7:
			coinNum = 1200;
			break;
		case 8:
			coinNum = 2400;
			break;
		case 9:
			coinNum = 2900;
			break;

		}
		return coinNum;
	}

	/**
	 * 累加该关各小关的得分，第1关只有3个小关，其余为6个
	 * 
	 * @param curLeve
	 *            当前关数(1开始)
	 * @param checkPointBean
	 *            该关的关卡对象
	 * @return 该关得分之和
	 */
	public static int getLevelLastCoin(int curLeve, CheckPointBean checkPointBean) {
		String checkpoint1 = checkPointBean.getCheckpoint1();
		String checkpoint2 = checkPointBean.getCheckpoint2();
		String checkpoint3 = checkPointBean.getCheckpoint3();
		int point1 = strToInt(checkpoint1);
		int point2 = strToInt(checkpoint2);
		int point3 = strToInt(checkpoint3);
		// Level 1 adds only the first three checkpoints, and every other level adds all six. For
		// example, "3", "2" and "" give 5.
		int sumPoint = point1 + point2 + point3;
		if (curLeve != 1) {
			String checkpoint4 = checkPointBean.getCheckpoint4();
			String checkpoint5 = checkPointBean.getCheckpoint5();
			String checkpoint6 = checkPointBean.getCheckpoint6();
			int point4 = strToInt(checkpoint4);
			int point5 = strToInt(checkpoint5);
			int point6 = strToInt(checkpoint6);
			sumPoint = sumPoint + point4 + point5 + point6;
		}
		return sumPoint;
	}

	/**
	 * 字符串转int
	 * 
	 * @param str
	 *            数字字符串
	 * @return 转换结果，空字符串为0
	 */
	public static int strToInt(String str) {
		// Null, empty or blank strings count as 0. Any other text that is not a plain integer,
		// including one with surrounding spaces, makes parseInt throw NumberFormatException.
		return (str == null || "".equals(str.trim())) ? 0 : Integer
				.parseInt(str);
	}

	/**
	 * 判断指定关卡是否开启
	 * 
	 * @param offset
	 *            末尾不参与判断的关卡数
	 * @param starInfoBean
	 *            自己的关数对象
	 * @return 前面的关卡都满星时为true
	 */
	public static boolean levelIsOpen(int offset, StarInfoBean starInfoBean) {
		boolean result = true;
		// Only the first size-offset entries are checked. Each must total exactly 9, or false is
		// returned at once. If offset is at least the list size, nothing is checked and the result
		// is true.
		for (int i = 0; i < (starInfoBean.getCheckpoint_str().size() - offset); i++) {
			int sumPoint = starInfoBean.getCheckpoint_str().get(i).getSumPoint();
			if (i == 0) {
				if (sumPoint != 9) {
					return false;
				}

			} else {
				if (sumPoint != 9) {
					return false;
				}

			}
		}
		return result;
	}

	/**
	 * @param offset
	 *            末尾不参与判断的关卡数
	 * @param starInfoBean
	 *            自己的关数对象
	 * @param starNum
	 *            当前关卡获取的星星数
	 * @return 关卡是否开启
	 */
	public static boolean levelIsOpen(int offset, StarInfoBean starInfoBean,
			int starNum) {
		boolean result = true;
		for (int i = 0; i < (starInfoBean.getCheckpoint_str().size() - offset); i++) {
			int sumTopPoint = starInfoBean.getCheckpoint_str().get(i)
					.getTop5SumPoint();
			// The last checked entry is judged on its best earlier stars plus the new starNum.
			// Level 1 needs top2 + starNum = 9, and the others need top5 + starNum = 18. Earlier
			// entries need full totals of 9 or 18. Since earlier failures return at once, the
			// result depends only on the last entry.
			if (i == starInfoBean.getCheckpoint_str().size() - offset - 1) {
				// Example: 4 entries and offset 1 check indices 0 to 2. Index 2 passes when its
				// top5 is 12 and starNum is 6, because 12 + 6 = 18.
				if (i == 0 ? starInfoBean.getCheckpoint_str().get(i).getTop2SumPoint() + starNum == 9
						: sumTopPoint + starNum == 18) {
					result = true;
				} else {
					result = false;
				}
			} else {
				int sumPoint = starInfoBean.getCheckpoint_str().get(i)
						.getSumPoint();
				if (i == 0) {
					if (sumPoint != 9) {
						return false;
					}

				} else {
					if (sumPoint != 18) {
						return false;
					}

				}
			}
		}
		return result;
	}

	/**
	 * @param starInfoBean
	 *            自己的关数对象
	 * @param starNum
	 *            最高的一次星星数
	 * @param levelNum
	 *            代表关卡(1-6)
	 * @return 关卡是否开启
	 */
	public static boolean levelIsOpen2(StarInfoBean starInfoBean, int starNum,
			int levelNum) {
		LogUtil.e("TAG", "startNum==========" + starNum);
		LogUtil.e("TAG", "starInfoBean==========" + starInfoBean.toString());
		boolean result = true;
		// Always reads six entries, so checkpoint_str must hold at least six or get throws
		// IndexOutOfBoundsException. Example with levelNum 3: entry 0 needs 9, entries 1, 3, 4 and
		// 5 need 18, and entry 2 needs top5 + starNum = 18.
		for (int i = 0; i < 6; i++) {
			int sumPoint = starInfoBean.getCheckpoint_str().get(i)
					.getSumPoint();

			if (i != levelNum - 1) {
				if (i == 0 && sumPoint != 9) {
					return false;
				}
				if (i != 0 && sumPoint != 18) {
					return false;
				}

			} else {
				if (i == 0) {

					if (starInfoBean.getCheckpoint_str().get(i)
							.getTop2SumPoint()
							+ starNum != 9) {
						return false;
					}
				} else if (starInfoBean.getCheckpoint_str().get(i)
						.getTop5SumPoint()
						+ starNum != 18) {
					return false;
				}

			}
		}
		return result;
	}

	/**
	 * 跳转到下一个title提示
	 * 
	 * @param levelNum
	 * @return 提示文字
	 */
	public static String getLevelTitieHint(int levelNum) {
		// Any level other than 7 or 8 gets this default text.
		String title = "所有关卡达到满星,开启博士研究生院关卡";
		if (levelNum == 7) {
			title = "所有关卡达到满星,开启博士后工作站关卡";
		} else if (levelNum == 8) {
			title = "所有关卡达到满星,开启院长工作站关卡";
		}

		return title;
	}

	/**
	 * 请求服务器，获取自己闯关状态回调
	 * 
	 * @param spUtil
	 */
	public static void RequestMyanswerState(final SharedPreferencesUtil spUtil) {
		// Same sync without completion notice.
		RequestMyanswerState(spUtil, null);
	}

	public static void RequestMyanswerState(final SharedPreferencesUtil spUtil,
			final Handler handler) {
		// Does nothing unless a login is recorded. Both requests send only the stored userId.
		if (spUtil.getIsLogin()) {
			final Map<String, String> params = new HashMap<>();
			params.put("userId", spUtil.getUserId());
			OkHttpUtils.post().url(UrlUtil.getGameUserInfo())
					.params(params).build()
					.execute(new StringCallback() {
						private GameUserBean gameUserBean;

						@Override
						public void onError(Call call, Exception e) {
							e.printStackTrace();
						}

						@Override
						public void onResponse(String content) {
							try {
								LogUtil.e("qzdLog", "获取最新关卡进度 getGameUserInfo = " + content);
								JSONObject jsonObject = new JSONObject(
										content);
								// Only a numeric result of 1 continues. The star-info request is
								// issued from inside this success branch, so it never runs if the
								// first call fails.
								if (jsonObject.getInt("result") == 1) {
									String jsonData = jsonObject
											.getString("data");
									Gson gson = new Gson();
									gameUserBean = gson.fromJson(
											jsonData,
											GameUserBean.class);
									// 账户总金币
									int totalCoinInt = 0;
									if (gameUserBean != null) {
										totalCoinInt = Integer
												.parseInt(gameUserBean
														.getGold());
									}
									final Map<String, String> params = new HashMap<>();
									params.put("userId",spUtil.getUserId());
									OkHttpUtils.post()
											.url(UrlUtil.getStarInfo())
											.params(params).tag(this).build()
											.execute(new StringCallback() {
												@Override
												public void onError(Call call,
														Exception e) {

													e.printStackTrace();
													// A failed star-info request records status 1
													// through addUserStorageStatus. The stored progress
													// is left as it was.
													spUtil.addUserStorageStatus(1);
												}

												@Override
												public void onResponse(
														String json) {
													
													LogUtil.e("qzdLog", "获取最新关卡进度 getStarInfo = " + json);
													try {
														// An empty body or the literal text "null" is
														// ignored, and here result is compared as the string
														// "1".
														if (!TextUtils
																.isEmpty(json)
																&& !"null"
																		.equals(json)) {
															JSONObject obj = new JSONObject(
																	json);
															if ("1".equals(obj
																	.getString("result"))) {
																String mystate = obj
																		.getString("data");
																String temp = new JSONObject(
																		mystate)
																		.getString("checkpoint_str");
																// checkpoint_str is read from inside the data
																// object. An empty value or the text "null" means
																// the server holds no progress.
																if (TextUtils
																		.isEmpty(temp)
																		|| "null"
																				.equals(temp)) {
																	// 服务器无进度时，把本地未登录时的进度和金币日志归到当前用户
																	StarInfoBean starInfoBean = new Gson()
																			.fromJson(spUtil.getMyanswerStateJson(""),
																					new TypeToken<StarInfoBean>() {
																					}.getType());
																	// The anonymous progress stored under the empty key
																	// is stamped with the registered phone and saved
																	// again under that phone. If nothing is stored
																	// there, the resulting exception is caught below and
																	// no handler message is sent.
																	starInfoBean.setPhone(spUtil.getRegisterPhone());
																	spUtil.setMyanswerStateJson(
																			spUtil.getRegisterPhone(),
																			new Gson().toJson(starInfoBean));
																	List<CoinBean> beans = CoinUtil
																			.getCoinLog("");
																	// Every coin-log entry saved under the empty user is
																	// given the current userId, and the list is then
																	// stored under that id.
																	for (CoinBean bean : beans) {
																		bean.setUserid(spUtil
																				.getUserId());
																	}
																	spUtil.setCoinLog(
																			new Gson()
																					.toJson(beans),
																			spUtil.getUserId());
																} else {
																	// The whole data object is stored, not only
																	// checkpoint_str, and it replaces any progress
																	// already saved for this phone.
																	spUtil.setMyanswerStateJson(
																			spUtil.getRegisterPhone(),
																			mystate);
																}
																if (handler != null) {
																	// Sent after either branch has stored progress, so a
																	// waiting screen can reload it.
																	handler.sendEmptyMessage(10000);
																}
															}
														}
													} catch (Exception e) {
														// Parsing errors and any exception from the
														// migration end here, which skips the handler
														// message.
														e.printStackTrace();
													}

												}
											});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
}
