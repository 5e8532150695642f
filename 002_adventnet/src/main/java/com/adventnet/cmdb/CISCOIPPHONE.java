/*
 * Gathers the CiscoIPPhone table name, its thirteen column names and their positions as constants
 * in a class that cannot be instantiated. Each column string equals its constant's name, and each
 * _IDX number is that column's 1-based place in the declared order.
 */
package com.adventnet.cmdb;

public final class CISCOIPPHONE
{
    private CISCOIPPHONE(){}
    public static final String TABLE = "CiscoIPPhone";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String PHONEDN = "PHONEDN";
    public static final String APPLOADID = "APPLOADID";
    public static final String BOOTLOADID = "BOOTLOADID";
    public static final String VERSION = "VERSION";
    public static final String HARDWAREREVISION = "HARDWAREREVISION";
    public static final String MESSAGEWAITING = "MESSAGEWAITING";
    public static final String UDI = "UDI";
    public static final String TIMEZONE = "TIMEZONE";
    public static final String SYSTEMFREEMEMORY = "SYSTEMFREEMEMORY";
    public static final String JAVAHEAPFREEMEMORY = "JAVAHEAPFREEMEMORY";
    public static final String JAVAPOOLFREEMEMORY = "JAVAPOOLFREEMEMORY";
    public static final String FIPSMODEENABLED = "FIPSMODEENABLED";
    
    // indexes

    public static final int CIID_IDX = 1;
    /**
     * PHONEDN sits second because CIID holds position 1; the rest count up by one in declaration
     * order.
     */
    public static final int PHONEDN_IDX = 2;
    public static final int APPLOADID_IDX = 3;
    public static final int BOOTLOADID_IDX = 4;
    public static final int VERSION_IDX = 5;
    public static final int HARDWAREREVISION_IDX = 6;
    public static final int MESSAGEWAITING_IDX = 7;
    public static final int UDI_IDX = 8;
    public static final int TIMEZONE_IDX = 9;
    public static final int SYSTEMFREEMEMORY_IDX = 10;
    public static final int JAVAHEAPFREEMEMORY_IDX = 11;
    public static final int JAVAPOOLFREEMEMORY_IDX = 12;
    /**
     * FIPSMODEENABLED is the last column, so 13 is both its position and the column count.
     */
    public static final int FIPSMODEENABLED_IDX = 13;
}
