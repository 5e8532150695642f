/*
 * Names the Protocols table and its two columns, each paired with a position number counted from
 * 1, as constants; the private constructor prevents instances.
 */
package com.adventnet.asset;

public final class  PROTOCOLS
{ 
	private PROTOCOLS() {
		
	}
	public static final String TABLE = "Protocols";
	public static final String PROTOCOLID 		    	= "PROTOCOLID";
    
	public static final int PROTOCOLID_IDX 		    	= 1;
    public static final String PROTOCOLNAME 		    = "PROTOCOLNAME";
	public static final int PROTOCOLNAME_IDX 		    = 2;
    
}
