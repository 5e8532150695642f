/*
 * Names the ErrorLog table and its eleven columns as constants. Each column is paired with its
 * 1-based place in declaration order, from ERRORLOGID at 1 to HELPDESKID at 11.
 */
package com.adventnet.asset;

public final class ERRORLOG {

    /**
     * Private constructor, so this final class only exposes static members and is never
     * instantiated.
     */
    private ERRORLOG() {
    }

    public static final String TABLE = "ErrorLog";
    /**
     * ERRORLOGID is also the column string used by ErrorLogAttachments and ErrorLogOwner, where it
     * sits at positions 2 and 1.
     */
    public static final String ERRORLOGID = "ERRORLOGID";
    public static final int ERRORLOGID_IDX = 1;
    public static final String OCCURREDTIME = "OCCURREDTIME";
    public static final int OCCURREDTIME_IDX = 2;
    public static final String MESSAGE = "MESSAGE";
    public static final int MESSAGE_IDX = 3;
    public static final String ERRORMODULE = "ERRORMODULE";
    public static final int ERRORMODULE_IDX = 4;
    public static final String SUBERRORMODULE = "SUBERRORMODULE";
    public static final int SUBERRORMODULE_IDX = 5;
    public static final String PROBABLECAUSE = "PROBABLECAUSE";
    public static final int PROBABLECAUSE_IDX = 6;
    public static final String OWNERID = "OWNERID";
    public static final int OWNERID_IDX = 7;
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX = 8;
    public static final String ACTION = "ACTION";
    public static final int ACTION_IDX = 9;
    public static final String HASATTACHMENT = "HASATTACHMENT";
    public static final int HASATTACHMENT_IDX = 10;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 11;

}
