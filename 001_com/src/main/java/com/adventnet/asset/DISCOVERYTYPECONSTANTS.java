/*
 * Names the DiscoveryTypeConstants table and its two columns, TYPEID at index 1 and TYPENAME at
 * index 2.
 */
package com.adventnet.asset;

public final class DISCOVERYTYPECONSTANTS {
	private DISCOVERYTYPECONSTANTS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DiscoveryTypeConstants";

	public static final String TYPEID="TYPEID";
	public static final int TYPEID_IDX	=	1;

	public static final String TYPENAME="TYPENAME";
	public static final int TYPENAME_IDX	=	2;
}
