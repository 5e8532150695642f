package com.adventnet.asset;

/**
 * Constants for the CI table, whose name matches the class name; twelve columns indexed 1 to 12.
 */
public final  class CI
{
	
	private CI()
	{
	}

	/**
	Name of the table : CI
	Fields :
		CIID
		CITYPEID
		CINAME
		DESCRIPTION
		LABEL
		CREATEDDATE
		LASTMODIFIED
		VERSION
		LIFECYCLEGROUPIDENTIFIER
		SITEID
		STATUSID
		HELPDESKID
	**/ 
	
	public static final String TABLE="CI";
	/**
	 * Each _IDX follows the Fields order above, so inserting a column mid-list means shifting
	 * every later index by one.
	 */
	public static final String CIID="CIID";
	public static final int CIID_IDX=1;
	public static final String CITYPEID="CITYPEID";
	public static final int CITYPEID_IDX=2;
	public static final String CINAME="CINAME";
	public static final int CINAME_IDX=3;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=4;
	public static final String LABEL="LABEL";
	public static final int LABEL_IDX=5;
	public static final String CREATEDDATE="CREATEDDATE";
	public static final int CREATEDDATE_IDX=6;
	public static final String LASTMODIFIED="LASTMODIFIED";
	public static final int LASTMODIFIED_IDX=7;
	public static final String VERSION="VERSION";
	public static final int VERSION_IDX=8;
	public static final String LIFECYCLEGROUPIDENTIFIER="LIFECYCLEGROUPIDENTIFIER";
	public static final int LIFECYCLEGROUPIDENTIFIER_IDX=9;
	/**
	 * SITEID sits at 10 here, unlike its position in other tables; use CI.SITEID_IDX, not another
	 * class's value.
	 */
	public static final String SITEID="SITEID";
	public static final int SITEID_IDX=10;
	public static final String STATUSID="STATUSID";
	public static final int STATUSID_IDX=11;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=12;
}
