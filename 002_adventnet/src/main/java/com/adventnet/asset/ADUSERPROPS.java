/*
 * Names the ADUserProps table and its four columns, each with its 1-based position.
 */
package com.adventnet.asset;

public final class ADUSERPROPS{

  private ADUSERPROPS(){}

  public static final String TABLE  =  "ADUserProps" ; 

  public static final String USERID   =  "USERID" ; 

  public static final int USERID_IDX   =  1 ; 

  public static final String OBJECTGUID   =  "OBJECTGUID" ; 

  public static final int OBJECTGUID_IDX   =  2 ; 

  public static final String DISTINGUISHEDNAME   =  "DISTINGUISHEDNAME" ; 

  public static final int DISTINGUISHEDNAME_IDX   =  3 ; 

  /**
   * LOOKUP_OGUID is a separate column at position 4, apart from OBJECTGUID at position 2.
   */
  public static final String LOOKUP_OGUID   =  "LOOKUP_OGUID" ; 

  public static final int LOOKUP_OGUID_IDX   =  4 ; 
}
