package com.adventnet.servicedesk.common;

import java.io.Serializable;
import java.util.Comparator;

/** This class is used to sort the Array of Strings Alphabetically , ignoring the case
 */
public class AlphabeticSortImpl implements Comparator , Serializable {

	/**
	 * Creates a new instance of AlphabeticSortImpl
	 */
	public AlphabeticSortImpl() {
	}

	//Sorts the Alphabets regard less of the cases
	public int compare(Object s1,Object s2)
	{
		// Case-insensitive ties return 0, so values equal ignoring case compare equal.
		String aa = s1.toString();
		String bb = s2.toString();
		if (aa.compareToIgnoreCase(bb) == 0)
			return 0;
		else
			return aa.compareToIgnoreCase(bb);
	}

	public boolean equals(Object obj)
	{

		return false;
	}
}
