package com.adventnet.asset;

public final class OTHERAPP_SCCMCONFIGMAP
{

	private OTHERAPP_SCCMCONFIGMAP()
	{
	}

	//Constants for table name
	public static final String TABLE = "OtherApp_SCCMConfigMap";
	
	//Constants for Column Names
	 public static final String MAPPINGID="MAPPINGID";
	 /**
	  * There are two columns: MAPPINGID at 1 and SCCMID at 2.
	  */
	 public static final int MAPPINGID_IDX=1;
	 public static final String SCCMID="SCCMID";
	 public static final int SCCMID_IDX=2;

}
