package com.adventnet.asset;

/**
 * Column-name and position constants for SDUser, with 18 columns numbered 1 to 18 in declaration
 * order.
 */
public final class SDUSER
{
  // This class can't be instanstiated
  private SDUSER(){}

  public static final String TABLE="SDUser";
  
  /*
	Unique SDUserID
	
  */
  public static final String USERID="USERID";
  public static final int USERID_IDX=1;

  /*
	Employee ID of the SDUser
	
  */
  public static final String EMPLOYEEID="EMPLOYEEID";
  public static final int EMPLOYEEID_IDX=2;

  /*
	Job Title of the SDUser
	
  */
  public static final String JOBTITLE="JOBTITLE";
  public static final int JOBTITLE_IDX=3;

  /*
	Status of SDUser
<ul>
		<li>1 – active</li>
		<li>2 – inactive</li>
		<li>3 – Deleted</li>
		</ul>
	
  */
  public static final String STATUS="STATUS";
  /**
   * The documented codes start at 1 and there is no 0. Value 3 marks a deleted row, which
   * DELETED_BY and DELETED_TIME describe.
   */
  public static final int STATUS_IDX=4;

  /*
	Email mail ID of the SDUser
	
  */
  public static final String SMSMAILID="SMSMAILID";
  public static final int SMSMAILID_IDX=5;

  /*
	This field is used to test if the AD information is maintained or not. Default value is 0.
	
  */
  public static final String DOMAIN_ID="DOMAIN_ID";
  /**
   * The column name is shared with SDActiveDirectoryInfo and SDADFieldMap; each is documented with
   * a default of 0.
   */
  public static final int DOMAIN_ID_IDX=6;

  /*
	Second Email ID of the SDUser
	
  */
  public static final String SECONDEMAILID="SECONDEMAILID";
  public static final int SECONDEMAILID_IDX=7;

  /*
	Primary key of the LDAP domain table
	
  */
  public static final String LDAP_ID="LDAP_ID";
  /**
   * Same column name as LDAP_ID in SDLdapFieldMap.
   */
  public static final int LDAP_ID_IDX=8;

  /*
	User DN of this user in LDAP/AD.
	
  */
  public static final String USER_DN="USER_DN";
  public static final int USER_DN_IDX=9;

  /*
	Reporting manager of the SDUser
	
  */
  public static final String REPORTINGTO="REPORTINGTO";
  public static final int REPORTINGTO_IDX=10;

  /*
	Represents whether the user belongs to VIP(VIP value true) user group or not.<ul><li> If true - the user belongs to VIP user group.</li><li> If false - the user belongs to SDUser group.</li></ul>
	
  */
  public static final String ISVIPUSER="ISVIPUSER";
  /**
   * A boolean flag, whereas SDOrgUser documents VIP as TYPE value 1.
   */
  public static final int ISVIPUSER_IDX=11;

  /*
	First Name of the SDUser
	
  */
  public static final String FIRSTNAME="FIRSTNAME";
  public static final int FIRSTNAME_IDX=12;

  /*
	Middle Name of the SDUser.
	
  */
  public static final String MIDDLENAME="MIDDLENAME";
  public static final int MIDDLENAME_IDX=13;

  /*
	Last Name of the SDUser
	
  */
  public static final String LASTNAME="LASTNAME";
  public static final int LASTNAME_IDX=14;

  /*
	0 - user created locally<br>1 - user created from AD/LDAP.
	
  */
  public static final String IS_IN_AD="IS_IN_AD";
  /**
   * 0/1 flag for the user's origin, documented separately from LDAP_ID and USER_DN.
   */
  public static final int IS_IN_AD_IDX=15;

  /*
	Who has delete the user.
	
  */
  public static final String DELETED_BY="DELETED_BY";
  public static final int DELETED_BY_IDX=16;

  /*
	Time at which the user has been deleted.
	
  */
  public static final String DELETED_TIME="DELETED_TIME";
  /**
   * Filled together with DELETED_BY when STATUS is set to 3.
   */
  public static final int DELETED_TIME_IDX=17;

  /*
	To protect file in import operation, we have to protect the file and send password to respective user mail id
	
  */
  public static final String FILE_PROTECT_PASSWORD="FILE_PROTECT_PASSWORD";
  /**
   * Last position is 18; a new column would take 19.
   */
  public static final int FILE_PROTECT_PASSWORD_IDX=18;

}
