/*
 * Handles the support page and its JSON data requests, with the method chosen by Struts dispatch.
 * The plain request forwards to the support page. Each get method refuses requesters with a
 * localized access-denied error and otherwise asks SupportActionUtil for its section. Those
 * methods return nothing and write the JSON themselves through sendResponseAndFlush. An exception
 * is printed and leaves the JSON null, which the writer replaces with a generic error.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportAction extends DispatchAction{

    @Override
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("forwardTo", "support");
		return mapping.findForward("showSupportPage");
	}

    //request for getting the support page details
    public void getCommunityPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
		// The bundle supplies localized text for both the access-denied error and the section
		// content.
		SDResourceBundle bnd = new SDResourceBundle(request);
		try { 
            // Only the Requester user type is refused here. Every other type gets the community
            // page.
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
			    jObj = SupportActionUtil.getCommunityPage(request, bnd);
			}
		}catch(Exception e){
			// A failure leaves jObj null, so the caller still receives a JSON error rather than an
			// empty body.
			e.printStackTrace();
		}
		sendResponseAndFlush(request, response, jObj);
    }

    //request for fetching list of issues and features support
    public void getIssuesFeatureSupport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
        SDResourceBundle bnd = new SDResourceBundle(request);
        // The SDAdmin role flag is read from the container, not from the user type, and is passed
        // on so the helper can vary the items it lists.
        boolean isSDAdmin = request.isUserInRole("SDAdmin");
        try {
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
                jObj = new JSONObject().put("issues_features_support",SupportActionUtil.getIssuesFeatureSupport(bnd,isSDAdmin));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        sendResponseAndFlush(request, response, jObj);
    }

    //request for fetching debug support details
    public void getDebugSupport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
		SDResourceBundle bnd = new SDResourceBundle(request);
        // The same role flag and requester check are used as in the issues and features method.
        boolean isSDAdmin = request.isUserInRole("SDAdmin");
		try { 
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
                jObj = new JSONObject().put("debug_support",SupportActionUtil.getDebugSupport(bnd,isSDAdmin));
            }
        } catch(Exception e){
			e.printStackTrace();
		}
        sendResponseAndFlush(request, response, jObj);
    }
    
    public void getApplicationStatusCheck(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
		SDResourceBundle bnd = new SDResourceBundle(request);
        boolean isSDAdmin = request.isUserInRole("SDAdmin");
		try { 
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
                // This section alone also receives the request, along with the bundle and role
                // flag.
                jObj = new JSONObject().put("application_status_check",SupportActionUtil.getApplicationStatusCheck(request,bnd,isSDAdmin));
            }
        } catch(Exception e){
			e.printStackTrace();
		}
        sendResponseAndFlush(request, response, jObj);
    }

    public void getContact(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
		SDResourceBundle bnd = new SDResourceBundle(request);
		try {
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
			    // The support contact is returned under the "contact" key. Requesters are again
			    // refused.
			    jObj = new JSONObject().put("contact", SupportActionUtil.getTollFreeContact(bnd));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		sendResponseAndFlush(request, response, jObj);
    }
    
    //request for fetching forum page details
    public void getForumPage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        JSONObject jObj =null;
		SDResourceBundle bnd = new SDResourceBundle(request);
		try {
            if( (ServiceDeskUtil.getInstance().getUserType().equals("Requester"))){
                jObj = new JSONObject().put("Error",bnd.getString("sdp.robo.messages.accessdenied"));
            } else {
			    // The forum section is returned under the "forum" key, with the same requester
			    // check as the other sections.
			    jObj = new JSONObject().put("forum", SupportActionUtil.getForumPage(bnd));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		sendResponseAndFlush(request, response, jObj);
    }

    /**
     * Writes jObj as one JSON line in UTF-8. A null object becomes {"Error": ...} with the
     * localized failure text. If building the bundle fails too, a fixed English message is used.
     */
    private void sendResponseAndFlush(HttpServletRequest request, HttpServletResponse response, JSONObject jObj) throws IOException, JSONException{
        PrintWriter out =null;
		if(jObj == null){
			jObj = new JSONObject();
			SDResourceBundle rb=null;
			try{
				rb = new SDResourceBundle(request);
				jObj.put("Error", rb.getString("sdp.community.failed"));
			}catch(Exception e2){
				e2.printStackTrace();
				jObj.put("Error", "Error occured while getting Community Page Details");					
			}
			// The content type and encoding are set before getWriter, since the servlet API
			// ignores a character encoding set after the writer is obtained.
			response.setContentType("application/json");
			response.setCharacterEncoding("UTF-8");
			out = response.getWriter();
		}else{
			response.setContentType("application/json");
			response.setCharacterEncoding("UTF-8");
			out = response.getWriter();
		}
	// Both branches end here with the writer ready. It is flushed and not closed, which leaves
	// closing to the container.
	out.println(jObj.toString());
	out.flush();
    }
}
