/*
 * Names the MaintenanceContract table and its 18 columns as string constants, each with an _IDX
 * int numbered 1 to 18 without gaps in declaration order. The columns hold contract identity,
 * vendor and category references, escalation settings, creation data, a from and to date, price,
 * status and flags for escalation, renewal and main-contract marking.
 */
package com.adventnet.asset;

public final class MAINTENANCECONTRACT
{

    private MAINTENANCECONTRACT()
    {
    }

    public static final String TABLE = "MaintenanceContract";

    /**
     * <p>Primary Key</p>
     */
    public static final String CONTRACTID = "CONTRACTID";

    public static final int CONTRACTID_IDX = 1;

    /**
     * CUSTOMCONTRACTID is a column apart from the CONTRACTID key at index 1.
     */
    public static final String CUSTOMCONTRACTID = "CUSTOMCONTRACTID";

    public static final int CUSTOMCONTRACTID_IDX = 2;

    public static final String CONTRACTNAME = "CONTRACTNAME";

    public static final int CONTRACTNAME_IDX = 3;

    public static final String COMMENTS = "COMMENTS";

    public static final int COMMENTS_IDX = 4;

    /**
     * <p>Support document</p>
     */
    public static final String SUPPORT = "SUPPORT";

    public static final int SUPPORT_IDX = 5;

    /**
     * <p>maintenancevendor id</p>
     */
    public static final String MAINTENANCEVENDOR = "MAINTENANCEVENDOR";

    public static final int MAINTENANCEVENDOR_IDX = 6;

    public static final String CATEGORYID = "CATEGORYID";

    public static final int CATEGORYID_IDX = 7;

    public static final String ESCALATEBEFORE = "ESCALATEBEFORE";

    public static final int ESCALATEBEFORE_IDX = 8;

    public static final String ESCALATETOID = "ESCALATETOID";

    public static final int ESCALATETOID_IDX = 9;

    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 10;

    public static final String CREATEDDATE = "CREATEDDATE";

    public static final int CREATEDDATE_IDX = 11;

    /**
     * FROMDATE and TODATE sit at adjacent indices 12 and 13.
     */
    public static final String FROMDATE = "FROMDATE";

    public static final int FROMDATE_IDX = 12;

    public static final String TODATE = "TODATE";

    public static final int TODATE_IDX = 13;

    public static final String TOTALPRICE = "TOTALPRICE";

    public static final int TOTALPRICE_IDX = 14;

    public static final String STATUSID = "STATUSID";

    public static final int STATUSID_IDX = 15;

    /**
     * The three IS flags take indices 16 to 18 at the end of the column list.
     */
    public static final String ISESCALATED = "ISESCALATED";

    public static final int ISESCALATED_IDX = 16;

    public static final String ISRENEWED = "ISRENEWED";

    public static final int ISRENEWED_IDX = 17;

    public static final String ISMAINCONTRACT = "ISMAINCONTRACT";

    /**
     * ISMAINCONTRACT closes the list at 18, so an appended column would take 19.
     */
    public static final int ISMAINCONTRACT_IDX = 18;

}

/**
 * <p><pre>
 * Maintenance contract table stores the information about the Maintenance
 * contracts for the assets.
 *
 * </pre></p>
 *
 */
