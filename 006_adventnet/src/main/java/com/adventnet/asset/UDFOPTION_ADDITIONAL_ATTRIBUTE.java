/*
 * Names the UDFOption_Additional_Attribute table and its five columns with positions 1 to 5. Its
 * PICKLIST_ID string has an underscore, unlike the "PickListID" string in UDF_PICKLISTVALUES, so
 * the two are not interchangeable.
 */
package com.adventnet.asset;

public final class UDFOPTION_ADDITIONAL_ATTRIBUTE {

    private UDFOPTION_ADDITIONAL_ATTRIBUTE() {
    }

    public static final String TABLE = "UDFOption_Additional_Attribute" ;
    public static final String ATTR_ID = "ATTR_ID" ;
    public static final int ATTR_ID_IDX = 1;
    public static final String PICKLIST_ID = "PICKLIST_ID" ;
    public static final int PICKLIST_ID_IDX = 2;
    public static final String ATTR_NAME = "ATTR_NAME" ;
    public static final int ATTR_NAME_IDX = 3;
    public static final String ATTR_VALUE = "ATTR_VALUE" ;
    public static final int ATTR_VALUE_IDX = 4;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 5;
}
