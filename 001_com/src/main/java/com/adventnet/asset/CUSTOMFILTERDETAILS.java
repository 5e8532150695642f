/*
 * Holds string constants naming the CustomFilterDetails table and each of its ten columns, each
 * column paired with an int index. The indexes run from 1 to 10 in the order the columns are
 * declared, so adding or reordering a column means renumbering every index after it.
 */
package com.adventnet.asset;

public final class CUSTOMFILTERDETAILS {
	/**
	 * Private and empty so the class is never instantiated; callers only read its static
	 * constants.
	 */
	private CUSTOMFILTERDETAILS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="CustomFilterDetails";

	public static final String FILTERID="FILTERID";
	public static final int FILTERID_IDX	=	1;

	public static final String FILTERNAME="FILTERNAME";
	public static final int FILTERNAME_IDX	=	2;

	public static final String FILTERMODULE="FILTERMODULE";
	public static final int FILTERMODULE_IDX	=	3;

	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX	=	4;

	public static final String CRITERIAJSON="CRITERIAJSON";
	public static final int CRITERIAJSON_IDX	=	5;

	public static final String ISPUBLIC="ISPUBLIC";
	public static final int ISPUBLIC_IDX	=	6;

	public static final String CREATEDON="CREATEDON";
	public static final int CREATEDON_IDX	=	7;

	public static final String CREATEDBY="CREATEDBY";
	public static final int CREATEDBY_IDX	=	8;

	public static final String UPDATEDBY="UPDATEDBY";
	public static final int UPDATEDBY_IDX	=	9;

	public static final String UPDATEDON="UPDATEDON";
	public static final int UPDATEDON_IDX	=	10;
}
