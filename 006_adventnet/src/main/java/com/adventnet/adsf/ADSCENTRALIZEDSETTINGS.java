/*
 * Names the table "ADSCentralizedSettings" and its six columns as string constants. Each column
 * has a matching index constant, running from 1 to 6 in the order declared. The private
 * constructor blocks instantiation of the final class.
 */
package com.adventnet.adsf;

public final  class ADSCENTRALIZEDSETTINGS
{
    private ADSCENTRALIZEDSETTINGS()
    {
    }

    public static final String TABLE = "ADSCentralizedSettings";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String SINGLE_SIGNOUT = "SINGLE_SIGNOUT";


    public static final int SINGLE_SIGNOUT_IDX = 2;
    
    public static final String SINGLE_CONSOLE = "SINGLE_CONSOLE";
    
    
    public static final int SINGLE_CONSOLE_IDX = 3;
    
    /**
     * Like the other column strings, this value spells the constant's own identifier. Its index 4
     * follows SINGLE_CONSOLE at 3 with no gap.
     */
    public static final String NTLM_ENABLED_PRODUCTS = "NTLM_ENABLED_PRODUCTS";
    
    public static final int NTLM_ENABLED_PRODUCTS_IDX = 4;
    
    public static final String TFA_ENABLED_PRODUCTS = "TFA_ENABLED_PRODUCTS";
    
    public static final int TFA_ENABLED_PRODUCTS_IDX = 5;

    public static final String CUSTOM_SSO = "CUSTOM_SSO";


    public static final int CUSTOM_SSO_IDX = 6;
}
