package com.adventnet.asset;

/**
 * Table Class for LicenseAgreementAttachment
 *
 */
public final class LICENSEAGREEMENTATTACHMENT {
private LICENSEAGREEMENTATTACHMENT (){
}
/**
 * Table Name: LicenseAgreementAttachment
 */
  public static final java.lang.String TABLE="LicenseAgreementAttachment";
  public static final java.lang.String LATTACHMENTID="LATTACHMENTID";
/**
* Index Position for coulmn LATTACHMENTID
*/
  public static final int LATTACHMENTID_IDX=1;
  public static final java.lang.String AGREEMENTID="AGREEMENTID";
/**
* Index Position for coulmn AGREEMENTID
*/
  public static final int AGREEMENTID_IDX=2;
  public static final java.lang.String ATTACHMENTID="ATTACHMENTID";
/**
* Index Position for coulmn ATTACHMENTID
*/
  public static final int ATTACHMENTID_IDX=3;
}
