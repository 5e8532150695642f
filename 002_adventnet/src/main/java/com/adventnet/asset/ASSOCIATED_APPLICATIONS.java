/*
 * Names the Associated_Applications table and its eight columns, giving each column name an index
 * from 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class ASSOCIATED_APPLICATIONS {

    /**
     * The private constructor prevents outside instantiation; callers read the static fields
     * directly.
     */
    private ASSOCIATED_APPLICATIONS () {
    }

    public static final String TABLE  =  "Associated_Applications";
    
    public static final String APP_ID  =  "APP_ID";
    public static final int APP_ID_IDX  =  1;
    
    public static final String APPNAME  =  "APPNAME";
    public static final int APPNAME_IDX  =  2;
    
    public static final String PROTOCOL  =  "PROTOCOL";
    public static final int PROTOCOL_IDX  =  3;
    
    public static final String SERVER  =  "SERVER";
    public static final int SERVER_IDX  =  4;
    
    public static final String PORT  =  "PORT";
    public static final int PORT_IDX  =  5;
    
    public static final String DEFAULTPAGE  =  "DEFAULTPAGE";
    public static final int DEFAULTPAGE_IDX  =  6;
    
    public static final String MARKETINGPAGE  =  "MARKETINGPAGE";
    public static final int MARKETINGPAGE_IDX  =  7;
    
    public static final String API_KEY  =  "API_KEY";
    /**
     * API_KEY holds only the column's name string, not any key value; at index 8 it is the last
     * column.
     */
    public static final int API_KEY_IDX  =  8;
    
}
