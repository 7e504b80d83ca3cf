/*
 * Holds the access-modifier keywords private, protected and public as static string fields of a
 * nested class.
 */
package org.renbetix.common.code.model;

public class Constance {
    public static class AccsessType {
        public static String PRIVATE = "private";
        public static String PROTECTED = "protected";
        public static String PUBLIC = "public";
    }
}
