/*
 * Builds nested maps of settings for an angular gauge chart: a chart-properties map with the scale
 * limits and tick count, one or more dial entries for the pointers, and numbered
 * AngularDataProperties bands under "trendPoints". The single-value overload shows one pointer and
 * two bands. The list overload takes one dial map per pointer plus a TreeMap of band end values,
 * and splits the scale from 0 up to upperLimit into consecutive bands. LinkedHashMap keeps every
 * level in insertion order, so properties and bands come out in the order they are added.
 */
package com.calvodex.servicedesk.dashboard.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public class FusionChartUtil {

	/**
	 * Created lazily by getInstance and returned on every later call.
	 */
	private static FusionChartUtil fcUtil = null;
	private static Logger logger = Logger.getLogger(FusionChartUtil.class
			.getName());

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static FusionChartUtil getInstance() throws Exception {

		if (fcUtil == null) {
			fcUtil = new FusionChartUtil();
		}
		return fcUtil;
	}
	
	/**
	 * Single-pointer form: the result holds "chartProperties", "dialProperties" with the pointer
	 * value as a string, and "trendPoints" keyed "1" and "2".
	 */
	public Map getDataForFusionChart(int lowerLimit, int upperLimit, int pointerVal) throws Exception{
		Map chartDatamap = new LinkedHashMap();
		Map chartProperties = new LinkedHashMap();
		chartProperties.put("lowerLimit", lowerLimit);
		chartProperties.put("upperLimit", upperLimit);
		// Major ticks default to 10 and drop to upperLimit on small scales. For example,
		// upperLimit 6 gives 6 ticks and upperLimit 50 gives 10. A zero or negative upperLimit
		// passes through unchanged.
		int majorTMNumber = 10;
		if(upperLimit <= 10){
			majorTMNumber = upperLimit;
		}
		chartProperties.put("majorTMNumber", majorTMNumber );
		chartDatamap.put("chartProperties", chartProperties );
		Map dialProperties = new LinkedHashMap();
		dialProperties.put("value", pointerVal+"");
		chartDatamap.put("dialProperties", dialProperties );
		
		// The first band ends at the pointer value; its start is not set here.
		AngularDataProperties adp = new AngularDataProperties();
		adp.point_endValue = Integer.toString(pointerVal);
		adp.point_color = "FC0002";
		
		Map trendPoints = new LinkedHashMap();
		trendPoints.put("1", adp);
		// The second band gets an empty start string and point_valueInside "0"; its end value is
		// not set.
		adp = new AngularDataProperties();
		adp.point_startValue = "";
		adp.point_color = "FFFFFF";
		adp.point_valueInside = "0";
		
		trendPoints.put("2", adp);
		chartDatamap.put("trendPoints", trendPoints);
		
		return chartDatamap;
	}
	
	/**
	 * 
	 * @param pointerVal
	 * 	the last element is a TreeMap of range end values (Integer) used for the trend points;
	 * 	the remaining elements are HashMaps of dial properties, one per dial.
	 */
	public Map getDataForFusionChart(int lowerLimit, int upperLimit, ArrayList pointerVal) throws Exception{
		
		Map chartDatamap = new LinkedHashMap();
		// Removes the last element from the caller's own list, so afterwards pointerVal holds only
		// the dial maps. A last element that is not a TreeMap throws ClassCastException, and an
		// empty list throws IndexOutOfBoundsException.
		TreeMap rangeMap = (TreeMap) pointerVal.remove(pointerVal.size()-1); 
		Map chartProperties = new LinkedHashMap();
		chartProperties.put("lowerLimit", lowerLimit);
		chartProperties.put("upperLimit", upperLimit);
		int majorTMNumber = 10;
		if(upperLimit <= 10){
			majorTMNumber = upperLimit;
			}
		chartProperties.put("majorTMNumber", majorTMNumber );
		chartProperties.put("majorTMColor", "97988A");
		chartProperties.put("pivotFillMix", "828375,828375");
		chartDatamap.put("chartProperties", chartProperties );
		Map trendPoints = new LinkedHashMap();
		// Dial keys follow list positions, and null or empty entries still use up an index. Index
		// 0 becomes "dialProperties", index 1 "dialProperties3", index 2 "dialProperties4", so no
		// "dialProperties2" key is ever produced.
		for(int i=0; i < pointerVal.size(); i++){
			Map dialProperties = new LinkedHashMap();
			HashMap tempDialProp = (HashMap)pointerVal.get(i);
			if(tempDialProp != null && !tempDialProp.isEmpty()){
				Iterator it = tempDialProp.keySet().iterator();
				while(it.hasNext()){
					String dialPropKey = (String)it.next();
					dialProperties.put(dialPropKey, tempDialProp.get(dialPropKey) );
				}
				String key = "dialProperties"+(i+2) ;
				// The fixed "color" is put after the copy, so it replaces any "color" in the input
				// map. The first dial gets one pair and every later dial the other.
				if(i==0){
					key = "dialProperties";
					dialProperties.put("color", "FFB200,FFB200");
				}
				else{
					dialProperties.put("color", "FF0000,FF0000");
				}
				chartDatamap.put (key, dialProperties );
				
			}
		}
		// With a null or empty range map, no "trendPoints" key is added at all.
		if(rangeMap != null && !rangeMap.isEmpty()){
			
			// A TreeMap iterates in ascending key order, so bands follow key order. Each band
			// starts where the previous one ended, and the first starts at 0 rather than at
			// lowerLimit.
			Iterator iterator = rangeMap.keySet().iterator();
			int pointStartVal = 0;
			int keyInt = 1;
			while(iterator.hasNext()){
				Object keyObj = iterator.next(); 
				// Values must be Integer; a null value throws NullPointerException on unboxing.
				int pointEndVal = (Integer)rangeMap.get(keyObj);
				AngularDataProperties adp = new AngularDataProperties();
				adp.point_startValue = Integer.toString(pointStartVal);
				adp.point_endValue = Integer.toString(pointEndVal);
				if(keyInt == 1){
					adp.point_color = "FF0000";
				}
				else{
					adp.point_color = "FFB200";
				}
				trendPoints.put(Integer.toString(keyInt), adp);
				
				pointStartVal = pointEndVal ;
				keyInt = keyInt + 1;
			}
			 
			
			// A closing band covers the rest of the scale up to upperLimit. For example, range
			// entries 1→30 and 2→70 with upperLimit 100 give bands "1": 0–30, "2": 30–70 and "3":
			// 70–100.
			AngularDataProperties adp = new AngularDataProperties();
			adp.point_startValue = Integer.toString(pointStartVal) ;
			adp.point_endValue = Integer.toString(upperLimit) ;
			adp.point_color = "FFF600";
			trendPoints.put(Integer.toString(keyInt), adp);
			chartDatamap.put("trendPoints", trendPoints);
			
			
		}
		return chartDatamap;
		
	}
}
