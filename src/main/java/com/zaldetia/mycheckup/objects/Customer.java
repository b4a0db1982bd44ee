/*
 * Holds a customer's identifier, birth date, phone number, name and gender as strings. It offers
 * an empty constructor, a copy constructor and a full field constructor.
 */
package com.zaldetia.mycheckup.objects;

public class Customer {
	/**
	 * Defaults to "-1" rather than empty, unlike the other fields.
	 */
	public String strCustomerIdentifier = "-1";
	public String strCustomerBirthDate = "";
	public String strCustomerPhoneNumber = "";
	public String strCustomerName = "";
	public String strCustomerGender = "";

	public Customer() {}

	/**
	 * Copies the five references one by one, so a null source throws a NullPointerException.
	 */
	public Customer(Customer source) {
		this.strCustomerIdentifier = source.strCustomerIdentifier;
		this.strCustomerBirthDate = source.strCustomerBirthDate;
		this.strCustomerPhoneNumber = source.strCustomerPhoneNumber;
		this.strCustomerName = source.strCustomerName;
		this.strCustomerGender = source.strCustomerGender;
	}

	public Customer(String strCustomerIdentifier, String strCustomerBirthDate,
			String strCustomerPhoneNumber, String strCustomerName, String strCustomerGender) {
		this.strCustomerIdentifier = strCustomerIdentifier;
		this.strCustomerBirthDate = strCustomerBirthDate;
		this.strCustomerPhoneNumber = strCustomerPhoneNumber;
		this.strCustomerName = strCustomerName;
		this.strCustomerGender = strCustomerGender;
	}
}
