/*
 * Keeps the app's saved settings, user data, messaging options, game state and cached values in
 * one private SharedPreferences file, named by NAME, through a single instance built when the
 * class loads. getInstance must run with a non-null Context before any other method, because that
 * first call opens the file and creates the one Editor that every setter shares; until then
 * saveInfo and saveEditor are null. Each setter puts one or a few values and calls commit, which
 * writes to disk synchronously. Each getter reads one key and returns a fixed default when that
 * key is absent. Most keys are the constants below, but several are built at call time from a
 * phone number, user id, token, path or account type, so the matching getter must receive the same
 * argument.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.R;

/****
 * SharedPreference 本地配置文件
 */
public final class SharedPreferencesUtil {
    /**
     * Created when the class loads. getInstance returns this same object on every call, so all
     * callers share the instance-level key strings and the static preference handles.
     */
    private static SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
    /**
     * Name of the preferences file opened in getInstance. Changing it points every getter at a
     * different file, which starts empty, so all getters would return their defaults.
     */
    private final static String NAME = "fendetro";

    private static final String YHKP_HELP_ONOFF = "yhkp_help_onoff";

    private static final String WORK = "work";

    private static final String MAIL = "mail";

    private static final String NICK = "nick";

    private static final String PEPLE_NUM = "peple_num";

    private static final String TYPE = "type";

    private static final String USERID = "userId";

    private static final String REGISTER_PHONE = "register_phone";

    private static final String PRO_INTENT_IDE = "pro_intent_ide";

    private static final String TEXT_SIZE = "text_size";//字体大小

    private static final String LIGHT_MODE = "light_mode";//夜间模式

    private static final String NOPIC_MODE = "nopic_mode";//无图模式

    private static final String SINA_WEIBO_USERNAME = "sina_weibo_username";

    private static final String QQ_WEIBO_USERNAME = "qq_weibo_username";

    private static final String QQ_WEIBO_JSON = "qq_weibo_json";

    private static final String HELP1 = "help1";//banner图

    private static final String CITY_CHOICE = "city_choice";

    private static final String CHOICE_CITY = "choice_city";

    private static final String YHKP_HELP1 = "yhkp_help1";//banner图

    private static final String ID = "id_card";

    private static final String ATTRIBUTION = "attribution";

    private static final String BAIDUPUSH_USER_ID = "baidupush_user_id";

    private static final String GROUP_ID = "group_id";

    private static final String GROUP_NAME = "group_name";

    private static final String REGISTER_IMEI = "register_imei";//注册登录IMEI号

    private static final String REGISTER_PROVINCE = "register_province";

    private static final String REGISTER_POSITION = "register_position";

    private static final String YZM = "yzm";

    private static final String USERNAME = "username";

    private static final String USERS_CITY_INFO = "users_city_info";//用户城市信息缓存

    private static final String JOB = "job";

    private static final String ISSIGN = "is_sign";//签到列表

    /**
     * Holds the last Context passed to getInstance and is overwritten on each call.
     * getSMS_HELP_CONTENT reads a string resource through it, so that getter needs at least one
     * earlier getInstance call with a non-null context.
     */
    private static Context myContext;

    private static final String END_TIME = "end_time";


    //添加删除云后台设备标志
    private static final String IS_UPLOADBAIDUUSERID_SUCCESS = "is_uploadbaiduuserid_success";

    //逃生经验
    private static final String ESCAPE_TYPE = "escape_type";

    private static final String SMS_HELP_START = "sms_help_started";//短信求助是否开启

    private static final String SMS_HELP_IS_TRY = "sms_help_is_try";

    private static final String SMS_FIRST_HELP = "sms_first_help";//短信求助首次使用

    private static final String SMS_HELP_CONTENT = "sms_help_content";

    private static final String SMS_HELP_SELF_PHONE = "sms_help_slef_phone";

    private static final String SMS_HELP_LIST_SIZE = "sms_help_listsize";

    private static final String SMS_HELP_AUTO_CALL_PHONE = "sms_help_autocall_phone";

    private static final String SMS_HELP_MUTE = "sms_help_mute";

    private static final String SMS_HELP_TYPE = "sms_help_type";

    private static final String IS_FIRST_ENTER_FHJD = "is_first_enter_fhjd";

    private static final String QIKAN_TEXT_SIZE_MODEL = "qikan_textsize_mode";//期刊文字大小模式

    private static final String QIKAN_SCREEN_BRIGHTNESS = "qikan_screen_brightness";//期刊屏幕亮度

    private static final String USER_WGH_PERMISSION = "wgh_permission";//网格户权限

    private static final String USER_WGH_ID = "wgh_id";//网格户ID

    private static final String XiaoFangWghId = "xiaofangwghid";

    private static final String GPS_ADDR = "gps_addr";

    private static final String ADDR = "addr";

    private static final String USER_AREA = "user_area";//保存用户地址等信息

    private static final String USER_JOB_ID = "user_job_id";

    private static final String USER_CREATE_TIME = "user_create_time";//保存创建时间等信息

    //程序启动初始化数据库需要的操作
    private final String UPDATE_DB_TO_DATA = "UPDATE_DB_TO_DATA";

    /**
     * From here on the keys are instance fields rather than static ones. Only the single instance
     * ever exists, so they act like the static constants above.
     */
    private String LAW_HELP = "law_help";
    private String LAW_DB_VERSION = "law_db_version";
    private final String COMPANY_KEY = "company_key";
    private final String ACOUNT_KEY = "acount_key";
    private final String LOGIN_STATE = "login_state";
    private final String NAME_AND_TELE = "name_and_tele";
    private final String TEMP_WGID = "TEMP_WGID";
    private final String OPENWHICHLEVEL = "OPENWHICHLEVEL";
    private final String GAMEUSERPHONE = "GAMEUSERPHONE";
    private final String GAMEUSERWGID = "GAMEUSERWGID";
    private final String GAMEUSERJOBID = "GAMEUSERJOBID";
    private final String GAMEUSERNAME = "GAMEUSERNAME";
    private final String GAMEUSER_SEX = "GAMEUSER_SEX";
    private final String OPEN_FINAL_MATCH = "OPEN_FINAL_MATCH";
    private final String OPEN_FINAL_MATCH_TIME = "OPEN_FINAL_MATCH_TIME";
    private final String RANKING_FINAL_TIME = "RANKING_FINAL_TIME";
    private final String GAMEUSER_USERID = "GAMEUSER_USERID";
    private final String TEMP_USER_ID = "TEMP_USER_ID";
    private final String COMPANY_PUBLIC_ID = "COMPANY_PUBLIC_ID";
    private final String FINAL_MATCH_TOTAL_TIME = "FINAL_MATCH_TOTAL_TIME";
    private final String FINAL_MATCH_RIGHT_ANSWER = "FINAL_MATCH_RIGHT_ANSWER";
    private final String ENTERTAINMENT_MATCH_TOTAL_TIME = "ENTERTAINMENT_MATCH_TOTAL_TIME";
    private final String ENTERTAINMENT_MATCH_TOTAL_ANSWER = "ENTERTAINMENT_MATCH_TOTAL_ANSWER";
    private final String LOTTERY_SELECTED = "LOTTERY_SELECTED";
    private final String LOTTERY_WIN = "LOTTERY_WIN";
    private final String SINGLE_CHECKPOINT_UPDATE = "SINGLE_CHECKPOINT_UPDATE"; //保存单机闯关是否更新 0代表没有更新 1代表更新

