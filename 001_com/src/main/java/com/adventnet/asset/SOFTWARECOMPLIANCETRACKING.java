/*
 * Gives the SoftwareComplianceTracking table name and three column names, TRACKBYID, TRACKBY and
 * DESCRIPTION, at positions 1 to 3.
 */
package com.adventnet.asset;

public final class SOFTWARECOMPLIANCETRACKING{private SOFTWARECOMPLIANCETRACKING(){};
public static final String TABLE = "SoftwareComplianceTracking";
/**
 * TRACKBYID also appears in SoftwareLicenseOptions, at position 3.
 */
public static final String TRACKBYID = "TRACKBYID";
public static final int TRACKBYID_IDX = 1;
public static final String TRACKBY = "TRACKBY";
public static final int TRACKBY_IDX = 2;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 3;
}
