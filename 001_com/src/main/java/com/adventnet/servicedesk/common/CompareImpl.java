/*
 * Comparator whose compare always returns 1 and whose equals always returns false.
 */
package com.adventnet.servicedesk.common;

import java.io.Serializable;
import java.util.Comparator;

@Deprecated
public class CompareImpl implements Comparator, Serializable{

    public int compare(Object s1,Object s2)
	{
		return 1;
	}

	public boolean equals(Object obj)
	{
		return false;
	}
}
