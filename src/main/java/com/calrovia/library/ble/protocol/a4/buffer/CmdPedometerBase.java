package com.calrovia.library.ble.protocol.a4.buffer;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Description   This is the basic command package composition
 */

public class CmdPedometerBase {
	/**
	 * Fields start at -1, 0, empty or null so an unparsed field can be told apart from a parsed
	 * zero. IsError marks a parse that stopped early.
	 */
	public int ProductDataCount=0;//产品数据条数
	public int NotUploadDataCount =0;//未上传数据条数
	public String CMD="";//命令
	public int Step=-1;//步数
	public int Status=-1;//活动状态  0 睡眠(没动作状态)  1 走路(微动作状态) 2 跑步(强动作状态)  未定义其他状态当作睡眠(没动作状态)处理
	public Date MeasurementDate=null;//发生时间
	public int UserNo = -1;//用户编号
	public double Examount=-1;//运动量
	public double Calories = -1;//热量
	public double Distance =-1;//距离
	public long Exercise_time=-1;//运动时间
	/**
	 * Each subclass declares its own df, which hides this one.
	 */
	DecimalFormat df = new DecimalFormat("#.00");
	public String UTC = "";//UTC时间
	public boolean IsError = false;//是否出现异常
	public double BatteryVoltage  = 0;
	@Override
	public String toString() {
		return "\n\nCmdPedometerBase [ProductDataCount="
				+ ProductDataCount + ", NotUploadDataCount="
				+ NotUploadDataCount + ", CMD=" + CMD + ", Step=" + Step
				+ ", Status=" + Status + ", MeasurementDate=" + MeasurementDate
				+ ", UserNo=" + UserNo + ", Examount=" + Examount
				+ ", Calories=" + Calories + ", Distance=" + Distance
				+ ", Exercise_time=" + Exercise_time + ", df=" + df + ", UTC="
				+ UTC + ", IsError=" + IsError + ", BatteryVoltage="
				+ BatteryVoltage + "]\n\n";
	}
	
}
