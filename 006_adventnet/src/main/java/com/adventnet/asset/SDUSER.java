package com.adventnet.asset;

/**
 * This class holds the field details of the table SDUser
 */
 public final class SDUSER{

	private SDUSER()
	{
	}
	//Table name
	public static final String TABLE = "SDUser"; //NO I18N

	//The fields of the table
	public static final String USERID = "USERID";//NO I18N
	/**
	 * Positions run 1 to 23 in declaration order with no gaps. A new column belongs at the end as
	 * 24 unless every later _IDX is renumbered.
	 */
	public static final int USERID_IDX = 1;

	public static final String EMPLOYEEID = "EMPLOYEEID";//NO I18N
	public static final int EMPLOYEEID_IDX = 2;

	public static final String JOBTITLE = "JOBTITLE";//NO I18N
	public static final int JOBTITLE_IDX = 3;

	public static final String STATUS = "STATUS";//NO I18N
	public static final int STATUS_IDX = 4;

	public static final String SMSMAILID = "SMSMAILID";//NO I18N
	public static final int SMSMAILID_IDX = 5;

	/**
	 * The column strings mix styles, DOMAIN_ID and LDAP_ID with underscores beside SMSMAILID and
	 * SECONDEMAILID without, so copy each string exactly.
	 */
	public static final String DOMAIN_ID = "DOMAIN_ID";//NO I18N
	public static final int DOMAIN_ID_IDX = 6;

	public static final String SECONDEMAILID = "SECONDEMAILID";//NO I18N
	public static final int SECONDEMAILID_IDX = 7;

	public static final String LDAP_ID = "LDAP_ID";//NO I18N
	public static final int LDAP_ID_IDX = 8;

	public static final String USER_DN = "USER_DN";//NO I18N
	public static final int USER_DN_IDX = 9;

	public static final String REPORTINGTO = "REPORTINGTO";//NO I18N
	public static final int REPORTINGTO_IDX = 10;

	public static final String ISVIPUSER = "ISVIPUSER";//NO I18N
	public static final int ISVIPUSER_IDX = 11;

	public static final String FIRSTNAME = "FIRSTNAME";//NO I18N
	public static final int FIRSTNAME_IDX = 12;

	public static final String MIDDLENAME = "MIDDLENAME";//NO I18N
	public static final int MIDDLENAME_IDX = 13;

	public static final String LASTNAME = "LASTNAME";//NO I18N
	public static final int LASTNAME_IDX = 14;

	public static final String IS_IN_AD = "IS_IN_AD";//NO I18N
	public static final int IS_IN_AD_IDX = 15;

	public static final String DELETED_BY = "DELETED_BY";//NO I18N
	public static final int DELETED_BY_IDX = 16;

	public static final String DELETED_TIME = "DELETED_TIME";//NO I18N
	public static final int DELETED_TIME_IDX = 17;

	public static final String FILE_PROTECT_PASSWORD = "FILE_PROTECT_PASSWORD";//NO I18N
	public static final int FILE_PROTECT_PASSWORD_IDX = 18;

	/**
	 * TYPEID has the same string as the first column of SDUSERTYPE, so a join between them must
	 * qualify it by TABLE.
	 */
	public static final String TYPEID = "TYPEID";//NO I18N
	public static final int TYPEID_IDX = 19;

	public static final String CREATED_BY = "CREATED_BY";//NO I18N
	public static final int CREATED_BY_IDX = 20;

	public static final String EXTENSION = "EXTENSION";//NO I18N
	public static final int EXTENSION_IDX = 21;

	public static final String ENABLETELEPHONY = "ENABLETELEPHONY";//NO I18N
	public static final int ENABLETELEPHONY_IDX = 22;

	public static final String SIPUSER = "SIPUSER";//NO I18N
	public static final int SIPUSER_IDX = 23;

}
