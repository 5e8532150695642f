package com.adventnet.asset;

/**
 * Table Class for LicenseAgreement
 *
 */
public final class LICENSEAGREEMENT {
/**
 * Private constructor: this class only names the LicenseAgreement table and its 24 columns.
 */
private LICENSEAGREEMENT (){
}
/**
 * Table Name: LicenseAgreement
 */
  public static final java.lang.String TABLE="LicenseAgreement";
  /**
   * Positions run 1 to 24 in declaration order with no gaps; each _IDX must stay in step with its
   * name constant.
   */
  public static final java.lang.String AGREEMENTID="AGREEMENTID";
/**
* Index Position for coulmn AGREEMENTID
*/
  public static final int AGREEMENTID_IDX=1;
  public static final java.lang.String AGREEMENTNUMBER="AGREEMENTNUMBER";
/**
* Index Position for coulmn AGREEMENTNUMBER
*/
  public static final int AGREEMENTNUMBER_IDX=2;
  public static final java.lang.String AUTHORIZATIONNUMBER="AUTHORIZATIONNUMBER";
/**
* Index Position for coulmn AUTHORIZATIONNUMBER
*/
  public static final int AUTHORIZATIONNUMBER_IDX=3;
  public static final java.lang.String SWMANUFACTURERID="SWMANUFACTURERID";
/**
* Index Position for coulmn SWMANUFACTURERID
*/
  public static final int SWMANUFACTURERID_IDX=4;
  /**
   * SWMANUFACTURERID and VENDORID are separate columns at positions 4 and 5.
   */
  public static final java.lang.String VENDORID="VENDORID";
/**
* Index Position for coulmn VENDORID
*/
  public static final int VENDORID_IDX=5;
  public static final java.lang.String STATUSID="STATUSID";
/**
* Index Position for coulmn STATUSID
*/
  public static final int STATUSID_IDX=6;
  public static final java.lang.String ACQUISITIONDATE="ACQUISITIONDATE";
/**
* Index Position for coulmn ACQUISITIONDATE
*/
  public static final int ACQUISITIONDATE_IDX=7;
  public static final java.lang.String EXPIRYDATE="EXPIRYDATE";
/**
* Index Position for coulmn EXPIRYDATE
*/
  public static final int EXPIRYDATE_IDX=8;
  /**
   * POCUSTOMID, PONAME and PODESCRIPTION sit at 9, 10 and 12, with PURCHASEDATE between them at
   * 11.
   */
  public static final java.lang.String POCUSTOMID="POCUSTOMID";
/**
* Index Position for coulmn POCUSTOMID
*/
  public static final int POCUSTOMID_IDX=9;
  public static final java.lang.String PONAME="PONAME";
/**
* Index Position for coulmn PONAME
*/
  public static final int PONAME_IDX=10;
  public static final java.lang.String PURCHASEDATE="PURCHASEDATE";
/**
* Index Position for coulmn PURCHASEDATE
*/
  public static final int PURCHASEDATE_IDX=11;
  public static final java.lang.String PODESCRIPTION="PODESCRIPTION";
/**
* Index Position for coulmn PODESCRIPTION
*/
  public static final int PODESCRIPTION_IDX=12;
  public static final java.lang.String INVOICENUMBER="INVOICENUMBER";
/**
* Index Position for coulmn INVOICENUMBER
*/
  public static final int INVOICENUMBER_IDX=13;
  public static final java.lang.String INVOICEDATE="INVOICEDATE";
/**
* Index Position for coulmn INVOICEDATE
*/
  public static final int INVOICEDATE_IDX=14;
  public static final java.lang.String TOTALPRICE="TOTALPRICE";
/**
* Index Position for coulmn TOTALPRICE
*/
  public static final int TOTALPRICE_IDX=15;
  /**
   * NOTIFYBEFORE, NOTIFYTOID and NOTIFICATIONID are three distinct columns at 16, 17 and 18;
   * NOTIFYTOID and NOTIFICATIONID differ in spelling, so copy the string exactly.
   */
  public static final java.lang.String NOTIFYBEFORE="NOTIFYBEFORE";
/**
* Index Position for coulmn NOTIFYBEFORE
*/
  public static final int NOTIFYBEFORE_IDX=16;
  public static final java.lang.String NOTIFYTOID="NOTIFYTOID";
/**
* Index Position for coulmn NOTIFYTOID
*/
  public static final int NOTIFYTOID_IDX=17;
  public static final java.lang.String NOTIFICATIONID="NOTIFICATIONID";
/**
* Index Position for coulmn NOTIFICATIONID
*/
  public static final int NOTIFICATIONID_IDX=18;
  public static final java.lang.String ISESCALATED="ISESCALATED";
/**
* Index Position for coulmn ISESCALATED
*/
  public static final int ISESCALATED_IDX=19;
  public static final java.lang.String SITEID="SITEID";
/**
* Index Position for coulmn SITEID
*/
  public static final int SITEID_IDX=20;
  public static final java.lang.String CREATEDBY="CREATEDBY";
/**
* Index Position for coulmn CREATEDBY
*/
  public static final int CREATEDBY_IDX=21;
  public static final java.lang.String TERMS="TERMS";
/**
* Index Position for coulmn TERMS
*/
  public static final int TERMS_IDX=22;
  public static final java.lang.String DESCRIPTION="DESCRIPTION";
/**
* Index Position for coulmn DESCRIPTION
*/
  public static final int DESCRIPTION_IDX=23;
  /**
   * HELPDESKID is last at 24; a column added after it would take 25.
   */
  public static final java.lang.String HELPDESKID="HELPDESKID";
/**
* Index Position for coulmn HELPDESKID
*/
  public static final int HELPDESKID_IDX=24;
}
