/*
 * Static constants for the Notification table: its name plus ten column names, each with a
 * one-based _IDX from 1 to 10 that follows declaration order. The class holds no state, and a
 * private constructor blocks instances.
 */
package com.adventnet.asset;



public final class NOTIFICATION
{
    private NOTIFICATION()
    {
    }

    public static final String TABLE="Notification";
    public static final String NOTIFICATIONID= "NOTIFICATIONID";
    public static final int NOTIFICATIONID_IDX=1;
    public static final String NOTIFICATIONTITLE= "NOTIFICATIONTITLE";
    public static final int NOTIFICATIONTITLE_IDX=2;
    public static final String NOTIFICATIONDATE= "NOTIFICATIONDATE";
    public static final int NOTIFICATIONDATE_IDX=3;
    /**
     * SENDERID (4) and RECIPIENTID (5) are adjacent, followed by MESSAGEID at 6.
     */
    public static final String SENDERID= "SENDERID";
    public static final int SENDERID_IDX=4;
    public static final String RECIPIENTID= "RECIPIENTID";
    public static final int RECIPIENTID_IDX=5;
    public static final String MESSAGEID= "MESSAGEID";
    public static final int MESSAGEID_IDX=6;
    public static final String NOTIFICATIONTYPE= "NOTIFICATIONTYPE";
    public static final int NOTIFICATIONTYPE_IDX=7;
    public static final String ISPUBLIC= "ISPUBLIC";
    public static final int ISPUBLIC_IDX=8;
    public static final String HASATTACHMENT= "HASATTACHMENT";
    public static final int HASATTACHMENT_IDX=9;
    /**
     * HELPDESKID closes the list at position 10, the highest index here.
     */
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=10;
  
}
