/*
 * Names the Transition_PreRule table and its three columns with positions 1 to 3, using the same
 * column strings as the post-rule and before-rule classes.
 */
package com.adventnet.asset;

public final class TRANSITION_PRERULE {

    private TRANSITION_PRERULE() {
    }

    public static final String TABLE = "Transition_PreRule" ;
    public static final String ID = "ID" ;
    public static final int ID_IDX = 1;
    public static final String TRANSITIONID = "TRANSITIONID" ;
    public static final int TRANSITIONID_IDX = 2;
    public static final String RULEID = "RULEID" ;
    public static final int RULEID_IDX = 3;
}
