/*
 * Constants for the NotificationTemplateFields table: the table name and nine column names, each
 * with a one-based position from 1 to 9 in declaration order.
 */
package com.adventnet.asset;



public final class NOTIFICATIONTEMPLATEFIELDS
{
    private NOTIFICATIONTEMPLATEFIELDS()
    {
    }

    public static final String TABLE="NotificationTemplateFields";
    public static final String NOTIFICATIONTEMPLATEFIELDID= "NOTIFICATIONTEMPLATEFIELDID";
    public static final int NOTIFICATIONTEMPLATEFIELDID_IDX=1;
    public static final String TEMPLATEID= "TEMPLATEID";
    public static final int TEMPLATEID_IDX=2;
    public static final String FIELDNAME= "FIELDNAME";
    public static final int FIELDNAME_IDX=3;
    public static final String DISPLAYNAME= "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX=4;
    /**
     * TABLENAME (5) is a column-name string, distinct from the TABLE constant that names this
     * table itself.
     */
    public static final String TABLENAME= "TABLENAME";
    public static final int TABLENAME_IDX=5;
    public static final String COLUMNNAME= "COLUMNNAME";
    public static final int COLUMNNAME_IDX=6;
    public static final String ISDATECOLUMN= "ISDATECOLUMN";
    public static final int ISDATECOLUMN_IDX=7;
    public static final String ISSELECTED= "ISSELECTED";
    public static final int ISSELECTED_IDX=8;
    /**
     * ORDER_BY keeps an underscore, unlike the other column names here, and is last at 9.
     */
    public static final String ORDER_BY= "ORDER_BY";
    public static final int ORDER_BY_IDX=9;
  
}
