/*
 * Collects string conversion helpers: reformatting date-time strings between layouts, inserting
 * dashes into phone numbers, parsing numbers from strings or objects with fallback values,
 * truncating decimals, and rewriting a service URL. Most methods catch parse errors and return a
 * fixed fallback value instead of throwing. Depending on the method, the fallback is the input
 * itself, null, -1, 0.0 or an empty string, so callers must check for these values.
 */
package com.zaldetia.mycheckup.components;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatAdapter {
	@SuppressLint("SimpleDateFormat")
	public String getServiceListDateTimeFormat(String _strDateTime) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String strReturn = _strDateTime;
		try {
			strReturn = newSf.format(sf.parse(_strDateTime));
		} catch (ParseException e) {
		}
		return strReturn;
	}

	@SuppressLint("SimpleDateFormat")
	public String getServiceDateTimeFromScaleFormat(String _strDateTime) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat newSf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strReturn = _strDateTime;
		try {
			strReturn = newSf.format(sf.parse(_strDateTime));
		} catch (ParseException e) {
		}
		return strReturn;
	}

	@SuppressLint("SimpleDateFormat")
	public String getDateTimeFormat(String _strDateTime) {
		String strReturn = null;
		SimpleDateFormat sf;
		SimpleDateFormat newSf;

		try {
			sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strReturn = newSf.format(sf.parse(_strDateTime));
		} catch (ParseException e) {
		}

		// The order matters: parse reads only a leading match, so trying yyyy-MM-dd before the
		// full pattern would accept a full date-time and lose its time.
		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("yyyy-MM-dd");
				newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("yyyyMMdd");
				newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("HH:mm:ss");
				newSf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("HHmmss");
				newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("HH:mm");
				newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		if (strReturn == null) {
			try {
				sf = new SimpleDateFormat("HHmm");
				newSf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				strReturn = newSf.format(sf.parse(_strDateTime));
			} catch (ParseException e) {
			}
		}

		return strReturn;
	}

	public String getDateFormat(String _strDateTime) {
		String strReturn;
		try {
			// Keeps the first 10 characters, the yyyy-MM-dd part; a null from getDateTimeFormat
			// throws here, and the catch then returns the input.
			strReturn = getDateTimeFormat(_strDateTime).substring(0, 10);
		} catch (Exception e) {
			UserDefine.LOG("[Fail] getDateFormat");
			UserDefine.LOG(e.toString());
			strReturn = _strDateTime;
		}
		return strReturn;
	}

	public String getDateFormat(String _strDateTime, String _strFormat) {
		String strReturn;
		try {
			// Inserts the separator after the fourth and sixth characters, so "12345678" with "-"
			// gives "1234-56-78"; input shorter than 8 characters throws, and the input is
			// returned.
			strReturn = _strDateTime.substring(0, 4) +
					_strFormat +
					_strDateTime.substring(4, 6) +
					_strFormat +
					_strDateTime.substring(6, 8);
		} catch (Exception e) {
			UserDefine.LOG("[Fail] getDateFormat");
			UserDefine.LOG(e.toString());
			strReturn = _strDateTime;
		}

		return strReturn;
	}

	public String getTimeFormat(String _strDateTime) {
		// Keeps the text from index 11 on, which is the HH:mm:ss part; there is no catch here, so
		// input that fails to parse throws NullPointerException.
		return getDateTimeFormat(_strDateTime).substring(11);
	}

	public String getPhoneNumberFormat(String _strPhoneNumber) {
		// A number that already splits into three parts on dashes is returned unchanged.
		if (_strPhoneNumber.split("-").length == 3) {
			return _strPhoneNumber;
		}

		if (_strPhoneNumber.length() >= 10) {
			// The second insert counts the first dash, so "0123456789" becomes "012-3456-789".
			StringBuilder sb = new StringBuilder(_strPhoneNumber);
			sb.insert(3, "-");
			sb.insert(8, "-");
			return sb.toString();
		}
		return _strPhoneNumber;
	}

	public boolean isFloat(String _str) {
		// An empty string is rejected first; Float.parseFloat also accepts forms such as "1e3" and
		// "NaN".
		if (_str.equals("")) {
			return false;
		}

		try {
			Float.parseFloat(_str);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public String getStringFromObject(Object _object) {
		// Both null and an object whose toString gives "null" become the empty string.
		if (_object == null) {
			return "";
		} else if (_object.toString().equals("null")) {
			return "";
		}

		return _object.toString();
	}

	/**
	 * -1 stands for missing or unparseable input, so a real -1 cannot be told apart from a
	 * failure.
	 */
	public int getIntFromObject(Object _object) {
		if (_object == null) {
			return -1;
		} else if (_object.toString().equals("null")) {
			return -1;
		} else {
			try {
				return Integer.parseInt(_object.toString());
			} catch (Exception e) {
				return -1;
			}
		}
	}

	/**
	 * Returns a boxed Double, which is 0.0 for missing or unparseable input.
	 */
	public Double getDoubleFromObject(Object _object) {
		if (_object == null) {
			return 0.0;
		} else if (_object.toString().equals("null")) {
			return 0.0;
		} else {
			try {
				return Double.parseDouble(_object.toString());
			} catch (Exception e) {
				return 0.0;
			}
		}
	}

	public String intToString(int _nValue) {
		String strReturn;
		try {
			strReturn = String.valueOf(_nValue);
		} catch (Exception ex) {
			UserDefine.LOG("[Fail] Convert Integer to String");
			UserDefine.LOG("[Exception] " + ex.toString());
			strReturn = "";
		}
		return strReturn;
	}

	public String floatToString(float _fValue, int _nStr) {
		String strReturn;
		try {
			// _nStr is the number of decimals, so 3.14159f with 2 gives "3.14"; String.format
			// rounds the value and uses the default locale's decimal mark.
			strReturn = String.format("%." + _nStr + "f", _fValue);
		} catch (Exception ex) {
			UserDefine.LOG("[Fail] Convert Integer to String");
			UserDefine.LOG("[Exception] " + ex.toString());
			strReturn = "";
		}
		return strReturn;
	}

	public String floatToString(float _fValue) {
		return String.valueOf(_fValue);
	}

	/**
	 * Works like floatToString with a digit count, but falls back to "0" instead of an empty
	 * string.
	 */
	public String doubleToString(double _dValue, int _nDigits) {
		String strReturn;
		try {
			strReturn = String.format("%." + _nDigits + "f", _dValue);
		} catch (Exception ex) {
			UserDefine.LOG("[Fail] Convert Integer to String");
			UserDefine.LOG("[Exception] " + ex.toString());
			strReturn = "0";
		}
		return strReturn;
	}

	public String doubleToString(double _dValue) {
		String strReturn;
		try {
			strReturn = String.valueOf(_dValue);
		} catch (Exception ex) {
			UserDefine.LOG("[Fail] Convert Integer to String");
			UserDefine.LOG("[Exception] " + ex.toString());
			strReturn = "0";
		}
		return strReturn;
	}

	public double stringToDouble(String _strValue) {
		double fReturn = -1;
		if (!_strValue.equals("")) {
			try {
				// One trailing dot is trimmed, so "12." parses as 12.0; a lone "." becomes empty
				// and fails, which leaves -1.
				if (_strValue.substring(_strValue.length() - 1).equals(".")) {
					_strValue = _strValue.substring(0, _strValue.length() - 1);
				}
				fReturn = Double.parseDouble(_strValue);
			} catch (Exception ex) {
				UserDefine.LOG("[Fail] Convert String to Float");
				UserDefine.LOG("[Exception] " + ex.toString());
				UserDefine.LOG("[Original] " + _strValue);
			}
		}
		return fReturn;
	}

	public float stringToFloat(String _strValue) {
		float fReturn = -1;
		if (!_strValue.equals("")) {
			try {
				if (_strValue.substring(_strValue.length() - 1).equals(".")) {
					_strValue = _strValue.substring(0, _strValue.length() - 1);
				}
				fReturn = Float.parseFloat(_strValue);
			} catch (Exception ex) {
				UserDefine.LOG("[Fail] Convert String to Float");
				UserDefine.LOG("[Exception] " + ex.toString());
				UserDefine.LOG("[Original] " + _strValue);
			}
		}
		return fReturn;
	}

	/**
	 * Returns -1 for empty or non-integer text; decimal text such as "1.5" also fails.
	 */
	public int stringToInteger(String _strValue) {
		int nReturn = -1;
		if (!_strValue.equals("")) {
			try {
				nReturn = Integer.parseInt(_strValue);
			} catch (Exception ex) {
				UserDefine.LOG("[Fail] Convert String to Integer");
				UserDefine.LOG("[Exception] " + ex.toString());
			}
		}
		return nReturn;
	}

	/**
	 * Truncates toward zero instead of rounding: 2.789f with 2 digits gives 278.9, which is cast
	 * to 278 and divided back to 2.78; the scaled value must fit in an int.
	 */
	public float formatFloatPosition(float _fValue, int _nDigits) {
		int nBasicValue = 1;
		for (int i = 0; i < _nDigits; i++)
			nBasicValue = nBasicValue * 10;
		return (float) ((int) (_fValue * nBasicValue)) / nBasicValue;
	}

	/**
	 * Does the same truncation for a boxed Double; a null argument throws when it is unboxed.
	 */
	public float formatFloatPosition(Double _dValue, int _nDigits) {
		int nBasicValue = 1;
		for (int i = 0; i < _nDigits; i++)
			nBasicValue = nBasicValue * 10;
		return (float) ((int) (_dValue * nBasicValue)) / nBasicValue;
	}

	/**
	 * Returns the index of the first entry that equals the target, or -1; a null target throws.
	 */
	public int indexOfString(String _strTargetValue, String[] _strarrayBasicValue) {
		for (int i = 0; i < _strarrayBasicValue.length; i++) {
			if (_strTargetValue.equals(_strarrayBasicValue[i])) {
				return i;
			}
		}
		return -1;
	}

	public String getMoneyFormat(int _moneyFormat) {
		// Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567" in
		// an English locale.
		return String.format("%,d", _moneyFormat);
	}

	public String getDateFormatKorean(String _strdate) {
		// Expects yyyyMMdd and appends a Korean year, month and day suffix after each part; input
		// shorter than 8 characters throws.
		return _strdate.substring(0, 4) + "년" + _strdate.substring(4, 6) + "월" + _strdate.substring(6, 8) + "일";
	}

	public String changeUrlForCannotConnectSSL(String _strUrl){
    	String strUrl = _strUrl;

    	// When CONNECTSTATUS is nonzero, a URL that holds the https service base is rewritten to
    	// the http base on port 9090; any other URL, or null, is returned unchanged.
    	if(Application.CONNECTSTATUS != 0 && strUrl != null){
    		if(strUrl.contains("https://service.example/")){
    			strUrl = strUrl.replace("https://service.example/", "http://service.example:9090/");
		    }
	    }

    	return strUrl;
	}
}
