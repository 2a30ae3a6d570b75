/*
 * Builds the request URLs for the app's server interfaces as plain strings. Each endpoint method
 * joins a root address, a path ending in '?' and the query from getInterfaceDesKey, so every URL
 * carries the current second and a hash of it. Most methods take their root from getRootURL, which
 * chooses between two roots on the isTest flag. Another group reads STAND_ROOT_URL directly, and
 * the fhjd methods read fhjd_test_url. All roots are fixed once at class load, after server() has
 * had a chance to point them at the host named in the fendetro.server system property.
 */
package com.fendetro.zs119.publicbj.util;

import com.fendetro.zs119.publicbj.Constant;

import java.net.URLEncoder;
import java.util.Date;

/**
 * Holds only static fields and methods. The root fields are resolved once, in declaration order,
 * when the class is first initialised, so changing fendetro.server afterwards does not change
 * them.
 */
public class UrlUtil {

	/**
	 * 为 true 时使用外网地址
	 */
	private static boolean isTest = true;
	/**
	 * 外网地址
	 */
	private static String STAND_ROOT_URL = server("http://www.fire-app.example/index.php/");
	/**
	 * 测试环境
	 */
	private static String root_url = server("http://dev.fire-app.example/index.php/");
	/**
	 * Static initialisers run top to bottom, so STAND_ROOT_URL is already set here and this copies
	 * its value, including any fendetro.server override. If this line sat above STAND_ROOT_URL it
	 * would copy null, and every fhjd URL would begin with the text "null".
	 */
	private static String fhjd_test_url = UrlUtil.STAND_ROOT_URL;
	/**
	 * 个人头像地址*/
	private static String imag_url = server("http://uc.fire-app.example/avatar.php");
	
	/**
	 * 测试环境
	 */
	private static String TEST_ROOT_URL = server("http://dev.fire-app.example/index.php/");

	/** 设置了系统属性 fendetro.server（如 http://127.0.0.1:8119）时，根地址指向它，路径不变 */
	public static String server(String url) {
		// The property is read on every call, but the root fields call this only during class
		// initialisation. To redirect them, the property must be set before UrlUtil is first used.
		String server = System.getProperty("fendetro.server");
		return server == null ? url : server.replaceAll("/+$", "") + url.substring(url.indexOf('/', 8));
	}
	

	/**
	 * 接口加密参数
	 * 
	 * @return
	 */
	private static String getInterfaceDesKey() {
		// Stays null if any step below throws, and callers then append the text "null" after their
		// '?'.
		String des = null;
		try {
			// Whole seconds since the epoch. The same number is hashed and sent as the time
			// parameter, so within one call the two parameters always belong together.
			long time = new Date().getTime() / 1000;
			// The key is appended to the seconds with no separator. For example, seconds 12345 and
			// a key K give the hash input "12345K".
			String value = time + Constant.interface_KEY;
			// The hash comes from Md5Util and replaces the timestamp text in encry_time; only this
			// string, not the key, goes into the URL.
			String encry_time = Md5Util.getMD5Str(value);
			// The hash text is URL-encoded so that any character reserved in a query cannot split
			// the parameter list. Passing the charset by name is what makes this call declare a
			// checked exception.
			encry_time = URLEncoder.encode(encry_time, "UTF-8");
			// The result has no leading '?' or '&'. Every caller supplies the '?' at the end of
			// its path, e.g. "exam/getad?" followed by "time=12345&encry_time=...".
			des = "time=" + time + "&encry_time=" + encry_time;
		} catch (Exception e) {
			// The failure is only printed. Execution continues to the return with des still null.
			e.printStackTrace();
		}
		return des;
	}

	/**
	 * 获取根地址
	 * 
	 * @return
	 */
	public static String getRootURL() {
		// Nothing in this class assigns isTest after its initializer, so this branch is always
		// taken and STAND_ROOT_URL is returned.
		if (isTest) {
			return STAND_ROOT_URL;
		}
		// Reached only when isTest is false. root_url has passed through server() just like the
		// other roots.
		return root_url;
	}

	/**
	 * 获取考试试题地址
	 * 
	 * @return
	 */
	public static String getExamUrl() {
		// Each call builds a new string with a fresh timestamp. A URL kept and sent later carries
		// the time it was built, not the time it is sent.
		return getRootURL() + "exam/getexam?" + getInterfaceDesKey();
	}

	/**
	 * Builds exactly the same path and query as getExamUrl.
	 */
	public static String getBetchExamUrl() {
		return getRootURL() + "exam/getexam?" + getInterfaceDesKey();
	}

	/**
	 * 获取广告
	 * 
	 * @return
	 */
	public static String getAdUrl() {
		return getRootURL() + "exam/getad?" + getInterfaceDesKey();
	}

	/**
	 * 获取未通过试题地址
	 * 
	 * @return
	 */
	public static String getReviewExamUrl() {
		return getRootURL() + "exam/reviewexam?" + getInterfaceDesKey();
	}

	/**
	 * 获取上传考试结果的地址
	 * 
	 * @return
	 */
	public static String getExamLogUrl() {
		return getRootURL() + "exam/examlog?" + getInterfaceDesKey();
	}

