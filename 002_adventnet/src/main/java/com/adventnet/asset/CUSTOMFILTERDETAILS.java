package com.adventnet.asset;

/**
 * CustomFilterDetails has eleven columns numbered 1 to 11, with HELPDESKID last.
 */
public final class CUSTOMFILTERDETAILS 
{

    private CUSTOMFILTERDETAILS(){}

    public static final String TABLE = "CustomFilterDetails";

    /*
    *This is the column index of the FILTERID field.
    */
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX = 1;

    /*
    *This is the column index of the FILTERNAME field.
    */
    public static final String FILTERNAME = "FILTERNAME";
    public static final int FILTERNAME_IDX = 2;

    /*
    *This is the column index of the FILTERMODULE field.
    */
    public static final String FILTERMODULE = "FILTERMODULE";
    public static final int FILTERMODULE_IDX = 3;

    /*
    *This is the column index of the DESCRIPTION field.
    */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;

    /*
    *This is the column index of the CRITERIAJSON field.
    */
    public static final String CRITERIAJSON = "CRITERIAJSON";
    /**
     * CRITERIAJSON is at 5, between DESCRIPTION and ISPUBLIC.
     */
    public static final int CRITERIAJSON_IDX = 5;

    /*
    *This is the column index of the ISPUBLIC field.
    */
    public static final String ISPUBLIC = "ISPUBLIC";
    public static final int ISPUBLIC_IDX = 6;

    /*
    *This is the column index of the CREATEDON field.
    */
    public static final String CREATEDON = "CREATEDON";
    /**
     * The audit columns are not in pairs: CREATEDON is at 7 and CREATEDBY at 8, but UPDATEDBY
     * comes before UPDATEDON, at 9 and 10.
     */
    public static final int CREATEDON_IDX = 7;

    /*
    *This is the column index of the CREATEDBY field.
    */
    public static final String CREATEDBY = "CREATEDBY";
    public static final int CREATEDBY_IDX = 8;

    /*
    *This is the column index of the UPDATEDBY field.
    */
    public static final String UPDATEDBY = "UPDATEDBY";
    public static final int UPDATEDBY_IDX = 9;

    /*
    *This is the column index of the UPDATEDON field.
    */
    public static final String UPDATEDON = "UPDATEDON";
    /**
     * UPDATEDON at 10 follows UPDATEDBY at 9, the reverse of the CREATEDON and CREATEDBY order.
     */
    public static final int UPDATEDON_IDX = 10;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 11;

}