    private final String DIALOG_FLAG = "DIALOG_FLAG";
    private final String EACH_MATCH_TIME_LIMIT = "EACH_MATCH_TIME_LIMIT";
    private final String UPDATE_PERSON_INFO = "UPDATE_PERSON_INFO";
    private final String FULL_STARS_DIALOG = "FULL_STARS_DIALOG";
    private final String DRAW_LOTTORY_END_TIME = "DRAW_LOTTORY_END_TIME";
    private final String MAIN_DIALOG_TOTAL_COUNT = "MAIN_DIALOG_TOTAL_COUNT";
    private final String AQKT_DIALOG_TOTAL_COUNT = "AQKT_DIALOG_TOTAL_COUNT";

    private final String RANKING_LOTTERY_SHARE = "RANKING_LOTTERY_SHARE";

    private final String JINJI_LOTTERY_SHARE = "JINJI_LOTTERY_SHARE";


    /**
     * Opened only by the first getInstance call that has a non-null context. Every getter reads
     * through this handle.
     */
    private static SharedPreferences saveInfo;
    /**
     * One Editor shared by every setter. Each setter commits right after its puts, so a commit
     * writes whatever is pending on this editor at that moment, including puts made by any other
     * caller.
     */
    private static SharedPreferences.Editor saveEditor;

    private SharedPreferencesUtil() {

    }

    /**
     * Stores the given context. On the first call with a non-null context it opens the file in
     * private mode and creates the shared editor. Later calls never reopen the file, so a
     * different context passed afterwards only replaces myContext. If it is first called with
     * null, both handles stay null and every setter or getter throws NullPointerException until a
     * call with a real context arrives.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        myContext = context;
        if (saveInfo == null && myContext != null) {
            saveInfo = myContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return sharedPreferencesUtil;
    }

    /**
     * Stored as a string under USER_WGH_PERMISSION. getUserPermission returns an empty string
     * until this has been called.
     */
    public void setUserPermission(String p) {
        saveEditor.putString(USER_WGH_PERMISSION, p);
        saveEditor.commit();
    }
    public String getUserPermission() {
        return saveInfo.getString(USER_WGH_PERMISSION, "");
    }

    /**
     * The voice, video and image path keys are declared further down. As compile-time constant
     * strings they can be used here whatever their declaration order, and each getter defaults to
     * an empty string.
     */
    public void setYhkpVoicePath(String yhkp_voice_path) {
        saveEditor.putString(YHKP_VOICE_PATH, yhkp_voice_path);
        saveEditor.commit();
    }

    public String getYhkpVoicePath() {
        return saveInfo.getString(YHKP_VOICE_PATH, "");
    }
    public void setYhkpVideoPath(String yhkp_video_path) {
        saveEditor.putString(YHKP_VIDEO_PATH, yhkp_video_path);
        saveEditor.commit();
    }

    public String getYhkpVideoPath() {
        return saveInfo.getString(YHKP_VIDEO_PATH, "");
    }
    private static final String YHKP_VOICE_PATH = "yhkp_voice_path";

    public void setYhkpImagePath(String yhkp_image_path) {
        saveEditor.putString(YHKP_IMAGE_PATH, yhkp_image_path);
        saveEditor.commit();
    }

    public String getYhkpImagePath() {
        return saveInfo.getString(YHKP_IMAGE_PATH, "");
    }
    private static final String YHKP_VIDEO_PATH = "yhkp_video_path";
    private static final String YHKP_IMAGE_PATH = "yhkp_image_path";
    /**
     * There are eight numbered picture slots, YHKP_PIC01_PATH through YHKP_PIC08_PATH, each under
     * its own string key. Writing one slot never touches the others, and an unwritten slot reads
     * as an empty string.
     */
    public void setYhkpPic01Path(String yhkp_pic01_path) {
        saveEditor.putString(YHKP_PIC01_PATH, yhkp_pic01_path);
        saveEditor.commit();
    }

    public String getYhkpPic01Path() {
        return saveInfo.getString(YHKP_PIC01_PATH, "");
    }

    public void setYhkpPic02Path(String yhkp_pic02_path) {
        saveEditor.putString(YHKP_PIC02_PATH, yhkp_pic02_path);
        saveEditor.commit();
    }

    public String getYhkpPic02Path() {
        return saveInfo.getString(YHKP_PIC02_PATH, "");
    }

    public void setYhkpPic03Path(String yhkp_pic03_path) {
        saveEditor.putString(YHKP_PIC03_PATH, yhkp_pic03_path);
        saveEditor.commit();
    }

    public String getYhkpPic03Path() {
        return saveInfo.getString(YHKP_PIC03_PATH, "");
    }

    public void setYhkpPic04Path(String yhkp_pic04_path) {
        saveEditor.putString(YHKP_PIC04_PATH, yhkp_pic04_path);
        saveEditor.commit();
    }

    public String getYhkpPic04Path() {
        return saveInfo.getString(YHKP_PIC04_PATH, "");
    }

    public void setYhkpPic05Path(String yhkp_pic05_path) {
        saveEditor.putString(YHKP_PIC05_PATH, yhkp_pic05_path);
        saveEditor.commit();
    }

    public String getYhkpPic05Path() {
        return saveInfo.getString(YHKP_PIC05_PATH, "");
    }

    public void setYhkpPic06Path(String yhkp_pic06_path) {
        saveEditor.putString(YHKP_PIC06_PATH, yhkp_pic06_path);
        saveEditor.commit();
    }

    public String getYhkpPic06Path() {
        return saveInfo.getString(YHKP_PIC06_PATH, "");
    }

    public void setYhkpPic07Path(String yhkp_pic07_path) {
        saveEditor.putString(YHKP_PIC07_PATH, yhkp_pic07_path);
        saveEditor.commit();
    }

    public String getYhkpPic07Path() {
        return saveInfo.getString(YHKP_PIC07_PATH, "");
    }

    public void setYhkpPic08Path(String yhkp_pic08_path) {
        saveEditor.putString(YHKP_PIC08_PATH, yhkp_pic08_path);
        saveEditor.commit();
    }

    public String getYhkpPic08Path() {
        return saveInfo.getString(YHKP_PIC08_PATH, "");
    }

    private static final String YHKP_PIC01_PATH = "yhkp_pic01_path";
    private static final String YHKP_PIC02_PATH = "yhkp_pic02_path";
    private static final String YHKP_PIC03_PATH = "yhkp_pic03_path";
    private static final String YHKP_PIC04_PATH = "yhkp_pic04_path";
    private static final String YHKP_PIC05_PATH = "yhkp_pic05_path";
    private static final String YHKP_PIC06_PATH = "yhkp_pic06_path";
    private static final String YHKP_PIC07_PATH = "yhkp_pic07_path";
    private static final String YHKP_PIC08_PATH = "yhkp_pic08_path";


