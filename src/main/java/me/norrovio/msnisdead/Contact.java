/*
 * Holds a contact's name, which toString returns for display, and a growing list of messages sent
 * to it.
 */
package me.norrovio.msnisdead;

import java.util.ArrayList;
import java.util.List;

public class Contact {

	private String name;
	private List<String> history;
	
	public Contact(final String name) {
		this.name = name;
		this.history = new ArrayList<String>();
	}
	
	public void addHistory(final String message) {
		this.history.add(message);
	}
	
	public String toString() {
		return this.name;
	}

}
