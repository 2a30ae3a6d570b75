/*
 * Carries two lists of DutyPersonBean, dutyUser and allUser, through plain accessors; nothing here
 * links the two lists or checks one against the other, and both are null until set.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JrrwfpDataBean implements Serializable {

	private static final long serialVersionUID = -6604166491360803816L;

	private ArrayList<DutyPersonBean> dutyUser;
	private ArrayList<DutyPersonBean> allUser;
	
	public ArrayList<DutyPersonBean> getDutyUser() {
		return dutyUser;
	}
	public ArrayList<DutyPersonBean> getAllUser() {
		return allUser;
	}
	public void setDutyUser(ArrayList<DutyPersonBean> dutyUser) {
		this.dutyUser = dutyUser;
	}
	public void setAllUser(ArrayList<DutyPersonBean> allUser) {
		this.allUser = allUser;
	}
	

}
