/*
 * Handles the admin page for the reporting-server integration. When a "mode" parameter is present
 * and no upload is running, it saves the submitted settings (optionally starting an initial sync)
 * or removes the integration. It then loads the stored configuration and sync state into a new
 * form, adds success or failure text as request attributes, and forwards to the home page or the
 * configuration page. The helper methods read the instance fields that execute sets first, and
 * execute is synchronized so that concurrent calls do not interleave those writes.
 */
package com.calvodex.zrmeinteg.client.action;

import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.zrmeinteg.client.form.ZRConfigurationDefForm;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.framework.Utilities;
import com.calvodex.zrmeinteg.sync.SyncOperations;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;

public class ZRConfigurationDefAction extends Action {
	/**
	 * Assigned from the utility at the start of execute; the helpers log through it, so they
	 * depend on execute having run first.
	 */
	private static Logger logger = null;
	private SyncOperations dataSyncher = null;
	private ConfigurationInterface zrConfigurator = null;
	/**
	 * Starts from the request's isZROP parameter and is replaced by the stored value once
	 * integrated; constructZRConfigFormWithZRConfigValues reads it to decide whether a client grid
	 * supplies the URLs.
	 */
	private boolean isZrop = true;
	private Utilities utility = null;
	private boolean isInetgrated = Boolean.TRUE;
	/**
	 * Reset to null on each call and holds the last failure text, which is re-added near the end
	 * of execute.
	 */
	private String errorMessage = null;

	@Override
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		this.utility = Utilities.getInstance();
		this.logger = utility.getLogger();
		logger.log(Level.INFO,"Inside ZRConfigurationDefAction...................");
		request.setAttribute("tabName", utility.getRequestSDBundle(request, "sdp.header.admin"));
		ZRConfigurationDefForm zrConfigForm = new ZRConfigurationDefForm();
		String mode = request.getParameter("mode");
		this.dataSyncher = SyncOperations.getInstance();
		this.zrConfigurator = ConfigurationInterface.getInstance();
		// Forces the configuration page to be shown after a save-type request, even when no root
		// email is known.
		boolean isZRConfigPageReq = Boolean.FALSE;
		// Boolean.valueOf returns false when the parameter is absent.
		isZrop = Boolean.valueOf(request.getParameter("isZROP"));
		isInetgrated = zrConfigurator.getZRIntegrationStatus();
		errorMessage = null;
		if (isInetgrated) {
			isZrop = zrConfigurator.isZROP();
			zrConfigForm.setZROP(isZrop);
		}

