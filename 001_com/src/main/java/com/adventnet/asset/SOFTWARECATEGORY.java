/*
 * Gives the SoftwareCategory table name and four column names at positions 1 to 4.
 */
package com.adventnet.asset;

public final class SOFTWARECATEGORY{private SOFTWARECATEGORY(){};
public static final String TABLE = "SoftwareCategory";
public static final String SOFTWARECATEGORYID = "SOFTWARECATEGORYID";
public static final int SOFTWARECATEGORYID_IDX = 1;
/**
 * This column constant has the same identifier as its class, so from outside it is written
 * SOFTWARECATEGORY.SOFTWARECATEGORY.
 */
public static final String SOFTWARECATEGORY = "SOFTWARECATEGORY";
public static final int SOFTWARECATEGORY_IDX = 2;
public static final String CREATEDBY = "CREATEDBY";
public static final int CREATEDBY_IDX = 3;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 4;
}
