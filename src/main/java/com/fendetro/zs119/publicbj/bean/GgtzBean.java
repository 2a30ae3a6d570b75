/*
 * Carries one record as fourteen String fields and turns it into display rows. bean2List builds a
 * list of GgtzListBean key/value pairs, one per non-empty field, each keyed by a fixed Chinese
 * label. The two timestamp fields become yyyy-MM-dd text, and the result field is wrapped in font
 * markup whose color depends on its value. The id field never becomes a row.
 */
package com.fendetro.zs119.publicbj.bean;

import android.text.TextUtils;

import com.itotem.android.utils.PublicUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GgtzBean implements Serializable {

	private static final long serialVersionUID = -5043949726143161121L;

	private String id;            //内容id
    private String beian_id;      //备案Id
    private String xmmc;            //项目名称
    private String dwmc;       //单位名称
    private String gcdz;      //工程地址
    private String bjsj;            //办结时间
    private String result;          //结果
    private String wsbh;            //文书编号
    private String jcdx;            //检查对象
    private String jclx;            //检查类型
    private String jcsj;            //检查时间
    private String dwdz;            //单位地址
    private String hzsgdx;          //火灾事故对象
    private String hzsgdz;          //火灾事故地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBeian_id() {
        return beian_id;
    }

    public void setBeian_id(String beian_id) {
        this.beian_id = beian_id;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getGcdz() {
        return gcdz;
    }

    public void setGcdz(String gcdz) {
        this.gcdz = gcdz;
    }

    public String getBjsj() {
        return bjsj;
    }

    public void setBjsj(String bjsj) {
        this.bjsj = bjsj;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWsbh() {
        return wsbh;
    }

    public void setWsbh(String wsbh) {
        this.wsbh = wsbh;
    }

    public String getJcdx() {
        return jcdx;
    }

    public void setJcdx(String jcdx) {
        this.jcdx = jcdx;
    }

    public String getJclx() {
        return jclx;
    }

    public void setJclx(String jclx) {
        this.jclx = jclx;
    }

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public String getDwdz() {
        return dwdz;
    }

    public void setDwdz(String dwdz) {
        this.dwdz = dwdz;
    }

    public String getHzsgdx() {
        return hzsgdx;
    }

    public void setHzsgdx(String hzsgdx) {
        this.hzsgdx = hzsgdx;
    }

    public String getHzsgdz() {
        return hzsgdz;
    }

    public void setHzsgdz(String hzsgdz) {
        this.hzsgdz = hzsgdz;
    }

    public List<GgtzListBean> bean2List(){
    	// Rows follow a fixed order that differs from the field order: beian_id, xmmc, dwmc, gcdz,
    	// dwdz, hzsgdx, hzsgdz, wsbh, jcdx, jclx, jcsj, bjsj, result. A null or empty field is
    	// skipped through TextUtils.isEmpty, so an all-empty bean yields an empty list and row
    	// positions shift with the data.
    	List<GgtzListBean> data = new ArrayList<GgtzListBean>();
        // This block alone uses a local name (bkbh) that differs from its field, so it reads
        // beian_id directly.
        if(!TextUtils.isEmpty(beian_id)){
            GgtzListBean bkbh = new GgtzListBean();
            bkbh.setKey("备  案   编  号：");
            bkbh.setValue(beian_id);
            data.add(bkbh);
        }
        if(!TextUtils.isEmpty(xmmc)){
            // From here on each local row variable takes its field's name and shadows it, so the
            // field value is read through this.
            GgtzListBean xmmc = new GgtzListBean();
            xmmc.setKey("项  目   名  称：");
            xmmc.setValue(this.xmmc);
            data.add(xmmc);
        }
        if(!TextUtils.isEmpty(dwmc)){
            GgtzListBean dwmc = new GgtzListBean();
            dwmc.setKey("单  位   名  称：");
            dwmc.setValue(this.dwmc);
            data.add(dwmc);
        }
        if(!TextUtils.isEmpty(gcdz)){
            GgtzListBean gcdz = new GgtzListBean();
            gcdz.setKey("工  程   地  址：");
            gcdz.setValue(this.gcdz);
            data.add(gcdz);
        }
        if(!TextUtils.isEmpty(dwdz)){
            GgtzListBean dwdz = new GgtzListBean();
            dwdz.setKey("单  位   地  址：");
            dwdz.setValue(this.dwdz);
            data.add(dwdz);
        }
        if(!TextUtils.isEmpty(hzsgdx)){
            GgtzListBean hzsgdx = new GgtzListBean();
            hzsgdx.setKey("火灾事故对象：");
            hzsgdx.setValue(this.hzsgdx);
            data.add(hzsgdx);
        }
        if(!TextUtils.isEmpty(hzsgdz)){
            GgtzListBean hzsgdz = new GgtzListBean();
            hzsgdz.setKey("火灾事故地址：");
            hzsgdz.setValue(this.hzsgdz);
            data.add(hzsgdz);
        }
        if(!TextUtils.isEmpty(wsbh)){
            GgtzListBean wsbh = new GgtzListBean();
            wsbh.setKey("文  书   编  号：");
            wsbh.setValue(this.wsbh);
            data.add(wsbh);
        }
        if(!TextUtils.isEmpty(jcdx)){
            GgtzListBean jcdx = new GgtzListBean();
            jcdx.setKey("检  查   对  象：");
            jcdx.setValue(this.jcdx);
            data.add(jcdx);
        }
        if(!TextUtils.isEmpty(jclx)){
            GgtzListBean jclx = new GgtzListBean();
            jclx.setKey("检  查   类  型：");
            jclx.setValue(this.jclx);
            data.add(jclx);
        }
        if(!TextUtils.isEmpty(jcsj)){
            GgtzListBean jcsj = new GgtzListBean();
            jcsj.setKey("检  查   时  间：");
            // Appending "000" turns the seconds string into milliseconds before formatting; for
            // example "1500000000" is passed on as "1500000000000". The bjsj row below does the
            // same.
            jcsj.setValue(PublicUtil.timeStamp2DateFormatString(this.jcsj+"000","yyyy-MM-dd"));
            data.add(jcsj);
        }
        if(!TextUtils.isEmpty(bjsj)){
        	GgtzListBean bjsj = new GgtzListBean();
        	bjsj.setKey("办  结   时  间：");
            bjsj.setValue(PublicUtil.timeStamp2DateFormatString(this.bjsj+"000","yyyy-MM-dd"));
            data.add(bjsj);
        }
        if(!TextUtils.isEmpty(result)){
            GgtzListBean result2 = new GgtzListBean();
            result2.setKey("结               果：");

            // The color is chosen by exact string match: "合格" or "同意解除" gets 19BD9B, "未抽中" gets
            // 6E6E6E, and any other non-empty value gets D22425. For "合格" the stored value is
            // <font  color='#19BD9B'>合格</font>, so this row's value carries markup, not plain
            // text.
            if("合格".equals(result) || "同意解除".equals(result)){

                result2.setValue("<font  color='#19BD9B'>"+result+"</font>");
            }else if("未抽中".equals(result)){
                result2.setValue("<font  color='#6E6E6E'>"+result+"</font>");
            }else {
                result2.setValue("<font  color='#D22425'>"+result+"</font>");
            }

            data.add(result2);
        }
        return data;
    }
	
}
