/*
 * Gives the SiteConfigSettings table name and four column names at positions 1 to 4, with SITEID
 * and CONFIGID first at 1 and 2.
 */
package com.adventnet.asset;

public final class SITECONFIGSETTINGS{private SITECONFIGSETTINGS(){};
public static final String TABLE = "SiteConfigSettings";
public static final String SITEID = "SITEID";
public static final int SITEID_IDX = 1;
public static final String CONFIGID = "CONFIGID";
public static final int CONFIGID_IDX = 2;
public static final String SETTINGDETAIL = "SETTINGDETAIL";
public static final int SETTINGDETAIL_IDX = 3;
public static final String REFER_TO_SITE_ID = "REFER_TO_SITE_ID";
public static final int REFER_TO_SITE_ID_IDX = 4;
}
