/*
 * Holds one report card's identifiers, names, date, kind and status flags as strings defaulting to
 * empty. It also offers a lookup of a card by registration identifier within a list.
 */
package com.zaldetia.mycheckup.objects;

import java.util.ArrayList;

public class Card {
	public String strRegistIdentifier = "";
	public String strHospitalIdentifier = "";
	public String strCustomerName = "";
	public String strHospitalName = "";
	public String strReportDate = "";
	public String strReportKind = "";
	public String strPdfEnable = "";
	public String strReportDownload = "";
	public String strReportStatus = "";

	public Card() {}

	public Card(String strRegistIdentifier, String strHospitalIdentifier, String strCustomerName,
			String strHospitalName, String strReportDate, String strReportKind, String strPdfEnable,
			String strReportDownload, String strReportStatus) {
		this.strRegistIdentifier = strRegistIdentifier;
		this.strHospitalIdentifier = strHospitalIdentifier;
		this.strCustomerName = strCustomerName;
		this.strHospitalName = strHospitalName;
		this.strReportDate = strReportDate;
		this.strReportKind = strReportKind;
		this.strPdfEnable = strPdfEnable;
		this.strReportDownload = strReportDownload;
		this.strReportStatus = strReportStatus;
	}

	/**
	 * Returns the first card whose registration identifier equals the argument, or a new empty
	 * Card when none matches. It never returns null, so callers must check the fields for
	 * emptiness. A null list throws when the loop starts.
	 */
	public static Card getCardForRegistIdentifier (ArrayList<Card> aCard, String strRegistIdentifier) {
		Card selectCard = null;
		
		for (Card item : aCard)
			if (item.strRegistIdentifier.equals(strRegistIdentifier)) {
				selectCard = item;
				break;
			}

		if (selectCard == null)
			selectCard = new Card();

		return selectCard;
	}
}
