/*
 * Names the APIStatusCodes table and its three columns, CODE, MESSAGE and DESCRIPTION, at
 * positions 1 to 3 in that order.
 */
package com.adventnet.asset;

public final class APISTATUSCODES{

  private APISTATUSCODES(){}

  public static final String TABLE  =  "APIStatusCodes" ; 

  public static final String CODE   =  "CODE" ; 

  public static final int CODE_IDX   =  1 ; 

  public static final String MESSAGE   =  "MESSAGE" ; 

  public static final int MESSAGE_IDX   =  2 ; 

  public static final String DESCRIPTION   =  "DESCRIPTION" ; 

  public static final int DESCRIPTION_IDX   =  3 ; 
}
