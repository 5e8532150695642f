package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 10 columns, from UNIQUE_ID
 * at 1 to DOMAIN_ID at 10. There is no SAM_ACCOUNT_NAME, SID_STRING or MANAGER column. As a
 * result, WHEN_CREATED_IDX is 5 here, against 7 in ADSADCOMPUTERGENERALDETAILS.
 */
public final class ADSADOUGENERALDETAILS
 {
 /**
  * Private and empty, so this constants-only class is never instantiated.
  */
 private ADSADOUGENERALDETAILS()
	 {
			}

 /**
  * Compile-time constant; dependent classes hold a copied value until recompiled.
  */
 public static final String TABLE="ADSADOUGeneralDetails";

 /*
 * The static variable for the field UNIQUE_ID
 */
 public static final String UNIQUE_ID="UNIQUE_ID";

/**
  *The index position of the column UNIQUE_ID in the table.
  */
 public static final int UNIQUE_ID_IDX=1;

 /*
 * The static variable for the field COMMON_NAME
 */
 public static final String COMMON_NAME="COMMON_NAME";

/**
  *The index position of the column COMMON_NAME in the table.
  */
 public static final int COMMON_NAME_IDX=2;

 /*
 * The static variable for the field FULL_NAME
 */
 public static final String FULL_NAME="FULL_NAME";

/**
  *The index position of the column FULL_NAME in the table.
  */
 public static final int FULL_NAME_IDX=3;

 /*
 * The static variable for the field DISTINGUISHED_NAME
 */
 public static final String DISTINGUISHED_NAME="DISTINGUISHED_NAME";

/**
  *The index position of the column DISTINGUISHED_NAME in the table.
  */
 public static final int DISTINGUISHED_NAME_IDX=4;

 /*
 * The static variable for the field WHEN_CREATED
 */
 public static final String WHEN_CREATED="WHEN_CREATED";

/**
  *The index position of the column WHEN_CREATED in the table.
  */
 public static final int WHEN_CREATED_IDX=5;

 /*
 * The static variable for the field WHEN_CHANGED
 */
 public static final String WHEN_CHANGED="WHEN_CHANGED";

/**
  *The index position of the column WHEN_CHANGED in the table.
  */
 public static final int WHEN_CHANGED_IDX=6;

 /*
 * The static variable for the field OBJECT_CLASS
 */
 public static final String OBJECT_CLASS="OBJECT_CLASS";

/**
  *The index position of the column OBJECT_CLASS in the table.
  */
 public static final int OBJECT_CLASS_IDX=7;

 /*
 * The static variable for the field OBJECT_GUID
 */
 public static final String OBJECT_GUID="OBJECT_GUID";

/**
  *The index position of the column OBJECT_GUID in the table.
  */
 public static final int OBJECT_GUID_IDX=8;

 /*
 * The static variable for the field IS_DELETED
 */
 public static final String IS_DELETED="IS_DELETED";

/**
  *The index position of the column IS_DELETED in the table.
  */
 public static final int IS_DELETED_IDX=9;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=10;

 }
