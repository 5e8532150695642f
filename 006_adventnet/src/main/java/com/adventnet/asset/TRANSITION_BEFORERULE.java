/*
 * Names the Transition_BeforeRule table and its three columns: ID at 1, then TRANSITIONID at 2 and
 * RULEID at 3.
 */
package com.adventnet.asset;

public final class TRANSITION_BEFORERULE {

    private TRANSITION_BEFORERULE() {
    }

    public static final String TABLE = "Transition_BeforeRule" ;
    public static final String ID = "ID" ;
    public static final int ID_IDX = 1;
    public static final String TRANSITIONID = "TRANSITIONID" ;
    public static final int TRANSITIONID_IDX = 2;
    public static final String RULEID = "RULEID" ;
    public static final int RULEID_IDX = 3;
}
