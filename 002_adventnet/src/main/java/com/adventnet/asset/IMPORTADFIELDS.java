package com.adventnet.asset;

/**
* This class discribes the table ImportADFields
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class IMPORTADFIELDS 
{

	/** constructor */
	private IMPORTADFIELDS()
	{
	}

	/** the table name */
	 public static final String TABLE="ImportADFields";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name PHONE*/
	public static final String PHONE="PHONE";
	/** The index of the column PHONE*/
	public static final int PHONE_IDX=2;

	/** The column name MOBILE*/
	public static final String MOBILE="MOBILE";
	/** The index of the column MOBILE*/
	public static final int MOBILE_IDX=3;

	/** The column name EMAIL*/
	public static final String EMAIL="EMAIL";
	/** The index of the column EMAIL*/
	public static final int EMAIL_IDX=4;

	/** The column name DEPARTMENT*/
	public static final String DEPARTMENT="DEPARTMENT";
	/** The index of the column DEPARTMENT*/
	public static final int DEPARTMENT_IDX=5;

	/** The column name JOB*/
	public static final String JOB="JOB";
	/** The index of the column JOB*/
	public static final int JOB_IDX=6;

	/** The column name OFFICE*/
	public static final String OFFICE="OFFICE";
	/** The index of the column OFFICE*/
	public static final int OFFICE_IDX=7;

	/** The column name MOVEASSOCIATEDASSETSTO*/
	public static final String MOVEASSOCIATEDASSETSTO="MOVEASSOCIATEDASSETSTO";
	/** The index of the column MOVEASSOCIATEDASSETSTO*/
	public static final int MOVEASSOCIATEDASSETSTO_IDX=8;

}
