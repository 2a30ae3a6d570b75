/*
 * Serializable holder for the credits, reward, gold and diejia values. Equality and hashing use
 * only reward, so two instances with the same reward string but different numbers compare equal
 * and collapse into one element of a HashSet.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 提交对答案上墙，获取的等级，奖品和金币经验值
 *
 */
public class SubReward implements Serializable {

	private static final long serialVersionUID = 1L;
	private int credits;
	private String reward;
	private int gold;
	private int diejia;
	public int getCredits() {
		return credits;
	}
	public void setCredits(int credits) {
		this.credits = credits;
	}
	public String getReward() {
		return reward;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getDiejia() {
		return diejia;
	}
	public void setDiejia(int diejia) {
		this.diejia = diejia;
	}
	
	@Override
	public boolean equals(Object o) {
	    if (o == null) {
	      return false;
	    }
	    if (this == o) {
	      return true;
	    }
	    if (!(o instanceof SubReward)) {
	      return false;
	    }
	    SubReward u = (SubReward) o;
	    // Null-aware comparison: two null rewards are equal, while a null and a non-null reward
	    // are not.
	    return reward == null ? u.getReward() == null : reward.equals(u.getReward());
	  }

	@Override
	public int hashCode() {
	    // Hashes reward alone, with 0 for null, to match equals, so equal objects always share a
	    // hash code.
	    return reward == null ? 0 : reward.hashCode();
	  }
	
	 @Override
	    public String toString() {
	        return "SubReward [credits=" + credits + ", reward=" + reward + ", " +
	        			"gold=" + gold + ", diejia=" + diejia+  "]";
    }
}
