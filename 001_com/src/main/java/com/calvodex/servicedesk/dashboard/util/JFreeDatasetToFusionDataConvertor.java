/*
 * Converts JFreeChart category, pie and time-series datasets into JSON objects for FusionChart
 * rendering. getFusionDataForJFreeDataset picks a converter from the dataset-type enum. Each
 * converter seeds a "chart" object from the shared base attributes and adds axis names when
 * exactly two are given. It then fills either a flat "data" array or "categories" and "dataset"
 * arrays built through StackedJsonDataProperties. Each converter wraps its output as {chartData,
 * graphType, isJsonChartData:true}, and throws a plain Exception when the dataset class or graph
 * type does not fit.
 */
package com.calvodex.servicedesk.dashboard.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.AbstractDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class  is used to convert JFreeDataset value to Json String consumable by FusionChart. 
 */
public class JFreeDatasetToFusionDataConvertor {

	/**
	 * Set by the first getInstance call.
	 */
	public static JFreeDatasetToFusionDataConvertor instance = null;
	
	/**
	 * Base chart attributes, filled once in the constructor and used to seed the "chart" object of
	 * every converted chart.
	 */
	private Map basicChartMap;
	/**
	 * Keys of each entry in a flat "data" array, for example {"label":"T1","value":"33"}.
	 */
	private String labelKey = "label";
	private String valKey = "value";
	
	/**
	 * Tells getFusionDataForJFreeDataset which converter to run. It must match the dataset's
	 * actual class, or that converter throws.
	 */
	public enum JFreeDataTypeEnum { 
            CATEGORY_DATASET, 
            PIE_DATASET,
            TIMESERIES_COLLECTION
	}

	/**
	 * Each constant carries the name written to "graphType" and whether it needs multi-series
	 * data. STACKED_BAR and STACKED_COLUMN share one name.
	 */
	public enum GraphTypeEnum {
		PIE("Pie3DFusionChart", false), 
		COLUMN("Column3D",false),
		BAR("Bar3DFusionChart",false),
		LINE("LineChart",false),
		AREA("AreaChart",false),
		STACKED_BAR("StackedBar3DFusionChart",true),
		STACKED_COLUMN("StackedBar3DFusionChart",true),
		MSLINE("MSLineChart",true),
		MSAREA("MSAreaChart",true),
		MSCOLUMN("MSColumn3D", true),
		MSBAR("MSBar3D", true),
		DOUGHNUT("Doughnut3D",false), 
		STEP("MSStepLineChart",true);
		 
		private final String sdpGraphType;
		private final boolean isMultiSeries;
		
		private GraphTypeEnum(String sdpDBGraphType , boolean isMultiSeries) {
			this.sdpGraphType = sdpDBGraphType;
			this.isMultiSeries = isMultiSeries;
		}
		
		public String getFusionGraphTypeName(){
			return sdpGraphType;
		}
		
		public boolean isMSGraph(){
			return isMultiSeries;
		}
		
