/*
 * Declares an empty public class that has no fields or methods.
 */
package org.renbetix.common.ws;

public class WSDLTypes {

}
