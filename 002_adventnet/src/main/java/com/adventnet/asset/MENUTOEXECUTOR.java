package com.adventnet.asset;

/**
 * Pairs MENUID with EXECUTORID and has no key column of its own. Both columns are Not Null, at
 * indexes 1 and 2.
 */
public final class MENUTOEXECUTOR
{
  private MENUTOEXECUTOR()
  {
  }

  /** <p>Mentor Menu accessible executors after installion of actions</p>**/
  public static final  String TABLE = "MenuToExecutor";

  /** <p>FK references mentor_manmenu_action</p>  Not Null <br>**/
  public static final  String MENUID= "MENUID";

  /**
              * <p>FK references mentor_manmenu_action</p>
              **/
  public static final int MENUID_IDX = 1;

  /** <p>unique name of the ManagerMenu action executor</p>  Not Null <br>**/
  public static final  String EXECUTORID= "EXECUTORID";

  /**
              * <p>unique name of the ManagerMenu action executor</p>
              **/
  public static final int EXECUTORID_IDX = 2;

}
