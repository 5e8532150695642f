package com.adventnet.servicedesk.reports.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Decimal values of report cells (called from the expressions of generated report designs): as
 * text with the given least and most fraction digits, or rounded to the most fraction digits.
 */
public class DoubleFormat
{
	public static String format(Number value, int minFractionDigits, int maxFractionDigits)
	{
		if (value == null)
		{
			return "";
		}
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		nf.setMinimumFractionDigits(minFractionDigits);
		nf.setMaximumFractionDigits(maxFractionDigits);
		return nf.format(value.doubleValue());
	}

	public static Double formatD(Number value, int minFractionDigits, int maxFractionDigits)
	{
		if (value == null)
		{
			return null;
		}
		return new Double(new BigDecimal(value.toString()).setScale(maxFractionDigits, RoundingMode.HALF_UP).doubleValue());
	}
}
