package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 15 columns, from UNIQUE_ID
 * at 1 to FULL_REFRESHED_TIME at 15. Every column of ADSADSYNCRESULTS appears here too, but
 * UNIQUE_ID comes first and DC_NAME, TABLE_NAME and SYNC_TIME are added. The same names therefore
 * have other positions. COOKIE_VALUE_IDX is 7 here and 6 there. INVOCATION_ID_IDX is 13 here and
 * 10 there. Index constants from the two classes must not be mixed.
 */
public final class ADSADSYNCMULTIDCRESULTS
 {
 /**
  * Private and empty, so this constants-only class is never instantiated.
  */
 private ADSADSYNCMULTIDCRESULTS()
	 {
			}

 /**
  * Compile-time constant, copied into callers when they are compiled.
  */
 public static final String TABLE="ADSADSyncMultiDCResults";

 /*
 * The static variable for the field UNIQUE_ID
 */
 public static final String UNIQUE_ID="UNIQUE_ID";

/**
  *The index position of the column UNIQUE_ID in the table.
  */
 public static final int UNIQUE_ID_IDX=1;

 /*
 * The static variable for the field AD_SYNC_ID
 */
 public static final String AD_SYNC_ID="AD_SYNC_ID";

/**
  *The index position of the column AD_SYNC_ID in the table.
  */
 public static final int AD_SYNC_ID_IDX=2;

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=3;

 /*
 * The static variable for the field BASE_DN
 */
 public static final String BASE_DN="BASE_DN";

/**
  *The index position of the column BASE_DN in the table.
  */
 public static final int BASE_DN_IDX=4;

 /*
 * The static variable for the field OBJECT_TYPE
 */
 public static final String OBJECT_TYPE="OBJECT_TYPE";

/**
  *The index position of the column OBJECT_TYPE in the table.
  */
 public static final int OBJECT_TYPE_IDX=5;

 /*
 * The static variable for the field LAST_METHOD_USED
 */
 public static final String LAST_METHOD_USED="LAST_METHOD_USED";

/**
  *The index position of the column LAST_METHOD_USED in the table.
  */
 public static final int LAST_METHOD_USED_IDX=6;

 /*
 * The static variable for the field COOKIE_VALUE
 */
 public static final String COOKIE_VALUE="COOKIE_VALUE";

/**
  *The index position of the column COOKIE_VALUE in the table.
  */
 public static final int COOKIE_VALUE_IDX=7;

 /*
 * The static variable for the field COOKIE_DC_NAME
 */
 public static final String COOKIE_DC_NAME="COOKIE_DC_NAME";

/**
  *The index position of the column COOKIE_DC_NAME in the table.
  */
 public static final int COOKIE_DC_NAME_IDX=8;

 /*
 * The static variable for the field USN_VALUE
 */
 public static final String USN_VALUE="USN_VALUE";

/**
  *The index position of the column USN_VALUE in the table.
  */
 public static final int USN_VALUE_IDX=9;

 /*
 * The static variable for the field USN_DC_NAME
 */
 public static final String USN_DC_NAME="USN_DC_NAME";

/**
  *The index position of the column USN_DC_NAME in the table.
  */
 public static final int USN_DC_NAME_IDX=10;

 /*
 * The static variable for the field DC_NAME
 */
 public static final String DC_NAME="DC_NAME";

/**
  *The index position of the column DC_NAME in the table.
  */
 public static final int DC_NAME_IDX=11;

 /*
 * The static variable for the field TABLE_NAME
 */
 public static final String TABLE_NAME="TABLE_NAME";

/**
  *The index position of the column TABLE_NAME in the table.
  */
 public static final int TABLE_NAME_IDX=12;

 /*
 * The static variable for the field INVOCATION_ID
 */
 public static final String INVOCATION_ID="INVOCATION_ID";

/**
  *The index position of the column INVOCATION_ID in the table.
  */
 public static final int INVOCATION_ID_IDX=13;

 /*
 * The static variable for the field SYNC_TIME
 */
 public static final String SYNC_TIME="SYNC_TIME";

/**
  *The index position of the column SYNC_TIME in the table.
  */
 public static final int SYNC_TIME_IDX=14;

 /*
 * The static variable for the field FULL_REFRESHED_TIME
 */
 public static final String FULL_REFRESHED_TIME="FULL_REFRESHED_TIME";

/**
  *The index position of the column FULL_REFRESHED_TIME in the table.
  */
 public static final int FULL_REFRESHED_TIME_IDX=15;

 }
