package com.adventnet.asset;

/**
 * One row per device, keyed by RESOURCEID at index 1. IMEI, UDID and SERIALNUMBER are all Not
 * Null, so a device needs every identifier before it can be stored. Indexes run 1 to 6.
 */
public final class MOBILEDEVICES
{
  private MOBILEDEVICES()
  {
  }

  /** <p> Mobile Devices</p>**/
  public static final  String TABLE = "MobileDevices";

  /** <p>resourceid of the device</p>  Not Null <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p>resourceid of the device</p>
              **/
  public static final int RESOURCEID_IDX = 1;

  /** <p> The code that uniquely identifies the device on GSM/UMTS networks</p>  Not Null <br>**/
  public static final  String IMEI= "IMEI";

  /**
              * <p> The code that uniquely identifies the device on GSM/UMTS networks</p>
              **/
  public static final int IMEI_IDX = 2;

  /** <p> model</p>  Not Null <br>**/
  public static final  String MODEL= "MODEL";

  /**
              * <p> model</p>
              **/
  public static final int MODEL_IDX = 3;

  /** <p> firmware version of the modem</p>  Not Null <br>**/
  public static final  String MODEMFIRMWAREVERSION= "MODEMFIRMWAREVERSION";

  /**
              * <p> firmware version of the modem</p>
              **/
  public static final int MODEMFIRMWAREVERSION_IDX = 4;

  /** <p>An identifier for the device</p>  Not Null <br>**/
  public static final  String UDID= "UDID";

  /**
              * <p>An identifier for the device</p>
              **/
  public static final int UDID_IDX = 5;

  /** <p> Mobile device serial number</p>  Not Null <br>**/
  public static final  String SERIALNUMBER= "SERIALNUMBER";

  /**
              * <p> Mobile device serial number</p>
              **/
  public static final int SERIALNUMBER_IDX = 6;

}
