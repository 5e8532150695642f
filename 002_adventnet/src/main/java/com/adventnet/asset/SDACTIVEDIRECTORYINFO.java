package com.adventnet.asset;

/**
 * Column-name and position constants for SDActiveDirectoryInfo, positions 1 to 5.
 */
public final class SDACTIVEDIRECTORYINFO
{
  // This class can't be instanstiated
  private SDACTIVEDIRECTORYINFO(){}

  public static final String TABLE="SDActiveDirectoryInfo";
  
  /*
	Unique AD ID
	
  */
  public static final String AD_ID="AD_ID";
  public static final int AD_ID_IDX=1;

  /*
	Default value 0
  */
  public static final String DOMAIN_ID="DOMAIN_ID";
  /**
   * The column name DOMAIN_ID also appears in SDADFieldMap and SDUser, each documented with a
   * default of 0.
   */
  public static final int DOMAIN_ID_IDX=2;

  /*
	Name of the Active Directory Server
	
  */
  public static final String SERVER_NAME="SERVER_NAME";
  public static final int SERVER_NAME_IDX=3;

  /*
	Active Directory user name
	
  */
  public static final String USER_NAME="USER_NAME";
  public static final int USER_NAME_IDX=4;

  /*
	Password of the Active Directory user
	
  */
  public static final String USER_PASSWORD="USER_PASSWORD";
  public static final int USER_PASSWORD_IDX=5;

}
