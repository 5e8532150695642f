/*
 * Lists the "EntityCategoryConfig" table name and its seven column names. Each column has an _IDX
 * int giving its 1-based position in declaration order, ending with HELPDESKID at 7.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class ENTITYCATEGORYCONFIG
{
    
    //Default Constructor
    private ENTITYCATEGORYCONFIG()
    {
    }
    
    /**
     * Column strings repeat across tables, so code should take a name and its index from the same
     * class. For example, ENTITYCATEGORYCONFIG.CATEGORY_ID_IDX is 2, but
     * ENTITYCATEGORIES.CATEGORY_ID_IDX is 1.
     */
    public static final String TABLE = "EntityCategoryConfig";
    public static final String CONFIG_ID = "CONFIG_ID";
    public static final int CONFIG_ID_IDX = 1;
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final int CATEGORY_ID_IDX = 2;
    public static final String CURRENT_TABLE = "CURRENT_TABLE";
    public static final int CURRENT_TABLE_IDX = 3;
    public static final String CURRENT_MULTISELECT_TABLE = "CURRENT_MULTISELECT_TABLE";
    public static final int CURRENT_MULTISELECT_TABLE_IDX = 4;
    public static final String TOTAL_FIELDS = "TOTAL_FIELDS";
    public static final int TOTAL_FIELDS_IDX = 5;
    public static final String MAX_FIELDS = "MAX_FIELDS";
    public static final int MAX_FIELDS_IDX = 6;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 7;
}
