/*
 * Names the BrowserCompatibility table and its four columns, each with an index from 1 to 4 in
 * declaration order.
 */
package com.adventnet.asset;

public final class BROWSERCOMPATIBILITY {

    /**
     * The private constructor blocks outside instantiation, so only the static fields are used.
     */
    private BROWSERCOMPATIBILITY () {
    }

    public static final String TABLE  =  "BrowserCompatibility";
    
    public static final String COMPATIBILITYID  =  "COMPATIBILITYID";
    public static final int COMPATIBILITYID_IDX  =  1;
    
    public static final String BROWSERMATCH  =  "BROWSERMATCH";
    public static final int BROWSERMATCH_IDX  =  2;
    
    public static final String COMPATIBLESTRING  =  "COMPATIBLESTRING";
    public static final int COMPATIBLESTRING_IDX  =  3;
    
    public static final String ACTUALBROWSER  =  "ACTUALBROWSER";
    public static final int ACTUALBROWSER_IDX  =  4;
    
}
