package com.calrovia.library.ble.protocol;

/**
 * @exclude
 */
public enum ProtocolWorkflow{
	
	/**
	 * 空闲模式
	 */
	OPERATING_FREE(),
	
	/**
	 * 连接设备
	 */
	OPERATING_CONNECT_DEVICE(),
	
	/**
	 * 读取设备信息
	 */
	OPERATING_READ_DEVICE_INFO(),
	
	/**
	 * 读取连接密码
	 */
	OPERATING_RECEIVE_PASSWORD(),
	
    /**
     * 设为通信初始状态
     */
    OPERATING_SET_NOTIFY_FOR_CHARACTERISTICS(),

    /**
     * 设为通信初始状态
     */
    OPERATING_SET_NOTIFY_FOR_DESCRIPTOR(),

    /**
     * 设置手机APP的广播ID
     */
    OPERATING_WRITE_BROADCAST_ID(),

    /**
     * 获取随机数
     */
    OPERATING_RECEIVE_RANDOM_NUMBER(),

    /**
     * 发送计算好的异或结果
     */
    OPERATING_WRITE_XOR_RESULTS(),

    /**
     * 发送绑定手机编号
     */
    OPERATING_WRITE_BIND_USER_NUMBER(),

    /**
     * 发送解除绑定手机编号
     */
    OPERATING_WRITE_UNBIND_USER_NUMBER(),

    /**
     * 发送设置手机的用户相关数据
     */
    OPERATING_WRITE_USER_INFO(),

    /**
     * 发送闹钟设置
     */
    OPERATING_WRITE_ALARM_CLOCK(),

    /**
     * 发送UTC时间
     */
    OPERATING_WRITE_UTC_TIME(),
    
    /**
     * 发送断开连接指令
     */
    OPERATING_WRITE_DISCONNECT(),

    /**
     * 配对结果处理
     */
    OPERATING_PAIRED_RESULTS_PROCESS(),

    /**
     * 上传结果处理
     */
    OPERATING_UPLOADED_RESULTS_PROCESS(),
    
    /**
     * 设置接收数据通知
     */
    OPERATING_SET_INDICATE_FOR_CHARACTERISTICS(),
       
    
    /**
     * 写入验证的回复
     */
    OPERATING_WRITE_AUTH_RESPONSE(),

    /**
     * 写入初始化的回复
     */
    OPERATING_WRITE_INIT_RESPONSE(),
    
    /**
	 * 等待设备发送数据
	 */
	OPERATING_WAITING_TO_RECEIVE_DATA(),
	
	/**
	 * 回复C7数据包
	 */
	OPERATING_WRITE_C7_COMMAND_TO_DEVICE(),
	
	/**
	 * 回复C4数据包
	 */
	OPERATING_WRITE_C4_COMMAND_TO_DEVICE(),
	
	/**
	 * 回复C9数据包
	 */
	OPERATING_WRITE_C9_COMMAND_TO_DEVICE(),
	
	/**
	 * 回复CA数据包
	 */
	OPERATING_WRITE_CA_COMMAND_TO_DEVICE(),
	
	/**
	 * 回复CB数据包
	 */
	OPERATING_WRITE_CB_COMMAND_TO_DEVICE(),
	
	/**
	 * 回复CE数据包
	 */
	OPERATING_WRITE_CE_COMMAND_TO_DEVICE(),
	
	/**
	 * CC回复包
	 */
	OPERATING_WRITE_CC_COMMAND_TO_DEVICE(),
	
	/**
	 * C3数据包
	 */
	OPERATING_WRITE_C3_COMMAND_TO_DEVICE(),
	
	/**
	 * 写入振动和声音
	 */
	OPERATING_WRITE_VIBRATION_VOICE(),
	
	/**
	 * A2码表
	 */
	OPERATING_WRITE_CURRENT_STATE_FOR_PEDOMETER_A2(),
	
	/**
	 * 厨房秤
	 */
	OPERATING_SET_NOTIFY_FOR_KITCHEN_SCALE(),
	
	/**
	 *  测血压启动测量指令
	 */
	OPERATING_WRITE_START_MEASURE_COMMAND_TO_DEVICE(),
	
	/**
	 * A3_1写入用户信息
	 */
	OPERATING_WRITE_USER_MESSAGE_TO_PEDOMETER(),
	/**
	 * A3_1写入设备当前状态
	 */
	OPERATING_WRITE_CURRENT_STATE_TO_PEDOMETER(),
	/**
	 * A3_1写入设备目标状态
	 */
	OPERATING_WRITE_TARGET_STATE_TO_PEDOMETER(),
	/**
	 * A3_1写入单位转换
	 */
	OPERATING_WRITE_UNIT_CONVERSION_TO_PEDOMETER(),
	/**
	 * A3同步广播ID
	 */
	OPERATING_WRITE_BROADCAST_ID_ON_SYNC();
}
