/*
 * Answers AJAX calls from the reporting integration settings page, choosing a branch by the
 * trimmed "action" request parameter: start an upload now, save the upload schedule, save the
 * retention month, or check whether a reporting database exists. Each request first refreshes the
 * configuration, utility and sync singletons and reloads user credentials when no user id is set.
 * Each branch writes a single localized text reply, or "true"/"false", and closes the writer.
 * Failures inside a branch are logged, recorded with populateSystemError and answered with a
 * localized error message. GET requests take the same path as POST.
 */
package com.calvodex.zrmeinteg.client.servlet;

import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.framework.Utilities;
import com.calvodex.zrmeinteg.sync.SyncOperations;

import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;

public class ZRAJaxServlet extends HttpServlet
{

	/**
	 * Static references are shared by all instances of the servlet and are reassigned on every
	 * request.
	 */
	private static Logger logger = null;
	private static com.calvodex.zrmeinteg.config.ConfigurationInterface zrConfigurator = null;
	private static com.calvodex.zrmeinteg.sync.SyncOperations dataSync = null;
	private com.calvodex.zrmeinteg.framework.Utilities uitility = null;

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		try{
			// The singletons are fetched again on each call instead of once at start-up.
			zrConfigurator = ConfigurationInterface.getInstance();
			uitility = Utilities.getInstance();
			dataSync = SyncOperations.getInstance();
			logger = uitility.getLogger();
		}catch (Exception e1) 
		{
			logger.log(Level.INFO, "Exception initializing references ", e1);
		}
		logger.log(Level.INFO, " ZRAJaxServlet's doPost called ... ");

