package com.adventnet.asset;

/**
 * Table Class for LAAssociation
 *
 */
public final class LAASSOCIATION {
/**
 * Not meant to be instantiated.
 */
private LAASSOCIATION (){
}
/**
 * Table Name: LAAssociation
 */
  public static final java.lang.String TABLE="LAAssociation";
  /**
   * AGREEMENTID and LICENSEID are plain column names here; positions run 1 to 3.
   */
  public static final java.lang.String LAASSOCIATIONID="LAASSOCIATIONID";
/**
* Index Position for coulmn LAASSOCIATIONID
*/
  public static final int LAASSOCIATIONID_IDX=1;
  public static final java.lang.String AGREEMENTID="AGREEMENTID";
/**
* Index Position for coulmn AGREEMENTID
*/
  public static final int AGREEMENTID_IDX=2;
  public static final java.lang.String LICENSEID="LICENSEID";
/**
* Index Position for coulmn LICENSEID
*/
  public static final int LICENSEID_IDX=3;
}