	/**
	 * 获取考试排名地址
	 * 
	 * @return
	 */
	public static String getExamRankUrl() {
		return getRootURL() + "exam/examrank?" + getInterfaceDesKey();
	}

	/**
	 * 获取用户资料地址
	 */
	public static String getUserInfoUrl() {
		return getRootURL() + "exam/getuser?" + getInterfaceDesKey();
	}

	/**
	 * 更新用户资料
	 */
	public static String getUpdateUserInfoUrl() {
		return getRootURL() + "exam/updateuser?" + getInterfaceDesKey();
	}

	/** 获取图文阅读信息 地址 */
	public static String getNewsUrl() {
		return getRootURL() + "firenews/getnews?" + getInterfaceDesKey();
	}

	/** 获取图文阅读导航栏 地址 */
	public static String getGuideUrl() {
		// Uses the same "new/getheader" path as getHeaderUrl, so the two return identical URLs
		// when called in the same second.
		return getRootURL() + "new/getheader?" + getInterfaceDesKey();
	}

	/** 获取新闻详情 **/
	public static String getNewsinfoUrl() {
		// The path is under "new/", while getNewNewsinfoUrl below uses the same action name under
		// "firenews/". The two differ only in that segment.
		return getRootURL() + "new/getnewsinfo?" + getInterfaceDesKey();
	}

	/** 获取图文详情 **/
	public static String getNewNewsinfoUrl() {
		return getRootURL() + "firenews/getnewsinfo?" + getInterfaceDesKey();
	}

	/** 获取导航栏分类 **/
	public static String getHeaderUrl() {
		return getRootURL() + "new/getheader?" + getInterfaceDesKey();
	}

	/** 获取推送消息**/
	public static String getPushMessageUrl() {
		return getRootURL() + "message/index?" + getInterfaceDesKey();
	}
	
	/** 获取系统消息**/
	public static String getSystemInfoUrl() {
		return getRootURL() + "firemsg/systemMessage?" + getInterfaceDesKey();
	}
	
	/** 获取个人信息**/
	public static String getPersonInfoUrl() {
		return getRootURL() + "firemsg/personalMessage?" + getInterfaceDesKey();
	}
	
	/** 获取应用版本信息 **/
	public static String getAppVersionUrl() {
		return getRootURL() + "help/version?" + getInterfaceDesKey();
	}

	/** 视频接口 **/
	public static String getHomeVideoUrl() {
		return getRootURL() +"firevideo/all?" + getInterfaceDesKey();
	}

	/** 视频查看更多接口 **/
	public static String getVideoMore() {
		return  getRootURL() + "firevideo/one?" + getInterfaceDesKey();
	}

	/** 获取首页统计信息 **/
	public static String getActionCountInfoUrl() {
		return getRootURL() + "exam/actioncount?" + getInterfaceDesKey();
	}

	/** 新闻发表评论 **/
	public static String getSendDiscussUrl() {
		return getRootURL() + "new/comment?" + getInterfaceDesKey();
	}

	/** 获取新闻评论列表 **/
	public static String getCommentListUrl() {
		return getRootURL() + "new/commentList?" + getInterfaceDesKey();
	}

	/** 上传备案数据 **/
	public static String getBeianUrl() {
		return getRootURL() + "firebeian/add?" + getInterfaceDesKey();
	}

	/*** 获取备案列表 ***/
	public static String getBeianListUrl() {
		return getRootURL() + "firebeian/getlist?" + getInterfaceDesKey();
	}

	/** 监督消息列表 ***/
	public static String getMsgListUrl() {
		return getRootURL() + "firemsg/getmsglist?" + getInterfaceDesKey();
	}
	
	/** 监督消息详情接口 ***/
	public static String getMsgListDetailUrl() {
		return getRootURL() + "firemsg/getmsginfo?" + getInterfaceDesKey();
	}

	/** 上传隐患数据 ***/
	public static String getDangerAddUrl() {
		return getRootURL() + "firedanger/add?" + getInterfaceDesKey();
	}

	/*** 上传隐患列表地址 ***/
	public static String getDangerListUrl() {
		return getRootURL() + "firedanger/getinfo?" + getInterfaceDesKey();
	}

	/****** 用户注册地址 ******/
	public static String getUserRegUrl() {
		return getRootURL() + "users/reg?" + getInterfaceDesKey();
	}

	/****** 用户登录地址 ******/
	public static String getUserLoginUrl() {
		return getRootURL() + "users/login?" + getInterfaceDesKey();
	}

	/** 短链接新浪接口 ***/
	public static String getShortUrl() {
		// This is a fixed absolute address. It bypasses server(), getRootURL and
		// getInterfaceDesKey, so neither fendetro.server nor isTest changes it, and it carries no
		// time query.
		return "http://api.t.sina.com.cn/short_url/shorten.json";
	}

	/****** 验证手机号码接口 ******/

	public static String getCheckPhoneUrl() {
		return getRootURL() + "users/phoneCheck?" + getInterfaceDesKey();
	}

