/*
 * Declares a public class with no fields or methods.
 */
package org.renbetix.common.swing;

public class ListenerUtils {
}
