package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 10 columns, from AUDIT_ID
 * at 1 to ERROR_MESSAGE at 10. The first column is AUDIT_ID, not UNIQUE_ID. The table carries both
 * DOMAIN_ID at 2 and DOMAIN_NAME at 3. SYNC_START_TIME at 4 and SYNC_END_TIME at 5 are adjacent
 * positions.
 */
public final class ADSADSYNCAUDIT
 {
 /**
  * Private and empty, so no instance is ever made of this constants-only class.
  */
 private ADSADSYNCAUDIT()
	 {
			}

 /**
  * Compile-time constant, copied into every class that reads it when that class is compiled.
  */
 public static final String TABLE="ADSADSyncAudit";

 /*
 * The static variable for the field AUDIT_ID
 */
 public static final String AUDIT_ID="AUDIT_ID";

/**
  *The index position of the column AUDIT_ID in the table.
  */
 public static final int AUDIT_ID_IDX=1;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=2;

 /*
 * The static variable for the field DOMAIN_NAME
 */
 public static final String DOMAIN_NAME="DOMAIN_NAME";

/**
  *The index position of the column DOMAIN_NAME in the table.
  */
 public static final int DOMAIN_NAME_IDX=3;

 /*
 * The static variable for the field SYNC_START_TIME
 */
 public static final String SYNC_START_TIME="SYNC_START_TIME";

/**
  *The index position of the column SYNC_START_TIME in the table.
  */
 public static final int SYNC_START_TIME_IDX=4;

 /*
 * The static variable for the field SYNC_END_TIME
 */
 public static final String SYNC_END_TIME="SYNC_END_TIME";

/**
  *The index position of the column SYNC_END_TIME in the table.
  */
 public static final int SYNC_END_TIME_IDX=5;

 /*
 * The static variable for the field LAST_METHOD_USED
 */
 public static final String LAST_METHOD_USED="LAST_METHOD_USED";

/**
  *The index position of the column LAST_METHOD_USED in the table.
  */
 public static final int LAST_METHOD_USED_IDX=6;

 /*
 * The static variable for the field IS_FULL_SYNC
 */
 public static final String IS_FULL_SYNC="IS_FULL_SYNC";

/**
  *The index position of the column IS_FULL_SYNC in the table.
  */
 public static final int IS_FULL_SYNC_IDX=7;

 /*
 * The static variable for the field IS_OTHER_OBJS_SYNC
 */
 public static final String IS_OTHER_OBJS_SYNC="IS_OTHER_OBJS_SYNC";

/**
  *The index position of the column IS_OTHER_OBJS_SYNC in the table.
  */
 public static final int IS_OTHER_OBJS_SYNC_IDX=8;

 /*
 * The static variable for the field STATUS_MESSAGE
 */
 public static final String STATUS_MESSAGE="STATUS_MESSAGE";

/**
  *The index position of the column STATUS_MESSAGE in the table.
  */
 public static final int STATUS_MESSAGE_IDX=9;

 /*
 * The static variable for the field ERROR_MESSAGE
 */
 public static final String ERROR_MESSAGE="ERROR_MESSAGE";

/**
  *The index position of the column ERROR_MESSAGE in the table.
  */
 public static final int ERROR_MESSAGE_IDX=10;

 }
