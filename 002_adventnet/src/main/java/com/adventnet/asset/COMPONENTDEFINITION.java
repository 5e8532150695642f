package com.adventnet.asset;

/**
 * Names and 1-based column indexes of the ComponentDefinition table, eight columns in all.
 */
public final class COMPONENTDEFINITION 
{

    private COMPONENTDEFINITION(){}

    public static final String TABLE = "ComponentDefinition";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the COMPONENTNAME field.
    */
    public static final String COMPONENTNAME = "COMPONENTNAME";
    public static final int COMPONENTNAME_IDX = 2;

    /*
    *This is the column index of the MANUFACTURERNAME field.
    */
    public static final String MANUFACTURERNAME = "MANUFACTURERNAME";
    public static final int MANUFACTURERNAME_IDX = 3;

    /*
    *This is the column index of the COMPONENTTYPEID field.
    */
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
    /**
     * COMPONENTTYPEID has the same column name as the first column of ComponentType.
     */
    public static final int COMPONENTTYPEID_IDX = 4;

    /*
    *This is the column index of the PARTNO field.
    */
    public static final String PARTNO = "PARTNO";
    public static final int PARTNO_IDX = 5;

    /*
    *This is the column index of the COMMENTS field.
    */
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 6;

    /*
    *This is the column index of the COST field.
    */
    public static final String COST = "COST";
    public static final int COST_IDX = 7;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    /**
     * The indexes run from 1 to 8 without gaps. Inserting a column in the middle would shift every
     * index after it.
     */
    public static final int HELPDESKID_IDX = 8;

}