	/****** 第一步找回密码接口 ******/
	public static String getBackPswUrl() {
		return getRootURL() + "users/check?" + getInterfaceDesKey();
	}

	public static String getBackPswNextUrl() {
		// Part of the password-recovery group that starts with getBackPswUrl. Each step builds its
		// URL independently, so calling order is left to the caller.
		return getRootURL() + "users/FindPassword?" + getInterfaceDesKey();
	}

	public static String getUpdatePswUrl() {
		return getRootURL() + "users/changePassword?" + getInterfaceDesKey();
	}

	/** 修改本地用户密码接口 */
	public static String getChPassword() {
		return getRootURL() + "users/chPassword?" + getInterfaceDesKey();
	}

	/** 个人资料接口 */
	public static String getUpdateUserInfo4zs119Url() {
		return getRootURL() + "users/updateUserInfo?" + getInterfaceDesKey();
	}

	public static String getUpdateUserCheckUrl() {
		return getRootURL() + "users/updateUserCheck?" + getInterfaceDesKey();
	}

	public static String getupdateConfidentialUrl() {
		return getRootURL() + "users/updateConfidential?" + getInterfaceDesKey();
	}

	/**
	 * Builds the same "fireonekey/add" URL as getUploadSOSMess further down.
	 */
	public static String getfireonekeyAddUrl() {
		return getRootURL() + "fireonekey/add?" + getInterfaceDesKey();
	}

	/******** 获取单位，岗位等信息接口 ********/
	public static String getUserInformationUrl() {
		// The expression is split across lines, but the result has the same root + path + query
		// shape as the one-line methods.
		return getRootURL() + "users/getUserInformation?"
				+ getInterfaceDesKey();
	}

	/******** 判断用户是否处于求助限制 ********/
	public static String getIsCall119() {
		return getRootURL() + "users/isDial?" + getInterfaceDesKey();
	}

	/******** 获取报警电话 ********/
	public static String getPolicePhone() {
		return getRootURL() + "firepolice/PoliceTelephone?"
				+ getInterfaceDesKey();
	}

	/** 上传一键求助信息 ******/
	public static String getUploadSOSMess() {
		// Same path as getfireonekeyAddUrl, so both methods reach the same interface.
		return getRootURL() + "fireonekey/add?" + getInterfaceDesKey();
	}

	/** 注销求助成功 ****/
	public static String getLogoutSOS() {
		return getRootURL() + "users/exitDial?" + getInterfaceDesKey();
	}

	/** 隐患整改复查查询接口 ****/
	public static String getGgtzSearchUrl() {
		return getRootURL() + "fireSuperviseResult/list?" + getInterfaceDesKey();
	}

	/** 北京消防培训预约接口 ****/
	public static String getBeiJingYuYueUrl() {
		return getRootURL() + "firetrain/index?" + getInterfaceDesKey();
	}

	/** 外地消防培训预约接口 ****/

	public static String getXiaQuYuYueUrl() {
		return getRootURL() + "firetrain/type?" + getInterfaceDesKey();
	}

	/** 获取新的隐患详情 ****/
	public static String getMyYhkpDetail() {
		return getRootURL() + "firedanger/GetInformation?" + getInterfaceDesKey();
	}

	/** 获取首页头条接口 **/
	public static String getHomePostion() {
		return getRootURL() + "firenews/GetIspostionNews?"
				+ getInterfaceDesKey();
	}

	/** 上传头像接口 **/

	public static String uploadHeader() {
		return getRootURL() + "users/uploadAvatar?" + getInterfaceDesKey();
	}

	/*** 获取讨论区话题列表 * **/

	public static String getIssues() {
		return getRootURL() + "firenews/GetIssue?" + getInterfaceDesKey();
	}

	/*** 火场疏散添加接口 * **/

	public static String addFireescape() {
		return getRootURL() + "fireEscape/add?" + getInterfaceDesKey();
	}

	/*** 获取员工proId接口 * **/

	public static String allFireescape() {
		return getRootURL() + "fireEscape/all?" + getInterfaceDesKey();
	}

	/*** 更改疏散状态接口 * **/

	public static String escFireescape() {
		return getRootURL() + "fireEscape/escapeing?" + getInterfaceDesKey();
	}

	/**** 获取单位申请队伍接口 ********/
	public static String getEnterInfo() {
		return getRootURL() + "users/GetUserInfo?" + getInterfaceDesKey();
	}

	/** 隐患排查执行次数 */
	public static String CountCapacity() {
		return getRootURL() + "users/record?" + getInterfaceDesKey();
	}

	/** 获取已审核隐患的审核时间以及审核人 */
	public static String firedangerCheck() {
		return getRootURL() + "firedanger/check?" + getInterfaceDesKey();
	}

	/** 获取市下面的区域列表 */
	public static String usersCity() {
		return getRootURL() + "users/city?" + getInterfaceDesKey();
	}

	/** 获取个人具体消息详情 */
	public static String getPersonDetail() {
		return getRootURL() + "firemsg/MsgInfo?" + getInterfaceDesKey();
	}

