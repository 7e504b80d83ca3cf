package org.renbetix.common.code.describer;

/**
 * 表示注解中的null含义.默认值，强制使用声明类型
 */
public class CNull {
}
