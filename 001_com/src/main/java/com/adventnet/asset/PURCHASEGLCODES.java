package com.adventnet.asset;

/**
 * This class represents PurchaseGLCodes Table
 */

public  final class PURCHASEGLCODES 
{

	/*
	 * Constructor for Utility class
	 */
	
	private PURCHASEGLCODES() 
	{
		
   	}
	
	/**
	 * Table name for the columns below. Positions count from 1 in the order declared here.
	 */
	public static final String TABLE = "PurchaseGLCodes";
	
	
	/*
	 * Unique Identifier of each G/L Code
	 */
	public static final String GLCODEID ="GLCODEID";
	public static final int GLCODEID_IDX =1;
	
	
	/*
	 * Actual G/L Code
	 */
	public static final String GLCODE ="GLCODE";
	/**
	 * The code itself is kept apart from its GLCODEID key.
	 */
	public static final int GLCODE_IDX =2;
	
	
	/**
	 * Description of particular G/L code
	 */
	public static final String DESCRIPTION ="DESCRIPTION";
	public static final int DESCRIPTION_IDX =3;
	
	
}
