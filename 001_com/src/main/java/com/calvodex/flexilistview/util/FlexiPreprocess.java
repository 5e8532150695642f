/*
 * Renders cell values as HTML for list view rows and provides query, row deletion and column
 * update hooks that return their input unchanged here. renderCellValue picks the markup by column
 * type: a checkbox or radio for primary key columns, edit, delete and custom links, date and time
 * formats, or a link template filled with the value. The date and time formatters need the stored
 * request, and edit links need the stored view id, so the protected setters must run before
 * rendering. The view id, name, link details and restricted flag are per-instance state.
 */
package com.calvodex.flexilistview.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class FlexiPreprocess {
   public String checkbox 			= "checkbox";
   public String radiobox 			= "radio";
   public String editbox 			= "edit";
   public String deletebox 			= "delete";
   
   /**
    * #1 takes the view name and #2 the row value. Example: view Requests with value 42 gives
    * name='Requests' value='42'.
    */
   public String checkboxSyntax 	= "<input type='checkbox' name='#1' value='#2' onchange='javascript:selectListRow(this)'/>";
   public String radioboxSyntax		= "<input type='radio' name='#1' value='#2' onchange='javascript:selectListRow(this)'/>";
   
   /**
    * In edit links, #1 takes the view id rather than the name.
    */
   public String editSyntax 		= "<a class='editicon' href='javascript:editFlexiRow(\"#1\", #2)'></a>";
   public String deleteSyntax 		= "<a class='deleteicon' isdefault='true' href='javascript:void(0)'></a>";
   public String otherSyntax 		= "<a class='' isdefault='true' href='javascript:void(0)'></a>";
   
   /**
    * This placeholder in a column's link template receives the cell value, or is blanked for edit,
    * delete and custom links.
    */
   public String linkDataSyntax 	= "##DATA##";
   public String defaultValue 		= "-";
   public String emptyValue 		= "";
   public String zeroValue 			= "0";
   public String nameParameter		= "#1";
   public String valueParameter 	= "#2";   
   
   /**
    * This is the empty class attribute in a link template, which edit, delete and custom rendering
    * replace with their own class.
    */
   public String emptyClass 		= "class=''";   
   public String editClass 			= "class='editicon'";   
   public String deleteClass 		= "class='deleteicon'";
   
   public String custom 			= "custom";
         
   private String viewName 		= null;
   private Long viewId 			= null;
   private Boolean isRestrictedAccess = false;
   
   private HttpServletRequest request	= null;
   
   private Hashtable <Long, String > linkDetails = null;
   
   private Logger logger = Logger.getLogger(FlexiPreprocess.class.getName());
   
   public FlexiPreprocess() {		
   }
   
   public String renderCellValue(FlexColumn columnObj, String viewName, Long userId, Object value, DataSet ds) throws Exception {
	   try{
	   // The branches are checked in order: primary key checkbox and radio, then edit, delete and
	   // custom for any column, then date, time and link template. A column that matches none, or
	   // a branch that throws, falls back to the value's text after a logged warning.
	   if(columnObj.ispkcolumn && columnObj.type.equals(checkbox)) {
		   // A value whose text is empty gets no input element.
		   if(!value.toString().equals(emptyValue)) {
			   return checkboxSyntax.replaceAll(nameParameter, viewName).replaceAll(valueParameter, value.toString());
			}
		   return emptyValue;   
	   }
	   else if(columnObj.ispkcolumn && columnObj.type.equals(radiobox)) {
		   if(!value.toString().equals(emptyValue)) {
			   return radioboxSyntax.replaceAll(nameParameter, viewName).replaceAll(valueParameter, value.toString());
			}
		   return emptyValue;      
	   }
	   else if(columnObj.type.equals(editbox)) {
		   if(!value.toString().equals(emptyValue)) {
			   if(columnObj.linkid != null) {
				   return columnObj.link.replaceAll(linkDataSyntax, emptyValue).replaceAll(emptyClass, editClass);	      
			   }
			   else {
				   return editSyntax.replaceAll(nameParameter, viewId.toString()).replaceAll(valueParameter, value.toString());
			   }
		   }
		   return emptyValue;      
	   }
	   else if(columnObj.type.equals(deletebox)) {
		   if(!value.toString().equals(emptyValue)) {
			   if(columnObj.linkid != null) {
				   return columnObj.link.replaceAll(linkDataSyntax, emptyValue).replaceAll(emptyClass, deleteClass);	      
			   }
			   else {
				   return deleteSyntax;
			   }
		   }
		   return emptyValue;      
	   }
	   else if(columnObj.type.equals(custom)) {	 
		   if(!value.toString().equals(emptyValue)) {			   
			   if(columnObj.linkid != null) {
				   // The blanked template is written back into the column object, so later rows
				   // rendered with the same column see the already-replaced link.
				   columnObj.link = columnObj.link.replaceAll(linkDataSyntax, emptyValue);
				   if(columnObj.classname != null) {
					   columnObj.link = columnObj.link.replaceAll(emptyClass, columnObj.classname);
				   }
				   return columnObj.link;	      
			   }
			   else {
				   return deleteSyntax;
			   }
		   }
		   return emptyValue;      
	   }
	   else if(columnObj.isdatecolumn) {		  	   
		   return formatDateColumn(columnObj, viewName, userId, value);		           
	   }
	   else if(columnObj.istimecolumn) {		   
		   return formatTimeColumn(columnObj, viewName, userId, value);
	   }
	   else if(columnObj.linkid != null && value != null && !value.toString().equals(zeroValue) && columnObj.link != null) {
		   // Escape '$' so it is not taken as a group reference in the replacement
		   value = value.toString().replaceAll("\\$", "&#36;");
		   // quoteReplacement keeps backslashes and dollars in the value literal. Example:
		   // template <a>##DATA##</a> with value 5 gives <a>5</a>, while a value of 0 skips the
		   // link and returns 0.
		   value = columnObj.link.replaceAll(linkDataSyntax, java.util.regex.Matcher.quoteReplacement(value.toString()));
		   return value.toString();
	   }	   
	   }catch(Exception exp) {
		   logger.log(Level.WARNING, "Render cell error : " + exp.getMessage());
	   }   
	   
	   return value.toString();
   }
    
   /**
    * A value is formatted only when a request is set and the value is a Long. The user id comes
    * from the shared utility rather than the userId parameter, and any other value returns its
    * text.
    */
   public String formatDateColumn(FlexColumn columnObj, String viewName, Long userId, Object value) throws Exception {
	   if(request != null && value instanceof Long) {
		   if(!value.toString().equals(emptyValue)) {
			   return ServiceDeskUtil.getDateAsString(ServiceDeskUtil.getInstance().getUserId(), Long.valueOf(value.toString()), "-");   			   
		   }
	   		return value.toString();
	   }
	   return value.toString();
   }
   
   /**
    * Follows the same rules as formatDateColumn, but formats the date and time in MEDIUM style for
    * the request's locale.
    */
   public String formatTimeColumn(FlexColumn columnObj, String viewName, Long userId, Object value) throws Exception {
	   if(request != null && value instanceof Long) {
		   if(!value.toString().equals(emptyValue)) {
			   return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, request.getLocale()).format(new Date(Long.valueOf(value.toString())));
		   }
	   		return value.toString();
	   }
	   return value.toString();
   } 

   /**
    * Replaces the query's select list with one column for each FlexColumn that is neither a key
    * nor custom, aliased by its display label, and returns the SQL text. The query passed in is
    * changed in place.
    */
   public String getExportSQLString(SelectQuery query, ArrayList<FlexColumn> columns) throws Exception {
	   
	   List<Column> selectedColumns = query.getSelectColumns();
	   if (selectedColumns != null && selectedColumns.size() > 0) {
		    for (Column selectColumn : selectedColumns) {
		    	query.removeSelectColumn(selectColumn);
		    }
	   }
	   for (FlexColumn obj : columns) {
	   	if (!obj.ispkcolumn && !"custom".equals(obj.type)) {
	   		query.addSelectColumn(Column.getColumn(obj.tablename, obj.name, obj.display));
	   	}
	   } 
	   return RelationalAPI.getInstance().getSelectSQL(query);
   }
   
   /**
    * These hooks return their arguments unchanged, and the after-hooks do nothing.
    */
   public SelectQuery getModifiedSQL(SelectQuery query) throws Exception {     
      return query;
   }
   
   public SelectQuery updateFetchDataSQL(Long viewId, String tableName, String columnName, SelectQuery sql) throws Exception {
	   return sql;
   }
   
   public Criteria beforeDeleteRow(Criteria cri, Long viewId, String tableName, String columnName, Object columnValue) throws Exception {
	   return cri;
   }
   
   public void afterDeleteRow(Criteria cri, Long viewId, String tableName, String columnName, Object columnValue) throws Exception {	   
   }
   
   public DataObject beforeUpdateColumn(DataObject dObj, Long viewId, String tableName, String columnName, String columnValue, Object pkColumnValue) {
	   return dObj;
   }
   
   public void afterUpdateColumn(DataObject dObj, Long viewId, String tableName, String columnName, String columnValue, Object pkColumnValue) {
	   
   }
   
   protected void setServletRequest(HttpServletRequest request) throws Exception {
	   this.request = request;
   }   
   public HttpServletRequest getServletRequest() throws Exception{
	   return this.request;
   }
   
   protected void setLinkDetails(Hashtable linkDetails) throws Exception {
	   this.linkDetails = linkDetails;
   }
   public Hashtable getLinkDetails() throws Exception{
	   return this.linkDetails;
   }
   
   protected void setViewId(Long viewId) throws Exception {
	   this.viewId = viewId;
   }
   public Long getViewId() throws Exception{
	   return this.viewId;
   }   
   protected void setViewName(String viewName) throws Exception {
	   this.viewName = viewName;
   }
   public String getViewName() throws Exception{
	   return this.viewName;
   }
	public Boolean isRestrictedAccess() {
		return isRestrictedAccess;
	}
	
	/**
	 * This setter has a different name from the isRestrictedAccess getter, but both use the same
	 * field.
	 */
	public void setRestrictedSiteAccess(Boolean isRestrictedAccess) {
		this.isRestrictedAccess = isRestrictedAccess;
	}
	
	// Wraps plain, double-quoted and backquoted references to the column in LONGTODATE with the user's date format
	public String updateSQLDateColumn(String query, String tableName, String columnName, Long userId) throws Exception {
		String dot = ".";
		String toReturn = null;
		// The pattern is applied as a regex, so the dot matches any character. Example: table T
		// and column C become LONGTODATE(T.C,'<format>'), with commas in the user's format turned
		// into ##.
		String s = tableName+dot+columnName;
		toReturn = query.replaceAll(s, "LONGTODATE("+tableName+dot+columnName+",'"+ServiceDeskUtil.getInstance().getDateFormatForUser(userId).replaceAll(",", "##")+"')");
		s = "\""+tableName+"\""+dot+"\""+columnName+"\"";
		toReturn = toReturn.replaceAll(s, "LONGTODATE("+"\""+tableName+"\""+dot+"\""+columnName+"\""+",'"+ServiceDeskUtil.getInstance().getDateFormatForUser(userId).replaceAll(",", "##")+"')");
		s = "`"+tableName+"`"+dot+"`"+columnName+"`";
		toReturn = toReturn.replaceAll(s, "LONGTODATE("+"`"+tableName+"`"+dot+"`"+columnName+"`"+",'"+ServiceDeskUtil.getInstance().getDateFormatForUser(userId).replaceAll(",", "##")+"')");
		return toReturn;
	}
}
