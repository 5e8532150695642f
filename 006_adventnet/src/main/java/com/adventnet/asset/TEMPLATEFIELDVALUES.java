/*
 * Names the TemplateFieldValues table and its four columns, pairing each with a position from 1 to
 * 4; TEMPLATE_ID and FIELD_ID use the same strings as the like-named constants in
 * TEMPLATEDEFINITION and UDF_PICKLISTVALUES.
 */
package com.adventnet.asset;

public final class TEMPLATEFIELDVALUES {

    private TEMPLATEFIELDVALUES() {
    }

    public static final String TABLE = "TemplateFieldValues" ;
    public static final String ID = "ID" ;
    public static final int ID_IDX = 1;
    public static final String TEMPLATE_ID = "TEMPLATE_ID" ;
    public static final int TEMPLATE_ID_IDX = 2;
    public static final String FIELD_ID = "FIELD_ID" ;
    public static final int FIELD_ID_IDX = 3;
    public static final String DEFAULT_VALUE = "DEFAULT_VALUE" ;
    public static final int DEFAULT_VALUE_IDX = 4;
}
