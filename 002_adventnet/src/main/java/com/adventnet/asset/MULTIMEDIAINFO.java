/*
 * Names the MultiMediaInfo table and its seven columns, each with a 1-based index: MULTIMEDIAID at
 * 1, WORKSTATIONID at 2, then five video card columns at 3 through 7.
 */
package com.adventnet.asset;

public final class MULTIMEDIAINFO 
{
	private MULTIMEDIAINFO() 
	{
	}
	public static final String TABLE = "MultiMediaInfo";
	public static final String MULTIMEDIAID = "MULTIMEDIAID";
	public static final int MULTIMEDIAID_IDX = 1;
	
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	
	/**
	 * The strings keep the spelling VIDOECARD at indexes 3, 5 and 7 and VIDEOCARD at 4 and 6, so
	 * copy names from these constants rather than retyping them.
	 */
	public static final String VIDOECARDNAME = "VIDOECARDNAME";
	public static final int VIDOECARDNAME_IDX = 3;
	
	public static final String VIDEOCARDMEMORY = "VIDEOCARDMEMORY";
	public static final int VIDEOCARDMEMORY_IDX = 4;
	
	public static final String VIDOECARDCHIPSET = "VIDOECARDCHIPSET";
	public static final int VIDOECARDCHIPSET_IDX = 5;
	
	public static final String VIDEOCARDBIOSVERSION = "VIDEOCARDBIOSVERSION";
	public static final int VIDEOCARDBIOSVERSION_IDX = 6;
	
	public static final String VIDOECARDBIOSDATE = "VIDOECARDBIOSDATE";
	public static final int VIDOECARDBIOSDATE_IDX = 7;
	
}
