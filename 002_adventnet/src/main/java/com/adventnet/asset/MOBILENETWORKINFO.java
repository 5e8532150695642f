package com.adventnet.asset;

/**
 * Seventeen columns, all Not Null, so a device without a SIM or phone number still needs values
 * for ICCID, PHONENUMBER and the carrier fields. The current and subscriber MCC and MNC are stored
 * apart because the two pairs can differ, as when the device is on another carrier's network.
 * Indexes run 1 to 17, and adding a column before SUBSCRIBERMNC would mean renumbering it from 17
 * by hand.
 */
public final class MOBILENETWORKINFO
{
  /**
   * Private so the class stays a holder of constants.
   */
  private MOBILENETWORKINFO()
  {
  }

  /** <p> Mobile Devices Networking Information</p>**/
  public static final  String TABLE = "MobileNetworkInfo";

  /** <p>PK auto genearted</p>  Not Null <br>**/
  public static final  String MOBILENETWORKID= "MOBILENETWORKID";

  /**
              * <p>PK auto genearted</p>
              **/
  public static final int MOBILENETWORKID_IDX = 1;

  /** <p> mobile device resource id</p>  Not Null <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p> mobile device resource id</p>
              **/
  public static final int RESOURCEID_IDX = 2;

  /** <p>BuletoothMac</p>  Not Null <br>**/
  public static final  String BLUETOOTHMAC= "BLUETOOTHMAC";

  /**
              * <p>BuletoothMac</p>
              **/
  public static final int BLUETOOTHMAC_IDX = 3;

  /** <p> WIFIMac </p>  Not Null <br>**/
  public static final  String WIFIMAC= "WIFIMAC";

  /**
              * <p> WIFIMac </p>
              **/
  public static final int WIFIMAC_IDX = 4;

  /** <p> Integrated Circuit Card Identifier</p>  Not Null <br>**/
  public static final  String ICCID= "ICCID";

  /**
              * <p> Integrated Circuit Card Identifier</p>
              **/
  public static final int ICCID_IDX = 5;

  /** <p> The phone number</p>  Not Null <br>**/
  public static final  String PHONENUMBER= "PHONENUMBER";

  /**
              * <p> The phone number</p>
              **/
  public static final int PHONENUMBER_IDX = 6;

  /** <p> The current telephony service provider </p>  Not Null <br>**/
  public static final  String CURRENTCARRIERNETWORK= "CURRENTCARRIERNETWORK";

  /**
              * <p> The current telephony service provider </p>
              **/
  public static final int CURRENTCARRIERNETWORK_IDX = 7;

  /** <p> The carrier settings version</p>  Not Null <br>**/
  public static final  String CARRIERSETTINGSVERSION= "CARRIERSETTINGSVERSION";

  /**
              * <p> The carrier settings version</p>
              **/
  public static final int CARRIERSETTINGSVERSION_IDX = 8;

  /** <p> The subscriber's telephony service provider, as determined by the SIM's MCC/MNC</p>  Not Null <br>**/
  public static final  String SIMCARRIERNETWORK= "SIMCARRIERNETWORK";

  /**
              * <p> The subscriber's telephony service provider, as determined by the SIM's MCC/MNC</p>
              **/
  public static final int SIMCARRIERNETWORK_IDX = 9;

  /** <p>  Voice Roaming enabled or disabled </p>  Not Null <br>**/
  public static final  String VOICEROAMINGENABLED= "VOICEROAMINGENABLED";

  /**
              * <p>  Voice Roaming enabled or disabled </p>
              **/
  public static final int VOICEROAMINGENABLED_IDX = 10;

  /** <p> Data Roaming enabled or disabled </p>  Not Null <br>**/
  public static final  String DATAROAMINGENABLED= "DATAROAMINGENABLED";

  /**
              * <p> Data Roaming enabled or disabled </p>
              **/
  public static final int DATAROAMINGENABLED_IDX = 11;

  /** <p>  Roaming or not </p>  Not Null <br>**/
  public static final  String ISROAMING= "ISROAMING";

  /**
              * <p>  Roaming or not </p>
              **/
  public static final int ISROAMING_IDX = 12;

  /** <p> Cellular technology in use</p>  Not Null <br>**/
  public static final  String CELLULARTECHNOLOGY= "CELLULARTECHNOLOGY";

  /**
              * <p> Cellular technology in use</p>
              **/
  public static final int CELLULARTECHNOLOGY_IDX = 13;

  /** <p> The current MCC for this service</p>  Not Null <br>**/
  public static final  String CURRENTMCC= "CURRENTMCC";

  /**
              * <p> The current MCC for this service</p>
              **/
  public static final int CURRENTMCC_IDX = 14;

  /** <p>A string containing the current MNC for this service</p>  Not Null <br>**/
  public static final  String CURRENTMNC= "CURRENTMNC";

  /**
              * <p>A string containing the current MNC for this service</p>
              **/
  public static final int CURRENTMNC_IDX = 15;

  /** <p> The subscriber MCC for this service</p>  Not Null <br>**/
  public static final  String SUBSCRIBERMCC= "SUBSCRIBERMCC";

  /**
              * <p> The subscriber MCC for this service</p>
              **/
  public static final int SUBSCRIBERMCC_IDX = 16;

  /** <p>The subscriber MNC for this service</p>  Not Null <br>**/
  public static final  String SUBSCRIBERMNC= "SUBSCRIBERMNC";

  /**
              * <p>The subscriber MNC for this service</p>
              **/
  public static final int SUBSCRIBERMNC_IDX = 17;

}
