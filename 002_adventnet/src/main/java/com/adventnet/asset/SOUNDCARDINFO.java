/*
 * Names the SoundCardInfo table and its two columns, workstation id at position 1 and sound card
 * name at position 2.
 */
package com.adventnet.asset;

public final class SOUNDCARDINFO
{
    private SOUNDCARDINFO ()
    {
    }

    public  static final String TABLE = "SoundCardInfo";

    /**
     *Workstation id
     */

    public static final String WORKSTATIONID = "WORKSTATIONID";

    public static final int WORKSTATIONID_IDX = 1;

    /**
     *Sound Card Name
     */

    public static final String SOUNDCARDNAME = "SOUNDCARDNAME";

    public static final int SOUNDCARDNAME_IDX = 2;

}
