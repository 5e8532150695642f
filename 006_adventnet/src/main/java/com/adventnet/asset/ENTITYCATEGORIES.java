/*
 * Names the "EntityCategories" table and its six columns, each with its 1-based _IDX position. The
 * indices run 1 to 6 with no gaps.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYCATEGORIES
{
    
    //Default Constructor
    private ENTITYCATEGORIES()
    {
    }
    
    /**
     * The index belongs to this table only, so CATEGORY_ID is position 1 here but position 2 in
     * ENTITYCATEGORYCONFIG and 11 in ENTITYDEFINITION.
     */
    public static final String TABLE = "EntityCategories";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final int CATEGORY_ID_IDX = 1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;
    public static final String TEMPLATE_ENTITY = "TEMPLATE_ENTITY";
    public static final int TEMPLATE_ENTITY_IDX = 3;
    public static final String BASE_TABLE = "BASE_TABLE";
    public static final int BASE_TABLE_IDX = 4;
    public static final String PK_COLUMN = "PK_COLUMN";
    public static final int PK_COLUMN_IDX = 5;
    public static final String MAX_COLUMNS = "MAX_COLUMNS";
    public static final int MAX_COLUMNS_IDX = 6;
}