    /**
     * Uses the caller's id itself as the key, with no prefix. An id that equals any other key in
     * this file would overwrite that entry with the int 1.
     */
    public void putReadedNews(String id) {
        saveEditor.putInt(id, 1);
        saveEditor.commit();
    }

    /**
     * Returns true only when the stored int is exactly 1. An id never passed to putReadedNews
     * reads as the default 0 and gives false.
     */
    public boolean getReadedNews(String id) {
        int flag = saveInfo.getInt(id, 0);
        return flag == 1;
    }

    public void setSinaWeiBoUserName(String url) {
        saveEditor.putString(SINA_WEIBO_USERNAME, url);
        saveEditor.commit();
    }

    public String getSinaWeiboUsername() {
        return saveInfo.getString(SINA_WEIBO_USERNAME, "");
    }

    public void setPepleNum(String peple_num) {
        saveEditor.putString(PEPLE_NUM, peple_num);
        saveEditor.commit();
    }

    public String getPepleNum() {
        return saveInfo.getString(PEPLE_NUM, "");
    }

    /**
     * The text size is kept as a string, not a number. getTextSize returns an empty string when
     * nothing is saved, so a caller must handle that before parsing a size.
     */
    public void setTextSize(String text_size) {
        saveEditor.putString(TEXT_SIZE, text_size);
        saveEditor.commit();
    }

    public String getTextSize() {
        return saveInfo.getString(TEXT_SIZE, "");
    }

    /**
     * The light-mode and no-picture flags both default to false when they have never been saved.
     */
    public void setLightMode(boolean light_mode) {
        saveEditor.putBoolean(LIGHT_MODE, light_mode);
        saveEditor.commit();
    }

    public boolean getLightMode() {
        return saveInfo.getBoolean(LIGHT_MODE, false);
    }

    public void setNopic_Mode(boolean nopic_mode) {
        saveEditor.putBoolean(NOPIC_MODE, nopic_mode);
        saveEditor.commit();
    }

    public boolean getNopic_Mode() {
        return saveInfo.getBoolean(NOPIC_MODE, false);
    }

    public void setQQWeiBoJson(String qqweibojson) {
        saveEditor.putString(QQ_WEIBO_JSON, qqweibojson);
        saveEditor.commit();
    }

    public String getQQWeiBoJson() {
        return saveInfo.getString(QQ_WEIBO_JSON, "");
    }

    public void setQQWeiBoName(String url) {
        saveEditor.putString(QQ_WEIBO_USERNAME, url);
        saveEditor.commit();
    }

    public String getQQWeiboUsername() {
        return saveInfo.getString(QQ_WEIBO_USERNAME, "");
    }

    /**
     * Stored as an int. The getter returns -1 when nothing is saved, which separates an unset mode
     * from any saved non-negative value.
     */
    public void setQiKanTextSizeMode(int size) {
        saveEditor.putInt(QIKAN_TEXT_SIZE_MODEL, size);
        saveEditor.commit();
    }

    public int getQikanTextSizeModel() {
        return saveInfo.getInt(QIKAN_TEXT_SIZE_MODEL, -1);
    }
    /**
     * Brightness uses the same int scheme, with -1 returned when no brightness was saved.
     */
    public void setQiKanScreenBrightness(int size) {
        saveEditor.putInt(QIKAN_SCREEN_BRIGHTNESS, size);
        saveEditor.commit();
    }

    public int getQiKanScreenBrightness() {
        return saveInfo.getInt(QIKAN_SCREEN_BRIGHTNESS, -1);
    }


    public void setHelp1(String url) {
        saveEditor.putString(HELP1, url);
        saveEditor.commit();
    }

    /**
     * When HELP1 was never set this returns the text "false", not an empty string or a boolean.
     * getCityChoice and getYhkpHelp1 behave the same way, so callers must compare against that
     * string.
     */
    public String getHelp1() {
        return saveInfo.getString(HELP1, "false");
    }

    /**
     * Declared next to its only two accessors. The stored boolean defaults to false.
     */
    private static final String GUIZHOU_CITYPICK = "guizhou_citypick";

    public void setGuizhouCitySuc(boolean url) {
        saveEditor.putBoolean(GUIZHOU_CITYPICK, url);
        saveEditor.commit();
    }

    public boolean getGuizhouCitySuc() {
        return saveInfo.getBoolean(GUIZHOU_CITYPICK, false);
    }

    public void setCityChoice(String url) {
        saveEditor.putString(CITY_CHOICE, url);
        saveEditor.commit();
    }

    public String getCityChoice() {
        return saveInfo.getString(CITY_CHOICE, "false");
    }


    public void setChoiceCity(String url) {
        saveEditor.putString(CHOICE_CITY, url);
        saveEditor.commit();
    }

    /**
     * CHOICE_CITY is a separate key from CITY_CHOICE. It defaults to an empty string, while
     * getCityChoice defaults to "false".
     */
    public String getChoiceCity() {
        return saveInfo.getString(CHOICE_CITY, "");
    }


    public void setYhkpHelp1(String url) {
        saveEditor.putString(YHKP_HELP1, url);
        saveEditor.commit();
    }

    public String getYhkpHelp1() {
        return saveInfo.getString(YHKP_HELP1, "false");
    }

    public void setSMSFirstHlep(boolean help) {
        saveEditor.putBoolean(SMS_FIRST_HELP, help);
        saveEditor.commit();
    }

    /**
     * Defaults to true, so this reads as true until setSMSFirstHlep(false) has been committed.
     */
    public boolean getSMSFirstHlep() {
        return saveInfo.getBoolean(SMS_FIRST_HELP, true);
    }

    public void setSMSHlepSTART(boolean start) {
        saveEditor.putBoolean(SMS_HELP_START, start);
        saveEditor.commit();
    }

    /**
     * The started and try flags below both default to false.
     */
    public boolean getSMSHlepSTART() {
        return saveInfo.getBoolean(SMS_HELP_START, false);
    }

    public void setSMS_HELP_IS_TRY(boolean istry) {

        saveEditor.putBoolean(SMS_HELP_IS_TRY, istry);
        saveEditor.commit();
    }

    public boolean getSMS_HELP_IS_TRY() {
        return saveInfo.getBoolean(SMS_HELP_IS_TRY, false);
    }

    public void setSMS_HELP_CONTENT(String url) {
        saveEditor.putString(SMS_HELP_CONTENT, url);
        saveEditor.commit();
    }

    /**
     * When no content has been saved, falls back to the sms_help_setting_content string resource,
     * read through the latest context given to getInstance. The default argument is evaluated on
     * every call, so the resource lookup happens even when a saved value exists.
     */
    public String getSMS_HELP_CONTENT() {

        return saveInfo.getString(SMS_HELP_CONTENT, myContext.getResources().getString(R.string.sms_help_setting_content));
    }

