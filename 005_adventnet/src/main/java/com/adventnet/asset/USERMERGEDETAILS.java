package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class USERMERGEDETAILS
{
	/**
	 * Private constructor
	 */
	private USERMERGEDETAILS()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "UserMergeDetails";

	/**
	 * Column name of MERGEID, index 1. The indices run from 1 to 7 in declaration order, ending
	 * with HELPDESKID.
	 */
	public static final String MERGEID = "MERGEID";

	/**
	 * Index of the column MERGEID
	 */
	public static final int MERGEID_IDX = 1;

	public static final String STATUS = "STATUS";

	/**
	 * Index of the column STATUS
	 */
	public static final int STATUS_IDX = 2;

	public static final String INITIATOR = "INITIATOR";

	/**
	 * Index of the column INITIATOR
	 */
	public static final int INITIATOR_IDX = 3;

	public static final String INITIATION_TIME = "INITIATION_TIME";

	/**
	 * Index of the column INITIATION_TIME
	 */
	public static final int INITIATION_TIME_IDX = 4;

	public static final String ERRORLOGID = "ERRORLOGID";

	/**
	 * Index of the column ERRORLOGID
	 */
	public static final int ERRORLOGID_IDX = 5;

	public static final String MERGEDATA = "MERGEDATA";

	/**
	 * Index of the column MERGEDATA
	 */
	public static final int MERGEDATA_IDX = 6;

	/**
	 * Column name of HELPDESKID, the last column at index 7. The same name appears in several
	 * other tables at differing indices.
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * Index of the column HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 7;

}
