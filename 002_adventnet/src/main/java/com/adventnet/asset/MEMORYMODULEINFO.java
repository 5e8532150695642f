package com.adventnet.asset;

/**
 * Modules are keyed by MEMORYMODULEID. WORKSTATIONID has no Not Null marker, so a module row can
 * exist without a workstation. Only the key is required. Indexes run 1 to 8.
 */
public final class MEMORYMODULEINFO
{
  private MEMORYMODULEINFO()
  {
  }

  /** <p>Maintains the memory module details for the workstation</p>**/
  public static final  String TABLE = "MemoryModuleInfo";

  /** <p></p>  Not Null <br>**/
  public static final  String MEMORYMODULEID= "MEMORYMODULEID";

  /**
              * <p></p>
              **/
  public static final int MEMORYMODULEID_IDX = 1;

  /** <p></p>  <br>**/
  public static final  String WORKSTATIONID= "WORKSTATIONID";

  /**
              * <p></p>
              **/
  public static final int WORKSTATIONID_IDX = 2;

  /** <p></p>  <br>**/
  public static final  String NAME= "NAME";

  /**
              * <p></p>
              **/
  public static final int NAME_IDX = 3;

  /** <p></p>  <br>**/
  public static final  String CAPACITY= "CAPACITY";

  /**
              * <p></p>
              **/
  public static final int CAPACITY_IDX = 4;

  /** <p></p>  <br>**/
  public static final  String SOCKETLABEL= "SOCKETLABEL";

  /**
              * <p></p>
              **/
  public static final int SOCKETLABEL_IDX = 5;

  /** <p></p>  <br>**/
  public static final  String BANKLABEL= "BANKLABEL";

  /**
              * <p></p>
              **/
  public static final int BANKLABEL_IDX = 6;

  /** <p></p>  <br>**/
  public static final  String MEMORYTYPE= "MEMORYTYPE";

  /**
              * <p></p>
              **/
  public static final int MEMORYTYPE_IDX = 7;

  /** <p></p>  <br>**/
  public static final  String FREQUENCY= "FREQUENCY";

  /**
              * <p></p>
              **/
  public static final int FREQUENCY_IDX = 8;

}
