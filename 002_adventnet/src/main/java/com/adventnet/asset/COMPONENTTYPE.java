package com.adventnet.asset;

/**
 * ComponentType has seven columns, with HELPDESKID last at 7.
 */
public final class COMPONENTTYPE 
{

    private COMPONENTTYPE(){}

    public static final String TABLE = "ComponentType";

    /*
    *This is the column index of the COMPONENTTYPEID field.
    */
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
    public static final int COMPONENTTYPEID_IDX = 1;

    /*
    *This is the column index of the RESOURCETYPEID field.
    */
    public static final String RESOURCETYPEID = "RESOURCETYPEID";
    /**
     * RESOURCETYPEID at 2 and RESOURCECATEGORYID at 3 are adjacent but separate columns. Swapping
     * their indexes would read one column's values as the other's.
     */
    public static final int RESOURCETYPEID_IDX = 2;

    /*
    *This is the column index of the RESOURCECATEGORYID field.
    */
    public static final String RESOURCECATEGORYID = "RESOURCECATEGORYID";
    public static final int RESOURCECATEGORYID_IDX = 3;

    /*
    *This is the column index of the COMPONENTTYPENAME field.
    */
    public static final String COMPONENTTYPENAME = "COMPONENTTYPENAME";
    public static final int COMPONENTTYPENAME_IDX = 4;

    /*
    *This is the column index of the DESCRIPTION field.
    */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 5;

    /*
    *This is the column index of the ISVISIBLE field.
    */
    public static final String ISVISIBLE = "ISVISIBLE";
    /**
     * ISVISIBLE is at 6, just before HELPDESKID.
     */
    public static final int ISVISIBLE_IDX = 6;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 7;

}
