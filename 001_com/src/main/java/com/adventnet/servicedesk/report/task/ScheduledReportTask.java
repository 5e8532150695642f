/*
 * Runs one scheduled report job: it waits on a shared running flag, loads the schedule rows for
 * the task instance, and for each row generates a report file and mails it. generateReport builds
 * the generator properties, picks a generator by report type id, then copies row-count values into
 * instance fields. getReportStabilityNote reads those fields, so it must run after generateReport
 * for the same row. Delivery is inline HTML, a plain attachment, or a per-recipient
 * password-zipped attachment. When no file is produced, an HTML error mail with the captured stack
 * trace goes to the recipients instead.
 */
package com.adventnet.servicedesk.report.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.reports.utils.AuditReportUtil;
import com.adventnet.servicedesk.reports.utils.CIHistoryReportUtil;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportStabilityUtil;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The instance fields carry state from one schedule row to the next. Each generateReport call
 * overwrites them, and a row whose generation throws early keeps the previous row's values.
 */
@SuppressWarnings("unchecked")
public class ScheduledReportTask implements Task{
	
	/**
	 * This stays "NA" until generateReport reads a CustomReport_Details row. The failure mail
	 * shows it, so a failure before that read shows "NA" or a title left from an earlier row.
	 */
	private String reportTitle  = "NA";
	static Logger logger = Logger.getLogger(ScheduledReportTask.class.getName());
	/**
	 * These three fields are filled at the end of generateReport from per-user report properties,
	 * and are null when a property is absent.
	 */
	private Integer reportRowCount = null;
	private Integer reportLevel = null;
	private Long reportRowLimit = null;
	// Constructor
	public ScheduledReportTask() { 
		logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
	}

	
	/**
	 * Resolves the login name for the owner, then loads that user's technician credentials.
	 * String.valueOf turns a null login name into the text "null" rather than throwing.
	 */
	public void loadcredential(Long userId) throws Exception
	{
		String loginName = String.valueOf(ServiceDeskUtil.getInstance().getLoginNameFor(userId)); 
		ServiceDeskUtil.getInstance().loadTechCredentials(userId, loginName);
		
	}
	
