/*
 * Names the VMServerTypes table and pairs each of its four column names with a fixed 1-based
 * position in its _IDX constant, numbered 1 to 4 in declaration order.
 */
package com.adventnet.asset;

public final class VMSERVERTYPES
{
    private VMSERVERTYPES() {}

    public static final String TABLE = "VMServerTypes";

    public static final String TYPEID = "TYPEID";
    public static final int TYPEID_IDX = 1;
    public static final String SERVERTYPE = "SERVERTYPE";
    public static final int SERVERTYPE_IDX = 2;
    public static final String USAGE_ORDER = "USAGE_ORDER";
    public static final int USAGE_ORDER_IDX = 3;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 4;

}
