package com.adventnet.servicedesk.reports.utils;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;

public class CoreReportDesigner {	
	// Builds the chart for the configured chart type from the report result set.
	private Hashtable generateChart(ResultSet rs, HashMap colDetails, Properties prop,boolean isClientSide, Locale locale) throws Exception {
		// Result set contract for pie and category charts: column 1 is the value, column 2 the
		// first grouping key and column 3 the second grouping key, if any. For line and area
		// charts, column 2 is the date in milliseconds, column 3 the group, and column 1 is not
		// read. The cursor is consumed to the end by whichever branch runs.
		Hashtable graph_dt = null;
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String graph=prop.getProperty("graph_path");
		HashMap chartProperties = getChartProperties();
		if(chartProperties != null && chartProperties.get("chartType") != null) {			
			chartProperties.put("graph", graph);
			populateWidgetPropertiesForChart(prop,chartProperties);
			// chartType may be stored as any object whose toString parses as a long. Anything else
			// throws NumberFormatException here.
			long chartType = Long.parseLong(chartProperties.get("chartType").toString());
			String defaultValue = ReportUtil.getInstance().getReportSettingVariables().get("replace_null_as").toString();
			try{
				// The configured null replacement is first tried as a resource key. If the lookup
				// throws, the raw setting value is kept as the label.
				defaultValue = bnd.getString(defaultValue);
			}catch(Exception e){}
			// Types 1 to 3 and 14 are pie-style: 1 is a 2D pie, 14 a ring, and 2 or 3 a 3D pie.
			// Types outside every branch leave graph_dt null.
			if((chartType >= 1L && chartType <= 3L) || chartType == 14L){
				// Column ids in the chart properties must be Long objects, since the cast is
				// applied before the map lookup.
				ColumnData grp = (ColumnData) colDetails.get((Long) chartProperties.get("group_column"));
				ColumnData cnt = (ColumnData) colDetails.get((Long) chartProperties.get("data_column"));
				String data_type = null; 
				DefaultPieDataset dataset = new DefaultPieDataset();			
					 // The date case is chosen from the group column's type. The other cases are
					 // chosen from the value column's type.
					 if("java.util.Date".equals(grp.DATA_TYPE)){
					 String date=null;Long data_set=null;Long l=null;
					 Long dateValue = null;
							while(rs.next()){
								dateValue = new Long(rs.getLong(2));
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									l = new Long(rs.getLong(1));
									// The first row for a formatted date has no entry yet, so
									// getValue throws or yields null and the catch stores the row
									// value as is. Later rows that format to the same label land
									// in the try and add to it. This is how several timestamps
									// collapse into one slice.
									data_set =(Long)  dataset.getValue(date);
        	                        dataset.setValue(date, new Long(l.longValue()+data_set.longValue()));
								}catch(Exception e){
									dataset.setValue(date, l);
								}
							}
							// Summed date buckets always hold Long values, whatever the value
							// column type.
							data_type="java.lang.Long";
					 }else if("java.lang.Long".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								// Non-date keys are written directly with setValue, not summed. If
								// two rows carry the same key, the later row replaces the earlier
								// one, so the query must already return one row per group.
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 data_type="java.lang.Long";
					 }else if("java.lang.Double".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getDouble(1));
							}
						 data_type="java.lang.Double";
					 }else	if("java.lang.Integer".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 data_type="java.lang.Integer";
					 }else	if("java.lang.String".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 // String value columns are read with getLong, so their dataset is typed
						 // as Long.
						 data_type="java.lang.Long";
					 }else if("java.lang.Boolean".equals(cnt.DATA_TYPE)){
						  String bool=null;
						 while(rs.next()){
							 bool=rs.getString(2);
							 // "0" or "false" (any case) is the false slice. Every other value,
							 // null included, falls into the true slice, and both labels carry the
							 // column name.
							 if("0".equals(bool)||"false".equalsIgnoreCase(bool)){
								 bool=cnt.COLUMN_NAME+" (false)";
							 }else{
								bool=cnt.COLUMN_NAME+" (true)";
							 }  
								dataset.setValue(bool, rs.getLong(1));
							}
						 data_type="java.lang.Long";
					 }
				 									
