/*
 * Holds the parameters of one list-view request. setFormValues fills every field in one pass from
 * the servlet request, and the getters only read them back. Absent or blank numeric parameters
 * become null, and non-numeric ones make Long.valueOf or Integer.valueOf throw
 * NumberFormatException. Flags default to false, and sortedColumnId accepts both repeated
 * parameters and comma-separated lists.
 */
package com.calvodex.flexilistview.form;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * Form of the flexible list view: the view, paging, and the column, row and custom view edits a
 * fetchData request asks for. Each property is read from the request parameter of its name.
 */
public class FlexiListViewForm extends ActionForm {

	private String operation;
	private Long viewId;
	private String viewName;
	private Integer rp;
	private Long columnId;
	private String columnName;
	private String columnValue;
	private String dataType;
	private Integer newWidth;
	private Long pkColumnValue;
	private Long[] sortedColumnId;
	private Long customViewId;
	private String customViewName;

	private boolean createCustomViewPage;
	private boolean editCustomView;
	private boolean saveCustomView;
	private boolean deleteCustomView;
	/**
	 * Boxed, unlike the other flags, so it reads null until setFormValues runs; after that,
	 * getBoolean always gives it true or false.
	 */
	private Boolean columnAdded;
	private boolean columnChanged;
	private boolean columnPositionChanged;
	private boolean columnSizeChanged;
	private boolean fetchColumnValue;
	private boolean onChangeOfPerPage;
	private boolean pageNavigation;
	private boolean reloaded;
	private boolean rowDeleted;
	private boolean updateColumnValue;

	public FlexiListViewForm() {
	}

	/**
	 * Fields are read in the order below, so a parse failure partway through leaves earlier fields
	 * set and later ones at their previous values.
	 */
	public void setFormValues(HttpServletRequest req) {
		operation = req.getParameter("operation");
		viewId = getLong(req, "viewId");
		viewName = req.getParameter("viewName");
		rp = getInteger(req, "rp");
		columnId = getLong(req, "columnId");
		columnName = req.getParameter("columnName");
		columnValue = req.getParameter("columnValue");
		dataType = req.getParameter("dataType");
		newWidth = getInteger(req, "newWidth");
		pkColumnValue = getLong(req, "pkColumnValue");
		customViewId = getLong(req, "customViewId");
		customViewName = req.getParameter("customViewName");
		// When no sortedColumnId parameter arrives, the array keeps its previous value, which is
		// null on a fresh form.
		String[] ids = req.getParameterValues("sortedColumnId");
		if (ids != null) {
			// All values are joined before splitting so that both forms work: parameters "3, 5"
			// and "7" join to "3, 5,7", then split and trim to 3, 5, 7. Empty pieces, such as the
			// one in "1,,2", are dropped.
			ids = Arrays.stream(String.join(",", ids).split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
			// Sized after the filtering, so it holds exactly the non-empty ids; a parameter made
			// only of commas gives an empty array, not null.
			sortedColumnId = new Long[ids.length];
			for (int i = 0; i < ids.length; i++) {
				sortedColumnId[i] = Long.valueOf(ids[i].trim());
			}
		}
		createCustomViewPage = getBoolean(req, "createCustomViewPage");
		editCustomView = getBoolean(req, "editCustomView");
		saveCustomView = getBoolean(req, "saveCustomView");
		deleteCustomView = getBoolean(req, "deleteCustomView");
		columnAdded = getBoolean(req, "columnAdded");
		columnChanged = getBoolean(req, "columnChanged");
		columnPositionChanged = getBoolean(req, "columnPositionChanged");
		columnSizeChanged = getBoolean(req, "columnSizeChanged");
		fetchColumnValue = getBoolean(req, "fetchColumnValue");
		onChangeOfPerPage = getBoolean(req, "onChangeOfPerPage");
		pageNavigation = getBoolean(req, "pageNavigation");
		reloaded = getBoolean(req, "reloaded");
		rowDeleted = getBoolean(req, "rowDeleted");
		updateColumnValue = getBoolean(req, "updateColumnValue");
	}

	private static Long getLong(HttpServletRequest req, String name) {
		String value = req.getParameter(name);
		// Trims before both the test and the parse: " 42 " gives 42, "" or spaces give null, and
		// "4x" throws NumberFormatException.
		return (value == null || value.trim().length() == 0) ? null : Long.valueOf(value.trim());
	}

	private static Integer getInteger(HttpServletRequest req, String name) {
		String value = req.getParameter(name);
		// Same rule as getLong, but values outside the int range also throw NumberFormatException,
		// for example "3000000000".
		return (value == null || value.trim().length() == 0) ? null : Integer.valueOf(value.trim());
	}

	private static boolean getBoolean(HttpServletRequest req, String name) {
		// parseBoolean yields true only for "true" in any letter case; a missing parameter, "1" or
		// "yes" all give false.
		return Boolean.parseBoolean(req.getParameter(name));
	}

	public String getOperation() {
		return operation;
	}

	public Long getViewId() {
		return viewId;
	}

	public String getViewName() {
		return viewName;
	}

	public Integer getRp() {
		return rp;
	}

	public Long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public String getDataType() {
		return dataType;
	}

	public Integer getNewWidth() {
		return newWidth;
	}

	public Long getPkColumnValue() {
		return pkColumnValue;
	}

	public Long[] getSortedColumnId() {
		return sortedColumnId;
	}

	public Long getCustomViewId() {
		return customViewId;
	}

	public String getCustomViewName() {
		return customViewName;
	}

	public boolean getCreateCustomViewPage() {
		return createCustomViewPage;
	}

	public boolean getEditCustomView() {
		return editCustomView;
	}

	public boolean getSaveCustomView() {
		return saveCustomView;
	}

	public boolean isDeleteCustomView() {
		return deleteCustomView;
	}

	public Boolean isColumnAdded() {
		return columnAdded;
	}

	public boolean isColumnChanged() {
		return columnChanged;
	}

	public boolean isColumnPositionChanged() {
		return columnPositionChanged;
	}

	public boolean isColumnSizeChanged() {
		return columnSizeChanged;
	}

	public boolean isFetchColumnValue() {
		return fetchColumnValue;
	}

	public boolean isOnChangeOfPerPage() {
		return onChangeOfPerPage;
	}

	public boolean isPageNavigation() {
		return pageNavigation;
	}

	public boolean isReloaded() {
		return reloaded;
	}

	public boolean isRowDeleted() {
		return rowDeleted;
	}

	public boolean isUpdateColumnValue() {
		return updateColumnValue;
	}
}
