package com.adventnet.asset;

/**
 * ContractCategory has five columns numbered 1 to 5.
 */
public final class CONTRACTCATEGORY 
{

    private CONTRACTCATEGORY(){}

    public static final String TABLE = "ContractCategory";

    /*
    *This is the column index of the CATEGORYID field.
    */
    public static final String CATEGORYID = "CATEGORYID";
    public static final int CATEGORYID_IDX = 1;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    /**
     * HELPDESKID sits at 2 here, not at the end as in most of these tables. Do not assume a shared
     * position across tables.
     */
    public static final int HELPDESKID_IDX = 2;

    /*
    *This is the column index of the CATEGORYNAME field.
    */
    public static final String CATEGORYNAME = "CATEGORYNAME";
    public static final int CATEGORYNAME_IDX = 3;

    /*
    *This is the column index of the DESCRIPTION field.
    */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;

    /*
    *This is the column index of the CREATEDBY field.
    */
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 5;

}
