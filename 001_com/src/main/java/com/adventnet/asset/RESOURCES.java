/*
 * Supplies the Resources table name and its 23 column names as string constants, each matched by
 * an int position that counts from 1 in the order the columns are declared. Every name constant
 * holds the same text as its own identifier, so a column can be referred to by name or by position
 * without a literal. The class is final and its constructor private, so it serves only its static
 * fields.
 */
package com.adventnet.asset;

public final class RESOURCES{private RESOURCES(){};
public static final String TABLE = "Resources";
public static final String RESOURCEID = "RESOURCEID";
public static final int RESOURCEID_IDX = 1;
public static final String RESOURCENAME = "RESOURCENAME";
public static final int RESOURCENAME_IDX = 2;
public static final String ACQUISITIONDATE = "ACQUISITIONDATE";
public static final int ACQUISITIONDATE_IDX = 3;
public static final String WARRANTYEXPIRY = "WARRANTYEXPIRY";
public static final int WARRANTYEXPIRY_IDX = 4;
public static final String EXPIRYDATE = "EXPIRYDATE";
public static final int EXPIRYDATE_IDX = 5;
public static final String COMPONENTID = "COMPONENTID";
public static final int COMPONENTID_IDX = 6;
public static final String ASSETTAG = "ASSETTAG";
public static final int ASSETTAG_IDX = 7;
public static final String SERIALNO = "SERIALNO";
public static final int SERIALNO_IDX = 8;
public static final String BARCODEID = "BARCODEID";
public static final int BARCODEID_IDX = 9;
public static final String PURCHASELOTID = "PURCHASELOTID";
public static final int PURCHASELOTID_IDX = 10;
public static final String VENDORID = "VENDORID";
public static final int VENDORID_IDX = 11;
public static final String RESOURCESTATEID = "RESOURCESTATEID";
public static final int RESOURCESTATEID_IDX = 12;
/**
 * CIID appears here at 13 and also in SDUser and ServiceDefinition, each time with its own
 * position.
 */
public static final String CIID = "CIID";
public static final int CIID_IDX = 13;
public static final String SITEID = "SITEID";
public static final int SITEID_IDX = 14;
public static final String ISDEPRECIATIONCONFIGURED = "ISDEPRECIATIONCONFIGURED";
public static final int ISDEPRECIATIONCONFIGURED_IDX = 15;
public static final String ISDEPRECIATIONCALCULATED = "ISDEPRECIATIONCALCULATED";
public static final int ISDEPRECIATIONCALCULATED_IDX = 16;
public static final String ISPERSONAL = "ISPERSONAL";
public static final int ISPERSONAL_IDX = 17;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 18;
public static final String LOCATION = "LOCATION";
public static final int LOCATION_IDX = 19;
public static final String UPTIME = "UPTIME";
public static final int UPTIME_IDX = 20;
public static final String SYSNAME = "SYSNAME";
public static final int SYSNAME_IDX = 21;
public static final String SCANSERIALNUMBER = "SCANSERIALNUMBER";
public static final int SCANSERIALNUMBER_IDX = 22;
/**
 * ISLOANABLE is last at 23, which equals the column count; a column added after it would take 24,
 * and one inserted earlier would shift every later position by one.
 */
public static final String ISLOANABLE = "ISLOANABLE";
public static final int ISLOANABLE_IDX = 23;
}
