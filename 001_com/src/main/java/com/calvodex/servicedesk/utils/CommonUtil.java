package com.calvodex.servicedesk.utils;

import java.math.BigDecimal;

/**
 * Small conversions that the API output uses.
 */
public class CommonUtil
{
	/** A double without exponent or trailing zeros: 1.0E7 gives "10000000", 2.50 gives "2.5". */
	public static String getDoubleAsString(Double value)
	{
		if(value == null)
		{
			return null;
		}
		return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
	}
}
