package com.dratevan.android.msales.prospect.view;

/**
 * One contact row of the prospect list. The opportunity screens reuse the same slots for their own
 * fields.
 */
public class ContactSetter {
	private String name;
	private String phone;
	private String address;
	private String email;
	private String salutation;
	private String lastName;
	public ContactSetter(String name, String phone, String address, String email, String salutation, String lastName) {
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.email = email;
		this.salutation = salutation;
		this.lastName = lastName;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getAddress() {
		return address;
	}
	public String getEmail() {
		return email;
	}
	public String getSalutation() {
		return salutation;
	}
	public String getLastName() {
		return lastName;
	}
}
