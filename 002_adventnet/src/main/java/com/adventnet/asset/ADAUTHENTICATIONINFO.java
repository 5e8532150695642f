/*
 * Names the ADAuthenticationInfo table and its single column, DOMAIN_ID, at position 1.
 */
package com.adventnet.asset;

public final class ADAUTHENTICATIONINFO{

  private ADAUTHENTICATIONINFO(){}

  public static final String TABLE  =  "ADAuthenticationInfo" ; 

  public static final String DOMAIN_ID   =  "DOMAIN_ID" ; 

  public static final int DOMAIN_ID_IDX   =  1 ; 
}