		try {
			String action = request.getParameter("action");			
			
			// A user id of -1 means no logged-in user is known, so credentials are reloaded from
			// the request before any action runs.
			if(uitility.getUserId() == -1)
			{
				//check if the filter missed reloading the credentials
				if(!uitility.reloadCredentials(request))
				{
					logger.log(Level.SEVERE, "AjaxFilter - unable to reload user credential - NOT proceeding further");
					// When the reload fails, the session is dropped and the method returns without
					// writing a response body.
					request.getSession().invalidate();
					return;
				}				
			}
			
			logger.log(Level.INFO,"ZRAjaxServlet - post reload - loggeduserid is "+uitility.getUserId() );
			response.setContentType("text/xml");
			response.setCharacterEncoding("UTF-8");

			PrintWriter out = response.getWriter();
			String message = null;
			
			// A missing or unrecognised action matches no branch and leaves the response empty.
			if (action != null && action.trim().equals("zrUploadNow"))
			{
				// Starts as true and is cleared only when the try block completes, so every caught
				// exception below leads to populateSystemError.
				boolean syncFailed = true;
				try
				{
					logger.log(Level.INFO, "ZRAjaxServlet >> zrUploadNow");				
					/**
					 * Invoking regular sync
					 */
					if(!dataSync.getUploadStatus().equalsIgnoreCase("Running"))
					{
						// Runs only when the upload status is not "Running", compared without
						// regard to case; otherwise the reply is the already-running message.
						message = invokeInstantSyncRegularUpload(request);
						// Only this path prefixes the reply with "Running", followed by the
						// success or limit-reached text.
						message = "Running"+message;
					}
					else
					{
						message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.uploadnow.already.running");
						
					}
					syncFailed = false;
				}
				catch(ServerException se)
				{
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.invalid.credentials");
					String errorMessage = "Exception in conneting analytics.zoho.com, may invalid zoho Analytics credentials are configured, please check the root user email , Auth Token key and proxy details";
					logger.log(Level.INFO, errorMessage, se);
				}
				catch(UnknownHostException uhe)
				{
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.network.connection.error");
					String errorMessage = "There is a problem with your internet connection, please try again later.";
					logger.log(Level.INFO, errorMessage, uhe);
				}
				catch(IntegrationException integEx)
				{				
					// The exception's message is a resource bundle key, used for the localized
					// reply and for the US-English log text.
					String keyForMessage = integEx.getErrorMessage();
					message = uitility.getRequestSDBundle(request, keyForMessage);
					String errorMessage = uitility.getUSResourceBuldleString(keyForMessage);
					logger.log(Level.INFO, errorMessage, integEx);
				}
				catch(Exception e)
				{
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.error.tool.invocation");
					logger.log(Level.INFO, "Exception while invoking zoho reports upload tool", e);
				}
				if(syncFailed)
				{
					uitility.populateSystemError("ZAnalytics", "ZAnalytics_Integ","Exception in invoking regular sync");
				}
				out.print(message);
				out.close();

			}
			else if (action != null && action.trim().equals("zrSaveScheduleInfo"))
			{
				try
				{
					logger.log(Level.INFO, "ZRAjaxServlet >> zrSaveScheduleInfo");
					String type = request.getParameter("everyDayType");					
					String time = request.getParameter("everyDayTime");
					String hour = request.getParameter("everyDayHour");
					// "At" uses everyDayTime, with "None" turned into null; "Repeat" replaces time
					// with everyDayHour, so hour "6" gives time "6" and hour "None" gives null;
					// any other type passes time through unchanged.
					if("At".equalsIgnoreCase(type))
					{
						if("None".equalsIgnoreCase(time))
						{
							time=null;
						}
					}
					else if("Repeat".equalsIgnoreCase(type))
					{
						if("None".equalsIgnoreCase(hour))
						{
							time=null;
						}
						else
						{
							time=hour;	
						}
					}
					logger.log(Level.INFO, "Storing ZR schedule info in Zoho reports configuraiton Table");
					zrConfigurator.saveSchedule(type, time);
					dataSync.scheduleTheUpload(type, time);
					// Only an "At" or "Repeat" type with a non-null time counts as saved; for
					// example, Repeat with hour "None" reports that the schedule was disabled.
					if(("Repeat".equalsIgnoreCase(type) || ("At".equalsIgnoreCase(type))) && time != null)
					{
						out.print(uitility.getRequestSDBundle(request,"sdp.admin.zreports.schedule.saved.success"));
					} 
					else
					{
						out.print(uitility.getRequestSDBundle(request,"sdp.admin.zreports.schedule.disabled.success.messsage"));
					}
					out.close();					
				}
				catch(Exception e)
				{
					logger.log(Level.INFO, "Exception in saving scheudle info ", e);
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.schedule.notsaved.exception");
					uitility.populateSystemError("ZAnalytics", "ZAnalytics_Integ","Exception in saving scheudle info");
					out.print(message);
					out.close();
				}
			}
			else if (action != null && action.trim().equals("zrSaveRetentionPolicy"))
			{
				try
				{
					logger.log(Level.INFO, "ZRAjaxServlet >> zrSaveRetentionScheduleInfo");				
					
					// The month parameter is passed as raw text and may be null if the request
					// omits it.
					zrConfigurator.scheduleTheRetentionPolicy(request.getParameter("month"));	
					out.print(uitility.getRequestSDBundle(request,"sdp.admin.zreports.schedule.saved.success"));
					out.close();					
				}
				catch(Exception e)
				{
					logger.log(Level.INFO, "Exception in saving retention policy  ", e);
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.schedule.notsaved.exception");
					uitility.populateSystemError("ZAnalytics", "ZAnalytics_Integ","Exception in saving retention policy");
					out.print(message);
					out.close();
				}
			}
			else if (action != null && action.trim().equals("isDBExists"))
			{
				try
				{
					logger.log(Level.INFO, "ZRAjaxServlet >> isDBExists");
					String emailID = request.getParameter("emailID");
					String atKey = request.getParameter("atKey");
					String isKeyChange = request.getParameter("isKeyChange");					
					String isZROP = request.getParameter("isZROP");										
					
					String URL = "";
					String accountsUrl = null;
					
					// When no key change is flagged ("false" in any case, or the parameter
					// missing), the stored key replaces the one from the request.
					if("false".equalsIgnoreCase(isKeyChange) || isKeyChange == null) {
						atKey = ConfigurationInterface.getConfigDetails("ATKey");
					}

					// This check is case-sensitive, unlike the isKeyChange checks.
					if ("false".equals(isZROP)) {
						JSONArray clientGrids = zrConfigurator.getClientGrids();
						// clientGrid is 1-based, so clientGrid=1 reads entry 0; a non-numeric
						// value or an out-of-range index throws and is caught below.
						Integer gridIndex = Integer.parseInt(request.getParameter("clientGrid"));					
						
						URL = clientGrids.getJSONObject(gridIndex-1).getString("serverUrl");
						
						accountsUrl = clientGrids.getJSONObject(gridIndex-1).getString("accountsUrl");					
					} else if("false".equalsIgnoreCase(isKeyChange) || isKeyChange == null) {
						URL = ConfigurationInterface.getConfigDetails("URL");
					} else {
						URL = request.getParameter("zropURL");
					}
					
					// accountsUrl stays null unless the grid path set it.
					boolean isExists = zrConfigurator.isZRDatabaseExists(emailID, atKey, isZROP , URL ,accountsUrl);
					out.print(Boolean.toString(isExists));
					out.close();
				}
				catch(Exception e)
				{
					message = uitility.getRequestSDBundle(request, "sdp.admin.zreports.schedule.notsaved.exception");
					uitility.populateSystemError("ZAnalytics", "ZAnalytics_Integ","Exception in checking the database name is already exists or not " );
					logger.log(Level.INFO, "Exception in checking the database name is already exists or not ::: ", e);
					out.print(message);
					out.close();
				}
			} 
		}catch(Exception e) 
		{
			// Catches failures before or outside a branch, such as getWriter; only a log entry is
			// written and no reply is sent.
			logger.log(Level.INFO, "Exception in handling zrajaxservert ::: ",e);
		}
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		// GET is handled the same way as POST, reading the same parameters.
		doPost(request,response);
	}

	/**
	 * To invoke zoho reports sync instantaneously executes the regular sync utility if the instant
	 * sync count has not been reached upper limit
	 * @return success message if the sync is started or failure message if max limit
	 * @throws Exception if any unexpected error occurs during invocation of regular sync util process 
	 */
	String invokeInstantSyncRegularUpload(HttpServletRequest request) throws Exception
	{
		// When this call returns true, an instant sync is started and the success message is
		// returned; when it returns false, the limit-reached message is returned without syncing.
		boolean isReached=dataSync.isInstantSyncCountLimitReached();
		if(isReached)
		{
			dataSync.doInstantSync();
			return uitility.getRequestSDBundle(request,"sdp.admin.zreports.uploadnow.success");
		}
		else
		{
			return uitility.getRequestSDBundle(request, "sdp.admin.zreports.uploadnow.limit.reached");
		}
	}
}
