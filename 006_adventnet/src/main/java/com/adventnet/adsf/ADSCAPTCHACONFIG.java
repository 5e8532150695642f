/*
 * Holds the ADSCaptchaConfig table name and its six column names, each paired with a position from
 * 1 to 6 in declared order.
 */
package com.adventnet.adsf;

public final class ADSCAPTCHACONFIG
{
    private ADSCAPTCHACONFIG(){
    }

    public static final String TABLE="ADSCaptchaConfig";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    /**
     * IMAGE_WIDTH and IMAGE_HEIGHT sit at positions 2 and 3. No units or ranges are set for them
     * here.
     */
    public static final String IMAGE_WIDTH="IMAGE_WIDTH";
    public static final int IMAGE_WIDTH_IDX=2;

    public static final String IMAGE_HEIGHT="IMAGE_HEIGHT";
    public static final int IMAGE_HEIGHT_IDX=3;

    public static final String NOISE_LEVEL="NOISE_LEVEL";
    public static final int NOISE_LEVEL_IDX=4;

    public static final String IS_BG_APPLIED="IS_BG_APPLIED";
    public static final int IS_BG_APPLIED_IDX=5;

    public static final String CAPTCHA_LENGTH="CAPTCHA_LENGTH";
    public static final int CAPTCHA_LENGTH_IDX=6;

}
