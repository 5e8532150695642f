package com.adventnet.asset;

/**
 * Each menu is scoped by APP_ID and HELPDESKID. FOR_TEMPLATES, IS_ALL_ROLES and ISENABLED store
 * booleans as 1 or 0, not true or false. All ten columns are Not Null, at indexes 1 to 10, with
 * HELPDESKID last.
 */
public final class MENUACTION
{
  private MENUACTION()
  {
  }

  /** <p>Mentor Menu HM details</p>**/
  public static final  String TABLE = "MenuAction";

  /** <p>PK auto generated MenuId</p>  Not Null <br>**/
  public static final  String MENUID= "MENUID";

  /**
              * <p>PK auto generated MenuId</p>
              **/
  public static final int MENUID_IDX = 1;

  /** <p>unique name of the ManagerMenu action</p>  Not Null <br>**/
  public static final  String NAME= "NAME";

  /**
              * <p>unique name of the ManagerMenu action</p>
              **/
  public static final int NAME_IDX = 2;

  /** <p>unique internal name of the ManagerMenu action method</p>  Not Null <br>**/
  public static final  String INTERNAL_NAME= "INTERNAL_NAME";

  /**
              * <p>unique internal name of the ManagerMenu action method</p>
              **/
  public static final int INTERNAL_NAME_IDX = 3;

  /** <p>ManagerMenu description</p>  Not Null <br>**/
  public static final  String DESCRIPTION= "DESCRIPTION";

  /**
              * <p>ManagerMenu description</p>
              **/
  public static final int DESCRIPTION_IDX = 4;

  /** <p>MenuForTemplates boolean value, 1 or 0</p>  Not Null <br>**/
  public static final  String FOR_TEMPLATES= "FOR_TEMPLATES";

  /**
              * <p>MenuForTemplates boolean value, 1 or 0</p>
              **/
  public static final int FOR_TEMPLATES_IDX = 5;

  /** <p>MenuForAllRoles boolean value, 1 or 0</p>  Not Null <br>**/
  public static final  String IS_ALL_ROLES= "IS_ALL_ROLES";

  /**
              * <p>MenuForAllRoles boolean value, 1 or 0</p>
              **/
  public static final int IS_ALL_ROLES_IDX = 6;

  /** <p> boolean value, 1 or 0</p>  Not Null <br>**/
  public static final  String ISENABLED= "ISENABLED";

  /**
              * <p> boolean value, 1 or 0</p>
              **/
  public static final int ISENABLED_IDX = 7;

  /** <p> menu module name</p>  Not Null <br>**/
  public static final  String MODULE= "MODULE";

  /**
              * <p> menu module name</p>
              **/
  public static final int MODULE_IDX = 8;

  /** <p> The Unique Identifier of an Application for which the Menu is Loaded.</p>  Not Null <br>**/
  public static final  String APP_ID= "APP_ID";

  /**
              * <p> The Unique Identifier of an Application for which the Menu is Loaded.</p>
              **/
  public static final int APP_ID_IDX = 9;

  /** <p> The Unique Identity for the helpdesk tenant, for which this Menu is loaded</p>  Not Null <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> The Unique Identity for the helpdesk tenant, for which this Menu is loaded</p>
              **/
  public static final int HELPDESKID_IDX = 10;

}
