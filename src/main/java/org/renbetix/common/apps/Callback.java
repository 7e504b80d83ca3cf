/*
 * Single-method callback: execute takes an argument array of any length and returns one result.
 */
package org.renbetix.common.apps;

/**
 * 回调，参数个数任意
 */
public interface Callback {

	Object execute(Object[] args);

}
