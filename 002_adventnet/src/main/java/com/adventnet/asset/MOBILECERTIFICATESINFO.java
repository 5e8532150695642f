package com.adventnet.asset;

/**
 * Certificates per device, linked through RESOURCEID; ISIDENTITY marks the identity certificates
 * among them. All four columns are Not Null, at indexes 1 to 4.
 */
public final class MOBILECERTIFICATESINFO
{
  private MOBILECERTIFICATESINFO()
  {
  }

  /** <p> Certificates  Installed to the device</p>**/
  public static final  String TABLE = "MobileCertificatesInfo";

  /** <p>auto genearated PK </p>  Not Null <br>**/
  public static final  String MOBILECERTIFICATEID= "MOBILECERTIFICATEID";

  /**
              * <p>auto genearated PK </p>
              **/
  public static final int MOBILECERTIFICATEID_IDX = 1;

  /** <p>unique ID references workstation</p>  Not Null <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p>unique ID references workstation</p>
              **/
  public static final int RESOURCEID_IDX = 2;

  /** <p> common name of the certifciate</p>  Not Null <br>**/
  public static final  String COMMONNAME= "COMMONNAME";

  /**
              * <p> common name of the certifciate</p>
              **/
  public static final int COMMONNAME_IDX = 3;

  /** <p> whether if its Identity certificate</p>  Not Null <br>**/
  public static final  String ISIDENTITY= "ISIDENTITY";

  /**
              * <p> whether if its Identity certificate</p>
              **/
  public static final int ISIDENTITY_IDX = 4;

}