	/** 获取人员职务级别 */
	public static String getDegree() {
		return getRootURL() + "users/getGroups?" + getInterfaceDesKey();
	}

	/*** 延迟上传设备Token ****/
	public static String getUploadDeviceToken() {
		return getRootURL() + "users/getUserDeviceToken?" + getInterfaceDesKey();
	}

	/*** 获取新消息数量接口 ***/
	public static String getUnReadMsg() {
		return getRootURL() + "firemsg/notRead?" + getInterfaceDesKey();
	}

	/*** 获取保险列表 ***/
	public static String getBkbxList() {
		return getRootURL() + "fireLAS/list?" + getInterfaceDesKey();
	}

	/** 获取用户信息 */

	public static String getUserInfo() {
		// The fhjd methods take fhjd_test_url, not getRootURL, so isTest does not affect them.
		// Their root is always the value STAND_ROOT_URL had when the class was loaded.
		return fhjd_test_url + "fhjdUser/getUserInfo?" + getInterfaceDesKey();
	}

	/** 获取用户任务与日志列表 */
	public static String getFhjdDutyUser() {
		return fhjd_test_url + "fhjdUser/getDutyUser?" + getInterfaceDesKey();
	}

	/** 更新用户操作 */
	public static String updateFhjdDutyUser() {
		return fhjd_test_url + "fhjdUser/updateDutyUser?"
				+ getInterfaceDesKey();
	}

	/** 获取任务（日务、周务、月务） */
	public static String getFhjdTask() {
		return fhjd_test_url + "fhjdTask/getTask?" + getInterfaceDesKey();
	}

	/** 提交报告，晨检 等等检查 */
	public static String getSameTask() {
		return fhjd_test_url + "fhjdTask/GetSameTask?" + getInterfaceDesKey();
	}

	/** 子任务类型 */
	public static String getFhjdSonTask() {
		return fhjd_test_url + "fhjdTask/getSonTask?" + getInterfaceDesKey();
	}

	/** 提交任务记录 */
	public static String taskCommit() {
		return fhjd_test_url + "fhjdTask/taskCommit?" + getInterfaceDesKey();
	}

	/** 发送外出，换岗，换班等信息 */
	public static String commitTask() {
		return fhjd_test_url + "fhjdTask/commitTask?" + getInterfaceDesKey();
	}

	/** 获义务岗 起始时间 */
	public static String getFhjdDate() {
		return fhjd_test_url + "fhjdTask/getDate?" + getInterfaceDesKey();
	}

	/** 日志评论*/
	public static String FhjdAddComment() {
		// Like every fhjd method, this concatenates the path straight after fhjd_test_url. That
		// root ends in a slash, so no separator is added here.
		return fhjd_test_url + "fhjdComment/addComment?"+ getInterfaceDesKey();
	}
	/** 获取日志评论列表 */
	public static String getFhjdComment() {
		return fhjd_test_url + "fhjdComment/getComment?" + getInterfaceDesKey();
	}
	/**检查 各种总结日志是否有填写的状态*/
	public static String getFormStatus(){
		// Stays on the fhjd root with a fresh time query, like the other fhjdTask methods.
		return fhjd_test_url + "fhjdTask/recordStatus?" + getInterfaceDesKey();
		
	}
	
	/**更新总结日志*/
	public static String createForms(){
		return fhjd_test_url + "fhjdTask/updateRecord?" + getInterfaceDesKey();
		
	}
	
	
	/**获取今日扣分事件结果*/
	public static String getTodayDuty(){
		return fhjd_test_url + "fhjdTask/GetTodayTask?" + getInterfaceDesKey();
	}
	
	/**日志筛选配置**/
	public static String locationDutys(){
		return fhjd_test_url+"fhjdTask/DingWei?" + getInterfaceDesKey();
	}
	
	/**未读标杠**/
	public static String getUnreadBg(){
		return fhjd_test_url+"fhjdTask/GetRecordNum?" + getInterfaceDesKey();
	}
	/**获取未创建任务列表*/
	public static String getUnCreateGb(){
		return fhjd_test_url+"fhjdTask/GetRecord?" + getInterfaceDesKey();
	}
	
	/**
	 * 个人中心获取好友信息 *
	 */
	public static String getCheckFriends() {
		return getRootURL() + "users/CheckFriends?" + getInterfaceDesKey();
	}

	/**
	 * 个人中心留言接口 *
	 */
	public static String getMessage() {
		return getRootURL() + "users/SendMessages?" + getInterfaceDesKey();
	}

	/**
	 * 通过Deptid，获取deptname *
	 */
	public static String getDepts() {
		return getRootURL() + "users/getDepartment?" + getInterfaceDesKey();
	}

	/**
	 * 通过uotid，获取jobname *
	 */
	public static String getCompanys() {
		return getRootURL() + "users/getJob?" + getInterfaceDesKey();
	}

	/**
	 * 应急答题获取 星级 *
	 * 
	 */
	public static String getStarInfo() {
		// Reads STAND_ROOT_URL directly instead of calling getRootURL. This keeps the game URLs on
		// that root even if isTest were set to false.
		return STAND_ROOT_URL + 
				"game/getStar?" + getInterfaceDesKey();
	}

