/*
 * Names the TemplateDefinition table and its fourteen columns, each column string paired with a
 * position from 1 to 14. Column strings keep the underscores of their constant names, such as
 * TEMPLATE_ID and IS_DEFAULT, so exact-string matches must include them.
 */
package com.adventnet.asset;

public final class TEMPLATEDEFINITION {

    /**
     * Private and empty, so the class is never instantiated.
     */
    private TEMPLATEDEFINITION() {
    }

    public static final String TABLE = "TemplateDefinition" ;
    public static final String TEMPLATE_ID = "TEMPLATE_ID" ;
    public static final int TEMPLATE_ID_IDX = 1;
    public static final String ENTITY_ID = "ENTITY_ID" ;
    public static final int ENTITY_ID_IDX = 2;
    public static final String NAME = "NAME" ;
    public static final int NAME_IDX = 3;
    public static final String DESCRIPTION = "DESCRIPTION" ;
    public static final int DESCRIPTION_IDX = 4;
    public static final String IS_DEFAULT = "IS_DEFAULT" ;
    public static final int IS_DEFAULT_IDX = 5;
    public static final String IS_DELETED = "IS_DELETED" ;
    public static final int IS_DELETED_IDX = 6;
    /**
     * CREATEDBY through UPDATEDTIME take positions 7 to 10, and HELPDESKID closes the list at 14.
     */
    public static final String CREATEDBY = "CREATEDBY" ;
    public static final int CREATEDBY_IDX = 7;
    public static final String CREATEDTIME = "CREATEDTIME" ;
    public static final int CREATEDTIME_IDX = 8;
    public static final String UPDATEDBY = "UPDATEDBY" ;
    public static final int UPDATEDBY_IDX = 9;
    public static final String UPDATEDTIME = "UPDATEDTIME" ;
    public static final int UPDATEDTIME_IDX = 10;
    public static final String STYLE = "STYLE" ;
    public static final int STYLE_IDX = 11;
    public static final String DRAFT = "DRAFT" ;
    public static final int DRAFT_IDX = 12;
    public static final String ICON_NAME = "ICON_NAME" ;
    public static final int ICON_NAME_IDX = 13;
    public static final String HELPDESKID = "HELPDESKID" ;
    public static final int HELPDESKID_IDX = 14;
}
