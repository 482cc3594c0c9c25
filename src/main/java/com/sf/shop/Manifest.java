/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package com.sf.shop;

public final class Manifest {
    public static final class permission {
        public static final String shop="getui.permission.GetuiService.com.sf.shop";
    }
}
