package com.calvodex.servicedesk.dashboard.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holding and constructing json value for stacked and msline chart data
 *
 */
public class StackedJsonDataProperties {

	/**
	 * categoryNameListLength always equals categoryNameList's size, and categoryJsonArr index i
	 * holds category i. putData keeps all three in step.
	 */
	private List<String> categoryNameList = null; // categoryName
	private int  categoryNameListLength = 0;
	private JSONArray categoryJsonArr = null;
	private Map<String,JSONObject> seriesDataMap = null; // key = seriesName, jsonObject 
	/*
		series JSON sample
		{"seriesname": ..., "color": ..., "data":[ {value,link,tooltext} ]}
	 */ 
	private final String labelKey = "label";
	private final String valueKey = "value";
	private final String linkKey = "link";
	private final String tooltextKey = "tooltext";
	private boolean linkingDataReq = true;
	private Map<String,String> colorCodeMap = null;
	public StackedJsonDataProperties(Map<String,String> colorCodeMap) {
		this.colorCodeMap = colorCodeMap;
		categoryNameList = new ArrayList<String>();
		categoryJsonArr = new JSONArray(); 
		seriesDataMap = new LinkedHashMap<String,JSONObject>();
	}
	
	public void setLinkingDataReq(boolean linkingReq){
		this.linkingDataReq = linkingReq;
	}
	
	/**
	 * An explicit map entry wins. Names starting with "not", in any case, get a fixed colour.
	 * Otherwise only the first unmapped series gets the default, recorded under "default" in the
	 * caller's map. Later ones get null and no "color" key.
	 */
	private String getColorCode(String seriesName){
		String color = colorCodeMap.get(seriesName);
		if(color == null){
			if(seriesName.toLowerCase().startsWith("not")){
				color = "#E80000";
			}
			else if(!colorCodeMap.containsKey("default")){
				color = "#33FF33";
				colorCodeMap.put("default", color);
			}
			
		}
		return color;
	}
	
	
	/**
	 * Adds a value for the given category in the given data series; the value is placed
	 * at the category's index in the series data array.
	 * @param categoryName
	 * @param categoryDisplayName
	 * @param dataSeriesName
	 * @param dataSeriesDisplayName
	 * @param value
	 * @param link
	 */
	public void putData(String categoryName,String categoryDisplayName, String dataSeriesName, String dataSeriesDisplayName, Number value, String link )throws Exception{
		int pos = this.categoryNameList.indexOf(categoryName);
		
		if(pos < 0){
			this.categoryNameList.add(categoryName);
			pos = categoryNameListLength;
			categoryNameListLength++;
			this.categoryJsonArr.put(new JSONObject().put(labelKey, categoryName));
		}
			
		JSONObject seriesDataJson = this.seriesDataMap.get(dataSeriesName);
		
		// A series' display name and colour are fixed by the first putData call for that series.
		if(seriesDataJson == null){
			seriesDataJson = new JSONObject();
			this.seriesDataMap.put(dataSeriesName, seriesDataJson);
			
			seriesDataJson.put("seriesname", dataSeriesDisplayName);
			String color = getColorCode(dataSeriesName);  
			if(color != null){
				seriesDataJson.put("color", color);
			}
			seriesDataJson.put("data", new JSONArray());
		}
		
		//"data":[ {value,link,tooltext} ]
			JSONObject valueJson = new JSONObject();
			// value must not be null, or toString throws.
			valueJson.put(valueKey, value.toString());
			
			if(this.linkingDataReq && link != null){
				valueJson.put(linkKey, link);
			}
			// The tooltip is "name = value" and is skipped only for an empty display name. A null
			// name throws NullPointerException here.
			if(!"".equals(dataSeriesDisplayName)) {
				valueJson.put(tooltextKey, new StringBuilder(dataSeriesDisplayName).append(" = ").append(value).toString());
			}
			
		// Stores the value at the category's index. JSONArray pads skipped positions with null, so
		// a series first seen at category 2 becomes [null, null, v]. Repeating a category
		// overwrites the earlier value.
		seriesDataJson.getJSONArray("data").put(pos, valueJson);
		
	}
	
	/**
	 * 
		{
		"categories" :[
			{"category": [
						{"label":CategoryName}
						{"label":CategoryName}
					]
			 }
 		],
		 "dataset" : [
		 			 {
		 			 	seriesname:
		 			 	color:#AA...
		 			 	data:[
		 			 		{
		 			 			value:"",
		 			 			link:"",
		 			 			tooltext:""
		 			 		}
		 			 		...
		 			 	]
		 			 	
		 			 }
		 ]
		}
	*  
	 */
	public JSONObject getStackedBarDataJSON()throws Exception{
		JSONObject finalJson = new JSONObject();
		// All categories go in one object wrapped in a one-element array.
		finalJson.put("categories", new JSONArray().put(new JSONObject().put("category", categoryJsonArr)));
		// Series appear in the order they were first added.
		finalJson.put("dataset", new JSONArray(seriesDataMap.values()));
			
			
		return finalJson;
	}
	
}
