/*
 * Gives the SoftwareInstallationTypes table name and three column names, INSTALLATIONTYPEID, NAME
 * and DISPLAYNAME, with positions 1 to 3 in declaration order.
 */
package com.adventnet.asset;

public final class SOFTWAREINSTALLATIONTYPES{private SOFTWAREINSTALLATIONTYPES(){};
public static final String TABLE = "SoftwareInstallationTypes";
public static final String INSTALLATIONTYPEID = "INSTALLATIONTYPEID";
public static final int INSTALLATIONTYPEID_IDX = 1;
public static final String NAME = "NAME";
public static final int NAME_IDX = 2;
public static final String DISPLAYNAME = "DISPLAYNAME";
public static final int DISPLAYNAME_IDX = 3;
}