		if (mode != null) {
			// Save and remove are processed only while the upload status is not "Running";
			// otherwise only the already-running notice is added.
			if (!dataSyncher.getUploadStatus().equalsIgnoreCase("Running")) {
				if ("save".equalsIgnoreCase(mode) || "saveandsync".equalsIgnoreCase(mode) || "resync".equalsIgnoreCase(mode)) {
					isZRConfigPageReq = Boolean.TRUE;
					constructZRConfigFormWithZRConfigValues(request, zrConfigForm);

					try {
						zrConfigurator.saveConfigDetails(zrConfigForm);
						addSuccessMessage(request, utility.getRequestSDBundle(request, "sdp.admin.zreports.configuration.saved"));

						// Sync starts for saveandsync and resync, and for plain save only in ZROP
						// mode; for example, mode "save" with isZrop false stores the settings
						// without uploading.
						if ("saveandsync".equalsIgnoreCase(mode) || "resync".equalsIgnoreCase(mode) || (isZrop && "save".equalsIgnoreCase(mode))) {
							long fromDate = zrConfigForm.getFromDate();
							dataSyncher.doInitialSync(fromDate);
							addSuccessMessage(request, utility.getRequestSDBundle(request, "sdp.admin.zreports.configuration.saved.andinitiated.upload"));
						}

					}catch(IntegrationException ie){
						logger.log(Level.INFO,"Exception in invoking data sync ::: ", ie);
						String keyforMessage =ie.getErrorMessage();
						// The exception carries a bundle key, which is resolved with the product
						// name and the email and AT-key labels as arguments.
						errorMessage = utility.getRequestSDBundle(request, keyforMessage, new Object[]{ZRMEHandlerConstant.report_server_product_name,ZRMEHandlerConstant.zr_email_label,ZRMEHandlerConstant.zr_atkey_label});
						addFailureMessage(request,errorMessage,false);
					} catch (Exception e) {
						logger.log(Level.INFO,"Exception in saving the zoho reports configuration details",e);
						errorMessage = utility.getRequestSDBundle(request, "sdp.admin.zreports.configuration.notsaved", new Object[]{ZRMEHandlerConstant.report_server_product_name});
						addFailureMessage(request,errorMessage, true);
					}

				} else if ("removeall".equalsIgnoreCase(mode)) {
					try {

						zrConfigurator.removeConfigurationDetails(zrConfigForm);
						String successMessage = utility.getRequestSDBundle(request, "sdp.admin.zreports.zrconfig.integ.removed.message", new Object[]{ZRMEHandlerConstant.report_server_product_name});
						addSuccessMessage(request, successMessage);
						// A successful removal returns at once and skips the configuration reload
						// below.
						return mapping.findForward("zrConfigHome");

					}catch(IntegrationException ie){

						String keyforMessage =ie.getErrorMessage();
						errorMessage = utility.getRequestSDBundle(request, keyforMessage, new Object[]{ZRMEHandlerConstant.report_server_product_name,ZRMEHandlerConstant.zr_email_label,ZRMEHandlerConstant.zr_atkey_label});
						addFailureMessage(request, errorMessage, false);

						logger.log(Level.INFO,"Integration Exception while removing Analytics ::: ", ie);

					} catch (Exception e) {
						errorMessage = utility.getRequestSDBundle(request, "sdp.admin.zreprts.zreports.integ.remove.error.message", new Object[]{ZRMEHandlerConstant.report_server_product_name});
						addFailureMessage(request, errorMessage, true);
						logger.log(Level.INFO, "Exception in removing zoho reports configuration details", e);
					}
				}
			} else {
				logger.log(Level.INFO,"Sync is already running, please try again after some time ");
				addFailureMessage(request,  utility.getRequestSDBundle(request, "sdp.admin.zreports.uploadnow.already.running"), false);
			}
		}

		// Runs for every request, including when no mode was given or the save failed.
		try {
			getAllConfigurationData(request, zrConfigForm);
		}catch(IntegrationException ie){
			String keyforMessage =ie.getErrorMessage();
			errorMessage = utility.getRequestSDBundle(request, keyforMessage, new Object[]{ZRMEHandlerConstant.report_server_product_name,ZRMEHandlerConstant.zr_email_label,ZRMEHandlerConstant.zr_atkey_label});
			addFailureMessage(request, errorMessage, false);
			logger.log(Level.INFO, "Exception in getting configuration data  ",ie);
		}
		catch (Exception e) {
			errorMessage = utility.getRequestSDBundle(request, "sdp.admin.zreports.display.configuration.failed", new Object[]{ZRMEHandlerConstant.report_server_product_name});
			addFailureMessage(request, errorMessage, true);
			logger.log(Level.INFO, "Exception in while displaying the ZR Configuration Details",e);
		}

		// Adding the message again with showErrorCode true replaces the earlier "operation_failed"
		// attribute, so the text shown carries an error code. For example, an IntegrationException
		// on save is first added without a code and then re-added here with one.
		if (errorMessage != null && !dataSyncher.getUploadStatus().equalsIgnoreCase("Running")) {
			addFailureMessage(request, errorMessage, true);
		}
		
			// When no upload is running but the current or last sync failed, the stored sync
			// message replaces any earlier failure attribute.
			if (!dataSyncher.getUploadStatus().equalsIgnoreCase("Running") && (dataSyncher.getUploadStatus().equalsIgnoreCase("Failed") || ("Failed".equalsIgnoreCase(dataSyncher.getLastSyncStatus())))) {
				
			String message = dataSyncher.getLastSyncStatusMessage();
				if (message != null && !message.isEmpty()){
					
					addFailureMessage(request, message, true);
				
				}
		}

