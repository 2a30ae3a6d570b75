/*
 * Parses a question set response. The three level scores, configid, code, errormeg and result are
 * read as flat values. The data object, keyed "1" to "10", is turned into a list of QuestionBean
 * by getQuestions, and any keys outside that range are ignored.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 解析问题json数据
 */
public class QuestionResponseBean extends BaseBean {
    /**
     * 初级的分数
     */
    public int cjnum;

    public String errormeg;

    public int code;
    /**
     * 高级的分数
     */
    public int gjnum;
    public int result;
    /**
     * 中等的分数
     */
    public int zjnum;
    public int configid;
    public ArrayList<QuestionBean> data;

    @Override
    public Object parseJSON(JSONObject inputJsonObj) {
        result = inputJsonObj.optInt("result");
        configid =inputJsonObj.optInt("configid");
        cjnum = inputJsonObj.optInt("cjnum");
        zjnum = inputJsonObj.optInt("zjnum");
        gjnum = inputJsonObj.optInt("gjnum");
        code  = inputJsonObj.optInt("code");
        errormeg = inputJsonObj.optString("errormeg");
        JSONObject datas = inputJsonObj.optJSONObject("data");
        // data is rebuilt on every call, so parsing again replaces the earlier list.
        data = getQuestions(datas);
        result = inputJsonObj.optInt("result");
        return this;
    }

    /**
     * Keys must run without gaps from "1", because each bean is added at index key minus one, and
     * ArrayList.add accepts only an index no greater than the current size. For example, keys "1"
     * and "2" give indices 0 and 1, but keys "1" and "3" call add(2, …) on a list of size 1, which
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<QuestionBean> getQuestions(JSONObject datas) {
        ArrayList<QuestionBean> data = null;
        // A null data object, including one absent from the response, yields a null list rather
        // than an empty one.
        if(datas==null)
            data = null;
        else{
            data = new ArrayList<QuestionBean>();
            if(datas.has("1")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("1"));
                data.add(0,bean);
            }
            if(datas.has("2")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("2"));
                data.add(1,bean);
            }
            if(datas.has("3")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("3"));
                data.add(2,bean);
            }
            if(datas.has("4")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("4"));
                data.add(3,bean);
            }
            if(datas.has("5")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("5"));
                data.add(4,bean);
            }
            if(datas.has("6")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("6"));
                data.add(5,bean);
            }
            if(datas.has("7")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("7"));
                data.add(6,bean);
            }
            if(datas.has("8")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("8"));
                data.add(7,bean);
            }
            if(datas.has("9")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("9"));
                data.add(8,bean);
            }
            if(datas.has("10")){
                QuestionBean bean = new QuestionBean();
                bean.parseJSON(datas.optJSONObject("10"));
                data.add(9,bean);
            }
        }
        return data;
    }

    @Override
    public String toJSON() {
        return "";
    }
}
