/*
 * Holds six checkpoint scores as strings and gives two ways to read them as numbers. The
 * getCheckpointIntN methods parse with Integer.parseInt and map null to 0, while the sum methods
 * go through JJZLUtil.strToInt. getSumPoint adds all six scores, getTop5SumPoint the first five
 * and getTop2SumPoint the first two. bean2List copies the six parsed values into a new list.
 */
package com.fendetro.zs119.publicbj.bean;

import android.annotation.SuppressLint;

import com.fendetro.zs119.publicbj.util.JJZLUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class CheckPointBean implements Serializable {
	private String checkpoint1; //负责人工作岗位
    private String checkpoint2; //主要负责人和分管消防负责人消防知识
    private String checkpoint3; //防火检查和巡查制度
    private String checkpoint4; //灭火和应急疏散预案
    private String checkpoint5; //员工消防知识和技能
    private String checkpoint6; //安全宣传和警示标识



	@Override
	public String toString() {
		return "CheckPointBean{" +
				"checkpoint1='" + checkpoint1 + '\'' +
				", checkpoint2='" + checkpoint2 + '\'' +
				", checkpoint3='" + checkpoint3 + '\'' +
				", checkpoint4='" + checkpoint4 + '\'' +
				", checkpoint5='" + checkpoint5 + '\'' +
				", checkpoint6='" + checkpoint6 + '\'' +
				'}';
	}

	public String getCheckpoint1() {
		return checkpoint1;
	}
	/**
	 * Null yields 0, while an empty or non-numeric string makes Integer.parseInt throw
	 * NumberFormatException; the other five getCheckpointIntN methods follow the same rule.
	 */
	public int getCheckpointInt1() {
		return checkpoint1==null?0:Integer.parseInt(checkpoint1);
	}

	public void setCheckpoint1(String checkpoint1) {
		this.checkpoint1 = checkpoint1;
	}

	public String getCheckpoint2() {
		return checkpoint2;
	}

	public int getCheckpointInt2() {
		return checkpoint2==null?0:Integer.parseInt(checkpoint2);
	}

	public void setCheckpoint2(String checkpoint2) {
		this.checkpoint2 = checkpoint2;
	}

	public String getCheckpoint3() {
		return checkpoint3;
	}

	public int getCheckpointInt3() {
		return checkpoint3==null?0:Integer.parseInt(checkpoint3);
	}

	public void setCheckpoint3(String checkpoint3) {
		this.checkpoint3 = checkpoint3;
	}

	public String getCheckpoint4() {
		return checkpoint4;
	}

	public int getCheckpointInt4() {
		return checkpoint4==null?0:Integer.parseInt(checkpoint4);
	}


	public void setCheckpoint4(String checkpoint4) {
		this.checkpoint4 = checkpoint4;
	}

	public String getCheckpoint5() {
		return checkpoint5;
	}

	public int getCheckpointInt5() {
		return checkpoint5==null?0:Integer.parseInt(checkpoint5);
	}


	public void setCheckpoint5(String checkpoint5) {
		this.checkpoint5 = checkpoint5;
	}

	public String getCheckpoint6() {
		return checkpoint6;
	}

	public int getCheckpointInt6() {
		return checkpoint6==null?0:Integer.parseInt(checkpoint6);
	}


	public void setCheckpoint6(String checkpoint6) {
		this.checkpoint6 = checkpoint6;
	}

	/**
	 * For scores "2","3","0","5","1","4" this returns 2+3+0+5+1+4 = 15, while getTop5SumPoint
	 * gives 11 and getTop2SumPoint gives 5. These three methods parse through JJZLUtil.strToInt
	 * rather than the parseInt getters, so a change to input handling must be made in both places.
	 */
	public int getSumPoint(){
		int point1 = JJZLUtil.strToInt(checkpoint1);
		int point2 = JJZLUtil.strToInt(checkpoint2);
		int point3 = JJZLUtil.strToInt(checkpoint3);
		int point4 = JJZLUtil.strToInt(checkpoint4);
		int point5 = JJZLUtil.strToInt(checkpoint5);
		int point6 = JJZLUtil.strToInt(checkpoint6);
		return point1 + point2 + point3 + point4 + point5 + point6;
	}

	/**
	 * Leaves out checkpoint6 and nothing else.
	 */
	public int getTop5SumPoint(){
		int point1 = JJZLUtil.strToInt(checkpoint1);
		int point2 = JJZLUtil.strToInt(checkpoint2);
		int point3 = JJZLUtil.strToInt(checkpoint3);
		int point4 = JJZLUtil.strToInt(checkpoint4);
		int point5 = JJZLUtil.strToInt(checkpoint5);
		return point1 + point2 + point3 + point4 + point5;
	}

	public int getTop2SumPoint(){
		int point1 = JJZLUtil.strToInt(checkpoint1);
		int point2 = JJZLUtil.strToInt(checkpoint2);
		return point1 + point2;
	}

	/**
	 * 用这个返回的也只是实时的分数，无法实时修改！
	 */
	public List<Integer> bean2List(){
		// Index 0 to 5 holds checkpoint1 to checkpoint6 in order; the values come from the
		// parseInt getters, so a non-numeric field throws here.
		List<Integer> beanList = new ArrayList<Integer>();
		beanList.add(getCheckpointInt1());beanList.add(getCheckpointInt2());
		beanList.add(getCheckpointInt3());beanList.add(getCheckpointInt4());
		beanList.add(getCheckpointInt5());beanList.add(getCheckpointInt6());
		return beanList;
	}
	
}
