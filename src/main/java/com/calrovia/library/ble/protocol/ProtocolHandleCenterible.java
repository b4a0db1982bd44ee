package com.calrovia.library.ble.protocol;

import android.content.Context;

import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.connector.BleConnectors;

import java.util.Queue;

/**
 * @exclude
 */
public interface ProtocolHandleCenterible {
	
	/**
	 * 初始化Application Context对象
	 */
	public void setContext(Context context);

	/**
	 * <p>设置软件体脂秤广播ID</p><br/>
	 * @param userNumber 软件上注册用户的编号
	 * @param macAddress 蓝牙设备MAC地址
	 * 
	 */
	public boolean bindingDeviceUser(int userNumber, String macAddress);
	
	/** 
	 * <p>删除与指定体脂秤广播ID关联的用户编号</p><br/>
	 * @param userNumber 软件上用户的编号
	 * 
	 */
	public boolean unBindingDeviceUser(int userNumber);
	
	/**
	 * 初始化方法, 必须在使用之前调用此方法
	 * 
	 * @param bleConnector    {@link BleConnectors}对象
	 * @param listener  回调监听{@link OnProtocolHandleListener}对象, 详细请参考{@link OnProtocolHandleListener}
	 */
	public void initWithCallback(BleConnectors bleConnector,OnProtocolHandleListener listener);

	/**
	 *  <p>第一次需要配对设备的时候调用</p><br/>
	 * 
	 * @param linkedDevice 作为体脂秤配对参数使用
     * @param macAddress 体脂秤的MAC地址
	 */
	public void pairingWithDevice(LsDeviceInfo linkedDevice, String macAddress,Queue<ProtocolMessage> queue);

	/**
	 * <p>读取测量数据.</p><br/>
	 * 
     * @param linkedDevice 作为体脂秤配对参数的设备
     * @param macAddress 蓝牙mac地址
	 */
	public void readingMeasureedData(LsDeviceInfo linkedDevice, String macAddress,Queue<ProtocolMessage> queue);

	/**
	 * <p>结束.</p><br/>
	 
	 */
	public void interruptCurrentTask();

	/**
	 * <p>
	 * 开始.<br>
	 * </p>
	 */
	public void startingMeasured();
}
