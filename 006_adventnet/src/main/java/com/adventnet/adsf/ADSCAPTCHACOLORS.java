/*
 * Holds the ADSCaptchaColors table name, with UNIQUE_ID at position 1 and FONT_COLOR at position
 * 2.
 */
package com.adventnet.adsf;

public final class ADSCAPTCHACOLORS
{
    private ADSCAPTCHACOLORS(){
    }

    public static final String TABLE="ADSCaptchaColors";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String FONT_COLOR="FONT_COLOR";
    public static final int FONT_COLOR_IDX=2;

}
