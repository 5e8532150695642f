package com.adventnet.asset;

/**
 * Link table pairing ORG_ID with CONTACTINFO_ID, positions 1 and 2.
 */
public final class SDORGCONTACTINFO
{
  // This class can't be instanstiated
  private SDORGCONTACTINFO(){}

  public static final String TABLE="SDOrgContactInfo";
  
  /*
	Organization ID
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	Contact info of organization
	
  */
  public static final String CONTACTINFO_ID="CONTACTINFO_ID";
  public static final int CONTACTINFO_ID_IDX=2;

}
