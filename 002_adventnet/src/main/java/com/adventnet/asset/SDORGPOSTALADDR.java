package com.adventnet.asset;

/**
 * Link table pairing ORG_ID with POSTALADDR_ID, positions 1 and 2.
 */
public final class SDORGPOSTALADDR
{
  // This class can't be instanstiated
  private SDORGPOSTALADDR(){}

  public static final String TABLE="SDOrgPostalAddr";
  
  /*
	Unique Organization ID
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	Postal address ID of the organization
	
  */
  public static final String POSTALADDR_ID="POSTALADDR_ID";
  public static final int POSTALADDR_ID_IDX=2;

}
