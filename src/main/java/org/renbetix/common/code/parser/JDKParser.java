/*
 * Declares a parser class that has no fields or methods.
 */
package org.renbetix.common.code.parser;

public class JDKParser {
}