    public void setSMS_HELP_SELF_PHONE(String url) {
        saveEditor.putString(SMS_HELP_SELF_PHONE, url);
        saveEditor.commit();
    }

    public String getSMS_HELP_SELF_PHONE() {

        return saveInfo.getString(SMS_HELP_SELF_PHONE, "");
    }

    /**
     * The SMS_HELP_LIST_SIZE key holds a boolean here, not a count, and getSMS_HELP_HAS_LIST
     * defaults to false.
     */
    public void setSMS_HELP_HAS_LIST(boolean url) {
        saveEditor.putBoolean(SMS_HELP_LIST_SIZE, url);
        saveEditor.commit();
    }

    public boolean getSMS_HELP_HAS_LIST() {
        return saveInfo.getBoolean(SMS_HELP_LIST_SIZE, false);
    }

    /**
     * The auto-call and mute flags each default to false when unsaved.
     */
    public void setSMS_HELP_AUTO_CALL_PHONE(boolean url) {
        saveEditor.putBoolean(SMS_HELP_AUTO_CALL_PHONE, url);
        saveEditor.commit();
    }

    public boolean getSMS_HELP_AUTO_CALL_PHONE() {
        return saveInfo.getBoolean(SMS_HELP_AUTO_CALL_PHONE, false);
    }

    public void setSMS_HELP_MUTE(boolean url) {
        saveEditor.putBoolean(SMS_HELP_MUTE, url);
        saveEditor.commit();
    }

    public boolean getSMS_HELP_MUTE() {
        return saveInfo.getBoolean(SMS_HELP_MUTE, false);
    }


    public void setType(String type) {
        saveEditor.putString(TYPE, type);
        saveEditor.commit();
    }

    public String getType() {
        return saveInfo.getString(TYPE, "");
    }

    /**
     * USERID is read by getIsLogin, addUserStorageStatus and getUserStorageStatus, so changing it
     * switches which user those methods see.
     */
    public void setUserId(String userid) {
        saveEditor.putString(USERID, userid);
        saveEditor.commit();
    }

    public String getUserId() {
        return saveInfo.getString(USERID, "");
    }

    public void setPro_intent_ide(String pro_intent_ide) {
        saveEditor.putString(PRO_INTENT_IDE, pro_intent_ide);
        saveEditor.commit();
    }

    public String getPro_intent_ide() {
        return saveInfo.getString(PRO_INTENT_IDE, "");
    }

    /**
     * The registration phone, position and province setters each store a plain string, and each
     * getter returns an empty string when unset.
     */
    public void setRegisterPhone(String phone) {
        saveEditor.putString(REGISTER_PHONE, phone);
        saveEditor.commit();
    }

    public String getRegisterPhone() {
        return saveInfo.getString(REGISTER_PHONE, "");
    }

    public void setRegistPosition(String position) {
        saveEditor.putString(REGISTER_POSITION, position);
        saveEditor.commit();
    }

    public String getRegisterPosition() {
        return saveInfo.getString(REGISTER_POSITION, "");
    }

    public void setRegistProvince(String province) {
        saveEditor.putString(REGISTER_PROVINCE, province);
        saveEditor.commit();
    }

    public void setGroupName(String group_name) {
        saveEditor.putString(GROUP_NAME, group_name);
        saveEditor.commit();
    }

    /**
     * Stored as an int. getGroupId returns -1 when no group id was saved.
     */
    public void setGroupId(int group_id) {
        saveEditor.putInt(GROUP_ID, group_id);
        saveEditor.commit();
    }

    public void setAttribution(String attr) {
        saveEditor.putString(ATTRIBUTION, attr);
        saveEditor.commit();
    }

    public void setRegisterIMEI(String id) {
        saveEditor.putString(REGISTER_IMEI, id);
        saveEditor.commit();
    }

    /**
     * Takes a boxed Long, which is unboxed for putLong, so a null argument throws
     * NullPointerException before anything is stored. getEndTime returns 0 when unset.
     */
    public void setEndTime(Long time) {
        saveEditor.putLong(END_TIME, time);
        saveEditor.commit();
    }

    public void setIdNum(String id) {
        saveEditor.putString(ID, id);
        saveEditor.commit();
    }

    public void setNick(String nick) {
        saveEditor.putString(NICK, nick);
        saveEditor.commit();
    }

    public void setUserName(String type) {
        saveEditor.putString(USERNAME, type);
        saveEditor.commit();
    }

    public void setMail(String mail_url) {
        saveEditor.putString(MAIL, mail_url);
        saveEditor.commit();
    }

    public void setWork(String work_url) {
        saveEditor.putString(WORK, work_url);
        saveEditor.commit();
    }

    public void setYhkp_help_ONOFF(String yhkp_help_onoff) {
        saveEditor.putString(YHKP_HELP_ONOFF, yhkp_help_onoff);
        saveEditor.commit();
    }

    public void setJob(String job_url) {
        saveEditor.putString(JOB, job_url);
        saveEditor.commit();
    }

    public void setEscape_Type(String escape_type) {
        saveEditor.putString(ESCAPE_TYPE, escape_type);
        saveEditor.commit();
    }

    //紧急联系人
    public void setLianXiRen(String str) {
        // This setter and the next two use string-literal keys that their getters repeat word for
        // word. Changing one spelling without the other leaves the getter reading its default.
        saveEditor.putString("lianxiren", str);
        saveEditor.commit();
    }

    //危情类型
    public void setDangerType(String str) {
        saveEditor.putString("dangertype", str);
        saveEditor.commit();
    }

    //求助按钮
    public void setHelpCheck(boolean is) {
        saveEditor.putBoolean("helpcheck", is);
        saveEditor.commit();
    }

    public void setUsers_city_info(String str) {
        saveEditor.putString(USERS_CITY_INFO, str);
        saveEditor.commit();
    }

    public String getUsers_city_info() {
        return saveInfo.getString(USERS_CITY_INFO, "");
    }


    public String getNick() {
        return saveInfo.getString(NICK, "");

    }

    public String getUserName() {
        return saveInfo.getString(USERNAME, "");
    }


    public String getIdNum() {
        return saveInfo.getString(ID, "");
    }

    public String getMail() {
        return saveInfo.getString(MAIL, "");
    }

    public String getWork() {
        return saveInfo.getString(WORK, "");
    }

    public String getYhkp_help_ONOFF() {
        return saveInfo.getString(YHKP_HELP_ONOFF, "");
    }


    public String getJob() {
        return saveInfo.getString(JOB, "");
    }

    public String getEscape_Type() {
        return saveInfo.getString(ESCAPE_TYPE, "");
    }

    public String getLianXiRen() {
        return saveInfo.getString("lianxiren", "");
    }

    public String getDangerType() {
        return saveInfo.getString("dangertype", "");
    }

    public boolean getHelpCheck() {
        return saveInfo.getBoolean("helpcheck", false);
    }

    public String getRegisterProvince() {
        return saveInfo.getString(REGISTER_PROVINCE, "");
    }

    public String getGroupName() {
        return saveInfo.getString(GROUP_NAME, "");
    }

