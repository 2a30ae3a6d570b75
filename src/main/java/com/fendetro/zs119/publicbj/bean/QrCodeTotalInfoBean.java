/*
 * Serializable pair of lists: QrInfoBean entries in QRCode and completed QrItemBean entries in
 * finish, with plain accessors.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QrCodeTotalInfoBean implements Serializable {
	private static final long serialVersionUID = -4819943134661279992L;
	/**
	 * 未下发的二维码随机数
	 */
	private ArrayList<QrInfoBean> QRCode;
	/**
	 * 已完成的二维码的数组
	 */
	private ArrayList<QrItemBean> finish;
	
	public ArrayList<QrInfoBean> getQRCode() {
		return QRCode;
	}
	/**
	 * The parameter is named qRCode, so the assignment reaches the field without needing this.
	 */
	public void setQRCode(ArrayList<QrInfoBean> qRCode) {
		QRCode = qRCode;
	}
	public ArrayList<QrItemBean> getFinish() {
		return finish;
	}
	public void setFinish(ArrayList<QrItemBean> finish) {
		this.finish = finish;
	}
	
	
}
