/*
 * Names the Lifecycle_Transition_Map table; unlike the node map it declares no ID column, only
 * LIFECYCLEID at 1 and TRANSITIONID at 2.
 */
package com.adventnet.asset;



public final class LIFECYCLE_TRANSITION_MAP
{
    private LIFECYCLE_TRANSITION_MAP()
    {
    }

    public static final String TABLE="Lifecycle_Transition_Map";
    public static final String LIFECYCLEID= "LIFECYCLEID";
    public static final int LIFECYCLEID_IDX=1;
    public static final String TRANSITIONID= "TRANSITIONID";
    public static final int TRANSITIONID_IDX=2;
  
}
