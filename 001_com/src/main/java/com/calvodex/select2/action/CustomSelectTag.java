/*
 * Serves the site list for a select2 dropdown as a JSONP response. execute chooses the sites:
 * those assigned to the user under restricted access, otherwise the sites matching the search text
 * up to the configured listing limit. constructJSONData then adds optional placeholder entries and
 * wraps everything as callback([...]). Any exception, an invalid callback name included, is
 * answered with a 500 error.
 */
package com.calvodex.select2.action;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import org.json.JSONObject;

public class CustomSelectTag extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm f, HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        res.setContentType("application/json");
        res.setCharacterEncoding("UTF-8");
        PrintWriter out = res.getWriter();

        try {
            Map userSites = null;
            String searchText = req.getParameter("searchText");
            // A non-numeric siteId throws NumberFormatException here, which the catch below turns
            // into a 500.
            Long siteId = req.getParameter("siteId")!=null?Long.valueOf(req.getParameter("siteId")): null;
            if (searchText != null && searchText.trim().equals(""))
            {
                searchText = null;
            }
            if(ServiceDeskUtil.getInstance().isRestrictedAccess()){
                userSites = ServiceDeskUtil.getInstance().getUserSites(ServiceDeskUtil.getInstance().getUserId());
            }else{
                // The site-listing setting caps how many sites are fetched; zero or a negative
                // value means 100, and a non-numeric setting throws and yields a 500.
                Integer siteCountAllowed = Integer.parseInt(ServiceDeskUtil.getInstance().getSiteListing());
                if (siteCountAllowed <= 0L) {
                    siteCountAllowed = 100;
                }
                userSites = ServiceDeskUtil.getInstance().getAllMatchingSites(true, siteCountAllowed, req.getParameter("searchText"));    
            }
            // A requested site missing from the listing is added by id with its name, so it
            // appears in the response; -1 is never added.
            if(siteId != null && siteId != -1 && !userSites.containsKey(siteId)){
                userSites.put(siteId, ServiceDeskUtil.getInstance().getSiteName(siteId));
            }
            out.print(constructJSONData(req, userSites));
        }
        catch (Exception e) {
            res.sendError(500, e.getMessage());
            e.printStackTrace();
        }
        out.close();

        return null;
    }

    /**
     * With no search text it first adds a -1 entry whose label depends on noallsiteoption (yes: no
     * site, no: choose site, otherwise: all sites) and possibly a -2 entry, then one {id, text}
     * per site in the map's iteration order.
     */
    private String constructJSONData(HttpServletRequest req, Map userSites) throws Exception {
        SDResourceBundle bnd = new SDResourceBundle(req);
        List allsites = new ArrayList(userSites.size());
        JSONObject json = new JSONObject();
        String id = "id";
        String text = "text";
        String htmlCodeForQuot = "&quot;";
        String searchText = req.getParameter("searchText");

        if((searchText == null) || (searchText.trim().equals(""))) {
            json = new JSONObject();
            json.put(id, "-1");
            if(req.getParameter("noallsiteoption")!= null && "yes".equals(req.getParameter("noallsiteoption")))
            {
                json.put(text, bnd.getString("sdp.admin.technician.addtechnician.nosite"));
            }
            else if("no".equals(req.getParameter("noallsiteoption")))
            {
                json.put(text, bnd.getString("sdp.asset.assignOwner.chooseSite"));
            }
            else
            {
                json.put(text, bnd.getString("sdp.reports.globalview.allsites"));
            }
            allsites.add(json);
            // The -2 'no site' entry needs nonotinanysite to be absent, noallsiteoption not to be
            // yes, and the user to have the 'Resources not in any site' or SDAdmin role or
            // unrestricted access. With noallsiteoption=yes the -1 entry already carries the
            // no-site label.
            if ((req.getParameter("nonotinanysite") == null) && (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site") || ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || !ServiceDeskUtil.getInstance().isRestrictedAccess())&& !"yes".equals(req.getParameter("noallsiteoption"))) {
                json = new JSONObject();
                json.put(id,"-2");
                json.put(text,bnd.getString("sdp.admin.technician.addtechnician.nosite"));
                allsites.add(json);
            }
        }	
        Long siteId = null;
        Iterator it = userSites.keySet().iterator();

        while(it.hasNext()) {
            siteId = (Long)it.next();
            json = new JSONObject();
            json.put(id, siteId);
            json.put(text, userSites.get(siteId).toString());
            allsites.add(json);
        }

        // List.toString joins the objects as '[{..}, {..}]'; stripping its brackets and
        // re-wrapping gives e.g. 'cb([{"id":"-1",...}, {"id":3,...}])'.
        return jsonpCallback(req.getParameter("callback"))+"(["+allsites.toString().substring(1, allsites.toString().length()-1)+"])";
    }

    /**
     * Accepts only dotted JavaScript identifiers such as 'cb_1' or 'a.b$'; any other name throws
     * IllegalArgumentException, which execute reports as a 500. A null callback passes through
     * unchanged.
     */
    private static String jsonpCallback(String callback) {
        if (callback != null && !callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            throw new IllegalArgumentException("Invalid callback name");
        }
        return callback;
    }

}
