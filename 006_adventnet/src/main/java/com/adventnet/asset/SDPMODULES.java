package com.adventnet.asset;

/**
 * This class holds the field details of the table SDPModules
 */
 public final class SDPMODULES{

	private SDPMODULES()
	{
	}
	//Table name
	public static final String TABLE = "SDPModules"; //NO I18N

	//The fields of the table
	public static final String ID = "ID";//NO I18N
	/**
	 * These are the same three names and positions as the first three columns of SDPOD_ENTITY.
	 */
	public static final int ID_IDX = 1;

	public static final String NAME = "NAME";//NO I18N
	public static final int NAME_IDX = 2;

	public static final String DISPLAY_NAME = "DISPLAY_NAME";//NO I18N
	public static final int DISPLAY_NAME_IDX = 3;

}
