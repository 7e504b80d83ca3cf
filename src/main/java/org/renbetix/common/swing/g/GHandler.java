/*
 * Single callback taking any number of arguments and returning any result.
 */
package org.renbetix.common.swing.g;

public interface GHandler {
	public Object handle(Object... objs);
}
