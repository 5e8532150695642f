/*
 * Names the LicenseAgreement table and its 23 columns as string constants, each followed by an
 * _IDX int; the indices run without gaps from 1 to 23 in declaration order. Apart from TABLE,
 * which holds the mixed-case table name, each column string equals its constant's identifier. The
 * columns group into identity and authorization numbers, vendor and status references,
 * purchase-order and invoice details, pricing, reminder settings and creator, terms and
 * description.
 */
package com.adventnet.asset;

public final class LICENSEAGREEMENT
{

    private LICENSEAGREEMENT()
    {
    }

    /**
     * Holds the mixed-case table name, which differs in case from the upper-case class name.
     */
    public static final String TABLE = "LicenseAgreement";

    /**
     * <p>primary Key</p>
     */
    public static final String AGREEMENTID = "AGREEMENTID";

    public static final int AGREEMENTID_IDX = 1;

    public static final String AGREEMENTNUMBER = "AGREEMENTNUMBER";

    public static final int AGREEMENTNUMBER_IDX = 2;

    /**
     * <p>Authorization number for the agreement</p>
     */
    public static final String AUTHORIZATIONNUMBER = "AUTHORIZATIONNUMBER";

    public static final int AUTHORIZATIONNUMBER_IDX = 3;

    /**
     * <p>This field will hold the software manufacturer id.</p>
     */
    public static final String SWMANUFACTURERID = "SWMANUFACTURERID";

    /**
     * VENDORID at index 5 is a column apart from SWMANUFACTURERID at index 4.
     */
    public static final int SWMANUFACTURERID_IDX = 4;

    public static final String VENDORID = "VENDORID";

    public static final int VENDORID_IDX = 5;

    public static final String STATUSID = "STATUSID";

    /**
     * STATUSID shares its name with the key column of the LicenseStatus table.
     */
    public static final int STATUSID_IDX = 6;

    public static final String ACQUISITIONDATE = "ACQUISITIONDATE";

    public static final int ACQUISITIONDATE_IDX = 7;

    public static final String EXPIRYDATE = "EXPIRYDATE";

    public static final int EXPIRYDATE_IDX = 8;

    public static final String POCUSTOMID = "POCUSTOMID";

    public static final int POCUSTOMID_IDX = 9;

    public static final String PONAME = "PONAME";

    public static final int PONAME_IDX = 10;

    public static final String PURCHASEDATE = "PURCHASEDATE";

    public static final int PURCHASEDATE_IDX = 11;

    public static final String PODESCRIPTION = "PODESCRIPTION";

    public static final int PODESCRIPTION_IDX = 12;

    public static final String INVOICENUMBER = "INVOICENUMBER";

    public static final int INVOICENUMBER_IDX = 13;

    public static final String INVOICEDATE = "INVOICEDATE";

    public static final int INVOICEDATE_IDX = 14;

    public static final String TOTALPRICE = "TOTALPRICE";

    public static final int TOTALPRICE_IDX = 15;

    /**
     * <p>minutes</p>
     */
    public static final String NOTIFYBEFORE = "NOTIFYBEFORE";

    /**
     * Since the count is in minutes, a value of 1440 stands for one day ahead and 60 for one hour.
     */
    public static final int NOTIFYBEFORE_IDX = 16;

    public static final String NOTIFYTOID = "NOTIFYTOID";

    public static final int NOTIFYTOID_IDX = 17;

    public static final String NOTIFICATIONID = "NOTIFICATIONID";

    public static final int NOTIFICATIONID_IDX = 18;

    public static final String ISESCALATED = "ISESCALATED";

    public static final int ISESCALATED_IDX = 19;

    public static final String SITEID = "SITEID";

    public static final int SITEID_IDX = 20;

    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 21;

    public static final String TERMS = "TERMS";

    public static final int TERMS_IDX = 22;

    public static final String DESCRIPTION = "DESCRIPTION";

    /**
     * DESCRIPTION closes the list at 23; a column appended after it would take index 24.
     */
    public static final int DESCRIPTION_IDX = 23;

}

/**
 * <p><pre>
 * License Agreement table contains the information about the many
 * details of the agreements that have been created.Agreement has a set
 * of license that have their own details.
 *
 * </pre></p>
 *
 */
