/*
 * Turns off the display of login information on the login screen by setting the GlobalConfig entry
 * with category LoginInfo and parameter Show_LoginInfo_In_LoginScreen to the string false.
 * Returning null tells Struts that no forward follows.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HideLoginAction extends Action {
	private static Logger logger = Logger.getLogger(HideLoginAction.class.getName());
	public ActionForward execute(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		String gconCategory = "LoginInfo";//No I18N
		String gconParameter = "Show_LoginInfo_In_LoginScreen";//No I18N
		String data="false";//No I18N
		String table = "GlobalConfig";//No I18N
			SelectQuery sq = new SelectQueryImpl(Table.getTable(table));
			sq.addSelectColumn(Column.getColumn(table, "*"));
			Criteria ct1 = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), gconCategory, QueryConstants.EQUAL);
			Criteria ct2 = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), gconParameter, QueryConstants.EQUAL);
			// Both criteria must hold, so only the entry matching this category and parameter pair
			// is selected.
			ct1 = ct1.and(ct2);
			sq.setCriteria(ct1);
			DataObject dObject = DataAccessUtil.getInstance().get(sq);
			// If no such entry exists, nothing is inserted and the setting stays absent.
			if (!dObject.isEmpty()) {
				logger.log(Level.INFO,"DO for show Login Info in Login Screen : {0}",dObject); //No I18N
				// Only the first matching row is changed; the updated data object is then written
				// back through ResourcesUtil.
				Row row = dObject.getFirstRow(table);
					row.set("PARAMVALUE", data);
					dObject.updateRow(row);
					ResourcesUtil.getInstance().update(dObject);
					ResourcesUtil.getInstance().update(dObject);
			}	
		return null;
	}
}
