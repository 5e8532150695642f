/*
 * Names the ApprovalResetConfig table and its two columns, CONFIGID at position 1 and COLUMNNAME
 * at position 2.
 */
package com.adventnet.asset;

public final class APPROVALRESETCONFIG{

  private APPROVALRESETCONFIG(){}

  public static final String TABLE  =  "ApprovalResetConfig" ; 

  public static final String CONFIGID   =  "CONFIGID" ; 

  public static final int CONFIGID_IDX   =  1 ; 

  public static final String COLUMNNAME   =  "COLUMNNAME" ; 

  public static final int COLUMNNAME_IDX   =  2 ; 
}
