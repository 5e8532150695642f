package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 6 columns, from AUDIT_ID
 * at 1 to STATUS_MESSAGE at 6. IS_SUCCESS sits at 5, just before STATUS_MESSAGE.
 */
public final class ADSADSYNCMULTIDCRESULTSAUDIT
 {
 /**
  * Private and empty; the class exists only to hold constants.
  */
 private ADSADSYNCMULTIDCRESULTSAUDIT()
	 {
			}

 /**
  * Compile-time constant; changing it requires recompiling the classes that use it.
  */
 public static final String TABLE="ADSADSyncMultiDCResultsAudit";

 /*
 * The static variable for the field AUDIT_ID
 */
 public static final String AUDIT_ID="AUDIT_ID";

/**
  *The index position of the column AUDIT_ID in the table.
  */
 public static final int AUDIT_ID_IDX=1;

 /*
 * The static variable for the field REG_ID
 */
 public static final String REG_ID="REG_ID";

/**
  *The index position of the column REG_ID in the table.
  */
 public static final int REG_ID_IDX=2;

 /*
 * The static variable for the field DC_NAME
 */
 public static final String DC_NAME="DC_NAME";

/**
  *The index position of the column DC_NAME in the table.
  */
 public static final int DC_NAME_IDX=3;

 /*
 * The static variable for the field SYNC_END_TIME
 */
 public static final String SYNC_END_TIME="SYNC_END_TIME";

/**
  *The index position of the column SYNC_END_TIME in the table.
  */
 public static final int SYNC_END_TIME_IDX=4;

 /*
 * The static variable for the field IS_SUCCESS
 */
 public static final String IS_SUCCESS="IS_SUCCESS";

/**
  *The index position of the column IS_SUCCESS in the table.
  */
 public static final int IS_SUCCESS_IDX=5;

 /*
 * The static variable for the field STATUS_MESSAGE
 */
 public static final String STATUS_MESSAGE="STATUS_MESSAGE";

/**
  *The index position of the column STATUS_MESSAGE in the table.
  */
 public static final int STATUS_MESSAGE_IDX=6;

 }
