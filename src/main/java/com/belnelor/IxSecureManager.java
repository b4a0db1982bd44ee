/*
 * Keeps a license key and code in static fields that initLicense fills and the getters read; other
 * static methods return fixed version values, a root check and a preload step.
 */
package com.belnelor;

import android.content.Context;
import android.text.TextUtils;

import com.belnelor.ixSmart.cryptolite.engine.BelnelorCrypto;
import com.belnelor.ixSmart.nsrs.ReportManager;
import com.belnelor.ixSmart.util.SystemUtil;

public class IxSecureManager {

	private static String licenseKey;
	private static String licenseCode;

	public static String getLicenseCode() {
		return licenseCode;
	}

	public static String getLicenseKey() {
		return licenseKey;
	}

	public static boolean checkRooting() {
		return SystemUtil.checkRooting() ? true : false;
	}

	public static final String getMajorVersion() {
		return "1.0";
	}

	public static final int getVersion() {
		return 1701;
	}

	public static final String getVersionString() {
		return "1.0.1701";
	}

	/**
	 * Rejects a null or empty key or code without changing stored values; otherwise it overwrites
	 * both fields, then initializes the report manager for the given context.
	 */
	public static boolean initLicense(Context context, String licenseKey, String licenseCode) {
		if (TextUtils.isEmpty(licenseKey) || TextUtils.isEmpty(licenseCode)) {
			return false;
		}
		IxSecureManager.licenseKey = licenseKey;
		IxSecureManager.licenseCode = licenseCode;
		ReportManager.getInstance(context).init();
		return true;
	}

	public static void preload() {
		new BelnelorCrypto();
		BelnelorCrypto.a();
	}

}
