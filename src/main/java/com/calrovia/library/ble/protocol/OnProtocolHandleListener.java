package com.calrovia.library.ble.protocol;

import com.calrovia.library.ble.DeviceConnectState;
import com.calrovia.library.ble.ManagerStatus;
import com.calrovia.library.ble.bean.DeviceUserInfo;
import com.calrovia.library.ble.bean.LsDeviceInfo;
import com.calrovia.library.ble.bean.WeightUserInfo;

import java.util.List;
import java.util.UUID;

/**
 * <p>监听{@link ProtocolHandleCenterible} 类中事件处理回调, 详细请参考 {@link #onConnectMsg(String)}</p>
 * 
 * @exclude
 */
public interface OnProtocolHandleListener {
	
	/**
	 * <p>Gatt连接状态回调的信息内容</p>
	 * 
	 * @param connState 数据请参考{@link DeviceConnectState} 类
	 * @param macAddress 蓝牙mac地址
	 */
	public void onGattConnectStateChange(DeviceConnectState connState, String macAddress);
	
	/**
	 * <p>接收到需要校验的体脂秤用户信息.</p><br/>
	 * 
	 * @param userInfo  {@link WeightUserInfo} 参考 
	 * 
	 * @see WeightUserInfo
	 * @see #onWaitingForCommandToStartMeasure(DeviceConnectState, LsDeviceInfo)
	 * @see #onPairedResult(LsDeviceInfo, PairedResultsStatus)
	 */
	public void onReceivedProductUserInfo(WeightUserInfo userInfo);
	    
	/**
	 * <p>连接设备时获取到的连接密码.</p>
	 * 
	 * @param connectPassword 连接密码
	 */
	public void onConnectMsg(String connectPassword);
	
	

	/**
	 * <p>查找到当前账户下所有可用的用户成功.</p><br/>
	 * 
	 * @param userList   {@link DeviceUserInfo}实例列表
	 */
	public void onDiscoveredUserList(List<DeviceUserInfo> userList);
	
	/**
	 * <p>搜索设备的反馈.</p> 
	 * 
	 * @param deviceInfo  {@link LsDeviceInfo}实例
	 */
	public void onDiscoveredDeviceInfo(LsDeviceInfo deviceInfo);
	
	/**
	 *  <p>为指定品类写用户配置信息返回</p>
	 *    
	 * @param macAddress    蓝牙mac地址.
	 * @param productUserInfo 需要串联的产品端用户信息数据.
	 * @param errorMessage     错误信息  若没错误则为空
	 * @param type 写入哪类产品信息,参考{@link ProductUserInfoType}
	 */
	public void onSuccessOfWriteUserInfo(String macAddress,String productUserInfo,String errorMessage,ProductUserInfoType type);
	/**
	 * <p>配对结果反馈</p><br/>
	 * 
	 * @param deviceInfo 配对成功设备描述
	 * @param status 配对结果状态
	 **/
	public void onPairedResult(LsDeviceInfo deviceInfo, PairedResultsStatus status);
	
	/**
	 * <p>等待手机发送开始测量指令</p><br/>
	 * 
	 * @param connState  参考{@link DeviceConnectState}  type
	 * @param deviceInfo {@link LsDeviceInfo}.
	 * 
	 * @see #onConnectMsg(String)
	 * @see #onPairedResult(LsDeviceInfo, PairedResultsStatus)
	 * @see WeightUserInfo
	 */
	public void onWaitingForCommandToStartMeasure(DeviceConnectState connState, LsDeviceInfo deviceInfo);
	
	/**收到设备返回的测量数据
	 * 
	 * @param deviceInfo  发送数据的设备
	 * @param measuredData   接收过来的测量数据
	 * @param characteristicUUID  指定特征值UUID
	 **/
	public void onReceivedMeasuredData(LsDeviceInfo deviceInfo, byte[] measuredData, UUID characteristicUUID);

	/**
	 * <p>测量数据接收完成回调.</p><br/>
	 * 
	 * @param resultStatus UPLOAD_SUCCESSFULLY或者UPLOAD_FAILED
	 * @param protocolType 发送数据的设备{@link ProtocolType}设备
	 * 
	 */
	public void onCompleteOfDataReceive(UploadResultsStatus resultStatus, ProtocolType protocolType);
	
	/**
	 * <p>当前配对连接的设备被禁止连接</p><br/>
	 * 
	 * @param deviceInfo 禁止连接的设备
	 */
	public void onDisableConnectDevice(LsDeviceInfo deviceInfo);

	/**
	 * <p>通知当前BLE管理器的工作状态</p><br/>
	 * 
	 * @see ManagerStatus
	 */
	public void onManagerWorkStatusChange(ManagerStatus status);
	
	/**
	 * 配对结果反馈状态
	 * 
	 * @see #onPairedResult
	 */
	public enum PairedResultsStatus {
	
		/**
		 * 配对成功
		 */
		PAIR_SUCCESSFULLY,
		
		/**
		 * 配对失败
		 */
		PAIR_FAILED
	}
	
	/**
	 * 数据传送结果反馈状态
	 * 
	 * @see #onCompleteOfDataReceive
	 */
	public enum UploadResultsStatus {
		
		/**
		 * 数据上传成功
		 */
		UPLOAD_SUCCESSFULLY,
		
		/**
		 * 数据上传失败
		 */
		UPLOAD_FAILED
	}
	
	/**
	 * <p>配置用户信息</p>
	 * 
	 */
	public static enum ProductUserInfoType {
		/**
		 * 体脂秤用户信息数据
		 */
		WEIGHT_USER_INFO,
		/**
		 * 计步器用户信息
		 */
		PEDOMETER_USER_INFO,
		
		/**
		 * 计步器闹钟
		 */
		PEDOMETER_ALARM_CLOCK,
		
		/**
		 * vibration voice
		 */
		VIBRATION_VOICE,
	}
}
