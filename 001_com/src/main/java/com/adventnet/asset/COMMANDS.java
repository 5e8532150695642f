/*
 * Names the Commands table and its two columns, COMMANDID at position 1 and COMMAND at position 2.
 */
package com.adventnet.asset;

public final class COMMANDS
{
     private  COMMANDS()
	{
	}
	public static final String TABLE="Commands";
	public static final String COMMANDID="COMMANDID";
	public static final int COMMANDID_IDX = 1 ;
	public static final String COMMAND="COMMAND";
	public static final int COMMAND_IDX = 2 ;
}
