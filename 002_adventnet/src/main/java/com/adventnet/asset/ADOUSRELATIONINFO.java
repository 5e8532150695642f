/*
 * Names the ADOUsRelationInfo table and its two columns, OUID at position 1 and PARENTOUID at
 * position 2.
 */
package com.adventnet.asset;

public final class ADOUSRELATIONINFO{

  private ADOUSRELATIONINFO(){}

  public static final String TABLE  =  "ADOUsRelationInfo" ; 

  public static final String OUID   =  "OUID" ; 

  public static final int OUID_IDX   =  1 ; 

  public static final String PARENTOUID   =  "PARENTOUID" ; 

  public static final int PARENTOUID_IDX   =  2 ; 
}
