package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 11 columns, from
 * AD_SYNC_ID at 1 to FULL_REFRESHED_TIME at 11. This table has no UNIQUE_ID, DC_NAME, TABLE_NAME
 * or SYNC_TIME column. Its positions therefore sit lower than in ADSADSYNCMULTIDCRESULTS:
 * BASE_DN_IDX is 3 here and 4 there, and FULL_REFRESHED_TIME_IDX is 11 here and 15 there.
 */
public final class ADSADSYNCRESULTS
 {
 /**
  * Private and empty, so this constants-only class is never instantiated.
  */
 private ADSADSYNCRESULTS()
	 {
			}

 /**
  * Compile-time constant, copied into callers at compile time.
  */
 public static final String TABLE="ADSADSyncResults";

 /*
 * The static variable for the field AD_SYNC_ID
 */
 public static final String AD_SYNC_ID="AD_SYNC_ID";

/**
  *The index position of the column AD_SYNC_ID in the table.
  */
 public static final int AD_SYNC_ID_IDX=1;

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=2;

 /*
 * The static variable for the field BASE_DN
 */
 public static final String BASE_DN="BASE_DN";

/**
  *The index position of the column BASE_DN in the table.
  */
 public static final int BASE_DN_IDX=3;

 /*
 * The static variable for the field OBJECT_TYPE
 */
 public static final String OBJECT_TYPE="OBJECT_TYPE";

/**
  *The index position of the column OBJECT_TYPE in the table.
  */
 public static final int OBJECT_TYPE_IDX=4;

 /*
 * The static variable for the field LAST_METHOD_USED
 */
 public static final String LAST_METHOD_USED="LAST_METHOD_USED";

/**
  *The index position of the column LAST_METHOD_USED in the table.
  */
 public static final int LAST_METHOD_USED_IDX=5;

 /*
 * The static variable for the field COOKIE_VALUE
 */
 public static final String COOKIE_VALUE="COOKIE_VALUE";

/**
  *The index position of the column COOKIE_VALUE in the table.
  */
 public static final int COOKIE_VALUE_IDX=6;

 /*
 * The static variable for the field COOKIE_DC_NAME
 */
 public static final String COOKIE_DC_NAME="COOKIE_DC_NAME";

/**
  *The index position of the column COOKIE_DC_NAME in the table.
  */
 public static final int COOKIE_DC_NAME_IDX=7;

 /*
 * The static variable for the field USN_VALUE
 */
 public static final String USN_VALUE="USN_VALUE";

/**
  *The index position of the column USN_VALUE in the table.
  */
 public static final int USN_VALUE_IDX=8;

 /*
 * The static variable for the field USN_DC_NAME
 */
 public static final String USN_DC_NAME="USN_DC_NAME";

/**
  *The index position of the column USN_DC_NAME in the table.
  */
 public static final int USN_DC_NAME_IDX=9;

 /*
 * The static variable for the field INVOCATION_ID
 */
 public static final String INVOCATION_ID="INVOCATION_ID";

/**
  *The index position of the column INVOCATION_ID in the table.
  */
 public static final int INVOCATION_ID_IDX=10;

 /*
 * The static variable for the field FULL_REFRESHED_TIME
 */
 public static final String FULL_REFRESHED_TIME="FULL_REFRESHED_TIME";

/**
  *The index position of the column FULL_REFRESHED_TIME in the table.
  */
 public static final int FULL_REFRESHED_TIME_IDX=11;

 }
