/*
 * Supplies the content and look of generated report cells. The format*Cell methods splice the
 * column variable's name into Java expression source and handle null per type. getWidth lets
 * ReportUtil override a column's width, and the remaining getters return fixed colors, padding and
 * border values. Result set metadata is only stored and handed back.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.sql.ResultSetMetaData;

public class DefaultReportCustomizer {

	private ResultSetMetaData metaData = null;
	
	/**
	 * Protected, so only subclasses and classes in this package can store the metadata, while any
	 * caller can read it back.
	 */
	protected void setResultSetMetaData(ResultSetMetaData metaData) throws Exception {
		this.metaData = metaData;
	}
	
	public ResultSetMetaData getResultSetMetaData() throws Exception {
		return this.metaData;
	}
	
    // The format*Cell methods return Java expression source for the report cell, not formatted values.
    public String formatDateCell(String columnName, String defaultNullValue, String dateFormat,int columnIndex) throws Exception
    {
        // The column is read as epoch milliseconds through longValue(), so null, zero and negative
        // values all print defaultNullValue; for example 0 gives the default. Locale.US keeps
        // names such as months in English.
        return ( columnName + " != null ? ( " + columnName + ".longValue() <= 0 ? \""+ defaultNullValue +"\" : new SimpleDateFormat(\"" + dateFormat + "\", Locale.US).format(new java.util.Date(" + columnName + ".longValue())) ) : \"" + defaultNullValue + "\"" );
    }
  
    public String formatIntegerCell(String columnName,int columnIndex) throws Exception
    {
        // Null becomes an Integer 0, so the expression stays an Integer instead of turning into
        // text as the Long and BigDecimal versions do.
        return columnName + " == null ? new Integer(0) : " + columnName;
    }
  
    public String formatBigDecimalCell(String columnName,int columnIndex) throws Exception
    {
        // intValue() drops the fraction, so 12.75 is shown as "12"; null shows "0".
        return columnName + " == null ? \"0\" : (" + columnName + ".intValue() + \"\")";
    }
  
    public String formatLongCell(String columnName,int columnIndex) throws Exception
    {
        return columnName + " == null ? \"0\" : " + columnName + ".toString()";
    }
  
    /**
     * Backslashes are quadrupled because each regex passes through two string literals: \\\\< in
     * this file is \\< in the generated expression and \< to the regex engine. &nbsp; is deleted
     * rather than turned into a space, and escaped comments written as &lt;!--...--&gt; are
     * removed.
     */
    public String formatStringCell(String columnName, String defaultNullValue,int columnIndex) throws Exception
    {
        // Blank or whitespace-only text shows defaultNullValue; otherwise style blocks, mso
        // conditional comments and tags are stripped, and &quot; becomes a quote.
        return columnName + " == null || " + columnName + ".trim().equals(\"\") ? \"" + defaultNullValue + "\" : " + columnName + ".replaceAll(\"(?ims)(<style(.*?)\\\\</style>)\",\" \").replaceAll(\"((?ims)<!--\\\\[if !mso)(.*)\\\\[endif\\\\]-->\", \" \").replaceAll(\"(?ims)(<!--\\\\[if gte mso)(.*)\\\\[endif\\\\]-->\", \" \").replaceAll(\"(?ims)\\\\&lt;!--(.*)--\\\\&gt;\" ,\"\").replaceAll(\"\\\\<.*?\\\\>\",\"\").replaceAll(\"&quot;\",\"\\\"\").replaceAll(\"&nbsp;\",\"\")";
    }
  
    public String formatDoubleCell(String columnName,int columnIndex) throws Exception
    {
        // The helper class is named in full, so the generated expression resolves without any
        // import.
        return "com.adventnet.servicedesk.reports.utils.DoubleFormat.format(" + columnName + ",2,2)";
    }
  
    public String formatTimeCell(String columnName,int columnIndex) throws Exception
    {
        return "com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + columnName + ")";
    }
  
    public String formatOtherCell(String columnName,int columnIndex) throws Exception
    {
        return columnName + ".toString()";
    }
  
    public String formatBooleanCell(String columnName,int columnIndex) throws Exception
    {
        // The value is passed through untouched, so the cell receives the Boolean object itself.
        return columnName;
    }
  
    public String formatTextCell(String column_name, String defaultNullValue,int columnIndex) throws Exception
    {

      // Unlike formatStringCell, div and br tags become newlines before the generic tag strip,
      // which would otherwise remove them. &amp; is decoded last, so "&amp;lt;" ends as "&lt;",
      // not "<".
      return  column_name + " == null || " + column_name + ".trim().equals(\"\") ? \"" + defaultNullValue + "\" : " + column_name + ".replaceAll(\"((?ims)<!--\\\\[if !mso)(.*)\\\\[endif\\\\]-->\", \" \")"
              + ".replaceAll(\"(?ims)(<!--\\\\[if gte mso)(.*)\\\\[endif\\\\]-->\", \" \")"
              + ".replaceAll(\"<div>\", \"\\n\")"
              + ".replaceAll(\"<br />\", \"\\n\")"
              + ".replaceAll(\"(?ims)\\\\&lt;!--(.*)--\\\\&gt;\" ,\"\")"
              + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")"
              + ".replaceAll(\"&quot;\",\"\\\"\").replaceAll(\"&nbsp;\",\"\")"
              + ".replaceAll(\"&gt;\",\">\")"
              + ".replaceAll(\"&lt;\",\"<\")"
              + ".replaceAll(\"&amp;\",\"&\")"
              + "";
    }
  
    /**
     * A width registered with ReportUtil for this column name wins; otherwise the caller's default
     * comes back. With an override of 150 and a default of 100, the result is 150.
     */
    public int getWidth(String columnName, int defaultWidth) throws Exception {
    	
    	Integer customWidth = ReportUtil.getInstance().getCustomSQLColumnWidth(columnName);
    	if(customWidth != null) {
    		defaultWidth = customWidth;
    	}
    	
    	return defaultWidth;
    }
  
    public java.awt.Color getCellBackgroundColor() throws Exception
    {
        // Light grey; getCellBottomBorderColor uses the same grey, so the bottom border blends
        // into the cell while the other three borders are white.
        return new java.awt.Color(238,238,238);
    }
  
    public java.awt.Color getColumnBackgroundColor() throws Exception
    {
        return new java.awt.Color(213, 222, 238);
    }
  
    public int getTopPadding() throws Exception
    {
        return 2;
    }
  
    public int getBottomPadding() throws Exception
    {
        return 2;
    }
  
    public int getLeftPadding() throws Exception
    {
        return 2;
    }
  
    public int getRightPadding() throws Exception
    {
        return 2;
    }
  
    public byte getCellBorder() throws Exception
    {
    	return 0;
    }
  
    public java.awt.Color getCellRightBorderColor() throws Exception
    {
    	return new java.awt.Color(255,255,255);
    }
  
    public java.awt.Color getCellLeftBorderColor() throws Exception
    {
    	return new java.awt.Color(255,255,255);
    }
  
    public java.awt.Color getCellTopBorderColor() throws Exception
    {
    	return new java.awt.Color(255,255,255);
    }
  
    public java.awt.Color getCellBottomBorderColor() throws Exception
    {
    	return new java.awt.Color(238,238,238);
    }
  
}
