/*
 * Holds one contact's id, name, phone and an integer amount, all set in the constructor; id has no
 * getter, so only name, phone and amount can be read.
 */
package com.fendetro.zs119.publicbj.activity.zsfg;

/**
 * ContactService 的一条联系人
 */
public class Contact {

	private int id;
	private String name;
	private String phone;
	private int amount;

	public Contact(int id, String name, String phone, int amount) {
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getAmount() {
		return amount;
	}
}
