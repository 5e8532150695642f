/*
 * Serves users for a select2 dropdown as a JSONP response. Without isFilterBySite, execute asks
 * for up to 25 users per lookup: for the requested site, for each Asset site of a restricted user
 * when siteId is -1, or with site -1 when no siteId is given. With isFilterBySite it fetches
 * purchase technicians for the site instead. constructJSONData prepends a -1 placeholder when
 * there is no search text and wraps the {id, text} entries as callback([...]); any exception
 * becomes a 500.
 */
package com.calvodex.select2.action;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import org.json.JSONObject;

public class UserSelectTag extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm f, HttpServletRequest req, HttpServletResponse res) throws Exception {
        res.setContentType("application/json");
        res.setCharacterEncoding("UTF-8");
        PrintWriter out = res.getWriter();
        try {
            Map allUsers = new Hashtable();
            String searchText = req.getParameter("searchText");
            String siteId = req.getParameter("siteId");
            String isFilterBySite = req.getParameter("isFilterBySite");

            if(searchText != null &&  searchText.trim().equals(""))
            {
                searchText = null;
            }
            // Any value of isFilterBySite, even an empty one, selects the technician branch; only
            // its absence selects users.
            if(isFilterBySite==null){
                Integer userCountAllowed = 25;
                if(siteId!=null) {
                    // A restricted user asking for site -1 gets users merged from each of their
                    // Asset sites; the loop stops after the first site that takes the map past 25
                    // entries, and an id seen in several sites is kept once.
                    if(ServiceDeskUtil.getInstance().isRestrictedAccess() && Long.parseLong(siteId) == -1) {
                        Vector<Long> siteIds = ServiceDeskUtil.getInstance().getSites(ServiceDeskUtil.getInstance().getUserId(),"Asset");
                        for(Long id:siteIds) {
                            allUsers.putAll(ServiceDeskUtil.getInstance().getAllUser(id, userCountAllowed, searchText));
                            if(allUsers.size() > userCountAllowed) {
                                for(int i = 101; i< allUsers.size(); i++) allUsers.remove(i);
                                break;
                            }
                        }
                    } else {
                        // Otherwise, siteId -1 with the 'Resources not in any site' role passes a
                        // null site, and every other case passes the parsed id, -1 included.
                        if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site") && Long.parseLong(siteId) == -1)
                        {
                            allUsers = ServiceDeskUtil.getInstance().getAllUser(null, userCountAllowed,searchText);
                        }else{
                            allUsers = ServiceDeskUtil.getInstance().getAllUser(Long.valueOf(Long.parseLong(siteId)), userCountAllowed,searchText);
                        }
                    }
                }
                else {
                    // With no siteId parameter the lookup uses site -1.
                    allUsers = ServiceDeskUtil.getInstance().getAllUser(-1L, userCountAllowed,searchText);

                }
                out.print(constructJSONData(req, allUsers,false));
            }
            else {
                // This branch needs siteId; if it is missing or not numeric, parseLong throws and
                // the response is a 500.
                allUsers = ServiceDeskUtil.getInstance().getTechniciansForPurchase(Long.parseLong(siteId),searchText);
                out.print(constructJSONData(req, allUsers,Boolean.TRUE.booleanValue()));
            }
        } catch (Exception e) {
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
            e.printStackTrace();
        }
        out.close();

        return null;
    }

    /**
     * The flag picks the placeholder label, select technician when true and select requester when
     * false; both use id -1 and are added only with no search text. Users follow in the map's
     * iteration order.
     */
    private String constructJSONData(HttpServletRequest req, Map allUsers,boolean isFilterBySite) throws Exception{
        SDResourceBundle bnd = new SDResourceBundle(req);
        List totalUsers = new ArrayList(allUsers.size());
        JSONObject json = new JSONObject();
        String id = "id";
        String text = "text";
        String htmlCodeForQuot = "&quot;";
        String searchText = req.getParameter("searchText");

        if(searchText == null || searchText.trim().equals("")) {
            json = new JSONObject();
            if(isFilterBySite){
                json.put(id, "-1");
                json.put(text, bnd.getString("sdp.change.bulkoperation.selecttechnician"));
            }else{
                json.put(id, "-1");
                json.put(text, bnd.getString("sdp.purcase.request.select.requester"));
            }
            totalUsers.add(json);
        }
        Long userId = null;

        for (Iterator it = allUsers.keySet().iterator();it.hasNext();) {
            userId = (Long) it.next();
            json = new JSONObject();
            json.put(id, userId);
            json.put(text, allUsers.get(userId).toString());
            totalUsers.add(json);
        }
        // Stripping the List.toString brackets leaves the comma-joined objects, giving e.g.
        // 'cb([{"id":"-1",...}, {"id":42,...}])'.
        String responseStr = jsonpCallback(req.getParameter("callback")) + "(["+totalUsers.toString().substring(1, totalUsers.toString().length()-1)+"])";
        return responseStr;
    }

    /**
     * Accepts only dotted JavaScript identifiers; any other name throws IllegalArgumentException,
     * which execute reports as a 500.
     */
    private static String jsonpCallback(String callback) {
        if (callback != null && !callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            throw new IllegalArgumentException("Invalid callback name");
        }
        return callback;
    }
}
