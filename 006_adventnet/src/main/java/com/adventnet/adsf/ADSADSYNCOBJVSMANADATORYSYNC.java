package com.adventnet.adsf;

/**
 * Holds the table name and its two columns: OBJECT_ID at position 1 and MANADATORY_PARENT_SYNC at
 * position 2.
 */
public final class ADSADSYNCOBJVSMANADATORYSYNC
 {
 /**
  * Private and empty, so no instance is ever created.
  */
 private ADSADSYNCOBJVSMANADATORYSYNC()
	 {
			}

 public static final String TABLE="ADSADSyncObjVsManadatorySync";

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=1;

 /*
 * The static variable for the field MANADATORY_PARENT_SYNC
 */
 public static final String MANADATORY_PARENT_SYNC="MANADATORY_PARENT_SYNC";

/**
  *The index position of the column MANADATORY_PARENT_SYNC in the table.
  */
 public static final int MANADATORY_PARENT_SYNC_IDX=2;

 }
