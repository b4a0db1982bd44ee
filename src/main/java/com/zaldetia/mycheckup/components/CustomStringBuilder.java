/*
 * Wraps a StringBuilder so log-style text can be built with chained calls. Int, float and double
 * values are converted through FormatAdapter, and nextValue and newLine add separators.
 * toStringAndDestory and destory null both fields, so any append or toString after them throws
 * NullPointerException.
 */
package com.zaldetia.mycheckup.components;

import java.util.Arrays;

public class CustomStringBuilder {
	FormatAdapter formatAdapter = new FormatAdapter();
	StringBuilder sb = new StringBuilder("");

	public CustomStringBuilder() {

	}

	public CustomStringBuilder append(String str) {
		sb.append(str);
		return this;
	}

	public CustomStringBuilder append(int i) {
		sb.append(formatAdapter.intToString(i));
		return this;
	}

	public CustomStringBuilder append(float f) {
		sb.append(formatAdapter.floatToString(f));
		return this;
	}

	public CustomStringBuilder append(double d) {
		sb.append(formatAdapter.doubleToString(d));
		return this;
	}

	public CustomStringBuilder append(byte[] bytarray) {
		// Arrays.toString gives a bracketed list, so bytes 1 and 2 become "[1, 2]".
		sb.append(Arrays.toString(bytarray));
		return this;
	}

	public CustomStringBuilder append(boolean b) {
		sb.append(b);
		return this;
	}

	public CustomStringBuilder append(Enum anEnum) {
		sb.append(anEnum);
		return this;
	}

	public CustomStringBuilder newLine() {
		sb.append("\n");
		return this;
	}

	public CustomStringBuilder nextValue() {
		sb.append(", ");
		return this;
	}

	public String toString() {
		return sb.toString();
	}

	/**
	 * Returns the text and drops the builder in one step, so the instance cannot be used again
	 * afterwards.
	 */
	public String toStringAndDestory() {
		String str = sb.toString();
		this.formatAdapter = null;
		this.sb = null;
		return str;
	}

	public void destory() {
		this.formatAdapter = null;
		this.sb = null;
	}
}