    /**
     * -1 means no group id was ever stored.
     */
    public int getGroupId() {
        return saveInfo.getInt(GROUP_ID, -1);
    }

    public String getAttribution() {
        return saveInfo.getString(ATTRIBUTION, "");
    }

    public String getRegisterIMEI() {
        return saveInfo.getString(REGISTER_IMEI, "");
    }

    public long getEndTime() {
        return saveInfo.getLong(END_TIME, 0);
    }

    /**
     * Removes only the identity card, mail, job, account-type and company keys, all in one commit.
     * USERID, NICK, USERNAME and the rest stay in place, so getIsLogin still reflects the saved
     * user id after this call.
     */
    public void clearUserInfo() {
        saveEditor.remove(ID);
        saveEditor.remove(MAIL);
        saveEditor.remove(JOB);
        saveEditor.remove(ACOUNT_KEY);
        saveEditor.remove(COMPANY_KEY);
        saveEditor.commit();
    }


    /**
     * The video time is a string defaulting to empty, while the audio time below is an int
     * defaulting to 0.
     */
    public String getYhkpVideoTime() {
        return saveInfo.getString(YHKP_VIDEO_TIME, "");
    }

    public void setYhkpVideoTime(String path) {
        saveEditor.putString(YHKP_VIDEO_TIME, path);
        saveEditor.commit();
    }

    private static final String YHKP_VIDEO_TIME = "yhkp_video_time";

    public int getYhkpAudioTime() {
        return saveInfo.getInt(YHKP_AUDIO_TIME, 0);
    }

    public void setYhkpAudioTime(int audiotime) {
        saveEditor.putInt(YHKP_AUDIO_TIME, audiotime);
        saveEditor.commit();
    }

    private static final String YHKP_AUDIO_TIME = "yhkp_audio_time";

    public String getYhkpVideoThumbPath() {
        return saveInfo.getString(YHKP_VIDEO_THUNMB_PATH, "");
    }

    public void setYhkpVideoThumbPath(String path) {
        saveEditor.putString(YHKP_VIDEO_THUNMB_PATH, path);
        saveEditor.commit();
    }

    private static final String YHKP_VIDEO_THUNMB_PATH = "yhkp_video_thunmb_path";


    /**
     * The directory path itself is the key, so each path gets its own entry. A path equal to
     * another key in this file would replace that value.
     */
    public void setVideoDuration(String dir_path, String duration) {
        saveEditor.putString(dir_path, duration);
        saveEditor.commit();
    }

    /**
     * Returns an empty string for a path whose duration was never recorded.
     */
    public String getVideoDuration(String dir_path) {
        return saveInfo.getString(dir_path, "");
    }

    public void setDeviceToken(String device_token) {
        saveEditor.putString(DEVICE_TOKEN, device_token);
        saveEditor.commit();
    }

    public String getDeviceToken() {
        return saveInfo.getString(DEVICE_TOKEN, "");
    }

    private static final String DEVICE_TOKEN = "device_token";


    public void setBaiduUserId(String value) {
        saveEditor.putString(BAIDUPUSH_USER_ID, value);
        saveEditor.commit();
    }

    public String getBaiduUserId() {
        return saveInfo.getString(BAIDUPUSH_USER_ID, "");
    }


    /**
     * Defaults to false, so a missing result reads as not uploaded.
     */
    public void setIsUploadBaiduUserIdScuccess(boolean value) {
        saveEditor.putBoolean(IS_UPLOADBAIDUUSERID_SUCCESS, value);
        saveEditor.commit();
    }

    public boolean getIsUploadBaiduUserIdScuccess() {
        return saveInfo.getBoolean(IS_UPLOADBAIDUUSERID_SUCCESS, false);
    }


    public void setIs_First_Enter_Fhjd(boolean is) {
        saveEditor.putBoolean(IS_FIRST_ENTER_FHJD, is);
        saveEditor.commit();
    }

    /**
     * Defaults to true until setIs_First_Enter_Fhjd(false) has been committed.
     */
    public boolean getIs_First_Enter_Fhjd() {
        return saveInfo.getBoolean(IS_FIRST_ENTER_FHJD, true);
    }


    public void setYZM(String yzm) {
        saveEditor.putString(YZM, yzm);
        saveEditor.commit();
    }

    public String getYZM() {
        return saveInfo.getString(YZM, "");
    }

    /**
     * The key is the phone number followed by "deptId", so each phone keeps its own value. For
     * example, phone "138" is stored under "138deptId". A null phone turns into the text "null" in
     * the key.
     */
    public void setDeptID(String phone, String depid) {
        saveEditor.putString(phone + "deptId", depid);
        saveEditor.commit();
    }

    public String getDeptID(String phone) {
        return saveInfo.getString(phone + "deptId", "");
    }

    //部门名称
    public void setDeptName(String deptname) {
        // Unlike setDeptID, the department name uses one fixed key that every phone shares.
        saveEditor.putString("deptName", deptname);
        saveEditor.commit();
    }

    public String getDeptName() {
        return saveInfo.getString("deptName", "");
    }


    public void setCompanyID(String phone, String cid) {
        // Uses the same phone-first key scheme as setDeptID, with "companyId" appended, for
        // example "138companyId".
        saveEditor.putString(phone + "companyId", cid);
        saveEditor.commit();
    }

    public String getCompanyID(String phone) {
        return saveInfo.getString(phone + "companyId", "");
    }

    public void setIsSign(String phone, boolean flag) {
        // Here the phone comes after the ISSIGN prefix, giving keys such as "is_sign138". The
        // getter defaults to false.
        saveEditor.putBoolean(ISSIGN + phone, flag);
        saveEditor.commit();
    }

    public boolean getIsSign(String phone) {
        return saveInfo.getBoolean(ISSIGN + phone, false);
    }


    public void setSingleLogin(String singleStr) {
        saveEditor.putString("singlelogin", singleStr);
        saveEditor.commit();
    }

    public String getSingleLogin() {
        return saveInfo.getString("singlelogin", "");
    }


    public void setCoinLog(String coin_log, String userid) {
        // A null or empty user id is replaced with "-1" before the key is built. Data with no user
        // therefore lands under "coinlog-1", and getCoinLog with an empty id reads that same
        // entry.
        if (TextUtils.isEmpty(userid)){userid="-1";}
        saveEditor.putString("coinlog" + userid, coin_log);
        saveEditor.commit();
    }

    public String getCoinLog(String userid) {
        if (TextUtils.isEmpty(userid)){userid="-1";}
        return saveInfo.getString("coinlog" + userid, "");
    }

    public void setEarnCoinNum(int i, String userid) {
        // Same "-1" substitution as above. The key is "day_earncoin" plus the user id, and
        // getEarnCoinNum returns 0 when nothing is stored.
        if (TextUtils.isEmpty(userid)){userid="-1";}
        saveEditor.putInt("day_earncoin" + userid, i);
        saveEditor.commit();
    }

    public int getEarnCoinNum(String userid) {
        if (TextUtils.isEmpty(userid)){userid="-1";}
        return saveInfo.getInt("day_earncoin" + userid, 0);
    }

