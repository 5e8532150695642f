/*
 * Names the DriveInfo table and its eleven columns as constants. Each _IDX is the column's 1-based
 * place in the list, so the last column, REMOTEPATH, is 11.
 */
package com.adventnet.asset;

public final class DRIVEINFO {

    /**
     * Private constructor, so this final class has no instances and serves only its static
     * members.
     */
    private DRIVEINFO() {
    }

    public static final String TABLE = "DriveInfo";
    public static final String DRIVEID = "DRIVEID";
    public static final int DRIVEID_IDX = 1;
    public static final String WORKSTATIONID = "WORKSTATIONID";
    public static final int WORKSTATIONID_IDX = 2;
    public static final String DRIVENAME = "DRIVENAME";
    public static final int DRIVENAME_IDX = 3;
    public static final String DRIVETYPE = "DRIVETYPE";
    public static final int DRIVETYPE_IDX = 4;
    /**
     * CAPACITY and FREESPACE are only column names here; the class holds no values or units for
     * them.
     */
    public static final String CAPACITY = "CAPACITY";
    public static final int CAPACITY_IDX = 5;
    public static final String FREESPACE = "FREESPACE";
    public static final int FREESPACE_IDX = 6;
    public static final String FILESYSTEM = "FILESYSTEM";
    public static final int FILESYSTEM_IDX = 7;
    public static final String SERIALNUMBER = "SERIALNUMBER";
    public static final int SERIALNUMBER_IDX = 8;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 9;
    public static final String REMOTEHOST = "REMOTEHOST";
    public static final int REMOTEHOST_IDX = 10;
    public static final String REMOTEPATH = "REMOTEPATH";
    public static final int REMOTEPATH_IDX = 11;

}