	/**
	 * 应急答题获取 财富值记录 *
	 */
	public static String getUploadCoinLog() {
		// Unlike getStarInfo just above, this game-related URL goes through getRootURL and so
		// follows isTest.
		return getRootURL() + "exam/UploadCoinLog?" + getInterfaceDesKey();
	}

	/**
	 * 应急答题获取 已获得星星 *
	 */
	public static String getSaveStarInfo() {
		return getRootURL() + "exam/SaveStarInfo?" + getInterfaceDesKey();
	}

	/** 应急答题 获取用户资料 */
	public static String getGameUserInfo() {
		return STAND_ROOT_URL +"users/getGameUserInfo?"
				+ getInterfaceDesKey();
	}

	/******** 修改用户资料ss ********/
	public static String updateGameUserInfo() {
		return STAND_ROOT_URL + "users/updateGameUserInfo?"
				+ getInterfaceDesKey();
	}

	/**
	 * 娱乐答题阶段 登陆
	 * 
	 * @return
	 */
	public static String getLogin() {
		// Builds the same "users/login" URL as getUserLoginUrl.
		return getRootURL() + "users/login?" + getInterfaceDesKey();
	}

	/*** 扣一颗星 *****/
	public static String star() {
		// This is one of the game and ranking methods that are pinned to STAND_ROOT_URL. The
		// others are getStarInfo, getGameUserInfo, updateGameUserInfo, getDeclaration,
		// achievement, personalRank, userExit, checkgold and winOrLose.
		return STAND_ROOT_URL + "game/star?" + getInterfaceDesKey();
	}

	/** 获取游戏奖励 */
	public static String getGameRewardUrl() {
		return getRootURL() + "game/reward?" + getInterfaceDesKey();
	}

	/**
	 * 答题次数接口
	 * 
	 * @return
	 */
	public static String getAnswerChance() {
		return getRootURL() + "users/getThisWeekAnswerNum?"
				+ getInterfaceDesKey();
	}

	/**
	 * 部门排名接口
	 * 
	 * @return
	 */
	public static String getDeptRank() {
		return getRootURL() + "users/rank?" + getInterfaceDesKey();
	}

	/**
	 * 挑战宣战接口
	 * 
	 * @return
	 */
	public static String getDeclaration() {
		return STAND_ROOT_URL + "users/getDeclaration?" + getInterfaceDesKey();
	}

	/**
	 * 获取个人头像地址
	 * 
	 * @return
	 */
	public static String getImgURL() {
		// Returned as stored, with no time query appended. It passed through server() at load, so
		// the override applies to it as well.
		return imag_url;
	}

	/**
	 * 获取个人成就URL
	 * 
	 * @return
	 */
	public static String achievement() {
		return STAND_ROOT_URL + "users/achievement?" + getInterfaceDesKey();
	}

	/**
	 * 获取登陆人，上个月的名次
	 * 
	 * @return
	 */
	public static String personalRank() {
		return STAND_ROOT_URL + "users/personalRank?" + getInterfaceDesKey();
	}

	/**
	 * 返回需要加密的考试接口地址
	 * 
	 * @return
	 */
	public static String getEncryQuestionUrl() {
		return getRootURL() + "exam/EncryptGetexam?" + getInterfaceDesKey();
	}

	/**
	 * 退出登陆
	 * 
	 * @return
	 */
	public static String getLogOut() {
		return getRootURL() + "users/LogOut?" + getInterfaceDesKey();
	}

	/**
	 * 登陆后获取下一题
	 * 
	 * @return
	 */
	public static String getDNPWSubAnswerUrl() {
		return getRootURL() + "game/answer?" + getInterfaceDesKey();
	}

	/**
	 * 退出时判断是否需要消耗星级
	 * 
	 * @return
	 */
	public static String userExit() {
		return STAND_ROOT_URL + "users/userExit?" + getInterfaceDesKey();
	}

	/**
	 * 金币余额接口
	 * 
	 * @return
	 */
	public static String checkgold() {
		// The local variable only holds the same root + path + query value before it is returned.
		String url = STAND_ROOT_URL + "users/checkGold?"
				+ getInterfaceDesKey();
		return url;
	}

	/**
	 * 获取保险产品信息
	 * 
	 * @return
	 */
	public static String getSupportUrl() {
		return getRootURL() + "fireLAS/one?" + getInterfaceDesKey();
	}

	/**
	 * 对决：挑战者是否获胜拿到金币--on/off
	 * 
	 * @return
	 */
	public static String winOrLose() {
		// Pinned to STAND_ROOT_URL like checkgold, so isTest does not affect it.
		String url = STAND_ROOT_URL + "game/WinOrLose?"
				+ getInterfaceDesKey();
		return url;
	}

	/**
	 * 状态提交
	 */
	public static String getWghAddUrl() {
		return getRootURL() + "wghJob/UpdateInfo?" + getInterfaceDesKey();
	}

	/**
	 * 获取店铺基本信息
	 */
	public static String getDianpuBaseInfoUrl() {
		return getRootURL() + "ZXWgh/GetInfo?" + getInterfaceDesKey();
	}
	
