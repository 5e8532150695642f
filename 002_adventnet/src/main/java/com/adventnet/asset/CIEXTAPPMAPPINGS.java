/*
 * Table name and seven column names for CIEXTAPPMappings, with 1-based indexes; the table string
 * mixes case while the class name is all upper case.
 */
package com.adventnet.asset;

public final  class CIEXTAPPMAPPINGS
{
	
	/**
	 * Blocks instantiation of this static-constant holder.
	 */
	private CIEXTAPPMAPPINGS()
	{
	}

	/**
	Name of the table : CIEXTAPPMappings
	Fields :
		OTHERAPPMAPID
		CIID
		MODULEID
		DESCRIPTION
		ADDITIONALURLPARAMS
		COUNT
		LASTUPDATEDDATE
	**/ 
	
	public static final String TABLE="CIEXTAPPMappings";
	public static final String OTHERAPPMAPID="OTHERAPPMAPID";
	public static final int OTHERAPPMAPID_IDX=1;
	public static final String CIID="CIID";
	public static final int CIID_IDX=2;
	public static final String MODULEID="MODULEID";
	public static final int MODULEID_IDX=3;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=4;
	public static final String ADDITIONALURLPARAMS="ADDITIONALURLPARAMS";
	public static final int ADDITIONALURLPARAMS_IDX=5;
	/**
	 * COUNT at 6 and LASTUPDATEDDATE at 7 are the last two of the seven positions.
	 */
	public static final String COUNT="COUNT";
	public static final int COUNT_IDX=6;
	public static final String LASTUPDATEDDATE="LASTUPDATEDDATE";
	public static final int LASTUPDATEDDATE_IDX=7;
}
