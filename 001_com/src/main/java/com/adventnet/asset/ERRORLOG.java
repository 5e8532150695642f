package com.adventnet.asset;

/**
 * Column names and 1-based positions for ErrorLog, from ERRORLOGID at 1 to HASATTACHMENT at 10.
 */
public final class ERRORLOG {
	private ERRORLOG() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="ErrorLog";

	/**
	*This column holds the primary key of this table.
	**/
	public static final String ERRORLOGID="ERRORLOGID";
	public static final int ERRORLOGID_IDX	=	1;

	/**
	*This column specifies the time error log saved.This is in milliseconds. .
	**/
	public static final String OCCURREDTIME="OCCURREDTIME";
	public static final int OCCURREDTIME_IDX	=	2;

	/**
	*This column specifies the message for the error occured.
	**/
	public static final String MESSAGE="MESSAGE";
	public static final int MESSAGE_IDX	=	3;

	/**
	*This column contains the module in which error has occured (Eg. AssetMgmt).
	**/
	public static final String ERRORMODULE="ERRORMODULE";
	public static final int ERRORMODULE_IDX	=	4;

	/**
	*This column contains the sub module in which error has occured (Eg. ImportRequest).
	**/
	public static final String SUBERRORMODULE="SUBERRORMODULE";
	public static final int SUBERRORMODULE_IDX	=	5;

	/**
	*This column specifies the probable cause of error.
	**/
	public static final String PROBABLECAUSE="PROBABLECAUSE";
	public static final int PROBABLECAUSE_IDX	=	6;

	/**
	*Foreign key reference referring to primary key(user_id) of Users table.
	**/
	public static final String OWNERID="OWNERID";
	public static final int OWNERID_IDX	=	7;

	/**
	*This column specifies only type of error that is Management Agent or Asset Agent?.
	**/
	public static final String TYPE="TYPE";
	/**
	 * FlexiColumn also defines TYPE and ACTION, but at indexes 6 and 8 instead of 8 and 9 here.
	 */
	public static final int TYPE_IDX	=	8;

	/**
	*This column specifies action to be taken when an error occurs
	**/
	public static final String ACTION="ACTION";
	public static final int ACTION_IDX	=	9;

	/**
	*This column specfies whether error log having attachments like screenshot or javacorefile is true or false
	**/
	public static final String HASATTACHMENT="HASATTACHMENT";
	/**
	 * HASATTACHMENT pairs with ErrorLogAttachments, whose ERRORLOGID column at index 2 carries
	 * this table's key.
	 */
	public static final int HASATTACHMENT_IDX	=	10;
}
