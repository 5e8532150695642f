package com.adventnet.asset;

/**
 * Column names and 1-based positions for the MenuAction table, nine columns.
 */
public final class MENUACTION
{

    private MENUACTION()
    {
    }

    public static final String TABLE = "MenuAction";

    /**
     * <p>Primary Key</p>
     */
    public static final String MENUID = "MENUID";

    public static final int MENUID_IDX = 1;

    public static final String NAME = "NAME";

    public static final int NAME_IDX = 2;

    /**
     * <p>Key that should match with the appmessages(Internal) properties File</p>
     */
    public static final String INTERNAL_NAME = "INTERNAL_NAME";

    public static final int INTERNAL_NAME_IDX = 3;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 4;

    /**
     * <p>apply the menu to templates also?</p>
     */
    public static final String FOR_TEMPLATES = "FOR_TEMPLATES";

    public static final int FOR_TEMPLATES_IDX = 5;

    /**
     * IS_ALL_ROLES, like INTERNAL_NAME, FOR_TEMPLATES and APP_ID, keeps the underscores in its
     * column name.
     */
    public static final String IS_ALL_ROLES = "IS_ALL_ROLES";

    public static final int IS_ALL_ROLES_IDX = 6;

    /**
     * <p>Should the action be enabled in UI
     * </p>
     */
    public static final String ISENABLED = "ISENABLED";

    public static final int ISENABLED_IDX = 7;

    /**
     * <p>specifies the module name to which the menuaction extension is applied to</p>
     */
    public static final String MODULE = "MODULE";

    public static final int MODULE_IDX = 8;

    /**
     * <p>The value present will be the appId that we use in our modules
     * </p>
     */
    public static final String APP_ID = "APP_ID";

    /**
     * APP_ID is at 9 here. MobileApplications spells its key APPID, without the underscore, and
     * holds it at position 1.
     */
    public static final int APP_ID_IDX = 9;

}

/**
 * <p><pre>
 * This table, <code>MenuAction</code>  holds various context sensitive
 * menu items that are to be displayed to the client. Extra menu items to
 * the pre-defined menu items are added to this table dynamically. For
 * each menu item, a list of roles that has access is specified and a
 * description
 * of the menu item too.
 *
 * </pre></p>
 *
 */
