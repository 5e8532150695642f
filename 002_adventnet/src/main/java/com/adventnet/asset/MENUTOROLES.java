package com.adventnet.asset;

/**
 * Unlike MenuToExecutor, each menu and role pair has its own key, MENU_ROLEID, at 1. MENUID and
 * ROLEID follow at 2 and 3.
 */
public final class MENUTOROLES
{
  private MENUTOROLES()
  {
  }

  /** <p>Holds details of the associated roles to a menu</p>**/
  public static final  String TABLE = "MenuToRoles";

  /** <p>PK</p>  Not Null <br>**/
  public static final  String MENU_ROLEID= "MENU_ROLEID";

  /**
              * <p>PK</p>
              **/
  public static final int MENU_ROLEID_IDX = 1;

  /** <p>Reference to MENUACTION</p>  Not Null <br>**/
  public static final  String MENUID= "MENUID";

  /**
              * <p>Reference to MENUACTION</p>
              **/
  public static final int MENUID_IDX = 2;

  /** <p>Reference from AaaRole</p>  Not Null <br>**/
  public static final  String ROLEID= "ROLEID";

  /**
              * <p>Reference from AaaRole</p>
              **/
  public static final int ROLEID_IDX = 3;

}
