package com.adventnet.asset;

/**
 * Settings are grouped by CATEGORY. According to its comment, VALUE holds both the setting's name
 * and its value, so there is no separate name column to match on. All four columns are Not Null,
 * at indexes 1 to 4.
 */
public final class LUCENESETTINGS
{
  /**
   * Private; constants only.
   */
  private LUCENESETTINGS()
  {
  }

  /** <p>LuceneSettings Table is used to maintain the settings required by lucene to perform indexing and searching on the objects. </p>
<br>**/
  public static final  String TABLE = "LuceneSettings";

  /** <p>Unique  row ID identifying the settings. Primary key of the table. </p>  Not Null <br>**/
  public static final  String SETTINGID= "SETTINGID";

  /**
              * <p>Unique  row ID identifying the settings. Primary key of the table. </p>
              **/
  public static final int SETTINGID_IDX = 1;

  /** <p>Category of the settings. Each entry in this column are grouped together. This will help in taking respective action when necessary.</p>  Not Null <br>**/
  public static final  String CATEGORY= "CATEGORY";

  /**
              * <p>Category of the settings. Each entry in this column are grouped together. This will help in taking respective action when necessary.</p>
              **/
  public static final int CATEGORY_IDX = 2;

  /** <p>Will provide the setting name and value.</p>  Not Null <br>**/
  public static final  String VALUE= "VALUE";

  /**
              * <p>Will provide the setting name and value.</p>
              **/
  public static final int VALUE_IDX = 3;

  /** <p>Description of the setting. Useful for a detailed view on the setting.</p>  Not Null <br>**/
  public static final  String DESCRIPTION= "DESCRIPTION";

  /**
              * <p>Description of the setting. Useful for a detailed view on the setting.</p>
              **/
  public static final int DESCRIPTION_IDX = 4;

}
