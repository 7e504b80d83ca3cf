/*
 * Declares an empty public class with no fields, methods or supertypes.
 */
package org.renbetix.common.fan.datagen;

public class UUIDGen {
}
