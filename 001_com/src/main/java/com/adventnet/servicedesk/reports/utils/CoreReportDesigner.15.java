package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

public class CoreReportDesigner {
	private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
	private Long userId=null;
	private int noOfPagesForQ = 0;
	
	public String generateSQLReport(HttpServletRequest req,String reportTitle,boolean recreate,Properties prop)throws Exception{
		return generateSQLReport(req, reportTitle, recreate, prop, new DefaultReportCustomizer(), false);
	}
	public String generateSQLReport(HttpServletRequest req,String reportTitle,boolean recreate,Properties prop,DefaultReportCustomizer rendererClass, boolean fromCustomSchedule)throws Exception{
		Boolean isInternalQuery = prop.containsKey("is_internal_query")?(Boolean) prop.get("is_internal_query"):Boolean.FALSE;
		if(!isInternalQuery && !ServiceDeskUtil.getInstance().isUserContainsRole("CreateQueryReport")){
			logger.log(Level.INFO, "you do not have permission to generate query report");
			throw new Exception("you do not have permission to generate query report");
		}
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		this.setReportName(reportTitle);
		this.setReportTitle(reportTitle);
		Long reportId = null;
		if(prop.getProperty("reportId") != null){
			reportId = new Long(prop.getProperty("reportId"));
		}
		String out_file = prop.getProperty("report_file");

		String renamejasper = "";
		if(prop.getProperty("EXPORT_ALL_PAGES") != null){
			renamejasper = "query_";
		}
		logBuffer.append("ReportID : ").append (reportId);
		logBuffer.append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		String jasper_file = SDDataManager.getInstance().getRootDir()+"reports";
		if (!new File(jasper_file+File.separator+userId).isDirectory()) {
			new File(jasper_file+File.separator+userId).mkdirs();
		}
		if(req != null && "print_preview".equals(req.getParameter("module"))){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		}
		else if(recreate && !(new File( jasper_file+File.separator+userId+File.separator+ reportId + renamejasper+".jasper")).exists() || reportId == null){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		}
		else if(reportId == null){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		} else {
			jasper_file = jasper_file+File.separator+userId+File.separator+reportId+renamejasper+".jasper";
		}
		Connection conn=null;
		Statement stmt=null;
		String query = null;
		boolean isConnClosed = false;
		JRVirtualizer virtualizer = null;
		HashMap map = new LinkedHashMap();
		try {
			/*
			 * the query comes from the request, the user's stored report properties
			 * or the saved report; SQL_QUERY is the last fallback
			 */

			if (req != null) {
				query = req.getParameter("query");
				if (query == null && prop.getProperty("SQL_QUERY") == null) {
					query = (String) ReportUtil.getInstance().getUserReportProperties(userId + "_qreport_query");
				}

				if (query == null) {
					query = ReportUtil.getInstance().getReportQuery(reportId);
				}

			} else if (reportId != null) {
				query = ReportUtil.getInstance().getReportQuery(reportId);
			}
			if (query == null) {
				query = prop.getProperty("SQL_QUERY");
			}
			if (query != null) {
				query = query.trim();

				if (query.endsWith(";")) {
					query = query.substring(0, query.length() - 1);
				}
			}
			if (query == null || query.trim().equals("")) {
				if (reportId == null) {
					if (req != null) {
						req.setAttribute("error", "Invalid query");
					}
					return null;
				}
			}
			if (!isInternalQuery) {

				String query_test = query.toLowerCase();
				if (!query_test.startsWith("select ") && !query_test.startsWith("show ") && !query_test.startsWith("desc ")) {
					throw new Exception(
							"Only select queries can be executed - '" + (query != null ? XSSEncoder.getInstance().encodeSQL(query) : null) + "'");
				}
				ArrayList keywordsList = ReportUtil.getInstance().reservedKeywordsList;
				Boolean isQueryRestricted = false;
				for (int j = 0; j < keywordsList.size(); j++) {
					String regexquery = "(?s)((.*)(\\s))?((.*)[(])?((.*)(;))?" + (String) keywordsList.get(j) + "((\\s+)(.*))?";
					isQueryRestricted = Pattern.compile(regexquery, 64).matcher(query_test).matches();

					if (isQueryRestricted) {
						logger.log(Level.SEVERE, "Restricted keyword '{0}' found in the query", keywordsList.get(j));
						throw new Exception("Restricted keyword found in query: " + keywordsList.get(j));
					}
				}

				ArrayList tableList = ReportUtil.getInstance().reservedTableList;
				for (int j = 0; j < tableList.size(); j++) {
					String baseFromTable = (String) tableList.get(j);
					if (query != null && query.toLowerCase().contains(baseFromTable.toLowerCase())) {
						logger.log(Level.SEVERE, "Restricted table '{0}' found in the query", tableList.get(j));
						throw new Exception("Restricted table found in query: " + tableList.get(j));
					}
				}
			}

			ReportUtil.getInstance().setUserReportProperties(userId + "_qreport_query", query);
			if (ServiceDeskUtil.getInstance().isMSPLicense()) {
				query = ReportUtil.getInstance().parseReportQuery(query);
			}

			query = ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId,
					ReportStabilityUtil.Operation.GENERATE_QUERY_REPORT, req == null ? true : false);
			Properties sprop = null;
			if(!isInternalQuery){
				query = ReportUtil.parseDateCriteriaColumns(query, null);
				sprop = ReportUtil.parseDateColumns(query);
				query = (String) sprop.get("SQL");
				query = query.replaceAll("##", ",");

				String dbserver = ReportUtil.getInstance().getActiveDBServer();
				if ("mssql".equals(dbserver)) {
					query = ReportUtil.getInstance().changeMSSQLCompatibleSQLQuery(query);
				} else if ("postgres".equals(dbserver)) {
					ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
				}
				if (query.indexOf("<SITE_CRITERIA>") >= 0) {
					query = query.replaceAll("<SITE_CRITERIA>", getSiteCriteria(query));
				}
			}
			RelationalAPI.getInstance();
			conn = DBUtilities.getInstance().getConnection("Generate SQL report");
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = stmt.executeQuery(ReportUtil.getInstance().fillDate(query));
			if (rs.next()) {
				rs.beforeFirst();
			}
			map.put("title", reportTitle);
			logBuffer.append("Report Title : ").append (getReportTitle());
			logBuffer.append("\n");
			String report_type = prop.getProperty("report_type");
			if(prop.getProperty("EXPORT_ALL_PAGES") != null && !"PDF".equals(report_type)){
				map.put("IS_IGNORE_PAGINATION", new Boolean(true));
			}

			if((!(new File(jasper_file)).exists()||recreate)){

				SetupReportPage srp=null;
				if(req!=null && req.getParameter("RENDER_CLASS")!=null)
				{
					String className=req.getParameter("RENDER_CLASS");

					Class cobj=Class.forName(className);
					if("com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getSuperclass().getName()) || "com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getName())){
						srp=new SetupReportPage((DefaultReportCustomizer)cobj.newInstance());
					}else{
						throw new Exception("Renderer class should implement the class 'com.advanced.servicedesk.reports.utils.DefaultReportCustomizer'");
					}
				}
				else {
					if(rendererClass==null){
						rendererClass=new DefaultReportCustomizer();
					}

					srp=new SetupReportPage(rendererClass);
				}

				srp.setServerURL(ServiceDeskUtil.getInstance().getScheme() + "://"+ ServiceDeskUtil.getInstance().getSDWebUrl());
				Locale loc=null;
				if(req!=null){
					loc=ResourcesUtil.getInstance().getLocale(req);
				}
				else{
					loc=ResourcesUtil.getInstance().getLocale(userId);
				}
				SDResourceBundle bnd=new SDResourceBundle(loc);
				Hashtable fld= ReportUtil.getInstance().getReportSettingVariables();
				int stext, text, date, number,time;
				try{
					stext=Integer.parseInt(fld.get("stext_field_size").toString());
					text=Integer.parseInt(fld.get("text_field_size").toString());
					date=Integer.parseInt(fld.get("date_field_size").toString());
					time = Integer.parseInt(fld.get("time_field_size").toString());
					number=Integer.parseInt(fld.get("number_field_size").toString());
					String date_format=fld.get("date_format").toString();
					String replace_null_as = prop.getProperty("replace_null_as");
					if(replace_null_as==null)
						replace_null_as=fld.get("replace_null_as").toString();
					String created_on_msg="Created on";
					String count="Count",sum="Sum",avg="Avg",min="Min",max="Max";
					String report_summary="Report Summary";
					try{
						created_on_msg=bnd.getString("sdp.reports.default.createdonmsg");
						count=bnd.getString("sdp.reports.default.summary_count");
						sum=bnd.getString("sdp.reports.default.summary_sum");
						avg=bnd.getString("sdp.reports.default.summary_avg");
						min=bnd.getString("sdp.reports.default.summary_min");
						max=bnd.getString("sdp.reports.default.summary_max");
						report_summary=bnd.getString("sdp.reports.default.summary_rs");
					}catch(Exception e){}
					srp.setCreatedOni18nMessage(created_on_msg);
					srp.setCounti18nMessage(count);
					srp.setAvgi18nMessage(avg);
					srp.setSumi18nMessage(sum);
					srp.setMini18nMessage(min);
					srp.setMaxi18nMessage(max);
					try{
						replace_null_as=bnd.getString(replace_null_as);
					}catch(Exception e){}
					srp.replaceNullValueAs(replace_null_as);
					String total_rec="Total records";
					try{
						total_rec=bnd.getString("sdp.reports.default.totalrecordsmsg");
					}catch(Exception e){}
					srp.setTotalRecordsi18nMessage(total_rec);
					srp.setFieldSize(stext,text,date, time,number);
					srp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
					srp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
				}catch(Exception e){
					e.printStackTrace();
				}
				if(prop.getProperty("logo")!=null){

					srp.setLogo(prop.getProperty("logo"));
				}
				ResultSetMetaData rsm = rs.getMetaData();
				Locale locale = null;
				if (req == null) {
					locale = ReportUtil.getInstance().getLocale(userId);
				} else {
					locale = ResourcesUtil.getInstance().getLocale(req);
				}
				if(sprop!=null){

					srp.setDateColumnIndexes((Vector) sprop.get("DATE_FUNCTION_CI"));
					Hashtable date_formats = (Hashtable) sprop.get("DATE_FORMAT");
					if (date_formats != null) {
						srp.setDateColumnFormat(date_formats);
					}
				}
				else if(isInternalQuery){
					srp.setDateColumnIndexes((Vector) prop.get("date_column_indexes"));
				}
				ColumnData group_column = null;
				 ArrayList cnt = null;
				 ArrayList sum = null;
				 ArrayList avg = null;
				 ArrayList min = null;
				 ArrayList max = null;
				 logger.log(Level.INFO, "Query in generateSQLReport is : " + query);

				if (prop.getProperty("SQL_QUERY") == null) {

					group_column = ReportUtil.getGroupColumn(query, rsm);
				}

				if (req != null) {
					cnt = getSummaryColumn(req, "qcount", rsm);
					sum = getSummaryColumn(req, "qsum", rsm);
					avg = getSummaryColumn(req, "qavg", rsm);
					min = getSummaryColumn(req, "qmin", rsm);
					max = getSummaryColumn(req, "qmax", rsm);
				}

				if (cnt != null || sum != null || avg != null || min != null || max != null) {
					srp.removeEmptyColumn(false);
				}
				srp.addFields(rsm, group_column, locale.getLanguage());
				String address = bnd.getString("sdp.reports.customreport.generatedby") + " ";
				address += ReportUtil.getInstance().getUserName(userId);
				if (!fromCustomSchedule) {
					srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address, false);
				}
				if (group_column != null) {
					srp.addGroupColumn(group_column, ReportUtil.getInstance().getSQLColumnDetails(rsm, group_column), cnt, sum, avg, min, max);
					srp.addPageHeader(rsm, group_column, false);
				} else {
					srp.addPageHeader(rsm, null, true);
				}
				srp.addDetails(rsm, group_column);
				String noDataMessage = ReportUtil.getInstance().getNoDataMessage();
				srp.addNoDataMessage(noDataMessage);
				JasperDesign jd=srp.getDesign();
				JasperCompileManager.compileReportToFile(jd, jasper_file);
			}

	    	virtualizer = getVirtualizer();
			map.put("REPORT_VIRTUALIZER", virtualizer);

			JasperPrint print = ReportStabilityUtil.getInstance().fillReport(
					userId, jasper_file, map, null, new CustomDataSource(rs));
			rs.close();
			stmt.close();
			conn.close();
			isConnClosed = true;
			noOfPagesForQ = print.getPages().size();
			ReportUtil.getInstance()
					.setUserReportProperties(userId + "_noOfPagesForQ", new Long(noOfPagesForQ));
			Boolean fromListViewExport = prop.containsKey("from_listview_export") ? (Boolean) prop.get("from_listview_export") : Boolean.FALSE;
			JRExporter exporter = null;
			if (print == null)
			{
				throw new Exception("Unable to generate html file!!!");
			}
			if ("PDF".equals(report_type))
			{
				exporter = new JRPdfExporter();
			}
			else if ("CSV".equals(report_type))
			{
				exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			}
			else if ("XLS".equals(report_type))
			{
				exporter = new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
				exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
			}
			else if ((req != null && !fromListViewExport) || (!"HTML".equals(report_type) && !"INLINEHTML".equals(report_type)))
			{
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			else
			{
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				String path = SDDataManager.getInstance().getRootDir() + "custom";
				path += (File.separator + new File(out_file).getName());
				new File(path).mkdirs();
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme() + "://" + ServiceDeskUtil.getInstance().getSDWebUrl() + "/custom/" + new File(out_file).getName() + "/");
			}
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
	    	exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);    	

			if (prop.getProperty("EXPORT_ALL_PAGES") == null &&
					req != null && noOfPagesForQ > 0) {
				exporter.setParameter(JRExporterParameter.PAGE_INDEX, 0);
			}
			exporter.exportReport();
			if (req != null && prop.getProperty("EXPORT_ALL_PAGES") == null
					&& !"print_preview".equals(req.getParameter("module"))) {
				ReportUtil.getInstance().setUserReportProperties(userId + "_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(userId + "_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
			}
			rs.close();
		}catch (Exception e) {
		   e.printStackTrace();
		   if(req!=null){
		   	req.setAttribute("error", e.getMessage());
		   }
		   throw e;
		}
		finally{
			try {
				if (virtualizer != null) {
					virtualizer.cleanup();
					map.remove("REPORT_VIRTUALIZER");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(!isConnClosed && conn != null){
				try{
					if(stmt != null){
						stmt.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					DBUtilities.getInstance().closeConnection(conn);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			ReportStabilityUtil.getInstance().endReportOperation(userId);
		}
		// generate log

		long endTime = System.currentTimeMillis();
		logBuffer.append("Report finished at  ").append (getCurrentTimeStamp());
		logBuffer.append("\n");
		logBuffer.append("Time Taken (in secs)  : ").append((endTime-startTime)/1000);
		logBuffer.append("\n");
		logBuffer.append("No of pages : ").append (noOfPagesForQ);
		logBuffer.append("\n");
		logBuffer.append("Report Type: ").append("Query Report");
		logBuffer.append("\n");
		logBuffer.append("Report Format: ").append (prop.getProperty("report_type"));
		logBuffer.append("\n");
		String log_query=ReportUtil.getInstance().fillDate(query);
		log_query=ReportUtil.getInstance().replaceEncryptionMethods(query);
		logBuffer.append("Report Query : ").append (log_query);
		logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		try {
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", getTrimmedLogMessage(logBuffer), "", 2, 4);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		}
		return out_file;
	}


	
}
