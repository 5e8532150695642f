/*
 * Table name Lifecycle_Drafts, underscore kept, with two columns: LIFECYCLEID at position 1 and
 * LIFECYCLEJSON at position 2.
 */
package com.adventnet.asset;



public final class LIFECYCLE_DRAFTS
{
    private LIFECYCLE_DRAFTS()
    {
    }

    public static final String TABLE="Lifecycle_Drafts";
    public static final String LIFECYCLEID= "LIFECYCLEID";
    public static final int LIFECYCLEID_IDX=1;
    public static final String LIFECYCLEJSON= "LIFECYCLEJSON";
    public static final int LIFECYCLEJSON_IDX=2;
  
}
