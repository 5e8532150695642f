/*
 * Holds the ADSCaptchaParams table name, with UNIQUE_ID at 1, PARAM_NAME at 2 and PARAM_VALUE at
 * 3. This is the same id, name and value layout that ADSCache uses.
 */
package com.adventnet.adsf;

public final class ADSCAPTCHAPARAMS
{
    private ADSCAPTCHAPARAMS(){
    }

    public static final String TABLE="ADSCaptchaParams";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String PARAM_NAME="PARAM_NAME";
    public static final int PARAM_NAME_IDX=2;

    public static final String PARAM_VALUE="PARAM_VALUE";
    public static final int PARAM_VALUE_IDX=3;

}
