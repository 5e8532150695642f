package com.adventnet.asset;

/**
 * Column-name and position constants for SDOrgUser, positions 1 to 3.
 */
public final class SDORGUSER
{
  // This class can't be instanstiated
  private SDORGUSER(){}

  public static final String TABLE="SDOrgUser";
  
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

  /*
	Type of User
<ul><li>0 - Employee</li><li>1 - VIP User</li><li>2 - Contact</li><li>3 - Vendor</li></ul>
	
  */
  public static final String TYPE="TYPE";
  /**
   * The documented codes run from 0 to 3, and 1 marks a VIP user.
   */
  public static final int TYPE_IDX=3;

}
