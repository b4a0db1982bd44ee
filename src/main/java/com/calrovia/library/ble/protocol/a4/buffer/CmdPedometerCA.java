/*
 * Parses a CA history pedometer record given as a hex string of its data only. The fields are
 * step, time, exercise amount, calories, exercise time, distance, status and a battery byte,
 * decoded as in the C9 packet but without the count fields. CMD and the counts keep their base
 * defaults. Any exception sets IsError and prints the stack trace.
 */
package com.calrovia.library.ble.protocol.a4.buffer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description   This command package CA 历史计步
 */                                      

public class CmdPedometerCA extends CmdPedometerBase {

	
 
	private String msg=null;
	private   DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

	public CmdPedometerCA(String msg) {
		try {
			this.msg = msg;
			//CA 0A00 45D23FBB 000E 003A 0C 25 00000000
			//CA 0A00 45D23DAD 0000 0000 00 00 00000000
			//0708 471D2B05 1580 4F00 00 00
			//0014 471D254A 1600 4700 00 00
			
			this.Step =Integer.parseInt(DataTools.getByteHexCode(this.msg, 0, 2).toLowerCase(),16);//步数 3个字节
			// The four time bytes at offsets 3–6 go through parseUTCCode and are then moved
			// forward a fixed 8 hours.
			this.UTC = DataTools.getByteHexCode(this.msg, 3, 6);//UTC时间 4个字节
			Date utcTime = DataTools.parseUTCCode(UTC,false);
			Calendar  calendar = Calendar.getInstance();
			calendar.setTime(utcTime);
			int hour = 8;
			int minute = 0;
			calendar.add(Calendar.HOUR_OF_DAY,hour);
			calendar.add(Calendar.MINUTE,minute); 
			this.MeasurementDate = calendar.getTime();
			
			String strExamount = DataTools.getByteHexCode(this.msg, 7, 8);//运动量 2个字节
			int nExamountMantissa = Integer.parseInt( strExamount.substring(1, 4), 16);
			int nExamountExponent = Integer.parseInt( strExamount.substring(0, 1), 16);	
			// The top hex digit is a signed power of ten: for example 200A gives 10 × 10^2 = 1000.
			if(nExamountExponent>=8) nExamountExponent = nExamountExponent - 16;
			this.Examount =nExamountMantissa *   Math.pow(10, nExamountExponent);//运动量
			this.Examount = Double.parseDouble(df.format(this.Examount));
			
			String strCalories = DataTools.getByteHexCode(this.msg, 10, 12);
			int nCaloriesMantissa = Integer.parseInt(strCalories , 16);
			// Exponent byte is a signed byte, so FF gives 10^-1.
			int nCaloriesExponent = Integer.parseInt(  DataTools.getByteHexCode(this.msg, 9, 9), 16);
			this.Calories = nCaloriesMantissa * Math.pow(10, nCaloriesExponent>=128 ? nCaloriesExponent-256 : nCaloriesExponent);//热量 3个字节
			// After two-decimal formatting, calories below 0.005 become 0.
			this.Calories = Double.parseDouble(df.format(this.Calories));
			
			this.Exercise_time =Integer.parseInt( DataTools.getByteHexCode(this.msg, 13, 14), 16);//运动时间
			this.Distance =Integer.parseInt( DataTools.getByteHexCode(this.msg, 15, 16), 16);;//距离
			this.Status =    Integer.parseInt( DataTools.getByteHexCode(this.msg, 17, 17), 16);//活动状态  0 睡眠(没动作状态)  1 走路(微动作状态) 2 跑步(强动作状态)  未定义其他状态当作睡眠(没动作状态)处理
			// 计算电压有关的
			// msg到第19位才是电压
			int value = Integer.parseInt( DataTools.getByteHexCode(this.msg, 18, 18), 16);
			BigDecimal divisor = new BigDecimal(""+value);
			BigDecimal bd_100 = new BigDecimal("100");
			BigDecimal result = null;
			// The battery byte is divided by 100, rounded half-up to two places, then 1.6 is
			// added: 0x8C (140) gives 1.40 + 1.6 = 3.0.
			result = divisor.divide(bd_100, 2,BigDecimal.ROUND_HALF_UP);
			result =  result.add(new BigDecimal("1.6"));
			
			this.BatteryVoltage = result.doubleValue();
		} catch (Exception e) {
			// Fields parsed before the failing step keep their new values, so a record with
			// IsError set may be partly filled.
			this.IsError = true;
			e.printStackTrace();
		}
		
	}
}