	/**
	 * Returns the same "wghTestVersion/GetInfo" URL as getDianpuBaseInfoUrl1 and
	 * getCompanyInfoUrl.
	 */
	public static String getDianpuBaseInfoUrl2() {
		return getRootURL() + "wghTestVersion/GetInfo?" + getInterfaceDesKey();
	}


	/**
	 * 获取店铺消防信息
	 */
	public static String getDianpuXfInfoUrl() {
		return getRootURL() + "ZXWgh/GetQRCode?" + getInterfaceDesKey();
	}
	
	/**
	 * Returns the same "wghTestVersion/GetQRCode" URL as getDianpuXfInfoUrl1 and getXfInfoUrl1.
	 */
	public static String getDianpuXfInfoUr2() {
		return getRootURL() + "wghTestVersion/GetQRCode?" + getInterfaceDesKey();
	}

	/**
	 * 获取公司状态信息的信息
	 * 
	 * @return
	 */
	public static String getGsInfoUrl() {
		return getRootURL() + "wghJob/GetInfo?" + getInterfaceDesKey();

	}

	/**
	 * 获取公司问题信息的信息
	 * 
	 * @return
	 */
	public static String getGetWg() {
		// Returns the same "wghJob/GetWg" URL as getWghWg.
		return getRootURL() + "wghJob/GetWg?" + getInterfaceDesKey();
	}

	/**
	 * 获取公司列表
	 */
	public static String getCompanyList() {
		return getRootURL() + "wghJob/list?" + getInterfaceDesKey();
	}

	/**
	 * 删除公司或商户
	 */
	public static String getDeleteCompany() {
		return getRootURL() + "wghJob/Delete?" + getInterfaceDesKey();
	}

	/**
	 * 判断用户是否有权限进行巡更操作
	 */
	public static String getWghUseInfo() {
		return getRootURL() + "wghUser/GetUserPermission?"
				+ getInterfaceDesKey();
	}

	public static String getWghWg() {
		// Returns the same "wghJob/GetWg" URL as getGetWg.
		return getRootURL() + "wghJob/GetWg?" + getInterfaceDesKey();
	}

	/**
	 * 用户绑定到二维码
	 */
	public static String getRegistWg() {
		return getRootURL() + "wghUser/UserReg?" + getInterfaceDesKey();
	}

	/**
	 * 打开扫描二维码状态
	 */
	public static String getWghQrcodeInfo() {
		// Returns the same "wghJob/GetQRCode" URL as getEveryDayHistoryItem.
		return getRootURL() + "wghJob/GetQRCode?" + getInterfaceDesKey();
	}
	
	

	/**
	 * 提交二维码扫描状态
	 */
	public static String submitWghQrcodeInfo() {
		return getRootURL() + "wghJob/CommitQRCode?" + getInterfaceDesKey();

	}

	/**
	 * 获取巡更评估情况信息(包括月/日)
	 */
	public static String getWghPingguInfo() {

		return getRootURL() + "wghJob/monthRecord?" + getInterfaceDesKey();

	}
	
