/*
 * Names the BrowserLoginCount table and its six columns, with indexes 1 to 6 following declaration
 * order.
 */
package com.adventnet.asset;

public final class BROWSERLOGINCOUNT {

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private BROWSERLOGINCOUNT () {
    }

    public static final String TABLE  =  "BrowserLoginCount";
    
    public static final String COUNTID  =  "COUNTID";
    public static final int COUNTID_IDX  =  1;
    
    public static final String YEAR  =  "YEAR";
    public static final int YEAR_IDX  =  2;
    
    public static final String MONTH  =  "MONTH";
    public static final int MONTH_IDX  =  3;
    
    public static final String BROWSERID  =  "BROWSERID";
    public static final int BROWSERID_IDX  =  4;
    
    public static final String TECHCOUNT  =  "TECHCOUNT";
    /**
     * TECHCOUNT and REQUESTERCOUNT take the last two indexes, 5 and 6.
     */
    public static final int TECHCOUNT_IDX  =  5;
    
    public static final String REQUESTERCOUNT  =  "REQUESTERCOUNT";
    public static final int REQUESTERCOUNT_IDX  =  6;
    
}