		/**
		 * Enum constants are shared single instances, so setting this flag on a constant affects
		 * every later conversion with that constant until it is reset. Only the pie converter
		 * reads it.
		 */
		private boolean valInPercentage = false;
		public void showValInPercentage(boolean perc){
			this.valInPercentage = perc;
		}
		public boolean showValsInPercentage(){
			return this.valInPercentage;
		}
	}
	
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private JFreeDatasetToFusionDataConvertor(){
		
		// Base Fast Chart Properties 
		basicChartMap = new HashMap();
		basicChartMap.put("manageResize", "1");		//resize even when parent object is resized
		basicChartMap.put("showAlternateHGridColor", "0");
		basicChartMap.put("autoScale", "1");
		basicChartMap.put("showvalues", "1");
		basicChartMap.put("showBorder", "0");
		basicChartMap.put("usePlotGradientColor", "0");
		basicChartMap.put("numDivLines", "5"); //no. of Horizontal split
		basicChartMap.put("showCanvasBorder", "1");
		basicChartMap.put("pieyscale", "60");
		basicChartMap.put("formatNumberScale", "0");
		basicChartMap.put("labelDisplay", "AUTO"); //ROTATE, WRAP
		basicChartMap.put("showShadow", "1");
		
		basicChartMap.put("showCanvasBase", "0");
		basicChartMap.put("showCanvasBg", "0");
		basicChartMap.put("bgColor", "#ffffff");
		basicChartMap.put("legendBgColor", "#ffffff");
		basicChartMap.put("legendBorderAlpha", "0");
		basicChartMap.put("legendShadow", "0");
		basicChartMap.put("legendItemFontSize", "10");
		basicChartMap.put("labelStep","1");
		basicChartMap.put("slantLabels","1");     
		basicChartMap.put("showLegend","1");
		basicChartMap.put("divlineThickness", "1");//Horizontal line seperator 
		basicChartMap.put("divlineDashed", "1");//Horizontal line seperator hollow or filled
		
		basicChartMap.put("divlineDashLen", "1");//divlineDashLen, divlineGapLen - create space 
		basicChartMap.put("divlineGapLen", "1");
		
		basicChartMap.put("divLineAlpha", "20");
		basicChartMap.put("showPlotBorder", "0");
		basicChartMap.put("canvasBorderAlpha", "30");
		basicChartMap.put("canvasBorderThickness", "1");
		basicChartMap.put("canvasBorderColor", "#dddddd");
		
		basicChartMap.put("baseFont", "Roboto");
		basicChartMap.put("baseFontSize", "13");
		basicChartMap.put("baseFontColor", "#000");
		basicChartMap.put("outCnvBaseFont", "Roboto");
		basicChartMap.put("outCnvBaseFontSize", "13");
		basicChartMap.put("outCnvBaseFontColor", "#000");
		basicChartMap.put("legendItemFont", "Roboto");
		basicChartMap.put("legendItemFontColor", "#000");
		basicChartMap.put("labelFont", "Roboto");
		basicChartMap.put("labelFontColor", "#000");
		basicChartMap.put("labelFontSize", "13");
		basicChartMap.put("captionFontSize", "13");
		basicChartMap.put("captionFontColor", "#000");
		basicChartMap.put("captionFont", "Roboto");
		basicChartMap.put("subCaptionFontSize", "13");
		basicChartMap.put("subCaptionFontColor", "#000");
		basicChartMap.put("subCaptionFont", "Roboto");
	
	}
	
	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized JFreeDatasetToFusionDataConvertor getInstance(){
		if(instance == null){
			instance = new JFreeDatasetToFusionDataConvertor();  
		}
		return instance;
	}
	
	

	/**
	 * reqGraphType is ignored for time series, which always come out as MSLINE. A null enumType
	 * matches no branch and returns null.
	 */
	public JSONObject getFusionDataForJFreeDataset(AbstractDataset dataset,String[] axisNames, JFreeDataTypeEnum enumType,GraphTypeEnum reqGraphType) throws Exception{
		if(enumType == JFreeDataTypeEnum.CATEGORY_DATASET){
			return convertCategoryDataSetToFusionData(dataset,axisNames,  reqGraphType);
		}
		else if(enumType == JFreeDataTypeEnum.PIE_DATASET){
			return convertPieDataSetToFusionData(dataset,axisNames,  reqGraphType);
		}
		else if(enumType == JFreeDataTypeEnum.TIMESERIES_COLLECTION){
			return convertTimeSeriesDataToMSLineFusionData(dataset,axisNames);
		}
		
		return null;
	}

