/*
 * Converts arbitrary objects (numbers, strings and, for int, booleans) into a requested numeric
 * wrapper or big-number type, then formats, validates and picks values. Each toX method checks the
 * runtime class through ClassUtils and narrows Number values with the matching xxxValue call. It
 * treats an empty string as zero, and wraps parse failures or unsupported types in
 * ConvertException. toNumber dispatches to these methods by target class. The formatting methods
 * share getFormat. No state is kept between calls.
 */
package org.renbetix.common.lang;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Random;

import org.renbetix.common.exception.ConvertException;

/**
 * 对Number类型的工具类
 *
 */
public class NumberUtils {

	/**
	 * 转换为byte
	 */
	public static Byte toByte(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			// Narrowing follows Java primitive conversion, so an Integer 300 becomes byte 44 (300
			// - 256) rather than failing.
			return ((Number)o).byteValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				// Only the exact empty string maps to zero; a blank string such as " " reaches
				// Byte.valueOf and fails.
				if (((String)o).equals("")) {
					return (byte)0;
				} else {
					return Byte.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
			throw new ConvertException("不支持该类型到byte的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换为short
	 */
	public static Short toShort(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			return ((Number)o).shortValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				if (((String)o).equals("")) {
					return (short)0;
				} else {
					return Short.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
			throw new ConvertException("不支持该类型到short的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换成int
	 */
	public static Integer toInt(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			return  ((Number)o).intValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				if (((String)o).equals("")) {
					return 0;
				} else {
					return Integer.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else if (ClassUtils.isBoolean(cls)) {
			// Boolean.TRUE yields 1 and any other Boolean yields 0, which lets flag columns be
			// read as int.
			try {
				if (((Boolean)o).equals(true)) {
					return 1;
				} else {
					return 0;
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
	        throw new ConvertException("不支持该类型到int的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换成long
	 */
	public static Long toLong(Object o) throws ConvertException {
		// Null stays null here, unlike toBigInteger, which returns zero.
		if(o == null){
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			return ((Number)o).longValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				if (((String)o).equals("")) {
					return (long)0;
				} else {
					return Long.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
			throw new ConvertException("不支持该类型到long的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换成double
	 */
	public static Double toDouble(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			return ((Number)o).doubleValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				if (((String)o).equals("")) {
					return (double)0;
				} else {
					return Double.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
			throw new ConvertException("不支持该类型到double的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换为float
	 */
	public static Float toFloat(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isNumber(cls)) {
			return ((Number)o).floatValue();
		} else if (ClassUtils.isString(cls)) {
			try {
				if (((String)o).equals("")) {
					return (float)0;
				} else {
					return Float.valueOf((String)o);
				}
			} catch (NumberFormatException e) {
				throw new ConvertException(e);
			}
		} else {
			throw new ConvertException("不支持该类型到float的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换为BigDecimal
	 */
	public static BigDecimal toBigDecimal(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class cls = o.getClass();
		if (ClassUtils.isByte(cls)) {
			// Numbers go through toString, so Double 0.1 becomes exactly 0.1 rather than the long
			// binary expansion new BigDecimal(double) would give.
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isShort(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isInt(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isLong(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isFloat(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isDouble(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isBigDecimal(cls)) {
			return (BigDecimal)o;
		} else if (ClassUtils.isBigInteger(cls)) {
			return new BigDecimal(o.toString());
		} else if (ClassUtils.isString(cls)) {
			if (((String) o).equals("")) {
				o = "0";
			}
			// A malformed string makes the BigDecimal constructor throw NumberFormatException
			// directly, because this branch has no catch.
			return new BigDecimal((String)o);
		} else {
			throw new ConvertException("不支持该类型到BigDecimal的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 转换为BigInteger，null时返回0
	 */
	public static BigInteger toBigInteger(Object o) throws ConvertException {
		if (o == null) {
			// Null maps to zero here, so callers cannot tell null input from a real zero.
			return BigInteger.valueOf(0);
		}

		Class cls = o.getClass();
		if (ClassUtils.isByte(cls)) {
			return new BigInteger(o.toString());
		} else if (ClassUtils.isShort(cls)) {
			return new BigInteger(o.toString());
		} else if (ClassUtils.isInt(cls)) {
			return new BigInteger(o.toString());
		} else if (ClassUtils.isLong(cls)) {
			return new BigInteger(o.toString());
		} else if (ClassUtils.isFloat(cls)) {
			// Float and Double pass through BigDecimal so that decimal and exponent text parses.
			// toBigInteger then truncates toward zero: 2.9 gives 2, -2.9 gives -2, and 1.0E10
			// gives 10000000000.
			return new BigDecimal(o.toString()).toBigInteger();
		} else if (ClassUtils.isDouble(cls)) {
			return new BigDecimal(o.toString()).toBigInteger();
		} else if (ClassUtils.isBigDecimal(cls)) {
			return ((BigDecimal) o).toBigInteger();
		} else if (ClassUtils.isBigInteger(cls)) {
			return (BigInteger)o;
		} else if (ClassUtils.isString(cls)) {
			if (((String) o).equals("")) {
				o = "0";
			}
			return new BigInteger((String)o);
		} else {
			throw new ConvertException("不支持该类型到BigInteger的转换:" + o.getClass().getName());
		}
	}

	/**
	 * 将一个对象根据参数的指定转化成对应的包装类型
	 * @param obj 需要转换的数字类型对象
	 * @param cls 需要转换成的包装类型的class
	 */
	public static Object toNumber(Object obj, Class cls) throws ConvertException {
		if (obj == null) {
			return null;
		}

		// An object already of the target class is returned unchanged, with no copy or conversion.
		if (obj.getClass().equals(cls)) {
			return obj;
		}

		// A primitive target such as int.class also accepts its wrapper, so an Integer is returned
		// as-is for int.class.
		if (cls.isPrimitive() && ClassUtils.getEncapClass(cls).equals(obj.getClass())) {
			return obj;
		}

		if (obj.getClass().isPrimitive() && ClassUtils.getEncapClass(obj.getClass()).equals(cls)) {
			return obj;
		}

		// The order of checks decides the converter. A cls matching none of them yields null
		// rather than an exception.
		if (ClassUtils.isInt(cls)) {
			return NumberUtils.toInt(obj);
		} else if (ClassUtils.isLong(cls)) {
			return NumberUtils.toLong(obj);
		} else if (ClassUtils.isDouble(cls)) {
			return NumberUtils.toDouble(obj);
		} else if (ClassUtils.isByte(cls)) {
			return NumberUtils.toByte(obj);
		} else if (ClassUtils.isBigDecimal(cls)) {
			return NumberUtils.toBigDecimal(obj);
		} else if (ClassUtils.isFloat(cls)) {
			return NumberUtils.toFloat(obj);
		} else if (ClassUtils.isShort(cls)) {
			return NumberUtils.toShort(obj);
		} else if (ClassUtils.isBigInteger(cls)) {
			return NumberUtils.toBigInteger(obj);
		} else {
			return null;
		}
	}

	/**
	 * 把数值型转换成指定的格式。如 0.456格式化成两位小数输出0.46
	 * @param scale 要格式化成几位小数
	 */
    public static String format(double number, int scale){
        // DecimalFormat rounds HALF_EVEN by default, so 0.456 with scale 2 gives "0.46" but 0.125
        // gives "0.12".
        DecimalFormat df = getFormat(scale);
        return df.format(number);
    }

    /**
     * 整数格式化成指定小数位数
     * @param scale 要格式化成几位小数
     */
    public static String format(int number, int scale){
    	DecimalFormat df = getFormat(scale);
        return df.format(number);
    }

    public static String format(String number, int scale){
    	DecimalFormat df = getFormat(scale);
        // A non-numeric string throws NumberFormatException from Double.valueOf before any
        // formatting.
        return df.format(Double.valueOf(number));
    }

    /**
     * 获取保留scale位小数的DecimalFormat
     * @param scale 小数位数
     */
    public static DecimalFormat getFormat(int scale){
    	// The pattern always keeps at least one integer digit, so 0.5 prints as "0.5", not ".5".
    	StringBuffer sb = new StringBuffer("##0");
        // The decimal point is added only before the first fractional zero. Scale 2 builds
        // "##0.00", and scale 0 or less leaves "##0" with no fraction.
        for(int i = 0; i < scale; i++){
        	if (i == 0) {
        		sb.append(".");
        	}
        	sb.append("0");
        }
        return new DecimalFormat(sb.toString());
    }

    /**
     * 是否为数字类型的字符串
     */
    public static boolean isNumberString(String val) {
    	// Accepts an optional leading minus, digits, and an optional dot followed by digits.
    	// "-12.5" passes, while "+1", ".5", "1." and "1e3" fail, and a null val throws
    	// NullPointerException.
    	return val.matches("-?\\d+(\\.\\d+)?");
    }

	public static boolean isIntString(String val) {
        return isIntString(val, true);
	}

	/**
	 * 是否为整数字符串
	 * @param isContainFlag 是否允许负号
	 */
	public static boolean isIntString(String val, boolean isContainFlag) {
        // The pattern has no length limit, so strings too long for int or long still match.
        return val.matches(isContainFlag ? "-?\\d+" : "\\d+");
	}

	//-------------------------------数学运算----------------------------------------

    /**
     * 获取长度为number位的随机数
     */
	public static String getRandomNum(int number){
		// nextInt(Integer.MAX_VALUE) draws from 0 to 2147483646. That value, the requested length
		// and the filler "0" are handed to StringUtils.fillEmptyWithStr.
		return StringUtils.fillEmptyWithStr(new Random().nextInt(Integer.MAX_VALUE), number, "0");
	}

	/**
	 * 取最小值
	 */
	public static int min(int... nums) {
		// An empty argument list throws ArrayIndexOutOfBoundsException here. A single value is
		// returned as-is.
		int minInt = nums[0];
		for (int i = 1; i < nums.length; i ++) {
			minInt = Math.min(minInt, nums[i]);
		}
		return minInt;
	}

	/**
	 * 取最大值
	 */
	public static int max(int... nums) {
		// The fold starts from the first element, so max(-5, -2) correctly yields -2 without a
		// sentinel value.
		int maxInt = nums[0];
		for (int i = 1; i < nums.length; i ++) {
			maxInt = Math.max(maxInt, nums[i]);
		}
		return maxInt;
	}
}
