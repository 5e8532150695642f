/*
 * Defines the ResourceGroup table name and the names of its six columns, each with an _IDX
 * constant holding its 1-based position, from GROUPID at 1 to HELPDESKID at 6.
 */
package com.adventnet.asset;

public final class RESOURCEGROUP
{
    private RESOURCEGROUP(){}
    public static final String TABLE = "ResourceGroup";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 1;
    public static final String GROUPNAME = "GROUPNAME";
    public static final int GROUPNAME_IDX = 2;
    public static final String GROUPDESCRIPTION = "GROUPDESCRIPTION";
    public static final int GROUPDESCRIPTION_IDX = 3;
    public static final String ISSTATICGROUP = "ISSTATICGROUP";
    public static final int ISSTATICGROUP_IDX = 4;
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 5;
    /**
     * Stores helpdesk id of the group.
     */
    public static final String HELPDESKID = "HELPDESKID";
    /**
     * HELPDESKID is the last column, so 6 is the highest index in this table.
     */
    public static final int HELPDESKID_IDX = 6;
 
}
