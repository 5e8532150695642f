package com.adventnet.asset;

/**
 * CustomFieldDefinition has fifteen columns numbered 1 to 15, with HELPDESKID last.
 */
public final class CUSTOMFIELDDEFINITION 
{

    private CUSTOMFIELDDEFINITION(){}

    public static final String TABLE = "CustomFieldDefinition";

    /*
    *This is the column index of the FIELDID field.
    */
    public static final String FIELDID = "FIELDID";
    public static final int FIELDID_IDX = 1;

    /*
    *This is the column index of the API_NAME field.
    */
    public static final String API_NAME = "API_NAME";
    /**
     * API_NAME at 2 and DISPLAY_NAME at 3 are separate columns. Swapping their indexes would
     * exchange the two strings without any error.
     */
    public static final int API_NAME_IDX = 2;

    /*
    *This is the column index of the DISPLAY_NAME field.
    */
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX = 3;

    /*
    *This is the column index of the DESCRIPTION field.
    */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 4;

    /*
    *This is the column index of the FIELD_TYPE field.
    */
    public static final String FIELD_TYPE = "FIELD_TYPE";
    public static final int FIELD_TYPE_IDX = 5;

    /*
    *This is the column index of the REF_ENTITY field.
    */
    public static final String REF_ENTITY = "REF_ENTITY";
    /**
     * REF_ENTITY at 6 and ENTITYID at 9 are different columns, three positions apart.
     */
    public static final int REF_ENTITY_IDX = 6;

    /*
    *This is the column index of the ON_DELETE field.
    */
    public static final String ON_DELETE = "ON_DELETE";
    public static final int ON_DELETE_IDX = 7;

    /*
    *This is the column index of the DEFAULT_VALUE field.
    */
    public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
    public static final int DEFAULT_VALUE_IDX = 8;

    /*
    *This is the column index of the ENTITYID field.
    */
    public static final String ENTITYID = "ENTITYID";
    public static final int ENTITYID_IDX = 9;

    /*
    *This is the column index of the RELATIONAL_MAPPING field.
    */
    public static final String RELATIONAL_MAPPING = "RELATIONAL_MAPPING";
    public static final int RELATIONAL_MAPPING_IDX = 10;

    /*
    *This is the column index of the COLLECTION field.
    */
    public static final String COLLECTION = "COLLECTION";
    public static final int COLLECTION_IDX = 11;

    /*
    *This is the column index of the IS_UDF field.
    */
    public static final String IS_UDF = "IS_UDF";
    /**
     * IS_UDF at 12 and DELETED at 13 are adjacent.
     */
    public static final int IS_UDF_IDX = 12;

    /*
    *This is the column index of the DELETED field.
    */
    public static final String DELETED = "DELETED";
    public static final int DELETED_IDX = 13;

    /*
    *This is the column index of the CONSTRAINTS field.
    */
    public static final String CONSTRAINTS = "CONSTRAINTS";
    /**
     * CONSTRAINTS is at 14, just before HELPDESKID.
     */
    public static final int CONSTRAINTS_IDX = 14;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 15;

}
