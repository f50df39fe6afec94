/*
 * Holds one permission name string, MAPS_RECEIVE, as a constant.
 */
package com.zalrodor.phonebook;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.ks.googleplaceapidemo.permission.MAPS_RECEIVE";
    }
}
