/*
 * Gives the ServiceDefinition table name and eight column names with positions 1 to 8 in
 * declaration order, in a final class whose private constructor prevents instances.
 */
package com.adventnet.asset;

public final class SERVICEDEFINITION{private SERVICEDEFINITION(){};
public static final String TABLE = "ServiceDefinition";
public static final String SERVICEID = "SERVICEID";
public static final int SERVICEID_IDX = 1;
public static final String NAME = "NAME";
public static final int NAME_IDX = 2;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 3;
public static final String OWNERID = "OWNERID";
public static final int OWNERID_IDX = 4;
public static final String STATUS = "STATUS";
public static final int STATUS_IDX = 5;
public static final String ISDELETED = "ISDELETED";
public static final int ISDELETED_IDX = 6;
public static final String IMAGENAME = "IMAGENAME";
public static final int IMAGENAME_IDX = 7;
/**
 * CIID is at 8 here but at 13 in Resources and 10 in SDUser, so a position must be read from the
 * class of the same table.
 */
public static final String CIID = "CIID";
public static final int CIID_IDX = 8;
}
