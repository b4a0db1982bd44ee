/*
 * Parses a C9 packet hex string that starts at its data, so offsets are zero-based with no command
 * byte. The fields are two count fields, then step, time, exercise amount, calories, exercise
 * time, distance, status and a battery byte. Decoding matches the C4 parser apart from the added
 * counts and the voltage. On any exception IsError is set and the stack trace is printed.
 */
package com.calrovia.library.ble.protocol.a4.buffer;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description   This command package C9
 *  实时计步
 */                                      

public class CmdPedometerC9 extends CmdPedometerBase {

	

	private String msg=null;
	private   DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
	public CmdPedometerC9(String msg){
		try {
			this.msg = msg;
			// The command code is set as a literal because msg holds no command byte.
			this.CMD = "C9";//命令 1个字节
			this.ProductDataCount =Integer.parseInt(DataTools.getByteHexCode(this.msg, 0, 1),16);//产品数据条数2个字节
			this.NotUploadDataCount =Integer.parseInt( DataTools.getByteHexCode(this.msg, 2, 3), 16);//未上传数据条数 2个字节
			this.Step =Integer.parseInt(DataTools.getByteHexCode(this.msg, 4, 6).toLowerCase(),16);//步数 3个字节
			this.UTC = DataTools.getByteHexCode(this.msg, 7, 10);//UTC时间 4个字节
			Date utcTime = DataTools.parseUTCCode(UTC,false);
			Calendar  calendar = Calendar.getInstance();
			calendar.setTime(utcTime);
			// This is the same fixed 8-hour shift as the C4 packet, independent of the phone's
			// time zone.
			int hour = 8;
			int minute = 0;
			calendar.add(Calendar.HOUR_OF_DAY,hour);
			calendar.add(Calendar.MINUTE,minute); 
			this.MeasurementDate = calendar.getTime();
			
			String strExamount = DataTools.getByteHexCode(this.msg, 11, 12);//运动量 2个字节
			int nExamountMantissa = Integer.parseInt( strExamount.substring(1, 4), 16);
			int nExamountExponent = Integer.parseInt( strExamount.substring(0, 1), 16);	
			// Signed 4-bit exponent: digits 8–F stand for -8 to -1.
			if(nExamountExponent>=8) nExamountExponent = nExamountExponent - 16;
			this.Examount =nExamountMantissa *   Math.pow(10, nExamountExponent);//运动量
			// Formatting with the US-locale df keeps the dot separator so the value parses back,
			// rounded to two decimals.
			this.Examount = Double.parseDouble(df.format(this.Examount)); 
			
			String strCalories = DataTools.getByteHexCode(this.msg, 14, 16);
			int nCaloriesMantissa = Integer.parseInt(strCalories , 16);
			// Exponent byte is a signed byte: FF with 000246 gives 58.2.
			int nCaloriesExponent = Integer.parseInt(  DataTools.getByteHexCode(this.msg, 13, 13), 16);
			this.Calories = nCaloriesMantissa * Math.pow(10, nCaloriesExponent>=128 ? nCaloriesExponent-256 : nCaloriesExponent);//热量 3个字节
			this.Calories = Double.parseDouble(df.format(this.Calories));
			
			this.Exercise_time =Integer.parseInt( DataTools.getByteHexCode(this.msg, 17,18), 16);//运动时间
			this.Distance =Integer.parseInt( DataTools.getByteHexCode(this.msg, 19, 20), 16);;//距离
			this.Status =    Integer.parseInt( DataTools.getByteHexCode(this.msg, 21, 21), 16);//活动状态  0 睡眠(没动作状态)  1 走路(微动作状态) 2 跑步(强动作状态)  未定义其他状态当作睡眠(没动作状态)处理
			// 计算电压有关的
			// msg到第23位才是电压
			int value = Integer.parseInt( DataTools.getByteHexCode(this.msg, 22, 22), 16);
			 Log.i("TPedometerRecord", "value=="+value);
			BigDecimal divisor = new BigDecimal(""+value);
			BigDecimal bd_100 = new BigDecimal("100");
			BigDecimal result = null;
			// Voltage is the byte divided by 100, rounded half-up to two places, plus 1.6: a byte
			// of 0x2C (44) gives 0.44 + 1.6 = 2.04.
			result = divisor.divide(bd_100, 2,BigDecimal.ROUND_HALF_UP);
			result =  result.add(new BigDecimal("1.6"));
			
			this.BatteryVoltage = result.doubleValue();
		} catch (Exception e) {
			this.IsError = true;
			e.printStackTrace();
		}
		
	}
}
