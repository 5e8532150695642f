/*
 * Static names and one-based positions for the six columns of the mail configuration table,
 * numbered 1 to 6.
 */
package com.adventnet.asset;



public final class MAILCONFIG
{
    private MAILCONFIG()
    {
    }

    /**
     * This table name is all upper case and matches the class name, whereas most neighbouring
     * classes use mixed case such as "Notes".
     */
    public static final String TABLE="MAILCONFIG";
    public static final String MAILCONFIGID= "MAILCONFIGID";
    public static final int MAILCONFIGID_IDX=1;
    public static final String CATEGORY= "CATEGORY";
    public static final int CATEGORY_IDX=2;
    public static final String PARAMETER= "PARAMETER";
    public static final int PARAMETER_IDX=3;
    public static final String PARAMVALUE= "PARAMVALUE";
    public static final int PARAMVALUE_IDX=4;
    public static final String DESCRIPTION= "DESCRIPTION";
    public static final int DESCRIPTION_IDX=5;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=6;
  
}
