/*
 * Holds the mail auth type table name and its two column names, each paired with a position
 * counting from 1.
 */
package com.adventnet.asset;

/**
 * Reference table for mail auth types
 */
public final class MAILAUTHTYPE{
	private MAILAUTHTYPE(){}
        
        public static final String TABLE="MailAuthType";
        
        public static final String ID="ID";

	public static final int ID_IDX=1;
        
        public static final String AUTHTYPE="AUTHTYPE";

	public static final int AUTHTYPE_IDX=2;
        
}
