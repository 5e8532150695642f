package com.adventnet.adsf;

/**
 * Holds the table name and its two columns: OBJECT_ID at position 1 and REPORT_TYPE at position 2.
 */
public final class ADSADSYNCOBJVSREPORTTYPES
 {
 /**
  * Private and empty, so no instance is ever created.
  */
 private ADSADSYNCOBJVSREPORTTYPES()
	 {
			}

 public static final String TABLE="ADSADSyncObjVsReportTypes";

 /*
 * The static variable for the field OBJECT_ID
 */
 public static final String OBJECT_ID="OBJECT_ID";

/**
  *The index position of the column OBJECT_ID in the table.
  */
 public static final int OBJECT_ID_IDX=1;

 /*
 * The static variable for the field REPORT_TYPE
 */
 public static final String REPORT_TYPE="REPORT_TYPE";

/**
  *The index position of the column REPORT_TYPE in the table.
  */
 public static final int REPORT_TYPE_IDX=2;

 }
