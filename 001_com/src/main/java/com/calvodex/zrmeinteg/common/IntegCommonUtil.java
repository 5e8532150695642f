/*
 * Shared helpers for the reporting integration, kept in a lazily created singleton. The first
 * getInstance call copies the framework handler, its logger, the root directory and the upload
 * tool config path into static fields, and every instance method reads those fields. On top of
 * them sit several helpers: mail notification with address checks, time-zone lookup, error rows
 * sent to a remote logging table through ReportClientWrapper, reading server URLs from a key=value
 * config file, and XML, HTTP and file copy/move utilities. getInstance must run before any
 * instance method, because the handler, logger and serverDir stay null until it does.
 */
package com.calvodex.zrmeinteg.common;

import com.adventnet.zoho.client.report.ReportClient;
import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class IntegCommonUtil
{
	
	/**
	 * Singleton holder; created once in getInstance, together with the other static fields.
	 */
	private static IntegCommonUtil commonUtil = null;
	
	private static Logger logger = null;
	
	private static ZRMEFrameWorkHandler zrHandler = null;
	
	/**
	 * Absolute path of the upload tool's common params file: the root directory followed by a
	 * constant relative path. getZReportsServerDetails reads it.
	 */
	public static	String	upload_Tool_Config_Name = null;
	
	private static String serverDir = null;
	
	/* Block To get the Instance of IntegCommonUtil */
	public static synchronized IntegCommonUtil getInstance() throws Exception
	{
		// Only the first call fills the static handler, logger, directory and config path; later
		// calls return the same object. The method is synchronized so that two first calls cannot
		// both initialize.
		if(commonUtil == null)
		{
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			logger = zrHandler.getZRLogger();
			serverDir =zrHandler.getRootDir();
			upload_Tool_Config_Name =serverDir+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH;
			commonUtil = new IntegCommonUtil();
		}
		return commonUtil;
	}
	
	/**
	 * Wraps the description between the greeting and sign-off resource strings, separated by HTML
	 * blank lines. It mails the result only when the configured EmailID is non-null and passes
	 * validateEmailID. Failures are logged and audited, not rethrown.
	 */
	public void sendZRMailNotification(String title, String description) throws Exception
	{
		try
		{
			String rootUserEmailId =ConfigurationInterface.getConfigDetails("EmailID");
			description=zrHandler.getResourceBuldleString("sdp.admin.zreports.notification.content.hi.message")+"<br><br>"+description+"<br><br>"+zrHandler.getResourceBuldleString("sdp.admin.zreports.mail.sincerely.content");
			if(rootUserEmailId!=null && validateEmailID(rootUserEmailId))
			{
				zrHandler.sendMailNotification(rootUserEmailId, title, description);
			}
		}
		catch(Exception e)
		{
			logger.log(Level.INFO,"Exception in sending mail to configured zoho reports admin email id ",e);
			zrHandler.populateAuditLog("ZAnalytics", "ZAnalytics_Integ", "Exception in sending mail to configured zoho analytics admin email id ", 1, 4);
		}
		// Runs after the try block, so the body is logged even when no mail goes out or sending
		// failed.
		logger.log(Level.INFO, description);
	}
	
	public boolean validateEmailID(String searchText)
	{
		String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		Pattern p = Pattern.compile(ePattern);
		Matcher m = p.matcher(searchText);
		return m.matches();
	}
	
	public String getCurrentTime() throws Exception
	{
        // getTimeInMillis is the epoch millisecond count, which does not depend on the calendar's
        // zone. So the returned string is the current epoch milliseconds in decimal.
        GregorianCalendar cal =new GregorianCalendar(getZRTimeStamp());
        String curTime = String.valueOf(cal.getTimeInMillis());
        return curTime;
    }
	
	public TimeZone getZRTimeStamp() throws Exception {
		Long accountId = zrHandler.getUserId();
		String timeZoneCode = zrHandler.getUserTimeZone(accountId);
		// Both a null code and the literal text "null" count as unset, and fall back to the JVM
		// default zone ID.
		if((timeZoneCode==null)||("null".equals(timeZoneCode))){
			TimeZone defaultTime = TimeZone.getDefault();
			timeZoneCode = defaultTime.getID();
		}
		TimeZone stamp = TimeZone.getTimeZone(timeZoneCode);
		return stamp;
	} 
	
	/**
	 * Builds one log row with the keys Date, Operation, EmailId, Logs, Service and Remarks;
	 * Remarks gets DATABASEID appended only when one is configured. If a config lookup throws
	 * before the map exists, the result is null, which makes sendErrorLogToZohoReports skip
	 * sending. A later failure returns the partly filled map.
	 */
	HashMap getLogMapValues(String operation,String errorInfo)
	{
		HashMap rowValsMap=null;
		try
		{
			String databaseID=ConfigurationInterface.getConfigDetails("DBID");
			String emailID=ConfigurationInterface.getConfigDetails("EmailID"); ;
			rowValsMap=new HashMap();
			// Second-precision, 24-hour timestamp in the JVM default zone and locale.
			SimpleDateFormat dtFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			rowValsMap.put("Date", dtFmt.format(new Date()));
			rowValsMap.put("Operation",operation);
			rowValsMap.put("EmailId", emailID);
			rowValsMap.put("Logs", errorInfo);
			rowValsMap.put("Service", "SDP");
			if(databaseID!=null)
			{
				rowValsMap.put("Remarks","Build No : "+zrHandler.getBuildNo()+" , DB Type : "+zrHandler.getActiveDatabase()+" , DATABASEID :"+databaseID);
			}
			else
				rowValsMap.put("Remarks","Build No : "+zrHandler.getBuildNo()+" , DB Type : "+zrHandler.getActiveDatabase());
		}
		catch(Exception e)
		{
			logger.log(Level.INFO, "Exception in generating log details for pushing into Zoho Reports",e);
		}
		return rowValsMap;
	}
	
	/**
	 * Sends a row through the dedicated logging client with the proxy enabled. Each failure type
	 * is only logged, so reporting an error does not throw back into the caller's own error
	 * handling.
	 */
	public void logErrorInZohoReports(HashMap rowValues)
	{
		try
		{
			/***Note : DO NOT ADD EVENT LOGGING IN THIS METHOD ***/
			ReportClient errLogRc=ReportClientWrapper.getInstance().getReportClientOfLoggerDB(Boolean.TRUE);
			// Builds the table URI from the fixed log account, workspace and table names; addRow
			// then posts the map's entries as column values.
			String uri = errLogRc.getURI("integ-errorlog@mail.example", "SDP Error Logs", "ErrorTable");
			errLogRc.addRow(uri, rowValues, null);
		}
        catch (UnknownHostException ke) {
        	logger.log(Level.INFO, "There is a problem with your internet connection, please try again later ", ke);
        }
        catch(ServerException e)
		{
        	logger.log(Level.INFO, "Exception in connecting to Zoho Reports, due to invalid zoho reports credentials configuration. Please check the Zoho User email id, auth token key and proxy details. ",e);
		}
		catch(Exception e1)
		{
			logger.log(Level.INFO, "Exception in connecting Zoho Reports for logging error info ",e1);
		}
	}
	
	public void sendErrorLogToZohoReports(String action,String message) throws Exception
	{
		HashMap logMap=getLogMapValues(action,message);
		if(logMap!=null)
		{
			logErrorInZohoReports(logMap);
		}
	}
	
	public HashMap getZReportsServerDetails() throws Exception
	{
	    HashMap serverDetails=new HashMap();
	    BufferedReader bfr = null;
		String content = null;
		try
		{
			bfr = new BufferedReader(new InputStreamReader(new FileInputStream(new File((upload_Tool_Config_Name))),"UTF-8"));
			String line = null;
			while ((line = bfr.readLine()) != null)
			{
				if(line.contains("REPORT_SERVER_URL")||line.contains("IAM_SERVER_URL") )
				{
					 StringTokenizer st			= new StringTokenizer( line, "=" );
					 if( st.hasMoreTokens() )
					 {
						 serverDetails.put(st.nextToken(),st.nextToken());
					 }
				}
			}
		}
		catch(Exception e)
		{
			throw new Exception("Exception in reading the content from the common_params.conf"+e.getMessage());
		}
		finally{
			if (bfr != null) {
				bfr.close();
			}
		}
		return serverDetails;
	}
	
	
	 /**
	  * Parses a local file into a DOM. For any external entity that has a public ID, the resolver
	  * substitutes a stream holding only an XML declaration. Entities with only a system ID get
	  * null, which leaves resolution to the parser's default.
	  */
	 public Document getAsXMLDoc(String fileName) throws Exception 
     {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		docFactory.setIgnoringElementContentWhitespace(true);
		docBuilder.setEntityResolver(new EntityResolver() {
		public InputSource resolveEntity(String publicId,
					String systemId) throws SAXException
		{
			InputSource toBeReturned = null;
			try
			{
				if(publicId == null)
					return null;
				toBeReturned = new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
			}
			catch (Exception e) 
			{
				logger.log(Level.INFO, "Exception in readng xml file name ",e);
			}
			return toBeReturned;
		}
		});
              Document doc = docBuilder.parse(new FileInputStream(fileName));
              return doc;
     }
	 
	 /**
	  * Resets the modules copy file under serverDir/zreports/reference to a document holding just
	  * an empty modules root. If deletion fails and the file still exists, the method returns and
	  * leaves the file as it was. Any error is logged and rethrown wrapped with the same message.
	  */
	 void removingEntriesInZRMEModules_Copyfile() throws Exception
		{
			File f =null;
			try
			{
				String path=serverDir+File.separator+"zreports"+File.separator+"reference"+File.separator+"ZRMEModulesCopy.xml";
				f = new File(path);
				
				// A missing file also fails delete(), but exists() is then false, so the else
				// branch still creates it.
				if (f.delete() == false && f.exists()) {
					return;
				}  
				else {
					    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
					     DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
					      Document doc = docBuilder.newDocument();
					      Element rootElement = doc.createElement("modules");
					      doc.appendChild(rootElement);
					      
					      TransformerFactory transformerFactory = TransformerFactory.newInstance();
	                      Transformer transformer = transformerFactory.newTransformer();
	                      DOMSource source = new DOMSource(doc);
	                      StreamResult result = new StreamResult(new File(path));
	                      transformer.transform(source, result);
				}
			}
			catch(Exception e)
			{
				String message = "Excpetion in making emtpy file in ZRMEmodules_copy.xml";
				logger.log(Level.INFO,message,e);
				throw new Exception(message,e);
			}
		}
	 
	 /**
	  * Resets the modules copy file first, then copies the SQL queries reference XML into the
	  * upload tool conf folder. Both paths are relative and are joined onto serverDir by
	  * copyZRMEModulesReferenceXMlFile.
	  */
	 public void copyingAdvancedAnalyticsConfigFiles() throws Exception
		{
		   removingEntriesInZRMEModules_Copyfile();
		   String source = File.separator +"zreports"+File.separator+"reference"+File.separator+"database_sql_queries.xml";
		   String dest = File.separator+"zreports"+File.separator+"uploadtool"+File.separator+"conf"+File.separator+"database_sql_queries.xml";
		   copyZRMEModulesReferenceXMlFile(source,dest);
		}
	 
	 /**
	  * Source and destination are appended straight onto serverDir, so they must start with a
	  * separator. A missing source is skipped without error; a copy failure is logged and rethrown
	  * with only the message.
	  */
	 public void copyZRMEModulesReferenceXMlFile(String source,String dest) throws Exception
		{
			File backupFile = new File(serverDir+ source);
			if(backupFile.exists())
			{
				try
				{
					FileUtils.copyFile(new File(serverDir+source), new File(serverDir+dest));
				}
				catch(Exception e)
				{
					String message = "Exception in copying the file "+source+" to "+dest;
					logger.log(Level.INFO, message, e);
					throw new Exception(message);
				}
			}
			
	    }
	
	 /**
	  * Serializes the DOM with indentation on, replacing any existing content of the file.
	  */
	 public void WriteIntoXMLFile(Document doc,String fileName) throws Exception {
	        Transformer transformer = TransformerFactory.newInstance().newTransformer();
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        StreamResult result = new StreamResult(new File(fileName));
		Source source = new DOMSource(doc);
		transformer.transform(source, result);
		
	}
	 /**
	  * Strips every square bracket and wraps the rest in parentheses. For example, "[1, 2, 3]"
	  * becomes "(1, 2, 3)", and a string with no brackets is just wrapped.
	  */
	 public String replaceParentheses(String pks) throws Exception {

			pks=pks.replace("[","");
			pks=pks.replace("]","");
			pks="("+pks+")";
		
			
		return pks;
	}
	 /**
	  * Returns null for a blank URL or any status other than 200; otherwise it parses the body.
	  * The connection is released in finally only after parsing, because the body stream reads
	  * from that connection.
	  */
	 public Document getXMLResposneForURL(String url)throws Exception{
			Document doc = null;
			GetMethod method = null;
			try
			{
				if(url!=null&&!url.trim().equals(""))
				{
					method= new GetMethod(url);
					HttpClient httpclient = new HttpClient();
					int respCode = httpclient.executeMethod(method);
					if(respCode == HttpStatus.SC_OK)
					{
						InputStream is = method.getResponseBodyAsStream();
						doc = parseXML(is);
					}
				}
			}
			finally
			{
				if(method !=null)
					method.releaseConnection();
			}
			return doc;
		}
	 /**
	  * Creates a new factory on each call. If the platform parser does not recognise one of the
	  * feature names, setFeature throws ParserConfigurationException, which reaches the caller
	  * just as parse errors do.
	  */
	 private static Document parseXML(  InputStream stream) throws Exception
 	{

                   DocumentBuilderFactory objDocumentBuilderFactory = null;
                   DocumentBuilder objDocumentBuilder = null;
                   Document doc = null;
                   try
                   {
                       objDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
                       // the response comes from the network, so external entities are not resolved
                       objDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                       objDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                       objDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                       objDocumentBuilderFactory.setExpandEntityReferences(false);
                       objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();
                       doc = objDocumentBuilder.parse(stream);

                   }
                   catch(Exception ex)
                   {
             throw ex;
                   }
                   return doc;
 	}

	 /**
	  * Same GET pattern as getXMLResposneForURL, but loads the body as key=value Properties.
	  * Returns null for a blank URL or a non-200 status.
	  */
	 public Properties requestFromServer(String url) throws HttpException,IOException
	 	{
	 		Properties toReturn =null;
	 		GetMethod method = null;
	 		try
	 		{
	 			if(url!=null && !url.trim().equals(""))
	 			{
	 				method = new GetMethod(url);
	 				HttpClient httpclient = new HttpClient();
	 				int respCode = httpclient.executeMethod(method);

	 				if(respCode==HttpStatus.SC_OK)
	 				{
	 					InputStream is = method.getResponseBodyAsStream();
	 					toReturn = new Properties();
	 					toReturn.load(is);
	 				}
	 			}
	 		}
	 		finally
	 		{
	 			if(method !=null)
	 				method.releaseConnection();
	 		}
	 		return toReturn;
	 	}
	 
	 /**
	  * Formats epoch milliseconds with the given pattern, using US month and day names and the JVM
	  * default zone. Zero or negative input returns null, and an invalid pattern is logged and
	  * also yields null.
	  */
	 public String getLongDateToString(long ld,String fmt) throws Exception 
	 {
		 String dateFormat = null;
	    try
	    {
	        if(ld > 0)
	    	{
		    	SimpleDateFormat formatter = new SimpleDateFormat(fmt, Locale.US);
			    Date theCreatedDate = new Date(ld);
			    dateFormat = formatter.format(theCreatedDate);
			   
	    	}
	    }
	  	 catch(Exception e) {
	  		logger.log(Level.INFO, "Exception in getting long date to string ",e);
	  	 }
	   return dateFormat;
	 }
	 
	 /**
	  * A missing file gives 0, so callers cannot tell it apart from a file stamped at the epoch.
	  */
	 public long getLastModifiedTime(String fileName) throws Exception
	 {
		 File file = new File(fileName);
		 if(file.exists())
			 return file.lastModified();
		 return 0l;
	 }
	 
	 /**
	  * Copies the file into the folder, creating the folder if needed, then deletes the source, so
	  * the file is moved. A missing source does nothing.
	  */
	 public void moveConfigFiles(String fileName,String destfolder) throws Exception
		{
			File destPath = new File(destfolder);
			if(!destPath.exists())
				destPath.mkdirs();
			// Checked again after mkdirs, so a failed creation reaches the else branch and throws.
			if(destPath.exists())
			{
				File backupFile = new File(fileName);
				if(backupFile.exists())
				{
					try
					{
						FileUtils.copyFileToDirectory(new File(fileName), new File(destfolder));
						backupFile.delete();
					}
					catch(Exception e)
					{
						String message = "Exception in copying the file "+fileName+" to "+destfolder;
						logger.log(Level.INFO, message, e);
						throw new Exception(message);
					}
				}
			}	
			else
			{
				logger.log(Level.INFO, "Exception in creating folder url ==>"+destPath);
				throw new Exception ("Exception in creating folder");
			}
	    }
	 /**
	  * Turns each double quote into a single quote, e.g. say "x" becomes say 'x'. A null input
	  * makes replace throw; that is caught and logged, and null is returned.
	  */
	 public String replaceDoubleQuoteToSingleQuote(String content) throws Exception
		  {
			try
			{
			    content = content.replace("\"", "'");
			}
			catch(Exception e)
			{
				logger.log( Level.INFO,"Exception in replacing \"\" to \' ",e);
			}
			return content;
		  }
	
}
