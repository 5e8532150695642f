package com.adventnet.adsf;

/**
 * Constants for ADSSSLToolTracking: ENTRY_ID at 1, followed by four count columns at 2 to 5.
 */
public final class ADSSSLTOOLTRACKING
{
    /**
     * Creates an instance of <code>ADSSSLTOOLTRACKING</code> 
     */
    private ADSSSLTOOLTRACKING()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSSSLToolTracking";

    /**
     * ENTRY_ID is position 1. The counts follow in the order CSR_DOWNLOAD_COUNT, ZIP_UPLOAD_COUNT,
     * CERT_FILE_UPLOAD_COUNT, CERT_CONTENT_UPLOAD_COUNT.
     */
    public static final java.lang.String ENTRY_ID = "ENTRY_ID";

    /**
     * This field is used to get index of <code>ENTRY_ID</code> element in TableRow
     */
    public static final int ENTRY_ID_IDX = 1;

    public static final java.lang.String CSR_DOWNLOAD_COUNT = "CSR_DOWNLOAD_COUNT";

    /**
     * This field is used to get index of <code>CSR_DOWNLOAD_COUNT</code> element in TableRow
     */
    public static final int CSR_DOWNLOAD_COUNT_IDX = 2;

    public static final java.lang.String ZIP_UPLOAD_COUNT = "ZIP_UPLOAD_COUNT";

    /**
     * This field is used to get index of <code>ZIP_UPLOAD_COUNT</code> element in TableRow
     */
    public static final int ZIP_UPLOAD_COUNT_IDX = 3;

    /**
     * The two CERT_* counts are adjacent at 4 and 5. Each number is set explicitly, so reordering
     * the declarations alone leaves the indexes unchanged.
     */
    public static final java.lang.String CERT_FILE_UPLOAD_COUNT = "CERT_FILE_UPLOAD_COUNT";

    /**
     * This field is used to get index of <code>CERT_FILE_UPLOAD_COUNT</code> element in TableRow
     */
    public static final int CERT_FILE_UPLOAD_COUNT_IDX = 4;

    public static final java.lang.String CERT_CONTENT_UPLOAD_COUNT = "CERT_CONTENT_UPLOAD_COUNT";

    /**
     * This field is used to get index of <code>CERT_CONTENT_UPLOAD_COUNT</code> element in TableRow
     */
    public static final int CERT_CONTENT_UPLOAD_COUNT_IDX = 5;

}
