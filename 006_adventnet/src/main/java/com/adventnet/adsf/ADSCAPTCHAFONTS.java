/*
 * Holds the ADSCaptchaFonts table name and its three columns at positions 1 to 3. FONT_FACE and
 * FONT_SIZE are separate columns, while ADSCAPTCHACOLORS has the single FONT_COLOR.
 */
package com.adventnet.adsf;

public final class ADSCAPTCHAFONTS
{
    private ADSCAPTCHAFONTS(){
    }

    public static final String TABLE="ADSCaptchaFonts";

    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String FONT_FACE="FONT_FACE";
    public static final int FONT_FACE_IDX=2;

    public static final String FONT_SIZE="FONT_SIZE";
    public static final int FONT_SIZE_IDX=3;

}
