package com.adventnet.asset;

/**
 * Column-name and position constants for SDRoles, positions 1 to 3.
 */
public final class SDROLES
{
  // This class can't be instanstiated
  private SDROLES(){}

  public static final String TABLE="SDRoles";
  
  /*
	Unique Role id
	
  */
  public static final String ID="ID";
  public static final int ID_IDX=1;

  /*
	Role Name
	
  */
  public static final String ROLE_ID="ROLE_ID";
  /**
   * Despite the _ID suffix this column is documented as the role name, while ID is the unique key.
   */
  public static final int ROLE_ID_IDX=2;

  /*
	This field is used for adding the role id and account id. If this field value is 0 means user is authorized for all helpdesk id othervalue means user is authorized for particular helpdesk id
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * 0 is documented as covering all helpdesks.
   */
  public static final int HELPDESKID_IDX=3;

}
