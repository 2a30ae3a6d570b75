/*
 * Records the result of one finished stage in the star progress JSON stored for the registered
 * phone. It parses that JSON into a StarInfoBean and raises the chosen checkpoint's stars only
 * when the new count is higher. It adds just that gain to the total, recomputes the title from the
 * new total and writes the bean back. A title change sets the flag that asks for a title dialog.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;

import java.util.List;

public class SaveResultUtil {
    public static void saveResultWithJson(Context mContext,String level,String checkpoint,int star) {
        //保存里面的数据,只需要更新小关的星星
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
        String json = sp.getMyanswerStateJson(sp.getRegisterPhone());
        StarInfoBean starInfoBean = new Gson().fromJson(json,new TypeToken<StarInfoBean>(){}.getType());
        List<CheckPointBean> checkPointBeans = starInfoBean.getCheckpoint_str();
        // level is 1-based: level "1" picks the first CheckPointBean in the list.
        CheckPointBean bean = checkPointBeans.get(Integer.valueOf(level)-1);
        // num holds only the gain over the stored best. Stored 1 and new 3 give num 2 and save
        // "3"; new 2 against stored 3 leaves num 0 and the stored value unchanged. A checkpoint
        // outside 1..6 also leaves num 0.
        int num = 0 ;
        switch (Integer.valueOf(checkpoint)){
            case 1:
                if (star>bean.getCheckpointInt1()){
                    num = star - bean.getCheckpointInt1();
                    bean.setCheckpoint1(star+"");
                }
                break;
            case 2:
                if (star>bean.getCheckpointInt2()){
                    num = star - bean.getCheckpointInt2();
                    bean.setCheckpoint2(star+"");
                }
                break;
            case 3:
                if (star>bean.getCheckpointInt3()){
                    num = star - bean.getCheckpointInt3();
                    bean.setCheckpoint3(star+"");
                }
                break;
            case 4:
                if (star>bean.getCheckpointInt4()){
                    num = star - bean.getCheckpointInt4();
                    bean.setCheckpoint4(star+"");
                }
                break;
            case 5:
                if (star>bean.getCheckpointInt5()){
                    num = star - bean.getCheckpointInt5();
                    bean.setCheckpoint5(star+"");
                }
                break;
            case 6:
                if (star>bean.getCheckpointInt6()){
                    num = star - bean.getCheckpointInt6();
                    bean.setCheckpoint6(star+"");
                }
                break;
        }
        LogUtil.e("TAG","saveNum==="+num);
        LogUtil.e("TAG","starInfoBean1==="+starInfoBean.toString());
        // Adding the gain rather than star keeps a replay of a checkpoint from counting its
        // earlier stars a second time.
        int totalStar = num + Integer.valueOf(starInfoBean.getStar());
        starInfoBean.setStar(totalStar+"");

        String title = getLevelTitle(totalStar);
        if (!title.equals(starInfoBean.getTitle())){
            //有变化，显示提示框
            sp.setShowLevelTitleDialog(true);
            starInfoBean.setTitle(getLevelTitle(totalStar));
        }
        LogUtil.e("TAG","starInfoBean2==="+starInfoBean.toString());
        //通过GSON转换之后保存
        sp.setMyanswerStateJson(sp.getRegisterPhone(),new Gson().toJson(starInfoBean));
    }

    /**
     * The thresholds include their lower bound: 2 gives 暂无, 3 gives 积极分子, 25 gives 学法达人, and 145
     * or more gives 大法官.
     */
    private static String getLevelTitle(int num) {
        String title = "";
        if (num<3){
            title = "暂无";
        }else if (num<10){
            title = "积极分子";
        }else if (num<20){
            title = "学法能人";
        }else if (num<30){
            title = "学法达人";
        }else if (num<40){
            title = "学法牛人";
        }else if (num<60){
            title = "法界高人";
        }else if (num<90){
            title = "法界神人";
        }else if (num<120){
            title = "法界超人";
        }else if (num<145){
            title = "学官";
        }else {
            title="大法官";
        }
        return title;

    }

}
