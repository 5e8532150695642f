/*
 * Builds the JSON model for a support page. getCommunityPage checks the SDAdmin role once and
 * stores the result of each of six section builders under a fixed key. Each builder reads its
 * labels and links from the SDResourceBundle. It decides what to include from the rebranding flag,
 * the asset-build flag and, for some sections, the MSP licence flag or the caller's roles. A
 * builder with nothing to show returns null, and org.json's put drops a key whose value is null,
 * so that section is simply absent from the page JSON. Link entries share one shape, made by
 * getLinkJSON.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportActionUtil {

	/**
	 * Produces the common link shape (id, name, url, icon_class, description) that every link list
	 * here uses, so the client reads the same keys everywhere. A null description, as the
	 * status-check links pass, leaves the description key out instead of storing a null.
	 */
	private static JSONObject getLinkJSON(String displayName, String url, String id, String iconClass, String description) throws Exception{
		JSONObject config = new JSONObject();
		config.put("id", id);
		config.put("name", displayName);
		config.put("url", url);
		config.put("icon_class", iconClass);
		config.put("description", description);
		return config;
	}
	
	/**
	 * The role is checked once and passed to the admin-only builders, so they agree on what the
	 * caller may see. The forum, contact and build-info sections do not depend on the caller at
	 * all.
	 */
	public static JSONObject getCommunityPage(HttpServletRequest request, SDResourceBundle bnd) throws Exception{
		
		JSONObject supportJson = new JSONObject();
		
		boolean isSDAdmin = request.isUserInRole( "SDAdmin" );
		
		supportJson.put("issues_features_support", getIssuesFeatureSupport(bnd, isSDAdmin));
		supportJson.put("debug_support", getDebugSupport(bnd, isSDAdmin));
		supportJson.put("application_status_check", getApplicationStatusCheck(request, bnd, isSDAdmin));
		supportJson.put("forum", getForumPage(bnd));
		supportJson.put("contact", getTollFreeContact(bnd));
		supportJson.put("buildInfo", getBuildInfo(bnd));
		
		return supportJson;
	}
	
	/**
	 * Returns null rather than an empty object when no link qualifies. For example, a rebranded
	 * install without an MSP licence, viewed by a non-admin, adds nothing, so the section is
	 * dropped.
	 */
	public static JSONObject getIssuesFeatureSupport(SDResourceBundle bnd, boolean isSDAdmin) throws Exception{
		
		JSONObject issues_features_support = null;
		
		String supportLink = bnd.getString("sdp.support.sd.supportlink");
		String testimonialsLink = bnd.getString("sdp.support.sd.testimonialslink");
		String featureLink = bnd.getString("sdp.support.sd.featurelink");
		
		if( SDDataManager.getInstance().isRebranded() == false && ServiceDeskUtil.getInstance().isAssetBuild() ){
			
			supportLink = "http://vendor.example/products/asset-explorer/request-support.html";
			testimonialsLink = "http://vendor.example/products/asset-explorer/testimonials.html";
			featureLink = "http://vendor.example/products/asset-explorer/need-features.html";
		}
		
		JSONArray issues_features_support_array = new JSONArray();
		
		// Reporting an issue is offered only to SDAdmin users, whatever the branding.
		if( isSDAdmin ){
			issues_features_support_array.put( getLinkJSON( bnd.getString( "sdp.support.reportissue"), "javascript:NewWindow('/supportRequest.do?submitAction=fillform','notifyuser','850','600','yes','center')", "report_an_issue", "bug", bnd.getString( "sdp.support.reportissue.description" ) ) );
		}
		
		// Links to support, feature requests and known issues appear only on unbranded installs,
		// and known issues is also skipped on asset builds.
		if(SDDataManager.getInstance().isRebranded() == false){
			
			issues_features_support_array.put( getLinkJSON( bnd.getString( "sdp.support.requestsupport" ), supportLink, "request_support", "chat", bnd.getString( "sdp.support.requestsupport.description" ) ) );

			issues_features_support_array.put( getLinkJSON( bnd.getString( "sdp.support.features" ), featureLink, "need_features", "bulb2", bnd.getString( "sdp.support.features.description" ) ) );
			
			if( ServiceDeskUtil.getInstance().isAssetBuild() == false ){
				issues_features_support_array.put( getLinkJSON( bnd.getString( "sdp.support.knownissues" ), bnd.getString("sdp.support.sd.knownissueslink"), "known_issues", "letterpad", bnd.getString( "sdp.support.knownissues.description" ) ) );
			}
			
		}
		
		// Roadmap and testimonials also appear on rebranded installs that hold an MSP licence, but
		// never on asset builds. In the rebranded case testimonialsLink keeps its bundle value,
		// because the override above needs an unbranded install.
		if( (SDDataManager.getInstance().isRebranded() == false) || ServiceDeskUtil.getInstance().isMSPLicense() ){
			if( ServiceDeskUtil.getInstance().isAssetBuild() == false ){
				
				issues_features_support_array.put( getLinkJSON( bnd.getString("sdp.support.roadmap"), bnd.getString("sdp.support.sd.roadmaplink"), "roadmap", "roadmap", bnd.getString("sdp.support.roadmap.description")));
				
				issues_features_support_array.put( getLinkJSON( bnd.getString( "sdp.support.testimonials" ), testimonialsLink, "testimonials", "testimonial", bnd.getString("sdp.support.testimonials.description")));		
			}
		}
		
		if( issues_features_support_array.length() > 0 ){
			issues_features_support = new JSONObject();
			issues_features_support.put("links", issues_features_support_array);
		}
		
		return issues_features_support;
	}
	
	/**
	 * Admin-only. An admin always gets the error log, thread dump and support-file links, plus the
	 * health meter on non-asset builds, so the result is null only for non-admins.
	 */
	public static JSONObject getDebugSupport(SDResourceBundle bnd, boolean isSDAdmin) throws Exception{
		
		JSONObject debug_support = null;
		
		if( isSDAdmin ){
			
			JSONArray debug_support_links_array = new JSONArray();
			
			debug_support_links_array.put( getLinkJSON( bnd.getString( "sdp.support.errorlog"), "ErrorLogListView.do", "system_log_viewer", "logviewer", bnd.getString( "sdp.support.errorlog.description" )));
			
			debug_support_links_array.put( getLinkJSON( bnd.getString( "sdp.support.threaddump" ), "javascript:NewWindow('/jsp/ThreadDump.jsp', 'TableData','600','650','yes','center')","thread_dump", "threadump", bnd.getString( "sdp.support.threaddump.description" ) ) );
			
			debug_support_links_array.put( getLinkJSON( bnd.getString("sdp.support.supportfile"), "javascript:NewWindow('/jsp/SupportLoading.jsp','Support','500','270','No','center')","support_file", "folder2", bnd.getString("sdp.support.supportfile.description")) );

			if( ServiceDeskUtil.getInstance().isAssetBuild() == false ){
				debug_support_links_array.put( getLinkJSON( bnd.getString( "sdp.support.healthmeter" ), "/app#/support/healthmeter", "system_property_viewer", "healthmeter", bnd.getString("sdp.support.healthmeter.description")) );
			}
					
			debug_support = new JSONObject();
			debug_support.put("links", debug_support_links_array);			
		}
		
		return debug_support;
	}
	
	/**
	 * Needs an unbranded, non-asset build and a caller in either the SDAdmin or the SDSiteAdmin
	 * role; otherwise the result is null. Unlike the other link sections, it also carries a titled
	 * name.
	 */
	public static JSONObject getApplicationStatusCheck(HttpServletRequest request, SDResourceBundle bnd, boolean isSDAdmin) throws Exception{
		
		JSONObject application_status_check = null;
		
		if( (SDDataManager.getInstance().isRebranded() == false) && ServiceDeskUtil.getInstance().isAssetBuild() == false ){
			
			if( isSDAdmin || request.isUserInRole( "SDSiteAdmin" )){
				
				JSONArray application_status_check_array = new JSONArray();

				// These entries pass a null description, so their JSON has no description key. The
				// CheckStatus links each request a count of 100.
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.sdpstatus.count"), "javascript:NewWindow('/debug/TableDataCount.jsp', 'TableData', '700','650', 'yes', 'center');", "table_data_count", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON( bnd.getString("sdp.support.sdpstatus.conver"), "/debug/CheckStatus.jsp?type=CONVERS&count=100", "conversation_count_per_request", "community-forumlink", null ));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.sdpstatus.replies"), "/debug/CheckStatus.jsp?type=REPLIES&count=100", "reply_count_per_request", "community-forumlink", null) );
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.sdpstatus.requesterfiled"), "/debug/CheckStatus.jsp?type=REQUESTER_RAISED&count=100", "filed_request_count_per_requester", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.sdpstatus.repliessent"), "/debug/CheckStatus.jsp?type=REPLIES_SENT&count=100", "sent_reply_count_per_requester", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.sdpstatus.timer"), "/debug/CheckStatus.jsp?type=TIMER&count=100", "timer_stop_count_per_requesrt", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.schedule.activity"), "javascript:NewWindow('/debug/ScheduleList.jsp', 'ScheduleList',  '900', '650',  'yes', 'center');", "scheduled_activities", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.applicationstatus.cachestatistics.activity"), "javascript:NewWindow('/debug/CacheMonitor.jsp', 'CacheStatistics', '900', '650',  'yes', 'center');", "cache_monitor", "community-forumlink", null));
				application_status_check_array.put( getLinkJSON(bnd.getString("sdp.support.parser.serverlogparser"),"javascript:NewWindow('serverParse.do?parser=serverParser', 'ServerOutput', '900', '650', 'yes', 'center');", "serverlog_threaddump_parser", "community-forumlink", null));
				
				application_status_check = new JSONObject();
				application_status_check.put("name", bnd.getString("sdp.support.appstatuscheck.title"));
				application_status_check.put("links", application_status_check_array);
			}	
		}
		
		return application_status_check;	
	}
	
	/**
	 * The defaults are the service-desk forum strings. Asset builds swap all three for the
	 * asset-specific keys, so name, URL and loading text always come from the same product.
	 * Rebranded installs get null.
	 */
	public static JSONObject getForumPage(SDResourceBundle bnd) throws Exception{
		JSONObject community = null;
		
		String displayName = bnd.getString("sdp.support.forumsposts");
		String forumUrl = bnd.getString("sdp.support.sd.forumlink");	
		String loadingText = bnd.getString("sdp.support.sd.community");	

		if( SDDataManager.getInstance().isRebranded() == false ){
			
			if (ServiceDeskUtil.getInstance().isAssetBuild()){
				displayName = bnd.getString("sdp.support.aeforumspots");
				forumUrl = bnd.getString("sdp.support.ae.forumlink");
				loadingText  = bnd.getString("sdp.support.ae.community");
			}
			
			community = new JSONObject();
			
			community.put("id", "build_info");
			community.put("name", displayName);
			community.put("url", forumUrl);
			community.put("icon_class", "community-build-info");
			community.put("loading_text", loadingText);
		}
		
		return community;
	}
	
	/**
	 * The toll-free number from the bundle goes in the url slot of the standard link shape.
	 * Rebranded installs get null.
	 */
	public static JSONObject getTollFreeContact(SDResourceBundle bnd) throws Exception{
		
		JSONObject contact = null;
		
		if( SDDataManager.getInstance().isRebranded() == false ){
			contact = getLinkJSON( bnd.getString("sdp.support.telephone"), bnd.getString("sdp.about.tollfree"), "telephone_number","telephone", bnd.getString("sdp.support.telephone.description") );
		}
		
		return contact;
	}
	
	/**
	 * Adds the release and build numbers from SDDataManager to a link entry. This happens only
	 * when the install is both unbranded and not an asset build; otherwise the result is null.
	 */
	public static JSONObject getBuildInfo(SDResourceBundle bnd) throws Exception{
		
		JSONObject buildInfo = null;
		
		if( ServiceDeskUtil.getInstance().isAssetBuild() == false && SDDataManager.getInstance().isRebranded() == false ){
			
			buildInfo = new JSONObject();
			
			buildInfo.put("id", "build_info");
			buildInfo.put("name", bnd.getString("sdp.support.buildinfo"));
			buildInfo.put("url", bnd.getString("sdp.support.latestversion.details"));
			buildInfo.put("icon_class", "community-build-info");
			buildInfo.put("product_version", SDDataManager.getInstance().getReleaseNumber());
			buildInfo.put("build_no", SDDataManager.getInstance().getBuildNumber());
		}
		
		return buildInfo;
	}	
}