	/**
	 * 获取消防历史记录总数
	 */
	public static String getEveryDayHistory() {
		return getRootURL() + "wghJob/history?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取消防历史记录Item
	 */
	public static String getEveryDayHistoryItem() {
		// Despite the history wording in its comment, the path is "wghJob/GetQRCode", the same as
		// getWghQrcodeInfo.
		return getRootURL() + "wghJob/GetQRCode?" + getInterfaceDesKey();
	}

	/**
	 * 检测数据库版本
	 * */
	public static String getDbversion() {
		return getRootURL() + "exam/version?" + getInterfaceDesKey();
	}
	/**
	 * 是否有权限进行逃生演练
	 * */
	public static String getEscapePermission() {
		return getRootURL() + "fireEscape/permission?" + getInterfaceDesKey();
	}

	/**
	 * 用户二维码绑定
	 * */
	public static String getBindQrcode() {
		return getRootURL() + "wghJob/bund?" + getInterfaceDesKey();
	}
	/**
	 * 修改用户与商户名称
	 * */
	public static String getUpdateName() {
		return getRootURL() + "wghJob/updateName?" + getInterfaceDesKey();
	}
	
	/**
	 * 添加二维码到数据库_测试使用
	 * */
	public static String testLhrUrl() {
		return getRootURL() + "ZXWgh/BuildXFData?" + getInterfaceDesKey();
	}
	
	/**
	 * 巡更历史记录
	 */
	public static String getMonthDayHistory() {
		// Returns the same "wghTestVersion/history" URL as getMonthDayNewHistory.
		return getRootURL() + "wghTestVersion/history?" + getInterfaceDesKey();
	}
	
	/**
	 * 消防问题列表
	 */
	public static String getXfTestInfo() {
		return getRootURL() + "wghTestVersion/GetAnswerInfo?" + getInterfaceDesKey();
	}
	
	
	/**
	 * 消防问题列表 新
	 */
	public static String getXfNewTestInfo() {
		return getRootURL() + "wghTestVersion/NewGetAnswerInfo?" + getInterfaceDesKey();
	}
	
	
	/**
	 * 获取店铺基本信息新
	 */
	public static String getDianpuBaseInfoUrl1() {
		return getRootURL() + "wghTestVersion/GetInfo?" + getInterfaceDesKey();
	}


	/**
	 * 获取店铺消防信息新
	 */
	public static String getDianpuXfInfoUrl1() {
		return getRootURL() + "wghTestVersion/GetQRCode?" + getInterfaceDesKey();
	}
	
    /**
     * 获取公司列表
     */
	public static String getJobList1() {
		// The action name is the same as in getJobListUrl, but the controller segment differs:
		// "wghTestVersion" here and "wghControlByVersion" there.
		return getRootURL() + "wghTestVersion/getJobList?" + getInterfaceDesKey();
	}
	
	/**
     * 获取公司列表
     */
	public static String getJobListUrl() {
		return getRootURL() + "wghControlByVersion/getJobList?" + getInterfaceDesKey();
	}
	
	
	/**
     * 获取消防公司基本信息
     */
	public static String getCompanyInfoUrl() {
		return getRootURL() + "wghTestVersion/GetInfo?" + getInterfaceDesKey();
	}
	
	/**
	 * 打开扫描二维码状态1
	 */
	public static String getXfInfoUrl1() {
		return getRootURL() + "wghTestVersion/GetQRCode?" + getInterfaceDesKey();
	}
	
	/**
	 * 打开扫描二维码状态
	 */
	public static String getXfInfoUrl() {
		// Uses "NewGetQRCode", while getXfInfoUrl1 above uses "GetQRCode" under the same
		// controller.
		return getRootURL() + "wghTestVersion/NewGetQRCode?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取消防历史记录总数
	 */
	public static String getMonthDayNewHistory() {
		return getRootURL() + "wghTestVersion/history?" + getInterfaceDesKey();
	}
	
	/**
	 * 消防事件详情（用户）
	 */
	public static String getXfsjSelfTask() {
		// This method and getXfsjSelfHistory are the only ones on the "wghControlByVersion"
		// controller other than getJobListUrl.
		return getRootURL() + "wghControlByVersion/myTodayFinish?" + getInterfaceDesKey();
	}
	
	/**
	 * 消防事件历史记录（用户）
	 */
	public static String getXfsjSelfHistory() {
		return getRootURL() + "wghControlByVersion/myFinish?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取评估IP
	 * */
	public static String getCpList(){
		return getRootURL() + "wghTestVersion/GetCplist?" + getInterfaceDesKey();
	}
	
	/**
	 *申请消防自评
	 * */
	public static String getXfjgInfoUrl(){
		return getRootURL() + "wghTestVersion/GetEvaluate?" + getInterfaceDesKey();
	}
	/**
	 *申请消防信息列表
	 * */
	public static String getXfjgCompanyListUrl(){
		return getRootURL() + "wghTestVersion/getEvaluateList?" + getInterfaceDesKey();
	}
	/**
	 *搜索岗位信息!!
	 * */
	public static String getSearchJobListUrl(){
		return getRootURL() + "wghTestVersion/jobSearch?" + getInterfaceDesKey();
	}
	
	/**
	 * 填ip点击的页面请求相关数据
	 * */
	public static String putCbInfoUrl(){
		return getRootURL() + "wghTestVersion/press?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取新的商户后看到相关信息
	 * */
	public static String setCompanyReaded(){
		return getRootURL() + "wghTestVersion/read?" + getInterfaceDesKey();
	}
	
	/**
	 *用户扫描二维码写入数据作为自己的消防人员信息
	 * */
	public static String commitUserInfo(){
		return getRootURL() + "wghTestVersion/UpdateUserInfo?" + getInterfaceDesKey();
	}
	/**
	 * 获取用户扫描二维码相关信息
	 * */
	public static String getWgyOrJdyInfo(){
		return getRootURL() + "wghTestVersion/GetUserInfo?" + getInterfaceDesKey();
	}
	
	/**
	 * 删除扫描记录或巡更记录
	 * */
	public static String deleteUserInfo(){
		return getRootURL() + "wghTestVersion/deleteUser?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取个人进行消防评估具体信息
	 * */
	public static String getJdyInfo(){
		return getRootURL() + "wghTestVersion/GetJDYInfo?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取催办商户列表
	 * */
	public static String getXgOverdueInfo(){
		return getRootURL() + "wghTestVersion/GetPressList?" + getInterfaceDesKey();
	}
	
	/**
	 * 关闭商户
	 * */
	public static String closeMerchant(){
		return getRootURL() + "wghTestVersion/deletePressJob?" + getInterfaceDesKey();
	}
	
	/**
	 * 巡更倒计时剩下时间
	 * */
	public static String saveTalkTime(){
		return getRootURL() + "wghTestVersion/updatePressJob?" + getInterfaceDesKey();
	}
	
	/**
	 * 点赞
	 * */
	public static String giveTheThumbsUp(){
		return getRootURL() + "wghTestVersion/Praise?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取催办与点赞消息列表
	 * */
	public static String givePressAndThumbsList(){
		return getRootURL() + "wghTestVersion/GetPressMsg?" + getInterfaceDesKey();
	}
	
	/**
	 * 点击暂停巡更
	 * */
	public static String setPause(){
		return getRootURL() + "wghTestVersion/Pause?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取系统时间
	 * */
	public static String getGlobalTime(){
		// From here on, the "quizzes" methods all use getRootURL, so they follow isTest and the
		// fendetro.server override.
		return getRootURL() + "quizzes/GetPlaytime?" + getInterfaceDesKey();
	}
	/**
	 * 根据ercode获取相关信息
	 * */
	public static String getDataByErcode(){
		return getRootURL() + "quizzes/ScanQRCode?" + getInterfaceDesKey();
	}
	/**
	 * 个人信息提交给网络端
	 * */
	public static String commitDataToNet(){
		return getRootURL() + "quizzes/UserJoin?" + getInterfaceDesKey();
	}
	/**
	 * 更新个人信息资料
	 * */
	public static String commitPersonInfoToNet(){
		return getRootURL() + "quizzes/UpdateUserInfo?" + getInterfaceDesKey();
	}
	/**
	 * 更新排行榜信息资料
	 * */
	public static String commitRankingInfoToNet(){
		return getRootURL() + "quizzes/UpdateRank?" + getInterfaceDesKey();
	}
	/**
	 * 更新决赛信息资料
	 * */
	public static String commitFinalInfoToNet(){
		return getRootURL() + "quizzes/UpdateFinal?" + getInterfaceDesKey();
	}
	/**
	 * 发送信息给对方
	 * */
	public static String sendLetterToOther(){
		return getRootURL() + "quizzes/SendMsg?" + getInterfaceDesKey();
	}
	/*+
	 * 获取排行版列表
	 * */
	public static String getRankingList(){
		// The action names keep their mixed case as written, e.g. "GetRankinglist". Each name is
		// joined to the root unchanged.
		return getRootURL() + "quizzes/GetRankinglist?" + getInterfaceDesKey();
	}
	/**
	 * 获取决赛列表
	 * */
	public static String getFinalRankingList(){
		return getRootURL() + "quizzes/GetFinallist?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取当前用户所在家庭store id
	 * */
	public static String getFamilyInfo(){
		// Placed among the quizzes methods, but this one uses the "wghTestVersion" controller.
		return getRootURL() + "wghTestVersion/GetFamilyInfo?" + getInterfaceDesKey();
	}
	
	/**
	 * 大赢家活动状态
	 * @return
	 */
	public static String getDialogInfoAndMessageUrl() {
		return getRootURL() + "quizzes/FirstPage?" + getInterfaceDesKey();
	}
	
	
	/**
	 * 大赢家活动轮播消息
	 * @return
	 */
	public static String getMessge() {
		return getRootURL() + "quizzes/GetMsg?" + getInterfaceDesKey();
	}
	
	/**
	 * 看过新闻改变数据库
	 * @return
	 */
	public static String setNewsReaded() {
		return getRootURL() + "quizzes/KBRead?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取决赛是分站赛的状态
	 * @return
	 */
	public static String getJudgeToFinalOrEntertainmentMatchUrl(){
		return getRootURL() + "quizzes/GetFinalStatus?" + getInterfaceDesKey();
	}
	/**
	 * 获取中奖与否状态
	 * @return
	 */
	public static String getLotteryStatusUrl(){
		return getRootURL() + "quizzes/GetPrize?" + getInterfaceDesKey();
	}
	/**
	 * 更新乐豆
	 * @return
	 */
	public static String getUpdateLevelUrl(){
		return getRootURL() + "quizzes/UpdateLevel?" + getInterfaceDesKey();
	}
	/**
	 * 获取用户信息
	 */
	public static String getGetUserInfo(){
		// The path is under "quizzes/", unlike getUserInfoUrl (exam/getuser) and getUserInfo
		// (fhjdUser/getUserInfo).
		return getRootURL() + "quizzes/GetUserInfo?" + getInterfaceDesKey();
	}
	/**
	 * 获取中奖列表
	 * @return
	 */
	public static String getLottoryList(){
		return getRootURL() + "quizzes/GetPrizelist?" + getInterfaceDesKey();
	}
	
	/**
	 * 获取回合是否中奖
	 */
	public static String getRoundLottoryList(){
		// "GetIsPrize" here and "GetNewPrize" in the next method are separate actions. Each URL
		// gets its own time query when it is built.
		return getRootURL() + "quizzes/GetIsPrize?" + getInterfaceDesKey();
	}
	/**
	 * 获取回合游戏结果
	 */
	public static String getRoundLottoryresult(){
		return getRootURL() + "quizzes/GetNewPrize?" + getInterfaceDesKey();
	}
	/**
	 * 最后回合点击分享提交状态到服务器
	 */
	public static String summitRoundLottoryState(){
		// Like the rest of the quizzes group, this is built fresh on each call, so a retry made
		// later carries a newer time value.
		return getRootURL() + "quizzes/SubmitShareState?" + getInterfaceDesKey();
	}
}
