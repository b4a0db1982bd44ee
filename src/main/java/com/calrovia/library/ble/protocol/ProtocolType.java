package com.calrovia.library.ble.protocol;

/**
 * 协议类型
 * 
 * @exclude
 */
public enum ProtocolType {
	
	/**
	 * 未知设备协议类型
	 */
	UNKNOWN,
	
	/**
	 * A2
	 */
	A2,
	
	/**
	 * a3
	 */
	A3,
	
	/**
	 * 通用体脂秤
	 */
	GENERIC_FAT,
	
	/**
	 * 测血糖仪
	 */
	GLUCOSE_METER_PROTOCOL,
	
	/**
	 * A4
	 */
	A4,
	
	/**
	 * 厨房秤协议
	 */
	KITCHEN_PROTOCOL,
	
	/**
	 * 测血压开始测量协议
	 */
	BLOOD_PRESSURE_COMMAND_START_PROTOCOL,
	
	/**
	 * WECHAT
	 */
	WECHAT,
	
	/**
	 * Declared last, so its ordinal is the highest; appending new constants keeps earlier ordinals
	 * unchanged.
	 */
	A3_1
	;
}