    public void setSpendCoinNum(int i, String userid) {
        // Spent coins follow the same pattern under "day_spendcoin" plus the user id, with 0 as
        // the default.
        if (TextUtils.isEmpty(userid)){userid="-1";}
        saveEditor.putInt("day_spendcoin" + userid, i);
        saveEditor.commit();
    }

    public int getSpendCoinNum(String userid) {
        if (TextUtils.isEmpty(userid)){userid="-1";}
        return saveInfo.getInt("day_spendcoin" + userid, 0);
    }

    //保存当天分享的次数
    public void setSNSNum(String token, int num) {
        // The token gets the same "-1" substitution. clearPerDayCoin resets "day_sns" keys built
        // from a user id, so it only reaches counts that were saved with that user id as the
        // token.
        if (TextUtils.isEmpty(token)){token="-1";}
        saveEditor.putInt("day_sns" + token, num);
        saveEditor.commit();
    }

    //获取当天分享的次数
    public int getSNSNum(String token) {
        if (TextUtils.isEmpty(token)){token="-1";}
        return saveInfo.getInt("day_sns" + token, 0);
    }

    //当前获取金豆的时间
    public void setCoinDate(String singleStr) {
        saveEditor.putString("coindate", singleStr);
        saveEditor.commit();
    }

    public String getCoinDate() {
        return saveInfo.getString("coindate", "");
    }


    /**
     * 重置账号当天的分享次数和金豆数，userid为空时按-1处理
     *
     * @param userid 用户ID
     */
    public void clearPerDayCoin(String userid) {
        // Puts all three per-user values and writes them in one commit. With userid "u1" it sets
        // "day_snsu1" to 0, "day_earncoinu1" to Constant.day_earncoin and "day_spendcoinu1" to
        // Constant.day_spendcoin. It does not reset the counts to zero.
        if (TextUtils.isEmpty(userid)){userid="-1";}
        saveEditor.putInt("day_sns" + userid, 0);
        saveEditor.putInt("day_earncoin" + userid, Constant.day_earncoin);
        saveEditor.putInt("day_spendcoin" + userid, Constant.day_spendcoin);
        saveEditor.commit();
    }


    public void setShowLevelTitleDialog(boolean isFlg) {
        // The level-title dialog flag defaults to false through isShowLevelTitleDialog.
        saveEditor.putBoolean("leveltitledialog", isFlg);
        saveEditor.commit();
    }
    public boolean isShowLevelTitleDialog() {
        return saveInfo.getBoolean("leveltitledialog", false);
    }

    /**
     *
     * @param phoneNum 手机号码
     * @param myanswerstate_json  答题状态信息
     */
    public void setMyanswerStateJson(String phoneNum, String myanswerstate_json) {
        // The key is "myanswerstate_json" followed by the phone number, so each phone keeps its
        // own answer-state JSON. The getter returns an empty string when none exists.
        saveEditor.putString("myanswerstate_json"+ phoneNum, myanswerstate_json);
        saveEditor.commit();
    }

    public String getMyanswerStateJson(String phoneNum) {
        return saveInfo.getString("myanswerstate_json"+phoneNum,"");
    }


    public void setFirstUse() {
        // Only ever writes false. The flag starts as true through getFirstUse's default, and
        // nothing in this class sets it back.
        saveEditor.putBoolean("firstuse", false);
        saveEditor.commit();
    }

    public boolean getFirstUse() {
        return saveInfo.getBoolean("firstuse", true);
    }


    public boolean getIsLogin() {
        // Calls getUserId twice. The user counts as logged in only when the id is non-empty and
        // not "-1", so saving "" or "-1" as the id reads as logged out.
        if (TextUtils.isEmpty(getUserId()) || "-1".equals(getUserId())) {
            return false;
        }
        return true;

    }

    /**
     * 统计用户资料的完成度 1表示资料完全 0表示没有
     *
     * @param value
     */
    public void addUserStorageStatus(int value) {
        // The key includes the current user id, so setUserId must already hold the right user.
        // With an empty id the key is just "user_storage".
        saveEditor.putInt("user_storage" + getUserId(), value);
        saveEditor.commit();
    }

    public boolean getUserStorageStatus() {
        // Only a stored 1 gives true. A stored 0, any other number, or no entry at all gives
        // false.
        int value = saveInfo.getInt("user_storage" + getUserId(), 0);
        if (value == 1) return true;
        else return false;
    }


    public void setExamTotalScore(String phone, String totalScore) {
        // Uses a phone-first key such as "138totalScore", and the score is kept as a string.
        saveEditor.putString(phone + "totalScore", totalScore);
        saveEditor.commit();
    }
    public String getExamTotalScore(String phone) {
        return saveInfo.getString(phone + "totalScore", "");
    }


    public void setExamLevel(String phone, String level) {
        // The exam level uses the same phone-first scheme with "level" appended, and defaults to
        // an empty string.
        saveEditor.putString(phone + "level", level);
        saveEditor.commit();
    }
    public String getExamLevel(String phone) {
        return saveInfo.getString(phone + "level", "");
    }

    public void setLocalUserSchedule(int id) {
        saveEditor.putInt("user_local_schedule", id);
        saveEditor.commit();
    }
    public int getLocalUserSchedule() {
        // -1 means no local schedule id has been saved.
        return saveInfo.getInt("user_local_schedule", -1);
    }

    public void setShowGuide(String phone, boolean isshow) {
        saveEditor.putBoolean(phone + "showguide", isshow);
        saveEditor.commit();
    }
    public boolean getShowGuide(String phone) {
        // Defaults to true, so the guide counts as still to be shown for any phone that has no
        // entry.
        return saveInfo.getBoolean(phone + "showguide", true);
    }

    public boolean getIsfirtEnterLaw() {
        // LAW_HELP defaults to true, which marks the first entry until setIsFirstEnterLaw(false)
        // is committed.
        return saveInfo.getBoolean(LAW_HELP, true);

    }

    public void setIsFirstEnterLaw(boolean isfirst) {
        saveEditor.putBoolean(LAW_HELP, isfirst);
        saveEditor.commit();

    }

    public String getDbVersion() {

        // Returns "1.0" when no version was ever stored, so version comparisons treat an empty
        // file as holding version "1.0".
        return saveInfo.getString(LAW_DB_VERSION, "1.0");
    }

    public void setDbVersion(String dbVersion) {

        saveEditor.putString(LAW_DB_VERSION, dbVersion);
        saveEditor.commit();

    }


    public void setCreateTime(String time) {
        saveEditor.putString(USER_CREATE_TIME, time);
        saveEditor.commit();
    }
    public String getCreateTime() {
        return saveInfo.getString(USER_CREATE_TIME, "");
    }

    public void setCompanyInfo(String jsonstr) {
        // The company JSON and the account type below are two of the keys that clearUserInfo
        // removes.
        saveEditor.putString(COMPANY_KEY, jsonstr);
        saveEditor.commit();
    }
    public String getCompanyInfo() {
        return saveInfo.getString(COMPANY_KEY, "");
    }

