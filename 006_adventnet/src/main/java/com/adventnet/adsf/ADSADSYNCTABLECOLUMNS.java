package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 5 columns, from UNIQUE_ID
 * at 1 to IS_UNIQUE at 5. TABLE_ID sits at 2, ahead of COLUMN_NAME and LDAP_NAME.
 */
public final class ADSADSYNCTABLECOLUMNS
 {
 /**
  * Private and empty, so no instance is ever created.
  */
 private ADSADSYNCTABLECOLUMNS()
	 {
			}

 public static final String TABLE="ADSADSyncTableColumns";

 /*
 * The static variable for the field UNIQUE_ID
 */
 public static final String UNIQUE_ID="UNIQUE_ID";

/**
  *The index position of the column UNIQUE_ID in the table.
  */
 public static final int UNIQUE_ID_IDX=1;

 /*
 * The static variable for the field TABLE_ID
 */
 public static final String TABLE_ID="TABLE_ID";

/**
  *The index position of the column TABLE_ID in the table.
  */
 public static final int TABLE_ID_IDX=2;

 /*
 * The static variable for the field COLUMN_NAME
 */
 public static final String COLUMN_NAME="COLUMN_NAME";

/**
  *The index position of the column COLUMN_NAME in the table.
  */
 public static final int COLUMN_NAME_IDX=3;

 /*
 * The static variable for the field LDAP_NAME
 */
 public static final String LDAP_NAME="LDAP_NAME";

/**
  *The index position of the column LDAP_NAME in the table.
  */
 public static final int LDAP_NAME_IDX=4;

 /*
 * The static variable for the field IS_UNIQUE
 */
 public static final String IS_UNIQUE="IS_UNIQUE";

/**
  *The index position of the column IS_UNIQUE in the table.
  */
 public static final int IS_UNIQUE_IDX=5;

 }
