/*
 * Holds the C2D_MESSAGE permission name as a constant string for code.
 */
package com.bravora.ecommerce;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bravora.ecommerce.permission.C2D_MESSAGE";
    }
}
