package com.adventnet.asset;

/**
 * Link table pairing ORG_ID with USER_ID, positions 1 and 2; it has the same two columns as the
 * first two of SDOrgUser.
 */
public final class SDORGCONTACTUSER
{
  // This class can't be instanstiated
  private SDORGCONTACTUSER(){}

  public static final String TABLE="SDOrgContactUser";
  
  /*
	This field specifies Org ID
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	This field specifies User ID
	
  */
  public static final String USER_ID="USER_ID";
  public static final int USER_ID_IDX=2;

}
