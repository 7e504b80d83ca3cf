package org.renbetix.common.swing.g;

/**
 * 表格头（空实现）
 */
public class GTableHeader {

}