	/**
	 * Every exception is caught here and only printed, so the task engine never sees a failure.
	 * The flag release in the outer finally depends on acquired being set only after a successful
	 * claim.
	 */
	public void executeTask(TaskContext context) {
		boolean acquired = false;
		try {
			logger.log(Level.INFO, "Executing Schedule Report in thread : {0}", Thread.currentThread().getName());
			// This polls the shared running flag every second until no other scheduled report
			// holds it, then claims it. The outer finally clears the flag whenever this task claimed
			// it, including on the early return for a missing Task_Input row.
			while(true){
				// The check and the set happen under one class-wide lock, so two tasks cannot both
				// see false and both claim the flag.
				synchronized(ScheduledReportTask.class){
					if(!ReportUtil.getInstance().getScheduleReportRunningStatus()){
						ReportUtil.getInstance().setScheduleReportRunningStatus(true);
						acquired = true;
						break;
					}
				}
				logger.log(Level.INFO, "Another report is running.. Hence this Schedule report is waiting...");
				Thread.sleep(1000);
			}
			DataObject taskDO = context.getTaskInputDO();
			Long taskID = null;
			if(taskDO.containsTable("Task_Input")) {
				taskID = (Long)taskDO.getFirstValue("Task_Input", "INSTANCE_ID");
			} else {
				return;
			}
			Long reportId = null;
			Long userId = null;
			Long accountId = null;
			Long siteId = null;
			String mailIds = null;
			String reportFormat = null;
			String reportFile = null;
			String subject = null;
			String message  = null;
			String productName = ServiceDeskUtil.getInstance().getProductName();
			// This is the default support address for the failure mail. The product-name checks
			// below can replace it.
			String supportMailId = "help-a@vendor.example";
			// Read once per run. It is compared with the string "true" below to choose
			// per-recipient zipped delivery.
			String isFileProtectionReq=ReportUtil.getInstance().isFileProtectionRequired();
			DataObject dObject = getReportTaskDetails(taskID);
			// When no schedule row matches the instance id, the task sends nothing and falls
			// through to the flag release.
			if(dObject.containsTable("ReportScheduleTask")) {
				if(productName.equals("AdventNet CalvoDex AssetExplorer")){
				    supportMailId = "help-b@vendor.example";

				}else if(productName.equals("AdventNet CalvoDex FacilitiesDesk Plus")){
					supportMailId = "help-c@vendor.example";

				}else if(productName.equals("AdventNet CalvoDex SupportCenter Plus")){
					supportMailId = "help-d@vendor.example";
				}
				// This keeps the text after the prefix, so "AdventNet CalvoDex AssetExplorer"
				// becomes "AssetExplorer".
				productName = productName.split("AdventNet CalvoDex ")[1];
				System.out.println(" productName = "+productName);
				System.out.println(" supportMailId = "+supportMailId);
				try { 
					Iterator it = dObject.getRows("ReportScheduleTask");
					while(it.hasNext()) {
						Row userRow = (Row)it.next();
						// This deletes the previous row's file before the variable is reused. That
						// leaves only the last row's file for the finally block to delete.
						if(reportFile != null) {
							new File(reportFile).delete();
							reportFile = null;
						}
						reportId = (Long)userRow.get("REPORTID");
						mailIds = userRow.get("MAILID").toString();	
						userId = (Long)userRow.get("OWNERID");
						reportFormat = userRow.get("REPORT_TYPE").toString();
						subject = userRow.get("SUBJECT").toString();
						message = userRow.get("MESSAGE").toString();
						// Collects the stack trace of a failed generation so the error mail can
						// include it.
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						try { 
							// Site and account are read only under an MSP license, from the first
							// ScheduleSiteMapping row. They persist across rows because they are
							// declared outside the loop. A null account becomes 0.
							if(ServiceDeskUtil.getInstance().isMSPLicense() && dObject.containsTable("ScheduleSiteMapping"))
							{
								Row scheduleMapping = dObject.getRow("ScheduleSiteMapping");
								if(scheduleMapping != null)
								{
									siteId = (Long)scheduleMapping.get("SITEID");
									accountId = (Long)scheduleMapping.get("ACCOUNTID");
									if(accountId == null) {
										accountId = new Long("0");
									}
								}
							}
							try{
								// A credential failure is only logged, and generation is still
								// attempted for the row.
								loadcredential(userId);
								
							}catch(Exception e){
								logger.log(Level.INFO, "Exception while loading credentials in scheduled reports\n"+e.getMessage());
							}
							// If generation throws, reportFile stays null because it was reset
							// above. Control then reaches the failure-mail branch.
							reportFile = generateReport(subject,reportId,userId,reportFormat,accountId,siteId);
						}
						catch(Exception ex) {
							ex.printStackTrace();
							PrintStream print = new PrintStream(bytes);
							ex.printStackTrace(print);
						}

						System.out.println("report_ = " + reportFile);
						NotificationFactory nf = NotificationFactory.getInstance();
						if(reportFile != null) 
						{
							// The limit is 30*1024*1024 = 31,457,280 bytes. For example, a 40 MB
							// inline report is switched to "HTML" and sent through the attachment
							// branch instead of being pasted into the body.
							if("INLINEHTML".equals(reportFormat) && (new File(reportFile).length() > (30l*1024*1024)))
							{
								reportFormat = "HTML";
							}
							if("INLINEHTML".equals(reportFormat))
							{
								StringWriter sw = new StringWriter();
								BufferedReader br = new BufferedReader(new FileReader(reportFile));
								try {
									// readLine strips line terminators, so the report lines are
									// joined with no separator in the mail body.
									String line = br.readLine();
									while(line != null)
									{
										sw.write(line);
										line = br.readLine();
									}
								} finally {
									br.close();
								}
								// CRLF is replaced before LF, so "a\r\nb" becomes "a<br>b" rather
								// than "a\r<br>b".
								message = message.replaceAll("\r\n", "<br>");
								message = message.replaceAll("\n", "<br>");
								message = message + "<br>" + sw.toString(); 
								// The stability note depends on the fields that generateReport has
								// just set for this row.
								message=message+getReportStabilityNote(userId);
								nf.sendMailNotification(mailIds, subject, message, null,"text/html");
								sw.flush();
							}else
							{
								/*
								 * When file protection is required, each recipient gets the report
								 * zipped with the password stored for that recipient.
								 * */ 
								String reportTitle = null;
								// This local title shadows the field. It is the raw REPORT_TITLE,
								// localized when a bundle key matches, and is used only as the
								// attachment title.
								DataObject reportInfo  = ReportUtil.getInstance().getReportInformationAsDO(reportId);
								if(reportInfo.containsTable("CustomReport_Details"))
								{
									Row row = reportInfo.getFirstRow("CustomReport_Details");
									reportTitle =  (String)row.get("REPORT_TITLE");
									try{
										reportTitle = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(userId)).getString(reportTitle);
									}
									catch(Exception e)
									{
										logger.log(Level.INFO,"reportTitle ===>> "+reportTitle);
									}

								}
								message=message+getReportStabilityNote(userId);
                    		
								if(isFileProtectionReq.equals("true")){
									
								       // Recipients are split on commas and trimmed. Each one gets
								       // the locale of their own user id when the address maps to
								       // a user, and the owner's locale otherwise.
								       String[] mailIdList = mailIds.split(",");
								       int noOfMailIds = mailIdList.length;
                                       String messageForUser = null;
                                       String mailId = null;
                                       String emailPassword =null;
                                      Long emailUserId = null;
								       for(int i = 0; i < noOfMailIds; i++)
								       {
								    	   messageForUser = message;								    	   
								    	   mailId = mailIdList[i].trim();
								    	    SDResourceBundle bnd = null;
											emailUserId = ServiceDeskUtil.getInstance().getUserIdForMail(mailId);
											if(emailUserId != null)
											{
												bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(emailUserId));
											}
											else
											{
												bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(userId));
											}
									    	   messageForUser = messageForUser+"\n\n"+bnd.getString("sdp.reports.mail.privacy.message");
									    	   String zippedFile = null;
									    	    // The password is looked up per recipient. The zip
									    	    // name cuts the path at the last occurrence of the
									    	    // lowercase format, so ".../temp/12<ts>.pdf" with
									    	    // format "PDF" becomes ".../temp/12<ts>.zip".
									    	    emailPassword =ReportUtil.getInstance().getPasswordForUserId(emailUserId);
												if(emailPassword!=null){
													try{
													zippedFile = reportFile.substring(0,reportFile.lastIndexOf(reportFormat.toLowerCase()))+"zip";
													ReportUtil.getInstance().zipTheFile(reportFile,zippedFile, emailPassword);
													}catch(Exception e){
														logger.log(Level.INFO,"Exception while trying to zip report file for userID "+emailUserId);
														e.printStackTrace();
													}
												}
												else{
													logger.log(Level.INFO,"password obtained for userID "+userId+" is null");
												}
												try{
													// Each recipient gets a separate mail, sent even
													// when zippedFile is still null because no password
													// was found or zipping failed.
													nf.sendMailNotification(mailId, subject, messageForUser, null,"text/plain",new String[]{zippedFile}, null, null, null, reportTitle);
												}catch(Exception e){
													logger.log(Level.INFO,"Exception while sending mail for userID "+userId);
													e.printStackTrace();
												}finally{
													try{
														// The zip is deleted after each recipient, so the
														// next recipient's zip is rebuilt with that
														// recipient's own password.
														File zippedFiletoDelete = null;
														zippedFiletoDelete = new File(zippedFile);
														if(zippedFiletoDelete.exists())
														{
														zippedFiletoDelete.delete();
														}
													}
													catch(Exception e)
													{
														logger.log(Level.INFO,"Exception while trying to delete zippedFile "+zippedFile);
														e.printStackTrace();
													}
												}
									    	   
								       }
								}else{
									// Without file protection, one mail goes to the whole
									// comma-separated list with the unzipped report attached.
									nf.sendMailNotification(mailIds, subject, message, null,"text/plain",new String[]{reportFile}, null, null, null, reportTitle);
								}

							}
						}
						else 
						{
							// The support address, the report title field, the user message and
							// the stack trace are each passed through encodeHTML before being
							// placed in the markup.
							String msg = "<html>"
								+"<title></title>"
								+"<style type=\"text/css\">"
								+"table { border-width : 1px; border-spacing:2px;border-style:outset;border-color:red;border-collapse=collapse;background-color:#FAF0E6; padding:2px; }"
								+"</style>"
								+"<body><table width=\"100%\" border=\"1px\">"
								+"<tr width=\"100%\"><td width=\"20%\">Message</td><td>Dear user,"
								+"<br><ol>Unable to generate the report you have scheduled, So please contact your Administrator [OR] <br>"
								+"servicedesk support for further assistance to resolve the issue and forward this mail and support file(s) to <font color=\"#0000FF\">"
								+XSSEncoder.getInstance().encodeHTML(supportMailId)+"<br><br>"   

								+"Report Title : "+XSSEncoder.getInstance().encodeHTML(this.reportTitle)+"<br>"+"Your Message : "+XSSEncoder.getInstance().encodeHTML(message)+"<br></font></ol>"
								+"</td></tr> <tr width=\"100%\"><td>Error Trace</td><td><ol>"
								+XSSEncoder.getInstance().encodeHTML(bytes.toString())+"</ol></td></tr> "
								+"</table></body></html>";
								nf.sendMailNotification(mailIds, "Critical : Unable to generate scheduled report", msg, null, "text/html",null);
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				finally{ 
				// This removes the last row's file. Earlier rows' files were deleted at the top of
				// the loop.
				try{
						File reportFileToDelete = null;
						reportFileToDelete = new File(reportFile);
						if(reportFileToDelete.exists())
						{
						reportFileToDelete.delete();
						}
				}
				catch(Exception e)
				{
					logger.log(Level.INFO,"Exception while trying to delete reportFile "+reportFile);
					e.printStackTrace();
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// This runs on every exit path, so the flag is released whenever this task claimed it,
			// even when the task returns early or generation throws.
			if(acquired){
				synchronized(ScheduledReportTask.class){
					ReportUtil.getInstance().setScheduleReportRunningStatus(false);
				}
			}
		}
	}

	/**
	 * Does nothing, so a running report cannot be stopped through this call.
	 */
	public void stopTask() {
	}

	/**
	 * Builds the generator Properties, clears then re-reads per-user report properties around
	 * generation, and returns the generated file path. It returns null when the report has no
	 * CustomReport_Details row.
	 */
	private String generateReport(String subject,Long reportId,Long userId,String reportFormat,Long accountId,Long siteId) throws Exception
	{
		Locale locale = ResourcesUtil.getInstance().getLocale(userId);
		Properties prop = new Properties();
		prop.setProperty("user_id", userId+"");
		prop.setProperty("reportId", reportId + "");
		prop.setProperty("report_type", reportFormat);
		if(ReportUtil.getInstance().isOrgLogoEnabled()){
		// The logo path is added only when the organization logo setting is enabled.
		String icon=SDDataManager.getInstance().getRootDir()+"custom";
		icon+=File.separator+"customimages"+File.separator+"CompanyLogo.gif";
		prop.setProperty("logo", icon);
		}
		// mkdir creates only the last directory level, so the root directory must already exist.
		String fpath = SDDataManager.getInstance().getRootDir() + "temp";
		if(!((new File(fpath)).isDirectory())) {
			(new File(fpath)).mkdir();
		}
		
		String reportFile = null;
		
			DataObject reportInfo  = ReportUtil.getInstance().getReportInformationAsDO(reportId);
			if(reportInfo.containsTable("CustomReport_Details"))
			{
			
				Row row = reportInfo.getFirstRow("CustomReport_Details");
				reportTitle =  (String)row.get("REPORT_TITLE");	
				// Commas, quotes and ampersands become underscores before the bundle lookup. For
				// example, "Q1, 'Open' & Closed" becomes "Q1_ _Open_ _ Closed". A failed lookup
				// keeps the replaced text.
				reportTitle=reportTitle.replace(',','_');
				reportTitle=reportTitle.replace('\'','_');
				reportTitle=reportTitle.replace('"','_');
				reportTitle=reportTitle.replace('&','_');
				// Paths are built as temp/<REPORTID><timestamp>.<ext>. The graph path and the
				// report path each format their own Date, so their timestamps can differ.
				prop.setProperty("graph_path", fpath + File.separator+row.get("REPORTID")+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_S").format(new Date())+".png");
				SDResourceBundle bnd = new SDResourceBundle(locale);
				try{
					reportTitle = bnd.getString(reportTitle);
				}catch(Exception e){
					
				}
				// This changes only the parameter copy, so the file ends in ".html" while the
				// caller still sees INLINEHTML.
				if("INLINEHTML".equals(reportFormat))
				{
					reportFormat = "html";
				}
				prop.setProperty("report_file", fpath + File.separator+row.get("REPORTID")+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_S").format(new Date())+"."+reportFormat.toLowerCase());
				Long reportType = (Long)row.get("REPORTTYPE_ID");
				System.out.println(	"REPORT_TYPE = " + reportType);
				// The per-user properties are cleared before generation and again after the row
				// counts are read. That way the values read below come from this generation only.
				ReportUtil.getInstance().clearUserProperties(userId);
				CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
				// Under MSP, account and site go into both the designer's properties and prop. A
				// null siteId is written as the text "null" by string concatenation.
				if(ServiceDeskUtil.getInstance().isMSPLicense())
				{
					Properties crdProp = crd.getProperties();
					if(crdProp == null)
					{
						crdProp = new Properties();
						crd.setProperties(crdProp);
					}
					if(accountId == null)
					{
						accountId = new Long(0);
					}
					crdProp.setProperty("account_id", accountId+"");
					crdProp.setProperty("site_id", siteId+"");
					prop.setProperty("account_id", accountId+"");
					prop.setProperty("site_id", siteId+"");
				}
				// The REPORTTYPE_ID value selects the generator: 3 or 4 use the matrix method, and
				// 1, 5, 6 and 7 each have their own. Any other id falls to the SQL report path
				// with all pages exported.
				if(reportType.equals(new Long(3))|| reportType.equals(new Long(4)))
				{
					reportFile = crd.generateMatrixReportCompiledJasper(null, prop);
				}
				else if(reportType.equals(new Long(1)))
				{
					reportFile = crd.generateReportCompiledJasper(null, prop);
				}
				else if(reportType.equals(new Long(5)))
				{

					reportFile = crd.generateCompiledSummaryReport(null, prop);
				}
				else if(reportType.equals(new Long(6)))
				{
					AuditReportUtil autil = new AuditReportUtil(userId);
					reportFile = autil.generateCompiledReport(null, prop);
				}
				else if(reportType.equals(new Long(7)))
				{
				CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
				Locale loc = ResourcesUtil.getInstance().getLocale(userId);
				reportFile = ciHis.generateCompiledReport(null, prop,loc);
				}
				else{

					prop.setProperty("EXPORT_ALL_PAGES", "true");
					reportFile = DesignerObject.getDesignerObject(userId).generateSQLReport(null, reportTitle, false,prop);
				}
			}
			// Report stability: row count info used for the stability note.
			reportRowCount = (Integer)ReportUtil.getInstance().getUserReportProperties(userId+"_report_row_count");
			// These values are keyed by userId plus a suffix, so they are read under the same user
			// id that generation ran as.
			reportLevel = (Integer)ReportUtil.getInstance().getUserReportProperties(userId+"_report_complexity_level");
			reportRowLimit = (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_report_row_limit");

			ReportUtil.getInstance().clearUserProperties(userId);
			return reportFile;
	}

	/**
	 * Selects every ReportScheduleTask column for the given INSTANCE_ID. Under MSP it also
	 * left-joins ScheduleSiteMapping on TASKID and adds the TASKID equality to the criteria.
	 */
	private DataObject getReportTaskDetails(Long instanceId) throws Exception
	{	
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportScheduleTask"));
		sql.addSelectColumn(Column.getColumn("ReportScheduleTask", "*"));
		Column column = Column.getColumn("ReportScheduleTask", "INSTANCE_ID");
		Criteria cri = new Criteria(column, instanceId, QueryConstants.EQUAL);
		if(ServiceDeskUtil.getInstance().isMSPLicense()) {
			sql.addSelectColumn(new Column("ScheduleSiteMapping", "*"));
			cri.and(new Criteria(new Column("ScheduleSiteMapping", "TASKID"), new Column("ReportScheduleTask", "TASKID"), QueryConstants.EQUAL));
			String[] colName = {"TASKID"};
			Join join = new Join("ReportScheduleTask", "ScheduleSiteMapping",colName,colName, Join.LEFT_JOIN);
			sql.addJoin(join);
		}
		  sql.setCriteria(cri);
		return DataAccessUtil.getInstance().get(sql);		
	}

    /**
     * Returns an empty string unless the row count equals the row limit. Otherwise it builds an
     * HTML note: asset builds always use the max-limit text, and other builds pick the text by
     * complexity level and by which limit the count matches. For example, level 1 with a count
     * equal to the description limit gives the description-limit message.
     */
    private String getReportStabilityNote(Long userId) throws Exception{
    	String message = "";
		// reportRowLimit is a Long, so it is converted with intValue for the comparison. The
		// Integer equals check would be false against a boxed Long.
		if(reportLevel != null && reportRowLimit !=null && reportRowCount != null && reportRowCount.equals(reportRowLimit.intValue())){
			SDResourceBundle bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(userId));
			message += "<br><br>"+bnd.getString("sdp.reports.importantNote")+ " : ";
			if(ServiceDeskUtil.getInstance().isAssetBuild()){
					message += bnd.getString("ae.reports.rowLimitMessage", new String[]{ReportStabilityUtil.getMaxRowLimit().toString()});
			}else if(reportLevel.equals(1) && reportRowCount.equals(ReportStabilityUtil.getDescRowLimit())){
					message += bnd.getString("sdp.reports.descRowLimitMessage", new String[]{ReportStabilityUtil.getDescRowLimit().toString()});
			}else if(reportLevel.equals(2) && reportRowCount.equals(ReportStabilityUtil.getUDFCharRowLimit())){
					message += bnd.getString("sdp.reports.udfCharRowLimitMessage", new String[]{ReportStabilityUtil.getUDFCharRowLimit().toString()});
			}else if(reportLevel.equals(2) && reportRowCount.equals(ReportStabilityUtil.getRequestRowLimit())){
					message += bnd.getString("sdp.reports.maxRowLimitMessage", new String[]{ReportStabilityUtil.getRequestRowLimit().toString()});
			}else if(reportLevel.equals(3) && reportRowCount.equals(ReportStabilityUtil.getMaxRowLimit())){
					message += bnd.getString("sdp.reports.maxRowLimitMessage", new String[]{ReportStabilityUtil.getMaxRowLimit().toString()});
			}
		}
			return message;

	}
}
