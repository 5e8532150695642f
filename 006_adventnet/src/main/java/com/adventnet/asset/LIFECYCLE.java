/*
 * Constant holder for the Lifecycle table: TABLE gives the table name, and fifteen column-name
 * strings each sit beside an _IDX int numbered 1 through 15 in the order declared. It has only
 * static finals and a private constructor, so it keeps no state and needs no particular call
 * order.
 */
package com.adventnet.asset;



public final class LIFECYCLE
{
    private LIFECYCLE()
    {
    }

    public static final String TABLE="Lifecycle";
    /**
     * LIFECYCLEID is position 1; the same column name recurs in LIFECYCLEHISTORY,
     * LIFECYCLE_DRAFTS, LIFECYCLE_NODE_MAP and LIFECYCLE_TRANSITION_MAP.
     */
    public static final String LIFECYCLEID= "LIFECYCLEID";
    public static final int LIFECYCLEID_IDX=1;
    public static final String NAME= "NAME";
    public static final int NAME_IDX=2;
    public static final String DESCRIPTION= "DESCRIPTION";
    public static final int DESCRIPTION_IDX=3;
    public static final String ISENABLED= "ISENABLED";
    public static final int ISENABLED_IDX=4;
    public static final String ISPUBLISHED= "ISPUBLISHED";
    public static final int ISPUBLISHED_IDX=5;
    public static final String HASDRAFT= "HASDRAFT";
    public static final int HASDRAFT_IDX=6;
    public static final String MODULEID= "MODULEID";
    public static final int MODULEID_IDX=7;
    public static final String UIATTRIBUTES= "UIATTRIBUTES";
    public static final int UIATTRIBUTES_IDX=8;
    /**
     * The BY and TIME columns come in adjacent pairs: CREATEDBY 9 with CREATEDTIME 10,
     * LASTUPDATEDBY 11 with LASTUPDATEDTIME 12, and PUBLISHEDBY 13 with PUBLISHEDTIME 14.
     */
    public static final String CREATEDBY= "CREATEDBY";
    public static final int CREATEDBY_IDX=9;
    public static final String CREATEDTIME= "CREATEDTIME";
    public static final int CREATEDTIME_IDX=10;
    public static final String LASTUPDATEDBY= "LASTUPDATEDBY";
    public static final int LASTUPDATEDBY_IDX=11;
    public static final String LASTUPDATEDTIME= "LASTUPDATEDTIME";
    public static final int LASTUPDATEDTIME_IDX=12;
    public static final String PUBLISHEDBY= "PUBLISHEDBY";
    public static final int PUBLISHEDBY_IDX=13;
    public static final String PUBLISHEDTIME= "PUBLISHEDTIME";
    public static final int PUBLISHEDTIME_IDX=14;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=15;
  
}
