/*
 * Names the Transition table and its six columns with positions 1 to 6. Its TRANSITIONID string is
 * the same one used by the Transition_* classes in this package, where its position varies by
 * table, for example 1 in Transition_Mandatefields and 4 in Transition_Node_Map.
 */
package com.adventnet.asset;

public final class TRANSITION {

    private TRANSITION() {
    }

    public static final String TABLE = "Transition" ;
    public static final String TRANSITIONID = "TRANSITIONID" ;
    public static final int TRANSITIONID_IDX = 1;
    public static final String NAME = "NAME" ;
    public static final int NAME_IDX = 2;
    public static final String DESCRIPTION = "DESCRIPTION" ;
    public static final int DESCRIPTION_IDX = 3;
    public static final String HELP_TEXT = "HELP_TEXT" ;
    public static final int HELP_TEXT_IDX = 4;
    public static final String UIATTRIBUTES = "UIATTRIBUTES" ;
    public static final int UIATTRIBUTES_IDX = 5;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 6;
}
