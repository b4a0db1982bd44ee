/*
 * One chart point pairing a date string with a float value.
 */
package com.zaldetia.mycheckup.objects;

public class ChartData {
	public String strDate = "";
	public float fValue = 0;

	public ChartData(String strDate, float fValue) {
		this.strDate = strDate;
		this.fValue = fValue;
	}
}
