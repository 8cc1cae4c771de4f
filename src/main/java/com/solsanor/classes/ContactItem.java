/*
 * Plain holder for one contact's name, last name, code and date, all strings that stay null until
 * set; ContactListAdapter reads the name, last name and code when drawing a row.
 */
package com.solsanor.classes;

public class ContactItem {

	private String name,lastName,code,date;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
