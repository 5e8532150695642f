package com.adventnet.asset;

/**
 * Column names and 1-based positions for the Loan table, 13 columns.
 */
public final class LOAN
{

    private LOAN()
    {
    }

    public static final String TABLE = "Loan";

    /**
     * <p>Primary key</p>
     */
    public static final String LOANID = "LOANID";

    public static final int LOANID_IDX = 1;

    /**
     * <p>Reference to UserInfo table.User to
     * whom the item is loaned to or who has
     * loaned from</p>
     */
    public static final String USERID = "USERID";

    public static final int USERID_IDX = 2;

    /**
     * <p>Reference to Departments table.User's department</p>
     */
    public static final String DEPTID = "DEPTID";

    public static final int DEPTID_IDX = 3;

    public static final String SITEID = "SITEID";

    public static final int SITEID_IDX = 4;

    /**
     * <p>Loan start time.Time at which the resource is to be loaned to the user.</p>
     */
    public static final String STARTTIME = "STARTTIME";

    /**
     * STARTTIME, ENDTIME, EXTENDEDTO and RETURNEDON take the consecutive positions 5 to 8.
     */
    public static final int STARTTIME_IDX = 5;

    /**
     * <p>Loan end time. EndTime is the Time at which the user is to return the resource</p>
     */
    public static final String ENDTIME = "ENDTIME";

    public static final int ENDTIME_IDX = 6;

    /**
     * EXTENDEDTO sits between ENDTIME and RETURNEDON and has no note of its own.
     */
    public static final String EXTENDEDTO = "EXTENDEDTO";

    public static final int EXTENDEDTO_IDX = 7;

    /**
     * <p>Time when the resource is returned by the employee</p>
     */
    public static final String RETURNEDON = "RETURNEDON";

    public static final int RETURNEDON_IDX = 8;

    /**
     * <p>Current status of the loan.</p>
     */
    public static final String STATUS = "STATUS";

    public static final int STATUS_IDX = 9;

    /**
     * <p>Specifies if the escalate rule has already been executed.Updated by the escalate rule only. Value is set after the escalation of the loan.</p>
     */
    public static final String ISESCALATED = "ISESCALATED";

    /**
     * ISESCALATED is at 10 here. The same name sits at other positions in other tables, so use
     * this class's index.
     */
    public static final int ISESCALATED_IDX = 10;

    /**
     * <p>User who created (loaned) the resource</p>
     */
    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 11;

    /**
     * <p>Time at which the resource is loaned(Item is checked out)</p>
     */
    public static final String CREATEDON = "CREATEDON";

    public static final int CREATEDON_IDX = 12;

    public static final String COMMENTS = "COMMENTS";

    public static final int COMMENTS_IDX = 13;

}

/**
 * <p><pre>
 * Check-out(A record in this table is inserted when an Configuration
 * Item is checked out (Loaned)) The user should return the CI. or else an
 * escalation will occur. The check in updates the CI records.
 *
 * </pre></p>
 *
 */
