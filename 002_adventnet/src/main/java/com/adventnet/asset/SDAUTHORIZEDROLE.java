package com.adventnet.asset;

/**
 * Column-name and position constants for SDAuthorizedRole, positions 1 to 4.
 */
public final class SDAUTHORIZEDROLE
{
  // This class can't be instanstiated
  private SDAUTHORIZEDROLE(){}

  public static final String TABLE="SDAuthorizedRole";
  
  /*
	Unique Authorized role id
	
  */
  public static final String SDROLEID="SDROLEID";
  public static final int SDROLEID_IDX=1;

  /*
	Authorized user id
	
  */
  public static final String ACCOUNT_ID="ACCOUNT_ID";
  public static final int ACCOUNT_ID_IDX=2;

  /*
	Role for the authorized user id
	
  */
  public static final String ROLE_ID="ROLE_ID";
  /**
   * Same column name as ROLE_ID in SDRoles.
   */
  public static final int ROLE_ID_IDX=3;

  /*
	This field is used for adding the role id and account id. If this field value is 0 means user is authorized for all helpdesk id othervalue means user is authorized for particular helpdesk id
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * Documented with 0 as the all-helpdesk value; SDeskAttachment documents -1 for the same
   * meaning.
   */
  public static final int HELPDESKID_IDX=4;

}