	private JSONObject convertPieDataSetToFusionData(AbstractDataset abstractDataset,String[] axisNames, GraphTypeEnum reqGraphType) throws Exception {
		JSONObject fusionChartData = new JSONObject();
		JSONObject chartJson = new JSONObject(basicChartMap);
		//If it is pie option is set to show values in %
		if(reqGraphType.showValsInPercentage()){
			chartJson.put("showPercentValues" , 1);
		}
		fusionChartData.put("chart", chartJson);
		
		// Axis names are set only for an array of exactly two; any other length leaves them out.
		if(axisNames.length == 2){
			chartJson.put("xaxisname", axisNames[0]);
			chartJson.put("yaxisname", axisNames[1]);
		}
		
		if(abstractDataset instanceof DefaultPieDataset){
			DefaultPieDataset dataset = (DefaultPieDataset)abstractDataset;
			// Multi-series types are rejected because pie data has one value per key.
			if(!reqGraphType.isMSGraph()){
				//above all Pie ,doughnut type come here
				if(dataset.getItemCount() > 0){
					JSONArray dataArr = new JSONArray();
					fusionChartData.put("data", dataArr);
					
					List keys = dataset.getKeys();
					Object name;
					for(Iterator it = keys.iterator();it.hasNext(); ){
						name =  it.next();
						//{"label" : "T1","value" : "33%"}
						dataArr.put(new JSONObject().put(labelKey, name.toString()).put(valKey, dataset.getValue((Comparable)name).toString()) );
					}
				}
				JSONObject resultJson = new JSONObject();
				resultJson.put("chartData", fusionChartData);
				resultJson.put("graphType", reqGraphType.getFusionGraphTypeName());
				resultJson.put("isJsonChartData", true);
				return resultJson;
			}
			else{
				throw new Exception("GraphType "+reqGraphType.getFusionGraphTypeName()+" is MultiSeries one which require DefaultCategoryDataset. Pie/Doughnut charts only be supported for DefaultPieDataset");
			}
		}
		else{
			throw new Exception("ClasscastException : Given AbstractDataset is not an instance of DefaultPieDataset");
		}
	}


