package com.adventnet.asset;

/**
 This Table contains the widgets.
 */
public final class WIDGETS
{
    /**
     * Private so the class is never instantiated. DESCRIPTION sits at position 4 here but at 8 in
     * WidgetDefinition, so index constants must come from the class of the table being read.
     */
    private WIDGETS()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "Widgets" ;
    /**
    *  This is the column which represents the <code>WIDGET ID</code>.
    */
    public static final String WIDGETID = "WIDGETID" ;
    /*
    * The index position of the column WIDGETID in the table.
    */
    public static final int WIDGETID_IDX = 1 ;

    /**
    *  This is the column which indicates the <code>WIDGET NAME</code>.
    */
    public static final String WIDGETNAME = "WIDGETNAME" ;
    /*
    * The index position of the column WIDGETNAME in the table.
    */
    public static final int WIDGETNAME_IDX = 2 ;

    /**
    *  This is the column which indicates the <code>TYPE</code>
    */
    public static final String TYPE = "TYPE" ;
    /*
    * The index position of the column TYPE in the table.
    */
    public static final int TYPE_IDX = 3 ;

    /**
    *  This is the column which displays the <code>DESCRIPTION</code> 
    */
    public static final String DESCRIPTION = "DESCRIPTION" ;
    /*
    * The index position of the column DESCRIPTION in the table.
    */
    public static final int DESCRIPTION_IDX = 4 ;

}
