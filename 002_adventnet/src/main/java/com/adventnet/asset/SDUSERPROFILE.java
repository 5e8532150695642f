package com.adventnet.asset;

/**
 * Column-name and position constants for SDUserProfile, positions 1 to 7. USERID carries the same
 * column name as in SDUser.
 */
public final class SDUSERPROFILE
{
  // This class can't be instanstiated
  private SDUSERPROFILE(){}

  public static final String TABLE="SDUserProfile";
  
  /*
	SD User Id
	
  */
  public static final String USERID="USERID";
  public static final int USERID_IDX=1;

  /*
	User specific time zone ID.
	
  */
  public static final String TIMEZONEID="TIMEZONEID";
  public static final int TIMEZONEID_IDX=2;

  /*
	User specific date format.
	
  */
  public static final String DATE_FORMAT="DATE_FORMAT";
  public static final int DATE_FORMAT_IDX=3;

  /*
	User specific time format.
	
  */
  public static final String TIME_FORMAT="TIME_FORMAT";
  /**
   * Date and time formats are kept as separate columns, alongside TIMEZONEID, per user.
   */
  public static final int TIME_FORMAT_IDX=4;

  /*
	This is the signature added by the SDUser of the SD. 
It consist of the signature content and the placement of the content for different modules.
	
  */
  public static final String SIGNATURE="SIGNATURE";
  public static final int SIGNATURE_IDX=5;

  /*
	Default value 1,  If this field value is 0 means user is used default short cut and if the field value is 1 means user changed short cut
	
  */
  public static final String KBSHORTCUTS="KBSHORTCUTS";
  /**
   * The documented default is 1, which is the "changed" value rather than 0.
   */
  public static final int KBSHORTCUTS_IDX=6;

  /*
	Profile Picture  path of the user
	
  */
  public static final String PROFILE_PIC_PATH="PROFILE_PIC_PATH";
  public static final int PROFILE_PIC_PATH_IDX=7;

}
