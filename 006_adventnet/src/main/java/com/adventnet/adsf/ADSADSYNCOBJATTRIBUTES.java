package com.adventnet.adsf;

/**
 * Holds the table name and its two columns: OBJECT_ID at position 1 and ATTRIB_LDAP_NAME at
 * position 2.
 */
public final class ADSADSYNCOBJATTRIBUTES
 {
 /**
  * Private and empty, so this class is never instantiated.
  */
 private ADSADSYNCOBJATTRIBUTES()
	 {
			}

 public static final String TABLE="ADSADSyncObjAttributes";

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=1;

 /*
 * The static variable for the field ATTRIB_LDAP_NAME
 */
 public static final String ATTRIB_LDAP_NAME="ATTRIB_LDAP_NAME";

/**
  *The index position of the column ATTRIB_LDAP_NAME in the table.
  */
 public static final int ATTRIB_LDAP_NAME_IDX=2;

 }
