package com.adventnet.adsf;

/**
 * Holds the table name and its 3 columns with their 1-based positions: UNIQUE_ID at 1, TABLE_NAME
 * at 2 and OBJECT_TYPE at 3.
 */
public final class ADSADSYNCTABLES
 {
 /**
  * Private and empty, so no instance is ever created.
  */
 private ADSADSYNCTABLES()
	 {
			}

 public static final String TABLE="ADSADSyncTables";

 /*
 * The static variable for the field UNIQUE_ID
 */
 public static final String UNIQUE_ID="UNIQUE_ID";

/**
  *The index position of the column UNIQUE_ID in the table.
  */
 public static final int UNIQUE_ID_IDX=1;

 /*
 * The static variable for the field TABLE_NAME
 */
 public static final String TABLE_NAME="TABLE_NAME";

/**
  *The index position of the column TABLE_NAME in the table.
  */
 public static final int TABLE_NAME_IDX=2;

 /*
 * The static variable for the field OBJECT_TYPE
 */
 public static final String OBJECT_TYPE="OBJECT_TYPE";

/**
  *The index position of the column OBJECT_TYPE in the table.
  */
 public static final int OBJECT_TYPE_IDX=3;

 }
