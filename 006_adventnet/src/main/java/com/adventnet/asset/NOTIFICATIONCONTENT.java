/*
 * Lists the NotificationContent table name and its fourteen columns as string constants, each with
 * an int giving its one-based position, 1 through 14 in the order written. Like its neighbours it
 * keeps no state and cannot be instantiated or subclassed.
 */
package com.adventnet.asset;



public final class NOTIFICATIONCONTENT
{
    private NOTIFICATIONCONTENT()
    {
    }

    public static final String TABLE="NotificationContent";
    public static final String NOTIFICATIONCONTENTID= "NOTIFICATIONCONTENTID";
    public static final int NOTIFICATIONCONTENTID_IDX=1;
    public static final String NOTIFICATIONTYPE= "NOTIFICATIONTYPE";
    public static final int NOTIFICATIONTYPE_IDX=2;
    public static final String SUBJECT= "SUBJECT";
    public static final int SUBJECT_IDX=3;
    public static final String CONTENT= "CONTENT";
    public static final int CONTENT_IDX=4;
    public static final String ISENABLED= "ISENABLED";
    public static final int ISENABLED_IDX=5;
    public static final String ESCALATETOID= "ESCALATETOID";
    public static final int ESCALATETOID_IDX=6;
    /**
     * MODULE at 7 comes before the two name columns, DISPLAYNAME at 8 and NAME at 9.
     */
    public static final String MODULE= "MODULE";
    public static final int MODULE_IDX=7;
    public static final String DISPLAYNAME= "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX=8;
    public static final String NAME= "NAME";
    public static final int NAME_IDX=9;
    /**
     * The escalation and frequency columns run from 10 to 12, then EMAILIDS sits at 13 and
     * HELPDESKID at 14.
     */
    public static final String ESCALATEBEFORE= "ESCALATEBEFORE";
    public static final int ESCALATEBEFORE_IDX=10;
    public static final String ESCALATEAFTER= "ESCALATEAFTER";
    public static final int ESCALATEAFTER_IDX=11;
    public static final String FREQUENCY= "FREQUENCY";
    public static final int FREQUENCY_IDX=12;
    public static final String EMAILIDS= "EMAILIDS";
    public static final int EMAILIDS_IDX=13;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=14;
  
}
