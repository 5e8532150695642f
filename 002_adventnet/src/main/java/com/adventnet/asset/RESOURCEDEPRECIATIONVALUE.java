/*
 * Defines the ResourceDepreciationValue table name and its nine column names, each paired with an
 * _IDX constant giving the column's 1-based position, so a column can be referred to by name or by
 * index. The class holds constants only and computes no depreciation.
 */
package com.adventnet.asset;

public final class RESOURCEDEPRECIATIONVALUE
{
    /**
     * The constructor is private so the class is never instantiated; every member is a static
     * constant.
     */
    private RESOURCEDEPRECIATIONVALUE(){}
    public static final String TABLE = "ResourceDepreciationValue";
    public static final String DEPRECIATIONVALUEID = "DEPRECIATIONVALUEID";
    public static final int DEPRECIATIONVALUEID_IDX = 1;
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 2;
    /**
     * MONTH and YEAR are two separate columns, at positions 3 and 4.
     */
    public static final String MONTH = "MONTH";
    public static final int MONTH_IDX = 3;
    public static final String YEAR = "YEAR";
    public static final int YEAR_IDX = 4;
    public static final String DEPRECIATIONVALUE = "DEPRECIATIONVALUE";
    public static final int DEPRECIATIONVALUE_IDX = 5;
    public static final String TOTALDEPRECIATION = "TOTALDEPRECIATION";
    public static final int TOTALDEPRECIATION_IDX = 6;
    public static final String BOOKVALUE = "BOOKVALUE";
    public static final int BOOKVALUE_IDX = 7;
    public static final String REMAININGLIFE = "REMAININGLIFE";
    public static final int REMAININGLIFE_IDX = 8;
    public static final String DEPRECIATEDPERCENT = "DEPRECIATEDPERCENT";
    public static final int DEPRECIATEDPERCENT_IDX = 9;
 
}
