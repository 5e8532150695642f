package com.adventnet.adsf;

/**
 * Holds the table name and the name and 1-based position of each of its 15 columns, from OBJECT_ID
 * at 1 to IS_PARALLEL_SYNC_ALLOWED at 15. Each string value repeats its constant name letter for
 * letter, including IS_FULL_REFRESEH_ENABLED at 6. Renaming the constant without its value, or the
 * reverse, makes the two disagree. Both BASE_DN at 9 and SYNC_RETRIEVAL_METHOD at 14 also appear
 * in other tables at other positions.
 */
public final class ADSADSYNCOBJECTS
 {
 /**
  * Private and empty; this final class only carries constants and is never instantiated.
  */
 private ADSADSYNCOBJECTS()
	 {
			}

 /**
  * Compile-time constant, so dependent classes keep the copied value until they are recompiled.
  */
 public static final String TABLE="ADSADSyncObjects";

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=1;

 /*
 * The static variable for the field DOMAIN_ID
 */
 public static final String DOMAIN_ID="DOMAIN_ID";

/**
  *The index position of the column DOMAIN_ID in the table.
  */
 public static final int DOMAIN_ID_IDX=2;

 /*
 * The static variable for the field OBJECT_TYPE
 */
 public static final String OBJECT_TYPE="OBJECT_TYPE";

/**
  *The index position of the column OBJECT_TYPE in the table.
  */
 public static final int OBJECT_TYPE_IDX=3;

 /*
 * The static variable for the field SEARCH_STRING
 */
 public static final String SEARCH_STRING="SEARCH_STRING";

/**
  *The index position of the column SEARCH_STRING in the table.
  */
 public static final int SEARCH_STRING_IDX=4;

 /*
 * The static variable for the field IS_ENABLED
 */
 public static final String IS_ENABLED="IS_ENABLED";

/**
  *The index position of the column IS_ENABLED in the table.
  */
 public static final int IS_ENABLED_IDX=5;

 /*
 * The static variable for the field IS_FULL_REFRESEH_ENABLED
 */
 public static final String IS_FULL_REFRESEH_ENABLED="IS_FULL_REFRESEH_ENABLED";

/**
  *The index position of the column IS_FULL_REFRESEH_ENABLED in the table.
  */
 public static final int IS_FULL_REFRESEH_ENABLED_IDX=6;

 /*
 * The static variable for the field IS_FUNCTIONAL_LEVEL_BASED
 */
 public static final String IS_FUNCTIONAL_LEVEL_BASED="IS_FUNCTIONAL_LEVEL_BASED";

/**
  *The index position of the column IS_FUNCTIONAL_LEVEL_BASED in the table.
  */
 public static final int IS_FUNCTIONAL_LEVEL_BASED_IDX=7;

 /*
 * The static variable for the field PRIORITY_ID
 */
 public static final String PRIORITY_ID="PRIORITY_ID";

/**
  *The index position of the column PRIORITY_ID in the table.
  */
 public static final int PRIORITY_ID_IDX=8;

 /*
 * The static variable for the field BASE_DN
 */
 public static final String BASE_DN="BASE_DN";

/**
  *The index position of the column BASE_DN in the table.
  */
 public static final int BASE_DN_IDX=9;

 /*
 * The static variable for the field SEARCH_PREFERENCE
 */
 public static final String SEARCH_PREFERENCE="SEARCH_PREFERENCE";

/**
  *The index position of the column SEARCH_PREFERENCE in the table.
  */
 public static final int SEARCH_PREFERENCE_IDX=10;

 /*
 * The static variable for the field EXCLUDE_SUBTREE_SEARCH
 */
 public static final String EXCLUDE_SUBTREE_SEARCH="EXCLUDE_SUBTREE_SEARCH";

/**
  *The index position of the column EXCLUDE_SUBTREE_SEARCH in the table.
  */
 public static final int EXCLUDE_SUBTREE_SEARCH_IDX=11;

 /*
 * The static variable for the field IS_MULTI_DC_SYNC
 */
 public static final String IS_MULTI_DC_SYNC="IS_MULTI_DC_SYNC";

/**
  *The index position of the column IS_MULTI_DC_SYNC in the table.
  */
 public static final int IS_MULTI_DC_SYNC_IDX=12;

 /*
 * The static variable for the field IS_CUSTOM_SYNC
 */
 public static final String IS_CUSTOM_SYNC="IS_CUSTOM_SYNC";

/**
  *The index position of the column IS_CUSTOM_SYNC in the table.
  */
 public static final int IS_CUSTOM_SYNC_IDX=13;

 /*
 * The static variable for the field SYNC_RETRIEVAL_METHOD
 */
 public static final String SYNC_RETRIEVAL_METHOD="SYNC_RETRIEVAL_METHOD";

/**
  *The index position of the column SYNC_RETRIEVAL_METHOD in the table.
  */
 public static final int SYNC_RETRIEVAL_METHOD_IDX=14;

 /*
 * The static variable for the field IS_PARALLEL_SYNC_ALLOWED
 */
 public static final String IS_PARALLEL_SYNC_ALLOWED="IS_PARALLEL_SYNC_ALLOWED";

/**
  *The index position of the column IS_PARALLEL_SYNC_ALLOWED in the table.
  */
 public static final int IS_PARALLEL_SYNC_ALLOWED_IDX=15;

 }
