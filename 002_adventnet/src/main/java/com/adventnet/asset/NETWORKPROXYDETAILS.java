/*
 * Names the NetworkProxyDetails table and its five columns, each with a 1-based index: ID at 1,
 * HOST at 2, PORT at 3, USERNAME at 4 and PASSWORD at 5.
 */
package com.adventnet.asset;

public final class NETWORKPROXYDETAILS 
{
	private NETWORKPROXYDETAILS() 
	{
	}
	public static final String TABLE = "NetworkProxyDetails";
	public static final String ID = "ID";
	public static final int ID_IDX = 1;
	
	public static final String HOST = "HOST";
	public static final int HOST_IDX = 2;
	
	public static final String PORT = "PORT";
	public static final int PORT_IDX = 3;
	
	public static final String USERNAME = "USERNAME";
	public static final int USERNAME_IDX = 4;
	
	public static final String PASSWORD = "PASSWORD";
	public static final int PASSWORD_IDX = 5;
	
}
