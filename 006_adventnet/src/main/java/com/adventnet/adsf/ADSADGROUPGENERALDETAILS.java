package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 15 columns, from UNIQUE_ID
 * at 1 to DOMAIN_ID at 15. GROUP_TYPE sits at 12, between IS_DELETED and MANAGER. An _IDX constant
 * belongs only to its own class. DISTINGUISHED_NAME_IDX, for example, is 4 here but 5 in
 * ADSADCOMPUTERGENERALDETAILS, so reading a group row with another class's index picks the wrong
 * column.
 */
public final class ADSADGROUPGENERALDETAILS
 {
 /**
  * Private and empty; the class is final and exists only to carry constants.
  */
 private ADSADGROUPGENERALDETAILS()
	 {
			}

 /**
  * Compile-time constant, copied into callers at compile time, so changing it means recompiling
  * them.
  */
 public static final String TABLE="ADSADGroupGeneralDetails";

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
 * The static variable for the field SAM_ACCOUNT_NAME
 */
 public static final String SAM_ACCOUNT_NAME="SAM_ACCOUNT_NAME";

/**
  *The index position of the column SAM_ACCOUNT_NAME in the table.
  */
 public static final int SAM_ACCOUNT_NAME_IDX=5;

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
 * The static variable for the field SID_STRING
 */
 public static final String SID_STRING="SID_STRING";

/**
  *The index position of the column SID_STRING in the table.
  */
 public static final int SID_STRING_IDX=10;

 /*
 * The static variable for the field IS_DELETED
 */
 public static final String IS_DELETED="IS_DELETED";

/**
  *The index position of the column IS_DELETED in the table.
  */
 public static final int IS_DELETED_IDX=11;

 /*
 * The static variable for the field GROUP_TYPE
 */
 public static final String GROUP_TYPE="GROUP_TYPE";

/**
  *The index position of the column GROUP_TYPE in the table.
  */
 public static final int GROUP_TYPE_IDX=12;

 /*
 * The static variable for the field MANAGER
 */
 public static final String MANAGER="MANAGER";

/**
  *The index position of the column MANAGER in the table.
  */
 public static final int MANAGER_IDX=13;

 /*
 * The static variable for the field MANAGER_DN
 */
 public static final String MANAGER_DN="MANAGER_DN";

/**
  *The index position of the column MANAGER_DN in the table.
  */
 public static final int MANAGER_DN_IDX=14;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=15;

 }
