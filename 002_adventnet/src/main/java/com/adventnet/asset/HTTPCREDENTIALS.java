package com.adventnet.asset;

/**
* This class discribes the table HttpCredentials
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HTTPCREDENTIALS 
{

	/** constructor */
	private HTTPCREDENTIALS()
	{
	}

	/** the table name */
	 public static final String TABLE="HttpCredentials";

	/** The column name CREDENTIALID*/
	public static final String CREDENTIALID="CREDENTIALID";
	/** The index of the column CREDENTIALID*/
	public static final int CREDENTIALID_IDX=1;

	/** The column name PORTNUMBER*/
	public static final String PORTNUMBER="PORTNUMBER";
	/** The index of the column PORTNUMBER*/
	public static final int PORTNUMBER_IDX=2;

	/** The column name TIMEOUT*/
	public static final String TIMEOUT="TIMEOUT";
	/** The index of the column TIMEOUT*/
	public static final int TIMEOUT_IDX=3;

}
