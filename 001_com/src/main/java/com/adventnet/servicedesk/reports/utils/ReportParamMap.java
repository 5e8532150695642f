package com.adventnet.servicedesk.reports.utils;

import java.util.LinkedHashMap;

/**
 * <p>
 * This LinkedHashMap ignores null values put
 * into REPORT_CONNECTION.
 * </p>
 */
public class ReportParamMap extends LinkedHashMap
{
	@Override
	public Object put(Object key, Object value)
	{
		// A null key throws here.
		String k = key.toString();
		// A null connection is dropped, so any connection already stored stays in place.
		if(k.equals("REPORT_CONNECTION") && value == null){
			return null;
		}
		return super.put(key,value);
	}
}