				String graph_title = grp.DISPLAY_NAME;
				// summary_by must be present. "count" gives the " Vs Count" suffix, and any other
				// value gives " Vs Sum".
				if("count".equals(chartProperties.get("summary_by").toString())){
					graph_title = graph_title + " Vs Count";
				}else{
					graph_title = graph_title + " Vs Sum";
				}
				chartProperties.put("title", graph_title);
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				// Type 1 uses the 2D pie and 14 the ring. Types 2 and 3 both reach the 3D pie.
				if(chartType == 1L)
        		graph_dt = ChartGenerator.generate2DPieChart(chartProperties,isClientSide);
				else if(chartType == 14L)
				graph_dt = ChartGenerator.generateRingChart(chartProperties,isClientSide);
				else
					graph_dt = ChartGenerator.generate3DPieChart(chartProperties,isClientSide);
			}else if (chartType >= 4L && 
					chartType <= 9L){
				ColumnData xbarg1 = (ColumnData) colDetails.get((Long) chartProperties.get("barXGroup1"));
				ColumnData xbarg2 = (ColumnData) colDetails.get((Long) chartProperties.get("barXGroup2"));
				ColumnData ybar = (ColumnData) colDetails.get((Long) chartProperties.get("barYCountColumn"));		
				String data_type = null;
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				// A second grouping column adds one series per distinct column-3 value. Without
				// it, the single-series branch below is used.
				if(xbarg1!=null&&xbarg2!=null&&ybar!=null){
				if("java.lang.Long".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = rs.getString(3);
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									// Same accumulate-or-seed pattern for category cells. An
									// unknown row or column key throws, and a known pair with no
									// cell gives null, which fails on longValue(). Both cases drop
									// into the catch and seed the cell with this row's value.
									n =(Number)  dataset.getValue(grp2,date);
									dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date); 
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
						
					}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
								date = rs.getString(2);
								try{
									n =(Number)  dataset.getValue(grp2,date);
        	                        dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
			
						}else{
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
							} 
							}
				
				}else if("java.lang.Double".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  (Number) dataset.getValue(grp2,date);
                                dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getDouble(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							n = (Number) dataset.getValue(grp2,date);
                            dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getDouble(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getDouble(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Integer".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  (Number) dataset.getValue(grp2,date);
                                // The running total is int arithmetic, so a cell total past
                                // Integer.MAX_VALUE wraps to a negative number.
                                dataset.setValue(new Integer (rs.getInt(1)+n.intValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getInt(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							 n = (Number) dataset.getValue(grp2,date);
                             dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getInt(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getInt(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.String".equals(ybar.DATA_TYPE)){
					// String and Boolean value columns are summed as longs, so the reported type
					// is Long.
					data_type="java.lang.Long";
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =(Number)  dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							date = rs.getString(2);
							try{
								 n = (Number) dataset.getValue(grp2,date);
                                 dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Boolean".equals(ybar.DATA_TYPE)){
					data_type="java.lang.Long";
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							// The series key is the literal "true" or "false" produced by
							// getBoolean, so SQL NULL is grouped under "false".
							grp2 = Boolean.valueOf(rs.getBoolean(3)).toString();
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =(Number)  dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}	
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							// The category label here comes from getBoolean on column 3, the same
							// column whose timestamp formed the series key.
							date = new Boolean(rs.getBoolean(3)).toString();
							try{
								n = (Number) dataset.getValue(grp2,date);
                                dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),Boolean.valueOf(rs.getBoolean(3)).toString(),rs.getString(2));
						} 
						}

				}
				}else if(xbarg1!=null&&ybar!=null){
					if("java.lang.Long".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
 								    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);								    
								}	
								}
						}else
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
								} 
					}else if("java.util.Date".equals(ybar.DATA_TYPE)){
						data_type="java.util.Date";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);											
										}     
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
					}else	if("java.lang.Double".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Double";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
 								    dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1),date,xbarg1.DISPLAY_NAME);								    
								}	}
						}else
							while(rs.next()){
								dataset.setValue(rs.getDouble(1),rs.getString(2),xbarg1.DISPLAY_NAME);
								} 
						}
					else	if("java.lang.Integer".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Integer";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
										 dataset.setValue(new Integer ((rs.getInt(1)+n.intValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getInt(1),date,xbarg1.DISPLAY_NAME);								    
									}	
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getInt(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
							}
					else	if("java.lang.String".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);								    
									}
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
						}else	if("java.lang.Boolean".equals(ybar.DATA_TYPE)){
							data_type="java.lang.Long";
							if("java.util.Date".equals(xbarg1.DATA_TYPE)){
								String date=null;	Number n=null;
									while(rs.next()){
										date = getDateFormatForGraph(rs.getLong(2),defaultValue);
										try{
											n =(Number)  dataset.getValue(date,xbarg1.DISPLAY_NAME);
                                    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
										}catch(Exception e){
											dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);
										}
										}
								}else
									while(rs.next()){
										dataset.setValue(rs.getLong(1),new Boolean(rs.getBoolean(2)),xbarg1.DISPLAY_NAME);
										 } 
							}
					
				}
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				chartProperties.put("title", getReportTitle());
				// The x-axis label always comes from the first grouping column, whichever branch
				// filled the dataset.
				chartProperties.put("x-axis-name",xbarg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				// Types 4 to 9 map one to one onto the bar variants below: 4 plain, 5 3D, 6
				// stacked, 7 stacked 3D, 8 layered and 9 overlaid.
				if(chartType == 4L)
					graph_dt = ChartGenerator.generateBarChart(chartProperties,isClientSide);
				else if(chartType == 6L)
					graph_dt = ChartGenerator.generateBarChartStacked(chartProperties,isClientSide);
				else if(chartType == 5L)
					graph_dt = ChartGenerator.generateBarChart3D(chartProperties,isClientSide);
				else if(chartType == 7L)
					graph_dt = ChartGenerator.generateBarChartStacked3D(chartProperties,isClientSide);
				else if(chartType == 8L)
					graph_dt = ChartGenerator.generateLayeredBarChart(chartProperties,isClientSide);
				else if(chartType == 9L)
					graph_dt = ChartGenerator.generateOverLaidBarChart(chartProperties,isClientSide);
				
			}else if(chartType == 10L){			
				ColumnData ldate = (ColumnData) colDetails.get((Long) chartProperties.get("lineXDate"));
				ColumnData lgroup = (ColumnData) colDetails.get((Long) chartProperties.get("lineXGroup"));
				// lcount is the same object as lgroup, so the null check below only really
				// requires the date and group columns.
				ColumnData lcount = lgroup;
				// The pattern sets the bucket size of the x axis. With "yyyy-MM", two rows of the
				// same group in the same month go into one cell with value 2. An invalid pattern
				// makes the SimpleDateFormat constructor throw before any row is read.
				String dformat = chartProperties.get("lineDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat,locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				
				if(ldate!=null&&lgroup!=null&&lcount!=null){
				// The Calendar is reused for every row and only converts the millisecond value
				// into a Date for the formatter.
				Calendar cal=Calendar.getInstance(locale);
				Number tmpl=null;
				String row = null,col=null;
				long val = 0L;
				if("java.util.Date".equals(lgroup.DATA_TYPE)){
				// Each row adds 1 to its (group, period) cell, so the chart shows row counts per
				// period regardless of any value column.
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = getDateFormatForGraph(rs.getLong(3),defaultValue);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){	
						dataset.setValue(1l,row,col);
					}
				}
			}else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					// Only the exact string "1" becomes "yes". Any other value, null included,
					// becomes "no".
					if("1".equals(row))row = "yes";
					else row = "no";
					
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}else {
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}
				chartProperties.put("x-axis-name",lgroup.DISPLAY_NAME);
				chartProperties.put("dataset", dataset);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				// The line chart is generated only when the date and group columns resolve.
				// Otherwise graph_dt stays null and the method returns null.
				graph_dt = ChartGenerator.generateLineChart(chartProperties,isClientSide);
				}
			}else if(chartType == 11L){			
				ColumnData tdate = (ColumnData) colDetails.get((Long) chartProperties.get("timeXDate"));
				ColumnData tgroup = (ColumnData) colDetails.get((Long) chartProperties.get("timeXGroup"));		
				ColumnData tcount = (ColumnData) colDetails.get((Long) chartProperties.get("timeYCountColumn"));
				String dformat = chartProperties.get("timeDateFormat").toString().trim();
				// Time series rows are grouped and bucketed by the pattern inside
				// getTimeSeriesData, and the result set is consumed there.
				TimeSeriesCollection tsd = getTimeSeriesData(dformat,rs,tgroup,defaultValue);
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name",tgroup.DISPLAY_NAME);
				chartProperties.put("dataset", tsd);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateTimeSeriesChart(chartProperties,isClientSide);
			}else if(chartType == 12L){			
				ColumnData ldate = (ColumnData) colDetails.get((Long) chartProperties.get("areaXDate"));
				ColumnData lgroup = (ColumnData) colDetails.get((Long) chartProperties.get("areaXGroup"));
				ColumnData lcount =lgroup;
				String dformat = chartProperties.get("areaDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat,locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate!=null&&lgroup!=null&&lcount!=null){
				Calendar cal=Calendar.getInstance(locale);
				Number tmpl=null;
				String row = null,col=null;
				long val = 0L;
				if("java.util.Date".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = getDateFormatForGraph(rs.getLong(3),defaultValue);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						// The first entry of a date-grouped area cell is seeded as a double. Later
						// rows add to it as longs.
						dataset.setValue(1d,row,col);
					}
				}
			}else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					if("1".equals(row))row = "yes";
					else row = "no";
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}else {
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}
				chartProperties.put("x-axis-name",lgroup.DISPLAY_NAME);
				chartProperties.put("dataset", dataset);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				// As with the line chart, the area chart is only produced when its columns
				// resolve.
				graph_dt = ChartGenerator.generateAreaChart(chartProperties,isClientSide);
			
			
			}}else	if(chartType == 13L){
				ColumnData xstepg1 = (ColumnData) colDetails.get((Long) chartProperties.get("stepXGroup1"));
				ColumnData xstepg2 = (ColumnData) colDetails.get((Long) chartProperties.get("stepXGroup2"));
				ColumnData ystep = (ColumnData) colDetails.get((Long) chartProperties.get("stepYCountColumn"));		
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				// The step chart handles only Long, Double, Integer and String value columns. Any
				// other type leaves the dataset empty but still builds the chart.
				if(xstepg1!=null&&xstepg2!=null&&ystep!=null){
				if("java.lang.Long".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = rs.getString(3);
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =(Number)  dataset.getValue(grp2,date);
									dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date); 
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
						
					}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
								date = rs.getString(2);
								try{
									n =(Number)  dataset.getValue(grp2,date);
        	                        dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
			
						}else{
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
							} 
							}
				
				}else if("java.lang.Double".equals(ystep.DATA_TYPE)){
					// Double totals are added with floating-point arithmetic, so large sums can
					// lose low-order digits.
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  (Number) dataset.getValue(grp2,date);
                                dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getDouble(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							n = (Number) dataset.getValue(grp2,date);
                            dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getDouble(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getDouble(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Integer".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  (Number) dataset.getValue(grp2,date);
                                dataset.setValue(new Integer (rs.getInt(1)+n.intValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getInt(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							 n = (Number) dataset.getValue(grp2,date);
                             dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getInt(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getInt(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.String".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =(Number)  dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							date = rs.getString(2);
							try{
								 n = (Number) dataset.getValue(grp2,date);
                                 dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
						} 
						}

				}
				}else if(xstepg1!=null&&ystep!=null){
					if("java.lang.Long".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									// A single grouping column gives one series keyed by the empty
									// string. Dates that format alike are summed into the same
									// category.
									n =(Number)  dataset.getValue("",date);
 								    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),"",date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),"",date);								    
								}	
								}
						}else
							while(rs.next()){
								dataset.setValue(rs.getLong(1),"",rs.getString(2));
								} 
					}else	if("java.lang.Double".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =(Number)  dataset.getValue("",date);
 								    dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),"",date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1),"",date);								    
								}	}
						}else
							while(rs.next()){
								dataset.setValue(rs.getDouble(1),"",rs.getString(2));
								} 
						}
					else	if("java.lang.Integer".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =(Number)  dataset.getValue("",date);
										 dataset.setValue(new Integer ((rs.getInt(1)+n.intValue())),"",date);
									}catch(Exception e){
										dataset.setValue(rs.getInt(1),"",date);								    
									}	
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getInt(1),"",rs.getString(2));
									} 
							}
					else	if("java.lang.String".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =(Number)  dataset.getValue("",date);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),"",date);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),"",date);								    
									}
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),"",rs.getString(2));
									} 
						}
					
				}
				chartProperties.put("dataset", dataset);	
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name", xstepg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateStepChart(chartProperties,isClientSide);
			}
			
			// This is null when no chart type is configured, when the type matches no branch, or
			// when a line or area chart lacks its columns.
			return graph_dt;
		}
		else {
			return null;
		}
	}

}
