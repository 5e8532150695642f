/*
 * Names the SoftwareNotification table and its three columns, a software info id, a notification
 * id and a description, each with a 1-based _IDX position from 1 to 3.
 */
package com.adventnet.asset;

public final class SOFTWARENOTIFICATION
{
    private SOFTWARENOTIFICATION ()
    {
    }

    public  static final String TABLE = "SoftwareNotification";

    /**
     *software id
     */

    public static final String SOFTWAREINFOID = "SOFTWAREINFOID";

    public static final int SOFTWAREINFOID_IDX = 1;

    /**
     *notification id
     */

    public static final String NOTIFICATIONID = "NOTIFICATIONID";

    public static final int NOTIFICATIONID_IDX = 2;

    /**
     *description
     */

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 3;

}
