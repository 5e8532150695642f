package com.adventnet.asset;

/**
 * Column names and 1-based positions for CustomReport_Details. REPORTID sits at index 1 and
 * ISREADONLY closes the list at 11.
 */
public final class CUSTOMREPORT_DETAILS {
	private CUSTOMREPORT_DETAILS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="CustomReport_Details";

	/**
	*This column specifies the primary key id.
	**/
	public static final String REPORTID="REPORTID";
	public static final int REPORTID_IDX	=	1;

	/**
	*This column specifies the name of the report.
	**/
	public static final String REPORT_NAME="REPORT_NAME";
	public static final int REPORT_NAME_IDX	=	2;

	/**
	*This column specifies the title of the report.
	**/
	public static final String REPORT_TITLE="REPORT_TITLE";
	public static final int REPORT_TITLE_IDX	=	3;

	/**
	*This column specifies the description of the report.
	**/
	public static final String REPORT_DESC="REPORT_DESC";
	public static final int REPORT_DESC_IDX	=	4;

	/**
	*Foreign key referring to primary key of the AlarmEntity table.
	**/
	public static final String MODULE_ID="MODULE_ID";
	public static final int MODULE_ID_IDX	=	5;

	/**
	*This is a foreign key refering to CustomReport_Folder.
	**/
	public static final String FOLDER_ID="FOLDER_ID";
	/**
	 * FOLDER_ID here is the same column name as the key of CustomReport_Folder, so both classes
	 * yield the string "FOLDER_ID".
	 */
	public static final int FOLDER_ID_IDX	=	6;

	/**
	* <p> These are the possibe values 11 Tabular Default 21 Summary Report 31 Pivot Report 41 Matrix Report 51 Adhoc Tabular | Default</p>
	**/
	public static final String REPORTTYPE_ID="REPORTTYPE_ID";
	public static final int REPORTTYPE_ID_IDX	=	7;

	/**
	*Expected values  true  false
	**/
	public static final String IS_PUBLIC="IS_PUBLIC";
	public static final int IS_PUBLIC_IDX	=	8;

	/**
	*Foreign Key referring to Users table.
	**/
	public static final String OWNERID="OWNERID";
	/**
	 * OWNERID is also the column name in CustomReport_Folder and several other tables, so the name
	 * alone does not identify the table.
	 */
	public static final int OWNERID_IDX	=	9;

	public static final String CHART_ID="CHART_ID";
	public static final int CHART_ID_IDX	=	10;

	public static final String ISREADONLY="ISREADONLY";
	public static final int ISREADONLY_IDX	=	11;
}
