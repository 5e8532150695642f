package com.adventnet.adsf;

/**
 * Constants for the two-column ADSSmartCardVsDomain table.
 */
public final class ADSSMARTCARDVSDOMAIN
{
    /**
     * Creates an instance of <code>ADSSMARTCARDVSDOMAIN</code> 
     */
    private ADSSMARTCARDVSDOMAIN()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSSmartCardVsDomain";

    /**
     * SMARTCARD_ID is position 1 and DOMAIN_DNS_NAME is position 2. There are no other columns.
     */
    public static final java.lang.String SMARTCARD_ID = "SMARTCARD_ID";

    /**
     * This field is used to get index of <code>SMARTCARD_ID</code> element in TableRow
     */
    public static final int SMARTCARD_ID_IDX = 1;

    public static final java.lang.String DOMAIN_DNS_NAME = "DOMAIN_DNS_NAME";

    /**
     * This field is used to get index of <code>DOMAIN_DNS_NAME</code> element in TableRow
     */
    public static final int DOMAIN_DNS_NAME_IDX = 2;

}
