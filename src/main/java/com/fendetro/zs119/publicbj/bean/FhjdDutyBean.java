/*
 * Pairs a list of FhjdDutyBeanDetail entries with an int record type; the list is null until set
 * and recordType defaults to 0, so callers handle both before use.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.List;

public class FhjdDutyBean implements Serializable{

	private static final long serialVersionUID = -971704911467209253L;
	
	private List<FhjdDutyBeanDetail> list;
	private int recordType;		//记录类型
	public List<FhjdDutyBeanDetail> getList() {
		return list;
	}
	public void setList(List<FhjdDutyBeanDetail> list) {
		this.list = list;
	}
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	
}
