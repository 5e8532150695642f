package com.adventnet.asset;

/**
 * Column names and 1-based positions for CustomReport_Folder. FOLDER_ID at 1 is the same column
 * name that CustomReport_Details uses at index 6.
 */
public final class CUSTOMREPORT_FOLDER {
	private CUSTOMREPORT_FOLDER() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="CustomReport_Folder";

	/**
	* <p> This column specifies the primary key id.</p>
	**/
	public static final String FOLDER_ID="FOLDER_ID";
	public static final int FOLDER_ID_IDX	=	1;

	/**
	* <p> This column specifies the name of the folder.</p>
	**/
	public static final String FOLDER_NAME="FOLDER_NAME";
	public static final int FOLDER_NAME_IDX	=	2;

	/**
	* <p> This column specifies the description of the folder.</p>
	**/
	public static final String FOLDER_DESC="FOLDER_DESC";
	public static final int FOLDER_DESC_IDX	=	3;

	/**
	* <p> The owner of this folder id . Foreign Key to Users table</p>
	**/
	public static final String OWNERID="OWNERID";
	public static final int OWNERID_IDX	=	4;
}
