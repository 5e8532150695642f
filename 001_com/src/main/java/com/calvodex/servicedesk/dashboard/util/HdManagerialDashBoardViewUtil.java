/*
 * Keeps each dashboard view's layout as user preferences. Every read and write goes through
 * getPreference or setPreference, which turn a user id into its account, or use the logged-in
 * account for a null id. The preference name is a fixed prefix plus the view name. Customization
 * reads and saves catch failures and return an empty string, while the dimension methods pass
 * exceptions to the caller. The column count sits in the dimension JSON under props.max_cols and
 * is read back for a view id through that view's owner.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * The managerial dashboard views of the help desk builds. ManagerialDashBoardUtil loads this
 * class by name and takes the instance its getInstance returns. A view's layout is kept with its
 * owner: the dimension details ({"props":{"max_cols":n}}) and the customization the dashboard
 * saves, each as a preference of the owner's account named after the view.
 */
public class HdManagerialDashBoardViewUtil extends ManagerialDashBoardUtil {

	private static Logger logger = Logger.getLogger(HdManagerialDashBoardViewUtil.class.getName());
	/**
	 * The prefixes keep one view's two preferences apart: view "DashboardView_5" has
	 * "DASHBOARD-DIMENSION-DashboardView_5" and "DASHBOARD-CUSTOMIZATION-DashboardView_5".
	 */
	private static final String DIMENSION_PREFERENCE = "DASHBOARD-DIMENSION-";
	private static final String CUSTOMIZATION_PREFERENCE = "DASHBOARD-CUSTOMIZATION-";

	/**
	 * Created on first use under getInstance's lock; the protected constructor leaves creation to
	 * getInstance or subclasses.
	 */
	private static HdManagerialDashBoardViewUtil instance = null;

	protected HdManagerialDashBoardViewUtil() {
		super();
	}

	public static synchronized ManagerialDashBoardUtil getInstance() {
		if (instance == null) {
			instance = new HdManagerialDashBoardViewUtil();
		}
		return instance;
	}

	/**
	 * The account of the user; without a user, the account of the one logged in.
	 */
	private long getAccountOf(Long userId) throws Exception {
		// A null id stands for the current session's account, taken from WebClientUtil.
		if (userId == null) {
			return WebClientUtil.getAccountId().longValue();
		}
		// The login is joined to its account on LOGIN_ID and filtered by USER_ID; the first
		// ACCOUNT_ID of the result is used.
		SelectQuery query = new SelectQueryImpl(Table.getTable("AaaLogin"));
		query.addSelectColumn(Column.getColumn("AaaLogin", "*"));
		query.addSelectColumn(Column.getColumn("AaaAccount", "*"));
		query.addJoin(new Join("AaaLogin", "AaaAccount", new String[] { "LOGIN_ID" }, new String[] { "LOGIN_ID" }, Join.INNER_JOIN));
		query.setCriteria(new Criteria(Column.getColumn("AaaLogin", "USER_ID"), userId, QueryConstants.EQUAL));
		DataObject dobj = DataAccessUtil.getInstance().get(query);
		return ((Long) dobj.getFirstValue("AaaAccount", "ACCOUNT_ID")).longValue();
	}

	private String getPreference(Long userId, String name) throws Exception {
		return ServiceDeskUtil.getInstance().getUserPreference(getAccountOf(userId), name);
	}

	private void setPreference(Long userId, String name, String value) throws Exception {
		ServiceDeskUtil.getInstance().setUserPreference(getAccountOf(userId), name, value);
	}

	/**
	 * A missing preference and a failed read both give "", so callers cannot tell them apart.
	 */
	protected String getDashboardCustomizationFromDB(Long ownerOfView, String viewName) {
		try {
			String config = getPreference(ownerOfView, CUSTOMIZATION_PREFERENCE + viewName);
			return config == null ? "" : config;
		} catch (Exception e) {
			logger.log(Level.WARNING, "Customization of {0} not read: {1}", new Object[] { viewName, e }); //No I18N
			return "";
		}
	}

	/**
	 * Returns the text given on success and "" on failure; the error is only logged.
	 */
	protected String saveCustomizationInDB(Long ownerOfView, String viewName, String newConfig) {
		try {
			setPreference(ownerOfView, CUSTOMIZATION_PREFERENCE + viewName, newConfig);
			return newConfig;
		} catch (Exception e) {
			logger.log(Level.WARNING, "Customization of {0} not saved: {1}", new Object[] { viewName, e }); //No I18N
			return "";
		}
	}

	/**
	 * Unlike the customization read, this lets exceptions reach the caller.
	 */
	protected boolean isCustomizationExistsInDB(Long userId, String view) throws Exception {
		return getPreference(userId, CUSTOMIZATION_PREFERENCE + view) != null;
	}

	protected void removeCustomizationDimentions(Long userId, String name) {
		try {
			// Writing null is how a preference is removed here. The customization is cleared
			// before the dimensions, so if the second step fails the first stays done and the
			// failure is only logged.
			setPreference(userId, CUSTOMIZATION_PREFERENCE + name, null);
			removeDashboardDimensionInfo(userId, name);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Layout of {0} not removed: {1}", new Object[] { name, e }); //No I18N
		}
	}

	protected JSONObject getDashboardDimensionInfo(Long owner, String viewName) throws Exception {
		String dimension = getPreference(owner, DIMENSION_PREFERENCE + viewName);
		// With no stored dimension this gives an empty object; stored text that is not JSON makes
		// the JSONObject constructor throw.
		return dimension == null ? new JSONObject() : new JSONObject(dimension);
	}

	protected void removeDashboardDimensionInfo(Long owner, String viewName) throws Exception {
		setPreference(owner, DIMENSION_PREFERENCE + viewName, null);
	}

	/**
	 * Read, change, write: other keys of the dimension and of props are kept and only max_cols is
	 * replaced, so {"props":{"w":2}} with 3 becomes {"props":{"w":2,"max_cols":3}}.
	 */
	protected void saveNumberOfColumns(long ownerOfView, String viewName, int max_cols) throws Exception {
		JSONObject dimension = getDashboardDimensionInfo(ownerOfView, viewName);
		JSONObject properties = dimension.optJSONObject("props");
		if (properties == null) {
			properties = new JSONObject();
			dimension.put("props", properties);
		}
		properties.put("max_cols", max_cols);
		setPreference(ownerOfView, DIMENSION_PREFERENCE + viewName, dimension.toString());
	}

	protected int getDashboardNumberOfColumns(long dashboardViewId) throws Exception {
		// The view name is "DashboardView_" plus the id, so view 7 reads its owner's
		// "DASHBOARD-DIMENSION-DashboardView_7".
		JSONObject dimension = getDashboardDimensionInfo(getDashboardViewOwner(dashboardViewId), "DashboardView_" + dashboardViewId);
		JSONObject properties = dimension.optJSONObject("props");
		// -1 means no column count is saved: either there is no props object or it has no
		// max_cols.
		return properties == null ? -1 : properties.optInt("max_cols", -1);
	}
}
