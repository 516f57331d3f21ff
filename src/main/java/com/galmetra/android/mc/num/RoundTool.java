/*
 * Rounds double and float values to a chosen number of decimal places through BigDecimal, using
 * one of BigDecimal's integer rounding-mode constants; main prints sample results for each mode on
 * positive and negative inputs.
 */
package com.galmetra.android.mc.num;

import java.math.BigDecimal;

/**
 * 四舍五入处理数字方法
 */

public class RoundTool {
	
	/*
	 * @para value 需要处理的数值
	 * @para scale 保留小数点的位数
	 * @para roundingMode 保留规则
	 * 12.3456 roundDouble(12.3456,2,1)  12.34
	 */
	public static double roundDouble(double value,int scale,int roundingMode){
		// Building from Double.toString instead of the raw double makes the rounding act on the
		// shortest decimal text, so the tie 12.345 is treated as an exact tie rather than as its
		// binary value.
		BigDecimal bd = new BigDecimal(Double.toString(value));
		
		//setScale(保留小数点的位数,BigDecimal.ROUND_X..)
		double roundDouble = bd.setScale(scale,roundingMode).doubleValue();
		
		return roundDouble;
	}
	
	public static float roundFloat(float value,int scale,int roundingMode){
		// Same string route for floats; an invalid roundingMode makes setScale throw
		// IllegalArgumentException.
		BigDecimal bd = new BigDecimal(Float.toString(value));
		
		//setScale(保留小数点的位数,BigDecimal.ROUND_X..)
		float roundFloat = bd.setScale(scale,roundingMode).floatValue();
		
		return roundFloat;
	}
	

	public static void main(String argc[]) {
		// ROUND_UP moves away from zero: 12.3401 gives 12.35 and -12.3401 gives -12.35.
		System.out.println(RoundTool.roundDouble(12.3401,2,BigDecimal.ROUND_UP));
		System.out.println(RoundTool.roundDouble(-12.3401,2,BigDecimal.ROUND_UP));
		
		System.out.println(RoundTool.roundDouble(12.349,2,BigDecimal.ROUND_DOWN));
		System.out.println(RoundTool.roundDouble(-12.349,2,BigDecimal.ROUND_DOWN));
		
		System.out.println(RoundTool.roundDouble(12.3401,2,BigDecimal.ROUND_CEILING));
		System.out.println(RoundTool.roundDouble(-12.349,2,BigDecimal.ROUND_CEILING));
		
		System.out.println(RoundTool.roundDouble(12.349,2,BigDecimal.ROUND_FLOOR));
		System.out.println(RoundTool.roundDouble(-12.3401,2,BigDecimal.ROUND_FLOOR));
		
		System.out.println(RoundTool.roundDouble(12.345,2,BigDecimal.ROUND_HALF_UP));
		System.out.println(RoundTool.roundDouble(12.3449,2,BigDecimal.ROUND_HALF_UP));
		System.out.println(RoundTool.roundDouble(-12.345,2,BigDecimal.ROUND_HALF_UP));
		System.out.println(RoundTool.roundDouble(-12.3449,2,BigDecimal.ROUND_HALF_UP));
		
		System.out.println(RoundTool.roundDouble(12.345,2,BigDecimal.ROUND_HALF_DOWN));
		System.out.println(RoundTool.roundDouble(12.3449,2,BigDecimal.ROUND_HALF_DOWN));
		System.out.println(RoundTool.roundDouble(-12.345,2,BigDecimal.ROUND_HALF_DOWN));
		System.out.println(RoundTool.roundDouble(-12.3449,2,BigDecimal.ROUND_HALF_DOWN));
		
		// HALF_EVEN breaks ties toward an even last digit: 12.346 gives 12.35, while the tie
		// 12.345 gives 12.34.
		System.out.println(RoundTool.roundDouble(12.346,2,BigDecimal.ROUND_HALF_EVEN));
		System.out.println(RoundTool.roundDouble(12.345,2,BigDecimal.ROUND_HALF_EVEN));
	}
}
