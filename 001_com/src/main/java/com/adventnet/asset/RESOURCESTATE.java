/*
 * Lists the ResourceState table name and its 15 column names, each paired with an int position
 * that starts at 1 and rises by one per column in declaration order. The class has no behaviour,
 * and its private constructor and final modifier leave the static constants as its only use.
 */
package com.adventnet.asset;

public final class RESOURCESTATE{private RESOURCESTATE(){};
public static final String TABLE = "ResourceState";
public static final String RESOURCESTATEID = "RESOURCESTATEID";
public static final int RESOURCESTATEID_IDX = 1;
public static final String STATEDESC = "STATEDESC";
public static final int STATEDESC_IDX = 2;
public static final String DISPLAYSTATE = "DISPLAYSTATE";
public static final int DISPLAYSTATE_IDX = 3;
/**
 * DESCRIPTION is at 4 here, while other tables in this package give their DESCRIPTION column other
 * positions, so each index has meaning only with its own table.
 */
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 4;
public static final String CREATEDBY = "CREATEDBY";
public static final int CREATEDBY_IDX = 5;
public static final String ISDISPOSED = "ISDISPOSED";
public static final int ISDISPOSED_IDX = 6;
public static final String ISSCANENABLED = "ISSCANENABLED";
public static final int ISSCANENABLED_IDX = 7;
/**
 * The seven MAINTAIN columns take positions 8 and 10 through 15, with ISOWNERSHIPMANDATORY at 9
 * between the first two.
 */
public static final String MAINTAINOWNERSHIP = "MAINTAINOWNERSHIP";
public static final int MAINTAINOWNERSHIP_IDX = 8;
public static final String ISOWNERSHIPMANDATORY = "ISOWNERSHIPMANDATORY";
public static final int ISOWNERSHIPMANDATORY_IDX = 9;
public static final String MAINTAINLICENSEINFO = "MAINTAINLICENSEINFO";
public static final int MAINTAINLICENSEINFO_IDX = 10;
public static final String MAINTAINCONTRACTINFO = "MAINTAINCONTRACTINFO";
public static final int MAINTAINCONTRACTINFO_IDX = 11;
public static final String MAINTAINLEASEINFO = "MAINTAINLEASEINFO";
public static final int MAINTAINLEASEINFO_IDX = 12;
public static final String MAINTAINBUSINESSSERVICES = "MAINTAINBUSINESSSERVICES";
public static final int MAINTAINBUSINESSSERVICES_IDX = 13;
public static final String MAINTAINATTACHASSETS = "MAINTAINATTACHASSETS";
public static final int MAINTAINATTACHASSETS_IDX = 14;
public static final String MAINTAINATTACHCOMPONENTS = "MAINTAINATTACHCOMPONENTS";
public static final int MAINTAINATTACHCOMPONENTS_IDX = 15;
}