	private JSONObject convertCategoryDataSetToFusionData(AbstractDataset abstractDataset,String[] axisNames, GraphTypeEnum reqGraphType) throws Exception{
		JSONObject fusionChartData = new JSONObject();
		JSONObject chartJson = new JSONObject(basicChartMap);
		fusionChartData.put("chart", chartJson);
		
		if(axisNames.length == 2){
			chartJson.put("xaxisname", axisNames[0]);
			chartJson.put("yaxisname", axisNames[1]);
		}
		
		if(abstractDataset instanceof DefaultCategoryDataset){
			DefaultCategoryDataset dataset = (DefaultCategoryDataset)abstractDataset;
			
			// Multi-series path: each row is a series and each column a category.
			// StackedJsonDataProperties stores every value at its category's index, so the series
			// line up by category.
			if(reqGraphType.isMSGraph()){
				
				chartJson.put("legendPosition", "right");
				// With an empty color map, series named with a leading "not" (any case) get a
				// fixed color. The first other series gets a color recorded under "default", and
				// the other series after it get no color.
				StackedJsonDataProperties stackedJsonProp = new StackedJsonDataProperties(new HashMap(1));
				 
				int rowLen = dataset.getRowCount();
				int colLen = dataset.getColumnCount();
				
				String seriesName,categ;
				Number val;
				for(int row = 0;row < rowLen; row ++){
					// Row and column keys are cast to String, so keys of any other type throw
					// ClassCastException.
					seriesName = (String)dataset.getRowKey(row);
					for(int col = 0; col < colLen; col++){
						categ = (String)dataset.getColumnKey(col);
						val = dataset.getValue(row,col);
						// Null cells are skipped, so that series gets no value from this cell.
						if(val != null){ // skip null values
							stackedJsonProp.putData(categ, categ, seriesName, seriesName, val, null);
						}
					}
				}
				
				JSONObject stackedDataJson = stackedJsonProp.getStackedBarDataJSON();
				fusionChartData.put("categories", stackedDataJson.getJSONArray("categories"));
				fusionChartData.put("dataset", stackedDataJson.getJSONArray("dataset"));
			}
			else{
				
				List xPointList = dataset.getRowKeys();
				
				// Single-series path accepts only exactly one distinct column key; an empty
				// dataset or several columns throw. For example, rows T1 and T2 with column
				// "Count" holding 3 and 5 give [{label:T1,value:"3"},{label:T2,value:"5"}].
				if(new HashSet<Object>(dataset.getColumnKeys()).size() == 1){
					JSONArray dataArr = new JSONArray();
					fusionChartData.put("data", dataArr);
					
					Object count;
					Object colKeyName = dataset.getColumnKeys().get(0);
					for(Object rowKeyName : xPointList){
						// A null cell throws NullPointerException on toString.
						count = dataset.getValue((Comparable )rowKeyName , (Comparable)colKeyName).toString();
						//{"label" : "T1","value" : "33%"}
						dataArr.put(new JSONObject().put(labelKey, rowKeyName.toString()).put(valKey, count) );
					}
				}
				else{
					throw new Exception("Unhandled option during JFreeDataSetToFDusionDataConvertor. dataset.getColumnKeys() = "+dataset.getColumnKeys()+" && getRowKeys = "+xPointList);
				}
			}
			JSONObject resultJson = new JSONObject();
			resultJson.put("chartData", fusionChartData);
			resultJson.put("graphType", reqGraphType.getFusionGraphTypeName());
			resultJson.put("isJsonChartData", true);
			return resultJson;
			
		}
		else{
			throw new Exception("ClassCastException. Given AbstractDataset is not an instance of DefaultCategoryDataset");
		}
		
	}
	
	
	/**
	 * Each TimeSeries becomes one series of a multi-series line chart, and each period's toString
	 * becomes a category shared across the series.
	 */
	private JSONObject convertTimeSeriesDataToMSLineFusionData(AbstractDataset abstractDataset,String[] axisNames) throws Exception{
		JSONObject fusionChartData = new JSONObject();
		JSONObject chartJson = new JSONObject(basicChartMap);
		fusionChartData.put("chart", chartJson);
		
		if(axisNames.length == 2){
			chartJson.put("xaxisname", axisNames[0]);
			chartJson.put("yaxisname", axisNames[1]);
		}
		
		if(abstractDataset instanceof TimeSeriesCollection){
			TimeSeriesCollection dataset = (TimeSeriesCollection)abstractDataset;
			
			List<TimeSeries> timeseriesList = dataset.getSeries();
			StackedJsonDataProperties stackedJsonProp = new StackedJsonDataProperties(new HashMap(1));
			
			// Categories are indexed in the order periods are first seen, series by series. A
			// period that appears only in a later series is appended after all earlier ones, so
			// category order follows discovery rather than time.
			for(TimeSeries timeseries : timeseriesList){
				String seriesName = timeseries.getKey().toString();
				List<TimeSeriesDataItem> dataItemList = timeseries.getItems();
				for(TimeSeriesDataItem dataItem : dataItemList){
					Number countVal = dataItem.getValue();
					String dateVal = dataItem.getPeriod().toString();
					// A null item value throws, because putData calls toString on it.
					stackedJsonProp.putData(dateVal, dateVal, seriesName, seriesName, countVal, null);
				}
			}
			
			JSONObject stackedDataJson = stackedJsonProp.getStackedBarDataJSON();
			fusionChartData.put("categories", stackedDataJson.getJSONArray("categories"));
			fusionChartData.put("dataset", stackedDataJson.getJSONArray("dataset"));
				
			
			JSONObject resultJson = new JSONObject();
			resultJson.put("chartData", fusionChartData);
			resultJson.put("graphType", GraphTypeEnum.MSLINE.getFusionGraphTypeName());
			resultJson.put("isJsonChartData", true);
			return resultJson;
			
		}
		else{
			throw new Exception("ClassCastException. unable to cast AbstractDataset into TimeSeriesCollection");
		}
	}
}
