/*
 * Names the "RDTDefinition" table with TYPE_ID at position 1 and TYPE_NAME at position 2.
 */
package com.adventnet.asset;

public final class RDTDEFINITION
{
  private RDTDEFINITION()
  {
  }

  public static final String TABLE = "RDTDefinition";

  public static final String TYPE_ID = "TYPE_ID";

  public static final int TYPE_ID_IDX = 1;

  public static final String TYPE_NAME = "TYPE_NAME";

  public static final int TYPE_NAME_IDX = 2;

}
