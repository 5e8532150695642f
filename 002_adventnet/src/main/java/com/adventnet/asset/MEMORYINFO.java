package com.adventnet.asset;

/**
 * Only WORKSTATIONID is Not Null, so any of the four memory figures may be absent and readers must
 * allow for null. Indexes run 1 to 5.
 */
public final class MEMORYINFO
{
  private MEMORYINFO()
  {
  }

  /** <p>Maintains the memory details of the asset</p>**/
  public static final  String TABLE = "MemoryInfo";

  /** <p></p>  Not Null <br>**/
  public static final  String WORKSTATIONID= "WORKSTATIONID";

  /**
              * <p></p>
              **/
  public static final int WORKSTATIONID_IDX = 1;

  /** <p></p>  <br>**/
  public static final  String TOTALMEMORY= "TOTALMEMORY";

  /**
              * <p></p>
              **/
  public static final int TOTALMEMORY_IDX = 2;

  /** <p></p>  <br>**/
  public static final  String FREEMEMORY= "FREEMEMORY";

  /**
              * <p></p>
              **/
  public static final int FREEMEMORY_IDX = 3;

  /** <p></p>  <br>**/
  public static final  String VIRTUALMEMORY= "VIRTUALMEMORY";

  /**
              * <p></p>
              **/
  public static final int VIRTUALMEMORY_IDX = 4;

  /** <p></p>  <br>**/
  public static final  String FREEVIRTUALMEMORY= "FREEVIRTUALMEMORY";

  /**
              * <p></p>
              **/
  public static final int FREEVIRTUALMEMORY_IDX = 5;

}
