package com.adventnet.asset;

/**
 * This class holds the field details of the table ResourceLocation
 */
 public final class RESOURCELOCATION{

	private RESOURCELOCATION()
	{
	}
	//Table name
	public static final String TABLE = "ResourceLocation"; //NO I18N

	//The fields of the table
	public static final String RESOURCEID = "RESOURCEID";//NO I18N
	/**
	 * RESOURCEID has the same string as in RESOURCES, so a query joining the two must qualify it
	 * with each TABLE.
	 */
	public static final int RESOURCEID_IDX = 1;

	public static final String REGIONID = "REGIONID";//NO I18N
	public static final int REGIONID_IDX = 2;

	public static final String SITEID = "SITEID";//NO I18N
	public static final int SITEID_IDX = 3;

	public static final String BUILDINGID = "BUILDINGID";//NO I18N
	public static final int BUILDINGID_IDX = 4;

	public static final String FLOORID = "FLOORID";//NO I18N
	public static final int FLOORID_IDX = 5;

	public static final String ROOMID = "ROOMID";//NO I18N
	public static final int ROOMID_IDX = 6;

	public static final String LOCATION = "LOCATION";//NO I18N
	public static final int LOCATION_IDX = 7;

	/**
	 * LATITUDE, LONGITUDE and ALTITUDE take consecutive positions 8 to 10, so reading a point by
	 * index must follow that order.
	 */
	public static final String LATITUDE = "LATITUDE";//NO I18N
	public static final int LATITUDE_IDX = 8;

	public static final String LONGITUDE = "LONGITUDE";//NO I18N
	public static final int LONGITUDE_IDX = 9;

	public static final String ALTITUDE = "ALTITUDE";//NO I18N
	public static final int ALTITUDE_IDX = 10;

}
