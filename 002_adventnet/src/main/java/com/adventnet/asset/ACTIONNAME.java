/*
 * Names the ActionName table and its five columns, each paired with its 1-based position.
 */
package com.adventnet.asset;

public final class ACTIONNAME{

  private ACTIONNAME(){}

  public static final String TABLE  =  "ActionName" ; 

  public static final String UID   =  "UID" ; 

  public static final int UID_IDX   =  1 ; 

  /**
   * This field has the same name as its class, so callers write ACTIONNAME.ACTIONNAME to reach
   * this column name.
   */
  public static final String ACTIONNAME   =  "ACTIONNAME" ; 

  public static final int ACTIONNAME_IDX   =  2 ; 

  public static final String DESCRIPTION   =  "DESCRIPTION" ; 

  public static final int DESCRIPTION_IDX   =  3 ; 

  public static final String MODULE   =  "MODULE" ; 

  public static final int MODULE_IDX   =  4 ; 

  public static final String INTERESTEDFOR   =  "INTERESTEDFOR" ; 

  public static final int INTERESTEDFOR_IDX   =  5 ; 
}