    public void setAcountType(String permission) {
        saveEditor.putString(ACOUNT_KEY, permission);
        saveEditor.commit();
    }
    public String getAcountType() {
        return saveInfo.getString(ACOUNT_KEY, "");
    }

    public void setWgNameType(String key, String permission) {
        // Appends "111" to the caller's key, while setStreetListType appends "222". The two stores
        // therefore keep separate entries for the same key: "A" becomes "A111" and "A222".
        saveEditor.putString(key + "111", permission);
        saveEditor.commit();
    }
    public String getWgNameType(String key) {
        return saveInfo.getString(key + "111", "");
    }

    public void setStreetListType(String key, String permission) {
        saveEditor.putString(key + "222", permission);
        saveEditor.commit();
    }

    public String getStreetListType(String key) {
        return saveInfo.getString(key + "222", "");
    }

    public void setLoginState(String permission) {
        // The login state is a free-form string, separate from the USERID check in getIsLogin.
        saveEditor.putString(LOGIN_STATE, permission);
        saveEditor.commit();
    }
    public String getlogInState() {
        return saveInfo.getString(LOGIN_STATE, "");
    }

    public void clearWGIDInfo(String wgID) {

        // Blanks the street list and the stored name for this id by writing empty strings, not by
        // removing the keys. The setWGIDName call uses the current account type, so it only clears
        // a name saved under that same type.
        setStreetListType(wgID, "");
        Log.e("TAG", "清除信息后===" + getStreetListType(wgID));

        setWGIDName(wgID, "");

        try {
            String wgidTeleAndName = getNameAndTele();
            if (!TextUtils.isEmpty(wgidTeleAndName)) {
                // Rewrites NAME_AND_TELE keeping only its first four comma-separated fields. For
                // "a,b,c,d,e" the result is "a,b,c,d", and a value with exactly four fields is
                // written back unchanged. With fewer than four fields an array index throws, the
                // catch prints the trace, and the stored value stays as it was.
                String[] split = wgidTeleAndName.split(",");
                String name = split[0];
                String police_num = split[1];
                String tele = split[2];
                String leandername = split[3];
                String tempStr = name + "," + police_num + "," + tele + "," + leandername;

                setNameAndTele(tempStr);

                Log.e("TAG", "重置后缓存" + getNameAndTele());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWGIDName(String wgid, String permission) {
        // The key is the grid id followed by the current account type. Reading back needs the same
        // type: after setAcountType changes it, or clearUserInfo removes it, getWGIDName looks
        // under a different key and returns an empty string.
        saveEditor.putString(wgid + getAcountType(), permission);
        saveEditor.commit();
    }
    public String getWGIDName(String wgid) {
        return saveInfo.getString(wgid + getAcountType(), "");
    }

    /**
     * 暂存网格人的名字，电话，区县
     */
    public void setNameAndTele(String info) {
        // Holds a single comma-separated string. clearWGIDInfo expects at least four fields in it.
        saveEditor.putString(NAME_AND_TELE, info);
        saveEditor.commit();
    }
    public String getNameAndTele() {
        return saveInfo.getString(NAME_AND_TELE, "");
    }


    /**
     * 暂存网格户的人
     */
    public void setTempWgID(String wgid) {
        saveEditor.putString(TEMP_WGID, wgid);
        saveEditor.commit();
    }
    public String getTempWGID() {
        return saveInfo.getString(TEMP_WGID, "");
    }

    /**
     * 打开答题页面所属单位级别
     * @param flag
     */
    public void setOpenWhichLevel(String flag) {
        saveEditor.putString(OPENWHICHLEVEL, flag);
        saveEditor.commit();
    }
    public String getOpenWhichLevel() {
        return saveInfo.getString(OPENWHICHLEVEL, "");
    }

    public void setGameUserPhone(String flag) {
        // The game-user setters that follow each store one string with no checks, and each getter
        // returns an empty string when unset.
        saveEditor.putString(GAMEUSERPHONE, flag);
        saveEditor.commit();
    }
    public String getGameUserPhone() {
        return saveInfo.getString(GAMEUSERPHONE, "");
    }

    public void setGameUserWGID(String flag) {
        saveEditor.putString(GAMEUSERWGID, flag);
        saveEditor.commit();
    }
    public String getGameUserWGID() {
        return saveInfo.getString(GAMEUSERWGID, "");
    }


    public void setGameUserJobID(String flag) {
        saveEditor.putString(GAMEUSERJOBID, flag);
        saveEditor.commit();
    }
    public String getGameUserJobID() {
        return saveInfo.getString(GAMEUSERJOBID, "");
    }

    public void setGameUserName(String flag) {
        saveEditor.putString(GAMEUSERNAME, flag);
        saveEditor.commit();
    }
    public String getGameUserName() {
        return saveInfo.getString(GAMEUSERNAME, "");
    }


    public void setGameUser_SEX(String flag) {
        saveEditor.putString(GAMEUSER_SEX, flag);
        saveEditor.commit();
    }
    public String getGameUser_SEX() {
        return saveInfo.getString(GAMEUSER_SEX, "");
    }

    /**
     * 是否开启决赛
     */
    public void setOpen_Final_Match(String flag) {
        saveEditor.putString(OPEN_FINAL_MATCH, flag);
        saveEditor.commit();
    }
    public String getOpen_Final_Match() {
        return saveInfo.getString(OPEN_FINAL_MATCH, "");
    }


    /**
     * 是否开启决赛倒计时
     */
    public void setOpen_Final_Match_TIME(String flag) {
        saveEditor.putString(OPEN_FINAL_MATCH_TIME, flag);
        saveEditor.commit();
    }
    public String getOpen_Final_Match_TIME() {
        return saveInfo.getString(OPEN_FINAL_MATCH_TIME, "");
    }


    /**
     * 决赛排行榜时间
     */
    public void setRANKING_FINAL_TIME(String flag) {
        saveEditor.putString(RANKING_FINAL_TIME, flag);
        saveEditor.commit();
    }
    public String getRANKING_FINAL_TIME() {
        return saveInfo.getString(RANKING_FINAL_TIME, "");
    }

    /**
     * 审核成功之后的用户ID，同时写入TEMP_USER_ID
     */
    public void setGameUser_USERID(String flag) {
        // Two puts and two commits: GAMEUSER_USERID first, then TEMP_USER_ID with the same value.
        // Afterwards both getters return the same id until setTEMP_USER_ID changes only the
        // temporary one.
        saveEditor.putString(GAMEUSER_USERID, flag);
        saveEditor.commit();
        saveEditor.putString(TEMP_USER_ID, flag);
        saveEditor.commit();
    }
    public String getGameUser_USERID() {
        return saveInfo.getString(GAMEUSER_USERID, "");
    }


    /**
     * 即时存储的用户ID
     */
    public void setTEMP_USER_ID(String flag) {
        // Writes only TEMP_USER_ID and leaves GAMEUSER_USERID unchanged.
        saveEditor.putString(TEMP_USER_ID, flag);
        saveEditor.commit();
    }
    public String getTEMP_USER_ID() {
        return saveInfo.getString(TEMP_USER_ID, "");
    }

    /**
     * 游戏用户所属公安III级单位
     */
    public void setCOMPANY_PUBLIC_ID(String flag) {
        saveEditor.putString(COMPANY_PUBLIC_ID, flag);
        saveEditor.commit();
    }
    public String getCOMPANY_PUBLIC_ID() {
        return saveInfo.getString(COMPANY_PUBLIC_ID, "");
    }


    //进入决赛页面总消耗时间
    public void setFINAL_MATCH_TOTAL_TIME(String flag) {
        // The match time and answer totals are stored as strings, so any caller must parse them
        // before doing arithmetic, and must handle the empty default.
        saveEditor.putString(FINAL_MATCH_TOTAL_TIME, flag);
        saveEditor.commit();
    }
    public String getFINAL_MATCH_TOTAL_TIME() {
        return saveInfo.getString(FINAL_MATCH_TOTAL_TIME, "");
    }

    //进入决赛页面正确答案数
    public void setFINAL_MATCH_RIGHT_ANSWER(String flag) {
        saveEditor.putString(FINAL_MATCH_RIGHT_ANSWER, flag);
        saveEditor.commit();
    }

    public String getFINAL_MATCH_RIGHT_ANSWER() {
        return saveInfo.getString(FINAL_MATCH_RIGHT_ANSWER, "");
    }

    //进入娱乐闯关页面总消耗时间
    public void setENTERTAINMENT_MATCH_TOTAL_TIME(String flag) {
        saveEditor.putString(ENTERTAINMENT_MATCH_TOTAL_TIME, flag);
        saveEditor.commit();
    }
    public String getENTERTAINMENT_MATCH_TOTAL_TIME() {
        return saveInfo.getString(ENTERTAINMENT_MATCH_TOTAL_TIME, "");
    }

    //进入娱乐闯关页面正确答案数
    public void setENTERTAINMENT_MATCH_TOTAL_ANSWER(String flag) {
        saveEditor.putString(ENTERTAINMENT_MATCH_TOTAL_ANSWER, flag);
        saveEditor.commit();
    }
    public String getENTERTAINMENT_MATCH_TOTAL_ANSWER() {
        return saveInfo.getString(ENTERTAINMENT_MATCH_TOTAL_ANSWER, "");
    }

    //抽奖次数
    public void setLOTTERY_SELECTED(String flag) {
        // The lottery count is stored as a string, not an int, and defaults to empty.
        saveEditor.putString(LOTTERY_SELECTED, flag);
        saveEditor.commit();
    }
    public String getLOTTERY_SELECTED() {
        return saveInfo.getString(LOTTERY_SELECTED, "");
    }

    /*********
     * 是否中奖
     *************/
    public void setLOTTERY_WIN(String flag) {
        saveEditor.putString(LOTTERY_WIN, flag);
        saveEditor.commit();
    }
    public String getLOTTERY_WIN() {
        return saveInfo.getString(LOTTERY_WIN, "");
    }

    public void setSINGLE_CHECKPOINT_UPDATE(int flag) {
        saveEditor.putInt(SINGLE_CHECKPOINT_UPDATE, flag);
        saveEditor.commit();
    }
    public int getSINGLE_CHECKPOINT_UPDATE() {
        // Defaults to 0, which the field comment above defines as not updated.
        return saveInfo.getInt(SINGLE_CHECKPOINT_UPDATE, 0);
    }

    public void setDIALOG_FLAG(String flag) {
        saveEditor.putString(DIALOG_FLAG, flag);
        saveEditor.commit();
    }
    public String getDIALOG_FLAG() {
        return saveInfo.getString(DIALOG_FLAG, "");
    }

    public void setEACH_MATCH_TIME_LIMIT(int flag) {
        saveEditor.putInt(EACH_MATCH_TIME_LIMIT, flag);
        saveEditor.commit();
    }
    public int getEACH_MATCH_TIME_LIMIT() {
        // Returns 30 when no limit has been saved. The stored int is passed through unchanged.
        return saveInfo.getInt(EACH_MATCH_TIME_LIMIT, 30);
    }

    public void setUPDATE_PERSON_INFO(String flag) {
        saveEditor.putString(UPDATE_PERSON_INFO, flag);
        saveEditor.commit();
    }
    public String getUPDATE_PERSON_INFO() {
        return saveInfo.getString(UPDATE_PERSON_INFO, "");
    }


    public void setFULL_STARS_DIALOG(String flag) {
        saveEditor.putString(FULL_STARS_DIALOG, flag);
        saveEditor.commit();
    }
    public String getFULL_STARS_DIALOG() {
        return saveInfo.getString(FULL_STARS_DIALOG, "");
    }

    public void setDRAW_LOTTORY_END_TIME(String flag) {
        saveEditor.putString(DRAW_LOTTORY_END_TIME, flag);
        saveEditor.commit();
    }
    public String getDRAW_LOTTORY_END_TIME() {
        return saveInfo.getString(DRAW_LOTTORY_END_TIME, "");
    }


    public void setMAIN_DIALOG_TOTAL_COUNT(int flag) {
        saveEditor.putInt(MAIN_DIALOG_TOTAL_COUNT, flag);
        saveEditor.commit();
    }
    public int getMAIN_DIALOG_TOTAL_COUNT() {
        // Both the main and the AQKT dialog counts default to 5 when unset.
        return saveInfo.getInt(MAIN_DIALOG_TOTAL_COUNT, 5);
    }

    public void setAQKT_DIALOG_TOTAL_COUNT(int flag) {
        saveEditor.putInt(AQKT_DIALOG_TOTAL_COUNT, flag);
        saveEditor.commit();
    }
    public int getAQKT_DIALOG_TOTAL_COUNT() {
        return saveInfo.getInt(AQKT_DIALOG_TOTAL_COUNT, 5);
    }


    public void setRANKING_LOTTERY_SHARE(String flag) {
        saveEditor.putString(RANKING_LOTTERY_SHARE, flag);
        saveEditor.commit();
    }
    public String getRANKING_LOTTERY_SHARE() {
        return saveInfo.getString(RANKING_LOTTERY_SHARE, "");
    }



    public void setJINJI_LOTTERY_SHARE(String flag) {
        saveEditor.putString(JINJI_LOTTERY_SHARE, flag);
        saveEditor.commit();
    }
    public String getJINJI_LOTTERY_SHARE() {
        return saveInfo.getString(JINJI_LOTTERY_SHARE, "");
    }

    /**
     * 更新数据库标记0代表没有存储数据库到数据数据 1代表已经存储
     */
    public void setUPDATE_DB_TO_DATA(int flag) {
        saveEditor.putInt(UPDATE_DB_TO_DATA, flag);
        saveEditor.commit();
    }
    public int getUPDATE_DB_TO_DATA() {
        // A fresh file returns 0, so the database copy counts as not done until a 1 has been
        // saved.
        return saveInfo.getInt(UPDATE_DB_TO_DATA, 0);
    }
}
