/*
 * Holds an errcode and a QQWeiBoInfoData payload, with plain accessors.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

/**
 * 用户点击转发
 */
public class QQWeiBoInfo extends BaseBean<QQWeiBoInfo>{
    private int errcode;
    private QQWeiBoInfoData data;
    public int getErrcode() {
        return errcode;
    }
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
    public QQWeiBoInfoData getData() {
        return data;
    }
    public void setData(QQWeiBoInfoData data) {
        this.data = data;
    }

    /**
     * Returns null instead of this, so errcode and data are filled only through the setters, never
     * from JSON here.
     */
    @Override
    public QQWeiBoInfo parseJSON(JSONObject inputJsonObj) {
        return null;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
