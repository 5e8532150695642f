package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 9 columns, from UNIQUE_ID
 * at 1 to DATA_SYNC_ID at 9. Each interval column is followed by its unit column:
 * FULL_REFRESH_INTERVAL at 2 with FULL_REFRESH_UNIT_OF_TIME at 3, and OTHER_OBJ_REFRESH_INTERVAL
 * at 4 with OTHER_OBJ_UNIT_OF_TIME at 5.
 */
public final class ADSADSYNCSETTINGS
 {
 /**
  * Private and empty; this final class only holds constants.
  */
 private ADSADSYNCSETTINGS()
	 {
			}

 /**
  * Compile-time constant; callers must be recompiled after it changes.
  */
 public static final String TABLE="ADSADSyncSettings";

 /*
 * The static variable for the field UNIQUE_ID
 */
 public static final String UNIQUE_ID="UNIQUE_ID";

/**
  *The index position of the column UNIQUE_ID in the table.
  */
 public static final int UNIQUE_ID_IDX=1;

 /*
 * The static variable for the field FULL_REFRESH_INTERVAL
 */
 public static final String FULL_REFRESH_INTERVAL="FULL_REFRESH_INTERVAL";

/**
  *The index position of the column FULL_REFRESH_INTERVAL in the table.
  */
 public static final int FULL_REFRESH_INTERVAL_IDX=2;

 /*
 * The static variable for the field FULL_REFRESH_UNIT_OF_TIME
 */
 public static final String FULL_REFRESH_UNIT_OF_TIME="FULL_REFRESH_UNIT_OF_TIME";

/**
  *The index position of the column FULL_REFRESH_UNIT_OF_TIME in the table.
  */
 public static final int FULL_REFRESH_UNIT_OF_TIME_IDX=3;

 /*
 * The static variable for the field OTHER_OBJ_REFRESH_INTERVAL
 */
 public static final String OTHER_OBJ_REFRESH_INTERVAL="OTHER_OBJ_REFRESH_INTERVAL";

/**
  *The index position of the column OTHER_OBJ_REFRESH_INTERVAL in the table.
  */
 public static final int OTHER_OBJ_REFRESH_INTERVAL_IDX=4;

 /*
 * The static variable for the field OTHER_OBJ_UNIT_OF_TIME
 */
 public static final String OTHER_OBJ_UNIT_OF_TIME="OTHER_OBJ_UNIT_OF_TIME";

/**
  *The index position of the column OTHER_OBJ_UNIT_OF_TIME in the table.
  */
 public static final int OTHER_OBJ_UNIT_OF_TIME_IDX=5;

 /*
 * The static variable for the field LISTENER_IMPL_CLASS_NAME
 */
 public static final String LISTENER_IMPL_CLASS_NAME="LISTENER_IMPL_CLASS_NAME";

/**
  *The index position of the column LISTENER_IMPL_CLASS_NAME in the table.
  */
 public static final int LISTENER_IMPL_CLASS_NAME_IDX=6;

 /*
 * The static variable for the field ENABLE_AUDIT
 */
 public static final String ENABLE_AUDIT="ENABLE_AUDIT";

/**
  *The index position of the column ENABLE_AUDIT in the table.
  */
 public static final int ENABLE_AUDIT_IDX=7;

 /*
 * The static variable for the field SYNC_RETRIEVAL_METHOD
 */
 public static final String SYNC_RETRIEVAL_METHOD="SYNC_RETRIEVAL_METHOD";

/**
  *The index position of the column SYNC_RETRIEVAL_METHOD in the table.
  */
 public static final int SYNC_RETRIEVAL_METHOD_IDX=8;

 /*
 * The static variable for the field DATA_SYNC_ID
 */
 public static final String DATA_SYNC_ID="DATA_SYNC_ID";

/**
  *The index position of the column DATA_SYNC_ID in the table.
  */
 public static final int DATA_SYNC_ID_IDX=9;

 }
