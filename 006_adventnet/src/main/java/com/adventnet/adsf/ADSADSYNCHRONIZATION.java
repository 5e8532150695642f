package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 8 columns, from AD_SYNC_ID
 * at 1 to DATA_SYNC_ID at 8. The three refresh-time columns take positions 5, 6 and 7. DOMAIN_NAME
 * comes before DOMAIN_ID here (3 and 4), the reverse of ADSADSYNCAUDIT (2 and 3).
 */
public final class ADSADSYNCHRONIZATION
 {
 /**
  * Private and empty; this final class only carries constants.
  */
 private ADSADSYNCHRONIZATION()
	 {
			}

 /**
  * Compile-time constant; callers must be recompiled after it changes.
  */
 public static final String TABLE="ADSADSynchronization";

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
 * The static variable for the field DOMAIN_NAME
 */
 public static final String DOMAIN_NAME="DOMAIN_NAME";

/**
  *The index position of the column DOMAIN_NAME in the table.
  */
 public static final int DOMAIN_NAME_IDX=3;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=4;

 /*
 * The static variable for the field DEFAULT_OBJS_REFRESHED_TIME
 */
 public static final String DEFAULT_OBJS_REFRESHED_TIME="DEFAULT_OBJS_REFRESHED_TIME";

/**
  *The index position of the column DEFAULT_OBJS_REFRESHED_TIME in the table.
  */
 public static final int DEFAULT_OBJS_REFRESHED_TIME_IDX=5;

 /*
 * The static variable for the field OTHER_OBJS_REFRESHED_TIME
 */
 public static final String OTHER_OBJS_REFRESHED_TIME="OTHER_OBJS_REFRESHED_TIME";

/**
  *The index position of the column OTHER_OBJS_REFRESHED_TIME in the table.
  */
 public static final int OTHER_OBJS_REFRESHED_TIME_IDX=6;

 /*
 * The static variable for the field FULL_REFRESHED_TIME
 */
 public static final String FULL_REFRESHED_TIME="FULL_REFRESHED_TIME";

/**
  *The index position of the column FULL_REFRESHED_TIME in the table.
  */
 public static final int FULL_REFRESHED_TIME_IDX=7;

 /*
 * The static variable for the field DATA_SYNC_ID
 */
 public static final String DATA_SYNC_ID="DATA_SYNC_ID";

/**
  *The index position of the column DATA_SYNC_ID in the table.
  */
 public static final int DATA_SYNC_ID_IDX=8;

 }