		// The home page is chosen only when no root email is known, no showConfigPage parameter
		// was sent and the request was not a save.
		if ((zrConfigForm.getRootUserEmailID() == null) && (request.getParameter("showConfigPage")==null) && !isZRConfigPageReq) {

			return mapping.findForward("zrConfigHome");

		} else {

			request.setAttribute("ZRConfigForm", zrConfigForm);
			return mapping.findForward("zrConfigPage");
		}
	}

	 void constructZRConfigFormWithZRConfigValues(HttpServletRequest request, ZRConfigurationDefForm zrConfigForm) throws Exception {

		if (request.getParameter("zropURL") != null) {
			zrConfigForm.setURL(request.getParameter("zropURL"));
		}

		if (request.getParameter("isZROP") != null) {
			zrConfigForm.setZROP(Boolean.valueOf(request.getParameter("isZROP")));
		}
		// This default remains for ZROP mode; otherwise the selected client grid supplies the
		// template user.
		String templateEmailId = "template.user@mail.example";

		if (!isZrop) {
			JSONArray clientGrids = zrConfigurator.getClientGrids(Boolean.TRUE.booleanValue());
			// A missing or non-numeric clientGrid parameter throws NumberFormatException, which
			// execute reports as a "not saved" error.
			Integer gridIndex = Integer.parseInt(request.getParameter("clientGrid"));

			templateEmailId = clientGrids.getJSONObject(gridIndex).getString("templateUserName");
			String serverUrl = clientGrids.getJSONObject(gridIndex).getString("serverUrl");
			String accountsUrl = clientGrids.getJSONObject(gridIndex).getString("accountsUrl");

			zrConfigForm.setURL(serverUrl);
			zrConfigForm.setAccountsURL(accountsUrl);
		}

		zrConfigForm.setTemplateEmailId(templateEmailId);

		// rootUserEmailID takes precedence, and emailID is the fallback when it is absent.
		if (request.getParameter("rootUserEmailID") != null) {
			zrConfigForm.setRootUserEmailID(request.getParameter("rootUserEmailID"));
		} else if (request.getParameter("rootUserEmailID") == null && request.getParameter("emailID") != null) {
			zrConfigForm.setRootUserEmailID(request.getParameter("emailID"));
		}

		// The AT key is replaced and flagged for reset when isATKeyChange is "true" or a key was
		// sent; with only the flag set, the key stored is null.
		if ("true".equalsIgnoreCase(request.getParameter("isATKeyChange")) || (request.getParameter("rootUserATKey") != null)) {
			zrConfigForm.setRootUserATKey(request.getParameter("rootUserATKey"));
			zrConfigForm.setResetATKey(Boolean.TRUE);
		}

		String fromDate = request.getParameter("fromDate");
		String fromDateDisp = request.getParameter("fromDate_Display");

		// fromDate is parsed unless its display text is the "From" placeholder; an absent display
		// parameter also leads to parsing.
		if (!"From".equalsIgnoreCase(fromDateDisp)) {
			zrConfigForm.setFromDate(Long.parseLong(fromDate));
		}

	}

	 /**
	  * Fills the form from stored values. When integrated, it refreshes user and license details
	  * unless an upload is running, then copies sync details and counts into the form.
	  */
	 void getAllConfigurationData(HttpServletRequest request, ZRConfigurationDefForm zrConfigForm) throws Exception {
		HashMap zrConfigMap = zrConfigurator.getConfiguredValues();
		setZRConfiguredValues(zrConfigForm, zrConfigMap);

		if (isInetgrated) {

			zrConfigForm.setDataBaseID(zrConfigurator.getZRDataBaseID());

			if (!"Running".equalsIgnoreCase(dataSyncher.getUploadStatus())) {

				try {

					zrConfigurator.refreshUsersInfoAndLicenseDetails();

				} catch (ServerException se) {

					// Converts the server failure into error 6001, so execute shows the message
					// mapped to that code's key.
					IntegrationException integEx = new IntegrationException(6001);
					logger.log(Level.INFO,"Server Exception in getting shared user and licence details ::: ", se);
					throw integEx;

				} catch (UnknownHostException uhe) {

					// An unreachable host is only logged, and the page continues with the details
					// already held.
					logger.log(Level.INFO,"network connetion exception , hot is not reacheable ::: ", uhe);

				} catch (Exception e) {
					String message = "Exception in getting users info and license info from analyics";
					logger.log(Level.INFO,message, e);
					throw new Exception(message);
				}

			} else {

				zrConfigForm.setUploadType(dataSyncher.getOnGoingUploadType());

			}

			zrConfigForm.setSyncStatus(dataSyncher.getUploadStatus());
			zrConfigForm.setSharedUsers(zrConfigurator.getZRUsersDetails());

			HashMap dynamicValue = dataSyncher.getDynamicValues();
			zrConfigForm.setSyncDetails(dynamicValue);

			zrConfigForm.setNextUploadTime(dataSyncher.getNextUploadTime());
			zrConfigForm.setInstanctSyncCount(dataSyncher.getInstantSyncCount());

		}
		// Set whether or not the integration exists, so the page always shows the current upload
		// status.
		zrConfigForm.setSyncStatus(dataSyncher.getUploadStatus());
	}

	 /**
	  * Copies stored settings into the form by key; an absent FromDate becomes -1.
	  */
	 void setZRConfiguredValues(ZRConfigurationDefForm zrConfigForm, HashMap zrConfigMap) throws Exception {

		zrConfigForm.setDataBaseID((String) zrConfigMap.get("DBID"));
		zrConfigForm.setRootUserEmailID((String) zrConfigMap.get("EmailID"));
		zrConfigForm.setURL((String) zrConfigMap.get("URL"));
		zrConfigForm.setAccountsURL((String) zrConfigMap.get("ACCOUNTSURL"));
		zrConfigForm.setZROP(Boolean.valueOf((String) zrConfigMap.get("ZROP")));
		zrConfigForm.setRootUserATKey((String) zrConfigMap.get("ATKey"));
		String fromDate = (String) zrConfigMap.get("FromDate");
		zrConfigForm.setRetentionPolicyMonth((String) zrConfigMap.get("EveryMonth"));

		if (fromDate == null) {

			zrConfigForm.setFromDate(-1L);

		} else {

			zrConfigForm.setFromDate(Long.parseLong(fromDate));
		}

		String dayType = (String) zrConfigMap.get("EveryDay");

		if (dayType != null && !dayType.equalsIgnoreCase("None")) {

			// An EveryDay value containing "@" is read as a fixed time, taking the text after the
			// first "@" (for example "a@10:30" gives "10:30"). Any other value is read as a
			// repeat, taking the second ":"-separated token (for example "a:6" gives "6").
			if (dayType.contains("@")) {

				zrConfigForm.setEveryDayType("At");
				StringTokenizer st = new StringTokenizer(dayType, "@");
				st.nextElement();
				zrConfigForm.setEveryDayTime((String) st.nextElement());

			} else {

				zrConfigForm.setEveryDayType("Repeat");
				StringTokenizer st = new StringTokenizer(dayType, ":");
				st.nextElement();
				String ss = (String) st.nextElement();
				zrConfigForm.setEveryDayHour(ss);
			}
		}

	}

	 /**
	  * Prefixes the localized "sdp.success" text, storing the message unprefixed if the lookup
	  * fails. A later call overwrites the attribute, so saveandsync shows only the second message.
	  */
	 void addSuccessMessage(HttpServletRequest request, String message) {
		try {

			message = utility.getRequestSDBundle(request, "sdp.success") + message;

		} catch (Exception e) {

			logger.log(Level.INFO,"Exception in gettting message for property key ",e);
		}

		request.setAttribute("operation_success", message);
	}

	 /**
	  * Optionally appends an error code, then prefixes the failure text, stores it as
	  * "operation_failed" (replacing any earlier value) and logs it at SEVERE.
	  */
	 void addFailureMessage(HttpServletRequest request, String message, boolean showErrorCode) {

		if (showErrorCode) {
			
			// The code is the current time in milliseconds, and the same text is logged below, so
			// a code shown to the user can be matched to its log line.
			long errCode = System.currentTimeMillis();
			try {
				
				message += "<br><br> " + MessageFormat.format(utility.getRequestSDBundle(request, "sdp.error"), new Long(errCode));
			
			} catch (Exception e) {
				
				logger.log(Level.INFO,"Exception in message formatting ",e);
			}
		}
		try {
			
			message = utility.getRequestSDBundle(request, "sdp.failure") + message;
		
		} catch (Exception e) {
			
			logger.log(Level.INFO,"Excption in getting message for failure ",e);
		}

		request.setAttribute("operation_failed", message);
		logger.log(Level.SEVERE,message);
	}
}
