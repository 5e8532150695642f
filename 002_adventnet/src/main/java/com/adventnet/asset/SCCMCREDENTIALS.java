package com.adventnet.asset;

/**
 * Column-name and position constants for the SCCMCredentials table, positions 1 to 3.
 */
public final class SCCMCREDENTIALS
{
  // This class can't be instanstiated
  private SCCMCREDENTIALS(){}

  public static final String TABLE="SCCMCredentials";
  
  /*
	This field acts as a primary key, from where the user name,password of the SCCM server is obtained
	
  */
  public static final String CREDENTIALID="CREDENTIALID";
  /**
   * Same name as CREDENTIALID in SCCMConfigInfo.
   */
  public static final int CREDENTIALID_IDX=1;

  /*
	This field stores the host name of the SCCM network.
	
  */
  public static final String DOMAIN="DOMAIN";
  public static final int DOMAIN_IDX=2;

  /*
	This field refers to the mode of authorization to user base.
	
  */
  public static final String AUTHMODE="AUTHMODE";
  public static final int AUTHMODE_IDX=3;

}
