/*
 * One answer option of a question. parseJSON reads type and content, while isChecked is a
 * selection flag that parsing never sets.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

/**
 * 每个问题的具体的选项
 */
public class QuestionOption extends BaseBean {
    /**
     * 第几个选项
     */
    public String type;
    /**
     * 选项的内容
     */
    public String content;

    public boolean isChecked;

    @Override
    public QuestionOption parseJSON(JSONObject inputJsonObj) {
        type = inputJsonObj.optString("type");
        content = inputJsonObj.optString("content");
        return this;
    }

    /**
     * Returns an empty string, not null.
     */
    @Override
    public String toJSON() {
        return "";
    }
}
