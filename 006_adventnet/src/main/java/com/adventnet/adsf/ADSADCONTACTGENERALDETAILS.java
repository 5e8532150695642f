package com.adventnet.adsf;

/**
 * Holds the table name plus the name and 1-based position of each of its 13 columns, from
 * UNIQUE_ID at 1 to DOMAIN_ID at 13. This table has DISPLAY_NAME at 4 and no DNS_NAME,
 * SAM_ACCOUNT_NAME, SID_STRING or PRIMARY_GROUP_ID. Shared column names therefore sit at other
 * positions than in ADSADCOMPUTERGENERALDETAILS: WHEN_CREATED_IDX is 6 here but 7 there.
 */
public final class ADSADCONTACTGENERALDETAILS
 {
 /**
  * Private and empty, so this constants-only class is never instantiated.
  */
 private ADSADCONTACTGENERALDETAILS()
	 {
			}

 /**
  * Compile-time constant; classes that use it keep the copied value until they are recompiled.
  */
 public static final String TABLE="ADSADContactGeneralDetails";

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
 * The static variable for the field DISPLAY_NAME
 */
 public static final String DISPLAY_NAME="DISPLAY_NAME";

/**
  *The index position of the column DISPLAY_NAME in the table.
  */
 public static final int DISPLAY_NAME_IDX=4;

 /*
 * The static variable for the field DISTINGUISHED_NAME
 */
 public static final String DISTINGUISHED_NAME="DISTINGUISHED_NAME";

/**
  *The index position of the column DISTINGUISHED_NAME in the table.
  */
 public static final int DISTINGUISHED_NAME_IDX=5;

 /*
 * The static variable for the field WHEN_CREATED
 */
 public static final String WHEN_CREATED="WHEN_CREATED";

/**
  *The index position of the column WHEN_CREATED in the table.
  */
 public static final int WHEN_CREATED_IDX=6;

 /*
 * The static variable for the field WHEN_CHANGED
 */
 public static final String WHEN_CHANGED="WHEN_CHANGED";

/**
  *The index position of the column WHEN_CHANGED in the table.
  */
 public static final int WHEN_CHANGED_IDX=7;

 /*
 * The static variable for the field OBJECT_CLASS
 */
 public static final String OBJECT_CLASS="OBJECT_CLASS";

/**
  *The index position of the column OBJECT_CLASS in the table.
  */
 public static final int OBJECT_CLASS_IDX=8;

 /*
 * The static variable for the field OBJECT_GUID
 */
 public static final String OBJECT_GUID="OBJECT_GUID";

/**
  *The index position of the column OBJECT_GUID in the table.
  */
 public static final int OBJECT_GUID_IDX=9;

 /*
 * The static variable for the field IS_DELETED
 */
 public static final String IS_DELETED="IS_DELETED";

/**
  *The index position of the column IS_DELETED in the table.
  */
 public static final int IS_DELETED_IDX=10;

 /*
 * The static variable for the field MANAGER
 */
 public static final String MANAGER="MANAGER";

/**
  *The index position of the column MANAGER in the table.
  */
 public static final int MANAGER_IDX=11;

 /*
 * The static variable for the field MANAGER_DN
 */
 public static final String MANAGER_DN="MANAGER_DN";

/**
  *The index position of the column MANAGER_DN in the table.
  */
 public static final int MANAGER_DN_IDX=12;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=13;

 }
