package com.calrovia.library.ble.protocol;

/**
 * <p>当前的工作模式</p><br/>
 * 
 * @exclude
 */
public enum ProtocolWorkMode {
	
	/**
	 * 空闲模式，未配对 
	 */
	WORKING_FREE(),

	/**
	 * <p>体脂秤，配对模式操作</p>
	 */
	WORKING_DEVICE_PAIRING_FOR_A2(),

	/**
	 * <p>体脂秤，数据传输模式操作</p>
	 */
	WORKING_DATA_UPLOADING_FOR_A2(),

	/**
	 * A3计步器配对操作模式
	 */
	WORKING_DEVICE_PAIRING_FOR_A3(),

	/**
	 * A3计步器数据传输模式操作
	 */
	WORKING_DATA_UPLOADING_FOR_A3(),

	 /**
     * 通用体脂秤数据传输模式操作
     */
	WORKING_DATA_UPLOADING_FOR_GENERIC_FAT(),
	
	/**
     * 测血糖仪
     */
	WORKING_DATA_UPLOADING_FOR_GLUCOSE_METER(),
	
	/**
	 * A4配对模式
	 */
	WORKING_DEVICE_PAIRING_FOR_A4(),

	/**
	 * 厨房称数据模式
	 */
	WORKING_DATA_UPLOADING_FOR_KITCHEN_SCALE(),

	/**
	 * 测血压向设备发送开始指令
	 */
	WORKING_DATA_UPLOADING_FOR_COMMAND_START(),

	/**
	 *  A3_1步器数据传输模式操作
	 */
	WORKING_DATA_UPLOADING_FOR_A3_1();
}
