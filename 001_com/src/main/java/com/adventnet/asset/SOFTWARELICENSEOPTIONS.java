/*
 * Gives the SoftwareLicenseOptions table name and four column names at positions 1 to 4.
 */
package com.adventnet.asset;

public final class SOFTWARELICENSEOPTIONS{private SOFTWARELICENSEOPTIONS(){};
public static final String TABLE = "SoftwareLicenseOptions";
public static final String LICENSEOPTIONID = "LICENSEOPTIONID";
public static final int LICENSEOPTIONID_IDX = 1;
public static final String LICENSETYPEID = "LICENSETYPEID";
public static final int LICENSETYPEID_IDX = 2;
/**
 * TRACKBYID sits at 3 here but at 1 in SoftwareComplianceTracking.
 */
public static final String TRACKBYID = "TRACKBYID";
public static final int TRACKBYID_IDX = 3;
public static final String OPTIONNAME = "OPTIONNAME";
public static final int OPTIONNAME_IDX = 4;
}
