/*
 * Holds, as compile-time constants, the name of the VMInfo table and, for each of its eighteen
 * columns, the column name paired with a position number. The positions run from 1 to 18 in
 * declaration order. Inserting a column in the middle would mean renumbering every later _IDX
 * value to keep the pairs consistent. Callers read these constants statically, and nothing is
 * computed or stored at run time.
 */
package com.adventnet.asset;

public final class VMINFO
{
    /**
     * The private constructor, together with the final modifier, keeps the class from being
     * instantiated or subclassed, so it serves only as a namespace for constants.
     */
    private VMINFO(){}

    /**
     * Unlike the column names below, the table name is written in mixed case.
     */
    public static final String TABLE = "VMInfo";

    public static final String VMINFOID = "VMINFOID";
    public static final int VMINFOID_IDX = 1;

    public static final String WORKSTATIONID = "WORKSTATIONID";
    public static final int WORKSTATIONID_IDX = 2;

    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX = 3;

    public static final String VMNAME = "VMNAME";
    public static final int VMNAME_IDX = 4;

    public static final String VMIPADDRESS = "VMIPADDRESS";
    public static final int VMIPADDRESS_IDX = 5;

    public static final String INSTANCEUUID = "INSTANCEUUID";
    public static final int INSTANCEUUID_IDX = 6;

    public static final String MEMORYRESERVATION = "MEMORYRESERVATION";
    public static final int MEMORYRESERVATION_IDX = 7;

    public static final String MEMORYLIMIT = "MEMORYLIMIT";
    public static final int MEMORYLIMIT_IDX = 8;

    public static final String MEMORYSHARES = "MEMORYSHARES";
    public static final int MEMORYSHARES_IDX = 9;

    public static final String MEMORYSHARESLEVEL = "MEMORYSHARESLEVEL";
    public static final int MEMORYSHARESLEVEL_IDX = 10;

    public static final String MEMORYCONFIGURED = "MEMORYCONFIGURED";
    public static final int MEMORYCONFIGURED_IDX = 11;

    public static final String CPURESERVATION = "CPURESERVATION";
    public static final int CPURESERVATION_IDX = 12;

    public static final String CPULIMIT = "CPULIMIT";
    public static final int CPULIMIT_IDX = 13;

    public static final String CPURESERVATIONINPERCENTAGE = "CPURESERVATIONINPERCENTAGE";
    public static final int CPURESERVATIONINPERCENTAGE_IDX = 14;

    public static final String CPULIMITINPERCENTAGE = "CPULIMITINPERCENTAGE";
    public static final int CPULIMITINPERCENTAGE_IDX = 15;

    public static final String CPUSHARES = "CPUSHARES";
    public static final int CPUSHARES_IDX = 16;

    public static final String CPUSHARESLEVEL = "CPUSHARESLEVEL";
    public static final int CPUSHARESLEVEL_IDX = 17;

    public static final String CPUCONFIGURED = "CPUCONFIGURED";
    public static final int CPUCONFIGURED_IDX = 18;


}
