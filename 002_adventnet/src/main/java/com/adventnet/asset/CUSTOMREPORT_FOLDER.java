/*
 * Declares the "CustomReport_Folder" table name and five column names with 1-based positions, from
 * FOLDER_ID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class CUSTOMREPORT_FOLDER
{
    /**
     * Private, so the class only exposes its static constants.
     */
    private CUSTOMREPORT_FOLDER()
    {
    }

    public static final String TABLE = "CustomReport_Folder";

    public static final String FOLDER_ID = "FOLDER_ID";

    public static final int FOLDER_ID_IDX = 1;

    public static final String FOLDER_NAME = "FOLDER_NAME";

    public static final int FOLDER_NAME_IDX = 2;

    public static final String FOLDER_DESC = "FOLDER_DESC";

    public static final int FOLDER_DESC_IDX = 3;

    public static final String OWNERID = "OWNERID";

    public static final int OWNERID_IDX = 4;

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 5;
}
