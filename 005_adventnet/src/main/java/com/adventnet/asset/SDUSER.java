package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SDUSER
{
	/**
	 * Private constructor
	 */
	private SDUSER()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SDUser";

	/**
	 * Column name of USERID, index 1. The index constants run from 1 to 24 without gaps, one per
	 * column in declaration order. Inserting a column means renumbering every index after it.
	 */
	public static final String USERID = "USERID";

	/**
	 * Index of the column USERID
	 */
	public static final int USERID_IDX = 1;

	public static final String EMPLOYEEID = "EMPLOYEEID";

	/**
	 * Index of the column EMPLOYEEID
	 */
	public static final int EMPLOYEEID_IDX = 2;

	public static final String JOBTITLE = "JOBTITLE";

	/**
	 * Index of the column JOBTITLE
	 */
	public static final int JOBTITLE_IDX = 3;

	/**
	 * Column name of STATUS, index 4. The UserMergeDetails table has its own STATUS column at
	 * index 2, so the index depends on which table is read.
	 */
	public static final String STATUS = "STATUS";

	/**
	 * Index of the column STATUS
	 */
	public static final int STATUS_IDX = 4;

	public static final String SMSMAILID = "SMSMAILID";

	/**
	 * Index of the column SMSMAILID
	 */
	public static final int SMSMAILID_IDX = 5;

	/**
	 * Column name of DOMAIN_ID, index 6. It is not the same column as ALLDOMAININFO_ID at index
	 * 15, nor is it the DOMAINID spelling used by the SDGroups table.
	 */
	public static final String DOMAIN_ID = "DOMAIN_ID";

	/**
	 * Index of the column DOMAIN_ID
	 */
	public static final int DOMAIN_ID_IDX = 6;

	public static final String SECONDEMAILID = "SECONDEMAILID";

	/**
	 * Index of the column SECONDEMAILID
	 */
	public static final int SECONDEMAILID_IDX = 7;

	public static final String LDAP_ID = "LDAP_ID";

	/**
	 * Index of the column LDAP_ID
	 */
	public static final int LDAP_ID_IDX = 8;

	public static final String USER_DN = "USER_DN";

	/**
	 * Index of the column USER_DN
	 */
	public static final int USER_DN_IDX = 9;

	public static final String REPORTINGTO = "REPORTINGTO";

	/**
	 * Index of the column REPORTINGTO
	 */
	public static final int REPORTINGTO_IDX = 10;

	public static final String ISVIPUSER = "ISVIPUSER";

	/**
	 * Index of the column ISVIPUSER
	 */
	public static final int ISVIPUSER_IDX = 11;

	public static final String FIRSTNAME = "FIRSTNAME";

	/**
	 * Index of the column FIRSTNAME
	 */
	public static final int FIRSTNAME_IDX = 12;

	public static final String MIDDLENAME = "MIDDLENAME";

	/**
	 * Index of the column MIDDLENAME
	 */
	public static final int MIDDLENAME_IDX = 13;

	public static final String LASTNAME = "LASTNAME";

	/**
	 * Index of the column LASTNAME
	 */
	public static final int LASTNAME_IDX = 14;

	public static final String ALLDOMAININFO_ID = "ALLDOMAININFO_ID";

	/**
	 * Index of the column ALLDOMAININFO_ID
	 */
	public static final int ALLDOMAININFO_ID_IDX = 15;

	public static final String IS_IN_AD = "IS_IN_AD";

	/**
	 * Index of the column IS_IN_AD
	 */
	public static final int IS_IN_AD_IDX = 16;

	public static final String DELETED_BY = "DELETED_BY";

	/**
	 * Index of the column DELETED_BY
	 */
	public static final int DELETED_BY_IDX = 17;

	public static final String DELETED_TIME = "DELETED_TIME";

	/**
	 * Index of the column DELETED_TIME
	 */
	public static final int DELETED_TIME_IDX = 18;

	public static final String FILE_PROTECT_PASSWORD = "FILE_PROTECT_PASSWORD";

	/**
	 * Index of the column FILE_PROTECT_PASSWORD
	 */
	public static final int FILE_PROTECT_PASSWORD_IDX = 19;

	public static final String TYPEID = "TYPEID";

	/**
	 * Index of the column TYPEID
	 */
	public static final int TYPEID_IDX = 20;

	public static final String CREATED_BY = "CREATED_BY";

	/**
	 * Index of the column CREATED_BY
	 */
	public static final int CREATED_BY_IDX = 21;

	public static final String EXTENSION = "EXTENSION";

	/**
	 * Index of the column EXTENSION
	 */
	public static final int EXTENSION_IDX = 22;

	public static final String ENABLETELEPHONY = "ENABLETELEPHONY";

	/**
	 * Index of the column ENABLETELEPHONY
	 */
	public static final int ENABLETELEPHONY_IDX = 23;

	/**
	 * Column name of SIPUSER, the last column at index 24, which equals the column count of this
	 * table.
	 */
	public static final String SIPUSER = "SIPUSER";

	/**
	 * Index of the column SIPUSER
	 */
	public static final int SIPUSER_IDX = 24;

	public static final String ALLOWEDTOVIEWCOST = "ALLOWEDTOVIEWCOST";

	/**
	 * Index of the column ALLOWEDTOVIEWCOST
	 */
	public static final int ALLOWEDTOVIEWCOST_IDX = 25;

}
