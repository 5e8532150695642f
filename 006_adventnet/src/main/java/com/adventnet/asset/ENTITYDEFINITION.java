/*
 * Holds the "EntityDefinition" table name and its nineteen column names as constants, each with a
 * matching 1-based _IDX int. This is the widest of the tables given here. Indices go up by one per
 * column from ENTITY_ID at 1 to HELPDESKID at 19, with no gaps or repeats. Nothing can create an
 * instance, because the constructor is private and the class is final.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYDEFINITION
{
    
    //Default Constructor
    private ENTITYDEFINITION()
    {
    }
    
    /**
     * Every column string is upper case and equal to its constant's name, while TABLE keeps mixed
     * case. The values are compile-time constants, so classes that read them must be rebuilt after
     * any change.
     */
    public static final String TABLE = "EntityDefinition";
    public static final String ENTITY_ID = "ENTITY_ID";
    public static final int ENTITY_ID_IDX = 1;
    public static final String API_NAME = "API_NAME";
    public static final int API_NAME_IDX = 2;
    public static final String API_PLURAL_NAME = "API_PLURAL_NAME";
    public static final int API_PLURAL_NAME_IDX = 3;
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX = 4;
    public static final String DISPLAY_PLURAL_NAME = "DISPLAY_PLURAL_NAME";
    public static final int DISPLAY_PLURAL_NAME_IDX = 5;
    public static final String CREATED_BY = "CREATED_BY";
    public static final int CREATED_BY_IDX = 6;
    public static final String CREATED_TIME = "CREATED_TIME";
    public static final int CREATED_TIME_IDX = 7;
    public static final String UPDATED_BY = "UPDATED_BY";
    public static final int UPDATED_BY_IDX = 8;
    public static final String UPDATED_TIME = "UPDATED_TIME";
    public static final int UPDATED_TIME_IDX = 9;
    public static final String PARENT_ID = "PARENT_ID";
    public static final int PARENT_ID_IDX = 10;
    /**
     * CATEGORY_ID is position 11 in this table. The same column name sits at 1 in ENTITYCATEGORIES
     * and at 2 in ENTITYCATEGORYCONFIG, so an index is valid only with its own table.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final int CATEGORY_ID_IDX = 11;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 12;
    public static final String ICON_NAME = "ICON_NAME";
    public static final int ICON_NAME_IDX = 13;
    public static final String INACTIVE = "INACTIVE";
    public static final int INACTIVE_IDX = 14;
    public static final String IS_TASK_SUPPORTED = "IS_TASK_SUPPORTED";
    public static final int IS_TASK_SUPPORTED_IDX = 15;
    public static final String IS_ATTACHMENT_SUPPORTED = "IS_ATTACHMENT_SUPPORTED";
    public static final int IS_ATTACHMENT_SUPPORTED_IDX = 16;
    public static final String IS_COMMENT_SUPPORTED = "IS_COMMENT_SUPPORTED";
    public static final int IS_COMMENT_SUPPORTED_IDX = 17;
    public static final String CAN_BE_REFERRED = "CAN_BE_REFERRED";
    public static final int CAN_BE_REFERRED_IDX = 18;
    /**
     * HELPDESKID is last here at 19. In several other tables given here the same name has a
     * different index, such as 5 in DCPARAMETERS and 7 in ENTITYCATEGORYCONFIG.
     */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 19;
}
