/*
 * Gives the ResourceCategory table name and its two column names, each with its position counting
 * from 1.
 */
package com.adventnet.asset;

public final class RESOURCECATEGORY{private RESOURCECATEGORY(){};
public static final String TABLE = "ResourceCategory";
public static final String RESOURCECATEGORYID = "RESOURCECATEGORYID";
public static final int RESOURCECATEGORYID_IDX = 1;
public static final String CATEGORY = "CATEGORY";
public static final int CATEGORY_IDX = 2;
}
