package com.adventnet.asset;

/**
 * Column names and 1-based positions for the FlexiViews table, 17 columns in all. It holds only
 * constants and has a private constructor, so no instance is made.
 */
public final class FLEXIVIEWS
{

    private FLEXIVIEWS()
    {
    }

    public static final String TABLE = "FlexiViews";

    /**
     * <p>Primary Key</p>
     */
    public static final String VIEWID = "VIEWID";

    /**
     * VIEWID takes position 1, and the rest follow in declaration order up to ROLES at 17. Each
     * _IDX goes with the name declared just above it.
     */
    public static final int VIEWID_IDX = 1;

    /**
     * <p>Each view must have a unique name</p>
     */
    public static final String NAME = "NAME";

    public static final int NAME_IDX = 2;

    public static final String DISPLAYNAME = "DISPLAYNAME";

    public static final int DISPLAYNAME_IDX = 3;

    /**
     * <p>The base table for which the flexi view is created</p>
     */
    public static final String BASETABLE = "BASETABLE";

    public static final int BASETABLE_IDX = 4;

    /**
     * <p>A custom preprocessor data can optionally be coded for specific
     * functionalities</p>
     */
    public static final String PREPROCESSOR = "PREPROCESSOR";

    public static final int PREPROCESSOR_IDX = 5;

    /**
     * The six ...ENABLED columns, from CUSTOMFILTERENABLED to EXPORTENABLED, hold the consecutive
     * positions 6 to 11.
     */
    public static final String CUSTOMFILTERENABLED = "CUSTOMFILTERENABLED";

    public static final int CUSTOMFILTERENABLED_IDX = 6;

    public static final String NAVIGATIONENABLED = "NAVIGATIONENABLED";

    public static final int NAVIGATIONENABLED_IDX = 7;

    public static final String INLINEEDITENABLED = "INLINEEDITENABLED";

    public static final int INLINEEDITENABLED_IDX = 8;

    public static final String MENUSENABLED = "MENUSENABLED";

    public static final int MENUSENABLED_IDX = 9;

    public static final String COLUMNCHOOSERENABLED = "COLUMNCHOOSERENABLED";

    public static final int COLUMNCHOOSERENABLED_IDX = 10;

    public static final String EXPORTENABLED = "EXPORTENABLED";

    public static final int EXPORTENABLED_IDX = 11;

    /**
     * <p>auto is also valid</p>
     */
    public static final String WIDTH = "WIDTH";

    /**
     * WIDTH and HEIGHT take positions 12 and 13. Their notes allow the word auto as well as a
     * size.
     */
    public static final int WIDTH_IDX = 12;

    /**
     * <p>auto is also valid</p>
     */
    public static final String HEIGHT = "HEIGHT";

    public static final int HEIGHT_IDX = 13;

    public static final String INDEXBYFIELD = "INDEXBYFIELD";

    public static final int INDEXBYFIELD_IDX = 14;

    /**
     * <p>No data message to display at client side</p>
     */
    public static final String NODATAMESSAGE = "NODATAMESSAGE";

    public static final int NODATAMESSAGE_IDX = 15;

    /**
     * <p>Custom renderer for exporting the data</p>
     */
    public static final String EXPORTRENDERER = "EXPORTRENDERER";

    public static final int EXPORTRENDERER_IDX = 16;

    public static final String ROLES = "ROLES";

    public static final int ROLES_IDX = 17;

}

/**
 * <p><pre>
 * The <code>FLEXIVIEWS </code> table stores the information about the
 * Flexi View and its properties, namely the base table for the view,
 * includes all the properties related to the UI. A flexi view can be a
 * collection of information of only one base table and its related tables.
 * The related tables are added to this view definition from a separate
 * table.
 * </pre></p>
 *
 */
