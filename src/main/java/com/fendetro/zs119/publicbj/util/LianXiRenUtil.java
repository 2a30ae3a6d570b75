/*
 * Keeps a fixed-size list of contact slots as one JSON string, read through getLianXiRen and
 * written through setLianXiRen. Every public method goes through getList, which first calls init
 * so an unset store is seeded with ten empty LianXiRenBean slots. Each call re-parses the whole
 * list, and the changing methods write the whole list back, so slot positions stay stable and
 * index arguments refer to them.
 */
package com.fendetro.zs119.publicbj.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendetro.zs119.publicbj.bean.LianXiRenBean;

import java.util.ArrayList;
import java.util.List;

public class LianXiRenUtil {

    /**
     * Seeds only when the stored string is empty; an existing list of any length is left as it is.
     */
    public static void init(SharedPreferencesUtil sp){
        if (TextUtils.isEmpty(sp.getLianXiRen())) {
            List<LianXiRenBean> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                list.add(new LianXiRenBean());
            }
            sp.setLianXiRen(new Gson().toJson(list));
        }
    }

    /**
     * Each call parses a new list from storage, so edits to the returned list are kept only if
     * written back with setLianXiRen.
     */
    public static List<LianXiRenBean> getList(SharedPreferencesUtil sp) {
        init(sp);
        List<LianXiRenBean> list = new Gson().fromJson(sp.getLianXiRen(), new TypeToken<List<LianXiRenBean>>() {
        }.getType());
        return list;
    }

    /**
     * 检查这个列表是不是全都是空的
     * @param sp
     * @return
     */
    public static boolean checkEmp(SharedPreferencesUtil sp) {
        List<LianXiRenBean> list = getList(sp);
        for (LianXiRenBean lianXiRenBean : list) {
            if (!TextUtils.isEmpty(lianXiRenBean.getName())){
                return false;
            }
        }
        return true;
    }

    public static void delete(SharedPreferencesUtil sp,int index) {
        List<LianXiRenBean> list = getList(sp);
        // Clears a slot by putting a blank bean in it rather than removing it, so the other slots
        // keep their indices and the list keeps its length.
        list.set(index,new LianXiRenBean());
        sp.setLianXiRen(new Gson().toJson(list));
    }

    /**
     * 添加值
     * @param sp
     * @param index
     * @param lianXiRenBean
     */
    public static boolean add(SharedPreferencesUtil sp,int index, LianXiRenBean lianXiRenBean) {
        List<LianXiRenBean> list = getList(sp);
        // The scan covers every slot, including the one at index, so storing a number that the
        // same slot already holds is also refused with false.
        for (LianXiRenBean lianXiRenBean1 : list) {
            if (lianXiRenBean.getTelNum().equals(lianXiRenBean1.getTelNum())){
                //重复
                return false;
            }
        }
        list.set(index,lianXiRenBean);
        sp.setLianXiRen(new Gson().toJson(list));
        return true;
    }

    /**
     * 检查是否已经存在值
     * @param sp
     * @param lianXiRenBean
     */
    public static boolean isHave(SharedPreferencesUtil sp, LianXiRenBean lianXiRenBean) {
        List<LianXiRenBean> list = getList(sp);
        for (LianXiRenBean lianXiRenBean1 : list) {
            if (lianXiRenBean1.getTelNum().equals(lianXiRenBean.getTelNum())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回名字的拼接
     * @param sp
     * @return
     */
    public static String getNames(SharedPreferencesUtil sp) {
        List<LianXiRenBean> list = getList(sp);
        StringBuilder sb = new StringBuilder();
        for (LianXiRenBean lianXiRenBean : list) {
            if (!TextUtils.isEmpty(lianXiRenBean.getName())){
                // Each name is followed by a comma, so two named slots give "A,B," and no named
                // slots give an empty string.
                sb.append(lianXiRenBean.getName()).append(",");
            }
        }
        return sb.toString();

    }

    public static String getNums(SharedPreferencesUtil sp) {
        List<LianXiRenBean> list = getList(sp);
        StringBuilder sb = new StringBuilder();
        for (LianXiRenBean lianXiRenBean : list) {
            // Filters on the name, not the number: a slot with a number but an empty name is left
            // out. The result ends with a separator, e.g. "n1;n2;".
            if (!TextUtils.isEmpty(lianXiRenBean.getName())){
                sb.append(lianXiRenBean.getTelNum()).append(";");
            }
        }
        return sb.toString();
    }
}
