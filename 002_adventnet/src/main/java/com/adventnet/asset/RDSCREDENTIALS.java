/*
 * Names the "RdsCredentials" table with CREDENTIALID at position 1 and DOMAINNAME at position 2.
 */
package com.adventnet.asset;

public final class RDSCREDENTIALS
{
  private RDSCREDENTIALS()
  {
  }

  public static final String TABLE = "RdsCredentials";

  public static final String CREDENTIALID = "CREDENTIALID";

  public static final int CREDENTIALID_IDX = 1;

  public static final String DOMAINNAME = "DOMAINNAME";

  public static final int DOMAINNAME_IDX = 2;

}
