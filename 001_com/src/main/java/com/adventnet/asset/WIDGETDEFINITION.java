package com.adventnet.asset;

/**
 This Table contains the definitions of widgets.
 */
public final class WIDGETDEFINITION
{
    /**
     * Private so the class cannot be instantiated; it only carries the names of the
     * WidgetDefinition table and its eight columns. Each _IDX constant is the 1-based position of
     * its column, from WIDGETID at 1 to DESCRIPTION at 8. WIDGETID, WIDGETNAME and DESCRIPTION
     * also appear in Widgets, whose constants are kept in a separate class with positions of their
     * own.
     */
    private WIDGETDEFINITION()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "WidgetDefinition" ;
    /**
    *  This is the column which indicates the <code>Widget ID</code>.
    */
    public static final String WIDGETID = "WIDGETID" ;
    /*
    * The index position of the column WIDGETID in the table.
    */
    public static final int WIDGETID_IDX = 1 ;

    /**
    *  This is the column which indicates the <code>Widget Name</code>.  
    */
    public static final String WIDGETNAME = "WIDGETNAME" ;
    /*
    * The index position of the column WIDGETNAME in the table.
    */
    public static final int WIDGETNAME_IDX = 2 ;

    /**
    *  This is the column which displays the <code>Widget Module</code>.  
    */
    public static final String MODULE = "MODULE" ;
    /*
    * The index position of the column MODULE in the table.
    */
    public static final int MODULE_IDX = 3 ;

    /**
    *  This is the column which indicates who created this widget.
    */
    public static final String CREATEDBY = "CREATEDBY" ;
    /*
    * The index position of the column CREATEDBY in the table.
    */
    public static final int CREATEDBY_IDX = 4 ;

    /**
    *  This is the column which indicates whether the widget is public.
    */
    public static final String ISPUBLIC = "ISPUBLIC" ;
    /*
    * The index position of the column ISPUBLIC in the table.
    */
    public static final int ISPUBLIC_IDX = 5 ;

    /**
    *  This is the column which indicate the <code>Graph Type</code>
    */
    public static final String GRAPHTYPE = "GRAPHTYPE" ;
    /*
    * The index position of the column GRAPHTYPE in the table.
    */
    public static final int GRAPHTYPE_IDX = 6 ;

    /**
    *  This is the column which indicate the <code>Display Name</code>
    */
    public static final String DISPLAYNAME = "DISPLAYNAME" ;
    /*
    * The index position of the column DISPLAYNAME in the table.
    */
    public static final int DISPLAYNAME_IDX = 7 ;

    /**
    *  This is the column which indicate the <code>Widget Description</code>
    */
    public static final String DESCRIPTION = "DESCRIPTION" ;
    /*
    * The index position of the column DESCRIPTION in the table.
    */
    public static final int DESCRIPTION_IDX = 8 ;

}
