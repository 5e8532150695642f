package com.adventnet.asset;

/**
 * This class holds the field details of the table Purchase_ApprovalLevel
 */
 public final class PURCHASE_APPROVALLEVEL{

	private PURCHASE_APPROVALLEVEL()
	{
	}
	//Table name
	public static final String TABLE = "Purchase_ApprovalLevel"; //NO I18N

	//The fields of the table
	public static final String ID = "ID";//NO I18N
	public static final int ID_IDX = 1;

	/**
	 * The column string is mixed case, "EntityID", unlike the upper-case constant name, so match
	 * it exactly.
	 */
	public static final String ENTITYID = "EntityID";//NO I18N
	public static final int ENTITYID_IDX = 2;

	public static final String LEVELID = "LevelID";//NO I18N
	public static final int LEVELID_IDX = 3;

}
