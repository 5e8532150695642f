/*
 * Names the AgreementProducts table and its eight columns, each with its 1-based position, from
 * AGPRODUCTID at 1 to LICENSEKEY at 8.
 */
package com.adventnet.asset;

public final class AGREEMENTPRODUCTS{

  private AGREEMENTPRODUCTS(){}

  public static final String TABLE  =  "AgreementProducts" ; 

  public static final String AGPRODUCTID   =  "AGPRODUCTID" ; 

  public static final int AGPRODUCTID_IDX   =  1 ; 

  /**
   * AGREEMENTID, SOFTWAREID, LICENSETYPEID and LICENSEOPTIONID fill positions 2 to 5, ahead of the
   * count, cost and key columns.
   */
  public static final String AGREEMENTID   =  "AGREEMENTID" ; 

  public static final int AGREEMENTID_IDX   =  2 ; 

  public static final String SOFTWAREID   =  "SOFTWAREID" ; 

  public static final int SOFTWAREID_IDX   =  3 ; 

  public static final String LICENSETYPEID   =  "LICENSETYPEID" ; 

  public static final int LICENSETYPEID_IDX   =  4 ; 

  public static final String LICENSEOPTIONID   =  "LICENSEOPTIONID" ; 

  public static final int LICENSEOPTIONID_IDX   =  5 ; 

  /**
   * Like every constant here, these values are inlined into calling code at compile time, so a
   * renumbering reaches callers only once they are recompiled.
   */
  public static final String INSTALLATIONSCOUNT   =  "INSTALLATIONSCOUNT" ; 

  public static final int INSTALLATIONSCOUNT_IDX   =  6 ; 

  public static final String LICENSECOST   =  "LICENSECOST" ; 

  public static final int LICENSECOST_IDX   =  7 ; 

  public static final String LICENSEKEY   =  "LICENSEKEY" ; 

  public static final int LICENSEKEY_IDX   =  8 ; 
}
