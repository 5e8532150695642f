package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRTemplatePrintFrame;

public class CoreReportDesigner
{
	private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
	
	private Long userId=null;

	public String generateMatrixReport(HttpServletRequest req, Properties prop, boolean isWidget) throws Exception{
		long startTime=System.currentTimeMillis();
		StringBuffer logBuffer=new StringBuffer();
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		// Without a reportId, every run for the user compiles into the same temp.jasper and
		// overwrites the previous one.
		String reportId=prop.getProperty("reportId");
		if(reportId!=null){
			jasper_file += File.separator + userId + File.separator + reportId + ".jasper";
		}else{
			jasper_file += File.separator + userId + File.separator + "temp.jasper";
		}
		logBuffer.append("ReportID : ").append(reportId);
		logBuffer.append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		long module_id = getModuleID();
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			// Without a request, userId must already be set, or longValue throws.
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		SDResourceBundle bnd=new SDResourceBundle(locale);
		String report_query = (String)getQuery(locale,false).get("report_query");
		ReportUtil.getInstance().setUserReportProperties(userId+"_query", report_query);
		Map map = new LinkedHashMap();
		map.put("IS_IGNORE_PAGINATION",new Boolean(true));
		map.put("title",getReportTitle());
		logBuffer.append("Report Title : ").append(getReportTitle());
		logBuffer.append("\n");
		
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		if(dateFilterColumn != null){
			if ("predefined".equals(preDateFilterType)) {
				// The filter type name is normalised before the range lookup, e.g. "Last Week"
				// becomes "last_week". The returned list holds the from and to dates at indexes 0
				// and 1.
				String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
				filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate1",ht.get(0));
				map.put("todate1", ht.get(1));
			} else{
				// A custom bound is passed only when it converts to a non-empty value, so either
				// end of the range may be missing.
				if(!ReportUtil.getInstance().getDateLongValue(getPreFromDate()).equals("")){
					map.put("fromdate1", new Long(ReportUtil.getInstance().getDateLongValue(getPreFromDate())));
				}
				if(!ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd").equals("")){
					map.put("todate1", new Long(ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd")));
				}
			}
		}
		HashMap colDetails = ReportUtil.getInstance().getColumnDetails(new Long(module_id),locale);
		JasperDesign jd=null;
		if("simple".equals(getMatrixReportType())){
			SetupMatrixReportPage smrp = new SetupMatrixReportPage();
			Hashtable fld=ReportUtil.getInstance().getReportSettingVariables();
			fld.get("date_format").toString();
			try {
				int width=Integer.parseInt(fld.get("cell_width").toString());
				int height=Integer.parseInt(fld.get("cell_height").toString());
				if(!isWidget){
					String created_on_msg = "Created on";
					String total_msg = "Total";
					// English defaults are kept when the bundle has no entry for these keys.
					try{
	                	created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
	                	total_msg = bnd.getString("sdp.common.total");
	                }catch(Exception e){}
					smrp.setCreatedOni18nMessage(created_on_msg);
					smrp.setTotali18nMessage(total_msg);
				}
				// The setting may be a bundle key. If the lookup fails, the raw setting text is
				// shown for nulls.
				String replace_null_as=fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				}catch(Exception e){}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
				smrp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!isWidget){
				smrp.setLogo(prop.getProperty("logo"));
				// if date filter is there we need to set the filter type					
				smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
				String address=bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address += ReportUtil.getInstance().getUserName(userId);
				smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);
			}
			ColumnData top = (ColumnData)colDetails.get(getSimpleTopColumn());
			ColumnData left = (ColumnData)colDetails.get(getSimpleLeftColumn());
			ColumnData summary_col = (ColumnData)colDetails.get(getSimpleMatrixCountColumn());
			String summary_type = getSimpleMatrixSummaryType();
			// With no summary column, the summary is computed on the left column.
			if(summary_col == null){
				summary_col = left;
			}
			jd = smrp.getJasperDesign(top,left,summary_col,summary_type,report_query,locale.getLanguage(),isWidget);
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		else{
			SetupAdvancedMatrixReportPage smrp = new SetupAdvancedMatrixReportPage();
			Hashtable fld=ReportUtil.getInstance().getReportSettingVariables();
			fld.get("date_format").toString();
			try {
				int width=Integer.parseInt(fld.get("cell_width").toString());
				int height=Integer.parseInt(fld.get("cell_height").toString());
				if(!isWidget){
					String created_on_msg = "Created on";
					String total_msg = "Total";
					try{
						created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
						total_msg = bnd.getString("sdp.common.total");
				    }catch(Exception e){}
					smrp.setCreatedOni18nMessage(created_on_msg);
					smrp.setTotali18nMessage(total_msg);
				}
				String replace_null_as=fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				}catch(Exception e){}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
				smrp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(!isWidget){
				smrp.setLogo(prop.getProperty("logo"));
				// if date filter is there we need to set the filter type
				smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
				String address_org=bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address_org += ReportUtil.getInstance().getUserName(userId);
				smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org);
			}
			Hashtable hash = new Hashtable();
			hash.put("group-1",colDetails.get(getMatrixGroup1()));
			if(colDetails.get(getMatrixGroup2())!=null){
				hash.put("group-2",colDetails.get(getMatrixGroup2()));
			}
			if(colDetails.get(getMatrixGroup3())!=null){
				hash.put("group-3",colDetails.get(getMatrixGroup3()));
			}
			// With no count column, the deepest group present is counted: group 3, then group 2,
			// then group 1.
			if(colDetails.get(getMatrixCountColumn())==null){
				if(colDetails.get(getMatrixGroup3())!=null){
					hash.put("count_column",colDetails.get(getMatrixGroup3()));
				}else if(colDetails.get(getMatrixGroup2())!=null){
					hash.put("count_column",colDetails.get(getMatrixGroup2()));
				}else{
					hash.put("count_column",colDetails.get(getMatrixGroup1()));
				}
			}else{
				hash.put("count_column",colDetails.get(getMatrixCountColumn()));
			}
			hash.put("date_column",colDetails.get(getMatrixDateColumn()));
			hash.put("summary_type",getMatrixSummaryType());
			hash.put("column_groupby",getMatrixColumnGroupBy());
			jd = smrp.getJasperDesign(hash,report_query,locale.getLanguage(),isWidget);
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		
		map.put("Details",new LinkedHashMap());
		map.put("query",report_query);
		RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		// Widget output ignores report_file and goes to a per-user HTML file that is deleted when
		// the JVM exits.
		if(isWidget){
			String chart_file = SDDataManager.getInstance().getRootDir() + "inlineimages";
			if(!new File(chart_file + File.separator + "dashimg").isDirectory()){
				new File(chart_file + File.separator + "dashimg").mkdirs();
			}
			if(!new File(chart_file + File.separator + "dashimg" + File.separator + userId).isDirectory()){
				File userDir = new File(chart_file + File.separator + "dashimg" + File.separator + userId); 
				userDir.mkdirs();
				userDir.deleteOnExit();
			}
			chart_file += File.separator + "dashimg" + File.separator + userId + File.separator + reportId + ".html";
			File chartImage=new File(chart_file);
			chartImage.deleteOnExit();
			out_file = chart_file;
		}
		boolean isConnClosed = false;
		JRVirtualizer virtualizer = null;
		try{
			conn = DBUtilities.getInstance().getConnection("Generate Matrix Report");
			virtualizer = getVirtualizer();
			map.put("REPORT_VIRTUALIZER", virtualizer);
			// The connection is closed as soon as the fill returns, before the slow export.
			// isConnClosed stops the finally block from closing it a second time.
			JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);
			DBUtilities.getInstance().closeConnection(conn);
			isConnClosed = true;
			if(print == null){
				throw new Exception("Unable to generate html file!!!");
			}
			List list1 = print.getPages();
			// Only the first page is inspected. IS_IGNORE_PAGINATION set above makes the fill
			// produce the whole report as one page; an empty page list throws here.
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			JRPrintElement jpe1 = null;
			int max = 0;
			int index = 0;
			//Getting the width of report
			for(int j=0; j<list2.size(); j++)
			{
				jpe = (JRPrintElement)list2.get(j);
				if(jpe instanceof JRTemplatePrintFrame)
				{
					JRTemplatePrintFrame jpf = (JRTemplatePrintFrame)jpe;
					List list3 = jpf.getElements();
					for(int k=0; k<list3.size(); k++)
					{
						jpe1 = (JRPrintElement)list3.get(k);
						if(jpe1.getX()>max)
						{
							max = jpe1.getX();
						}
					}
				}
				if(jpe.getX()>max)
				{
					max = jpe.getX();
				}
			}
			// Elements whose width is exactly one of 100000 to 100004 are treated as markers and
			// resized from max. With max = 800: 100000 and 100001 become width 900; 100002 becomes
			// x 635 and width 265, ending at 900; 100003 becomes x 5 and width 400; 100004 becomes
			// x 410 and width 490, ending at 900.
			for(int j=0; j<list2.size(); j++) {
				jpe = (JRPrintElement)list2.get(j);
				//Setting the width for every element which has the width 100000.
				if(jpe.getWidth()==100000)
				{
					jpe.setWidth(max+100);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100001)
				{
					jpe.setWidth(max+100);
					list2.set(j,jpe);
				}	
				else if(jpe.getWidth()==100002)
				{
					jpe.setWidth(265);
					jpe.setX(max-165);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100003)
				{
					jpe.setWidth(max/2);
					jpe.setX(5);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100004)
				{
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);
					list2.set(j,jpe);
				}
			}
			// The page is widened to match the stretched elements, so the output is as wide as the
			// widest column.
			print.setPageWidth(max+100);
			
			String report_type=prop.getProperty("report_type");
			JRExporter exporter=null;
			
			if("PDF".equals(report_type)){
				exporter=new JRPdfExporter();
			}else if("XLS".equals(report_type)){
				exporter=new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
				// 65535 rows per sheet stays within the row limit of the XLS format.
				exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET,65535);
			}else if("CSV".equals(report_type)){
				exporter=new JRCsvExporter();
				// CSV is written as UTF-8 so localized text survives.
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,"utf8");
			}else{	
				exporter=new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN,new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD,new Boolean(true));
			}
			
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			if(isWidget){
				// This URL mirrors the file path written above, and req must be non-null for
				// widgets. The timestamp makes each URL distinct so a stale copy is not shown.
				String chart_file_name = "/inlineimages/dashimg/" + userId + "/" + reportId + ".html";
				req.setAttribute("report_image",chart_file_name+"?"+System.currentTimeMillis());
			}
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
			// Output path, fill parameters and print are kept for the user only for request-driven
			// runs; runs without a request export the file and keep nothing.
			if(req != null){
				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(virtualizer != null) {
				virtualizer.cleanup();
				// The same map object was stored as the preview map above, so the stored copy also
				// loses the virtualizer once it has been cleaned up.
				map.remove("REPORT_VIRTUALIZER");
			}
			if(!isConnClosed && conn != null && !conn.isClosed()){
				DBUtilities.getInstance().closeConnection(conn);
			}
		}
		long endTime=System.currentTimeMillis();
		logBuffer.append("Report finished at  ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		// Integer division truncates, so runs under one second log 0.
		logBuffer.append("Time Taken (in secs)  : ").append((endTime-startTime)/1000);
		logBuffer.append("\n");
		logBuffer.append("No of pages : ").append(getNumberOfPages());
		logBuffer.append("\n");
		logBuffer.append("Report Type: ").append(getReportType());
		logBuffer.append("\n");
		logBuffer.append("Matrix Report Type: ").append(getMatrixReportType());
		logBuffer.append("\n");
		logBuffer.append("Report Format: ").append(prop.getProperty("report_type"));
		logBuffer.append("\n");
		// The query is passed through replaceEncryptionMethods before it is written to the logs.
		String log_query = ReportUtil.getInstance().replaceEncryptionMethods(report_query);
		logBuffer.append("Report Query : ").append(log_query);
		logger.log(Level.INFO, "Report Details are {0}",logBuffer);
		try{
			// A failure to write the system log does not fail the report; the details are logged
			// again instead.
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", getTrimmedLogMessage(logBuffer), "", 2, 4);
		} catch(Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}",logBuffer);
		}
		return out_file;
	}
	//To get the Group Column
	private ColumnData getGroupColumn(HashMap colDetails) throws Exception{
		ColumnData cd = (ColumnData)colDetails.get(getTabularGroupColumn());	
		return cd;	
	}
	/**
	 * Loads the stored definition for reportId before generating. reportId must be a numeric
	 * string, or new Long throws. The locale is used only for the fetch.
	 */
	public String generateMatrixReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllData(reportId,locale,req);
		return generateMatrixReport(req,prop);
	}
	/**
	 * Same as the matrix variant, but loads the summary definition.
	 */
	public String generateCompiledSummaryReport(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllSummaryData(reportId,locale);
		return generateSummaryReport(req,prop);
	}
	public String generateReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllData(reportId,locale,req);
		return generateReport(req,prop);
	}
	/**
	 * A non-null reportId is returned unchanged. Otherwise the module's summary report is looked
	 * up, then each parent module in turn; 0 means none was found.
	 */
	public Long getReportId(Long reportId,Long moduleId)throws Exception{
		if(reportId == null){
			Criteria crit1 = new Criteria(new Column("SummaryMainReportDetails", "module_id"), moduleId, 0);
			Row reportRow = DataAccessUtil.getInstance().get("SummaryMainReportDetails", crit1)
					.getRow("SummaryMainReportDetails");
			Long rId = null;
			if(reportRow != null){
				rId = (Long)reportRow.get("REPORTID");
			}else{
				// fall back to the report of the parent module
				Long parentModuleId = getParentModuleId(moduleId);
				if(parentModuleId != null){
					rId = getReportId(reportId,parentModuleId);
				}
			}
			if(rId != null){
				return rId;
			}else{
				return new Long(0);
			}
		}
		return reportId;
	}
}
