/*
 * Serves software manufacturers for a select2 dropdown as a JSONP response. constructJSONData adds
 * a -1 filter placeholder when there is no search text and otherwise filters the
 * SoftwareManufacturer rows by a wildcard match on NAME. It caps the rows at the site-listing
 * limit and wraps the {id, text} objects as callback([...]). Any exception becomes a 500 error in
 * execute.
 */
package com.calvodex.select2.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import org.json.JSONObject;

public class ManufacturerSelectTag extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm f, HttpServletRequest req, HttpServletResponse res) throws Exception {
        res.setContentType("application/json");
        res.setCharacterEncoding("UTF-8");
        PrintWriter out = res.getWriter();
        try {
            out.print(constructJSONData(req));
        } catch (Exception e) {
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,e.getMessage());
            e.printStackTrace();
        }
        out.close();
        return null;
    }

    private String constructJSONData(HttpServletRequest req) throws Exception{
        SDResourceBundle bnd = new SDResourceBundle(req);
        List allmanufacturers = new ArrayList();
        JSONObject json = new JSONObject();
        String id = "id";
        String text = "text";
        String htmlCodeForQuot = "&quot;";
        String searchText=req.getParameter("searchText");
        if((searchText == null) || (searchText.trim().equals(""))){
            json = new JSONObject();
            json.put(id,"-1");
            json.put(text, bnd.getString("sdp.software.license.listview.swmfg.filter"));
            allmanufacturers.add(json);
        }

        Criteria criteria = null;
        if(searchText!=null && !searchText.trim().equals("")) {
            // Blank search text leaves criteria null; otherwise the trimmed text is wrapped in '*'
            // for the LIKE match, so ' abc ' becomes '*abc*'.
            searchText = "*"+searchText.trim()+"*";
            // 2 is the LIKE comparator
            criteria= new Criteria(Column.getColumn("SoftwareManufacturer", "NAME"),searchText,QueryConstants.LIKE,false);
        }
        Long manufacturerId = null;
        Row manufacturerRow = null;
        // count starts at 1 and rises after each row, so the loop stops after allowedMfg rows:
        // with a limit of 2, the second row makes count 3 and breaks.
        int count = 1;

        // The site-listing setting also caps manufacturers; zero or less means 100, and a
        // non-numeric value throws and yields a 500.
        Long allowedMfg = Long.valueOf(ServiceDeskUtil.getInstance().getSiteListing());
        if(allowedMfg <= 0) {
            allowedMfg = 100L;
        }
        for(Iterator it =ServiceDeskUtil.getInstance().getSoftwareManufacturerList().getRows("SoftwareManufacturer",criteria);it.hasNext();) {
            manufacturerRow = (Row)it.next();
            manufacturerId = (Long)manufacturerRow.get("SWMANUFACTURERID");
            json = new JSONObject();
            json.put(id, manufacturerId);
            json.put(text, manufacturerRow.get("NAME").toString());
            allmanufacturers.add(json);
            count++;
            if(count > allowedMfg) {
                break;
            }
        }

        // Brackets from List.toString are stripped and re-added inside the callback call, giving
        // 'cb([{...}, {...}])'.
        String responseStr = jsonpCallback(req.getParameter("callback"))+"(["+allmanufacturers.toString().substring(1, allmanufacturers.toString().length()-1)+"])";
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
