/*
 * Names the Transition_Mandatefields table and its three columns. Unlike the other Transition_*
 * classes here it has no separate ID column, so TRANSITIONID takes position 1.
 */
package com.adventnet.asset;

public final class TRANSITION_MANDATEFIELDS {

    private TRANSITION_MANDATEFIELDS() {
    }

    public static final String TABLE = "Transition_Mandatefields" ;
    public static final String TRANSITIONID = "TRANSITIONID" ;
    public static final int TRANSITIONID_IDX = 1;
    public static final String MANDATORY_FIELDS = "MANDATORY_FIELDS" ;
    public static final int MANDATORY_FIELDS_IDX = 2;
    public static final String OPTIONAL_FIELDS = "OPTIONAL_FIELDS" ;
    public static final int OPTIONAL_FIELDS_IDX = 3;
}
