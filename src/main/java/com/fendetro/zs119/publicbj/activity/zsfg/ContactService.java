/*
 * Builds an in-memory list of 15 sample contacts from the loop index, e.g. i=3 gives "Roco_3",
 * "094084003" and 1003.
 */
package com.fendetro.zs119.publicbj.activity.zsfg;

import java.util.ArrayList;
import java.util.List;

public class ContactService {

	public List<Contact> getContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		for (int i = 1; i <= 15; i++) {
			contacts.add(new Contact(i, "Roco_" + i, "09408400" + i, 1000+i));
		}
		return contacts;
	}//getContacts
}
