/*
 * Parses one real-time pedometer packet given as a hex string without its command byte. The
 * constructor prefixes "C4" so byte offsets count from the command, then fills the inherited
 * fields. On a parse failure IsError is set, and fields after the failing step keep their base
 * defaults.
 */
package com.calrovia.library.ble.protocol.a4.buffer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Calendar;
import java.util.Date;

/**
 * Description   This command package C4
 *  实时计步
 */                                      

public class CmdPedometerC4 extends CmdPedometerBase {
	

	private String msg=null;
	/**
	 * Locale.US keeps the decimal separator a dot, so Double.parseDouble can read the formatted
	 * value back. This field hides the base class's df.
	 */
	private   DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
	public static void main(String[] args) {
		CmdPedometerC4 test = new CmdPedometerC4("00079753D78400F00CFF0002460010062C47");
		System.out.println(test.Step);
	}
	public CmdPedometerC4(String msg){
		try {
			this.msg = "C4"+msg;
			this.CMD = DataTools.getByteHexCode(this.msg, 0, 0).toLowerCase();//命令 1个字节
			this.Step =Integer.parseInt(DataTools.getByteHexCode(this.msg, 1, 3).toLowerCase(),16);//步数 3个字节
			this.UTC = DataTools.getByteHexCode(this.msg, 4, 7);//UTC时间 4个字节
			Date utcTime = DataTools.parseUTCCode(UTC,false);
			Calendar  calendar = Calendar.getInstance();
			calendar.setTime(utcTime);
			// A fixed 8-hour shift is added to the parsed instant whatever the phone's time zone;
			// the minute step adds nothing.
			int hour = 8;
			int minute = 0;
			calendar.add(Calendar.HOUR_OF_DAY,hour);
			calendar.add(Calendar.MINUTE,minute); 
			this.MeasurementDate = calendar.getTime();
			
			String strExamount = DataTools.getByteHexCode(this.msg, 8, 9);//运动量 2个字节
			int nExamountMantissa = Integer.parseInt( strExamount.substring(1, 4), 16);
			int nExamountExponent = Integer.parseInt( strExamount.substring(0, 1), 16);	
			// The top hex digit is a signed 4-bit power of ten and the other three are the
			// mantissa: in the sample, F00C gives 12 × 10^-1 = 1.2.
			if(nExamountExponent>=8) nExamountExponent = nExamountExponent - 16;
			this.Examount =nExamountMantissa *   Math.pow(10, nExamountExponent);//运动量
			// Rounds to two decimals, so a value below 0.005 comes back as 0.
			this.Examount = Double.parseDouble(df.format(this.Examount)); 
			
			String strCalories = DataTools.getByteHexCode(this.msg, 11, 13);
			int nCaloriesMantissa = Integer.parseInt(strCalories , 16);
			// The exponent byte is a signed byte, so FF means 10^-1: FF 000246 gives 582 × 0.1 =
			// 58.2.
			int nCaloriesExponent = Integer.parseInt(  DataTools.getByteHexCode(this.msg, 10, 10), 16);
			this.Calories = nCaloriesMantissa * Math.pow(10, nCaloriesExponent>=128 ? nCaloriesExponent-256 : nCaloriesExponent);//热量 3个字节
			this.Calories = Double.parseDouble(df.format(this.Calories));
			
			this.Exercise_time =Integer.parseInt( DataTools.getByteHexCode(this.msg, 14, 15), 16);//运动时间
			this.Distance =Integer.parseInt( DataTools.getByteHexCode(this.msg, 16, 17), 16);;//距离
			this.Status =    Integer.parseInt( DataTools.getByteHexCode(this.msg, 18, 18), 16);//活动状态  0 睡眠(没动作状态)  1 走路(微动作状态) 2 跑步(强动作状态)  未定义其他状态当作睡眠(没动作状态)处理
			
		} catch (Exception e) {
			this.IsError = true;
		}
		
	}
}
