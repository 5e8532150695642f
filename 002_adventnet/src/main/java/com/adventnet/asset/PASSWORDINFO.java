package com.adventnet.asset;

public final class PASSWORDINFO
{

	/**
	 * The constructor is private, so no instance exists.
	 */
	private PASSWORDINFO()
	{
	}

	//Constants for table name
	public static final String TABLE = "PasswordInfo";
	
	//Constants for Column Names
	 public static final String PASSWORDID="PASSWORDID";
	 /**
	  * There are two columns: PASSWORDID at 1 and DOMAINPASSWORD at 2.
	  */
	 public static final int PASSWORDID_IDX=1;
	 public static final String DOMAINPASSWORD="DOMAINPASSWORD";
	 public static final int DOMAINPASSWORD_IDX=2;

}
