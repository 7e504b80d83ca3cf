/*
 * Converts values to boolean: null is false, a Boolean unboxes, a string type goes through
 * Boolean.valueOf, which is true only for "true" ignoring case, and any other type throws
 * ConvertException.
 */
package org.renbetix.common.lang;

import org.renbetix.common.exception.ConvertException;

public class BooleanUtils {
	public static boolean toBoolean(String value) {
		return Boolean.valueOf(value);
	}

	public static boolean toBoolean0(Object value) throws ConvertException {
		if (value == null) {
			return false;
		} else if (value instanceof Boolean) {
			return (Boolean) value;
		} else {
			Class clazz = value.getClass();
			if (ClassUtils.isString(clazz)) {
				return toBoolean((String) value);
			} else {
				throw new ConvertException("不支持" + clazz.getName()
						+ "类型到Boolean的转换");
			}
		}
	}
}
