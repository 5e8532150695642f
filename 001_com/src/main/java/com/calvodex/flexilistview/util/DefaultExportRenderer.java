/*
 * Styles report exports with light grey column headers, white cells, a one-unit cell border and
 * 4-unit top and bottom padding. It also overrides how long cells are formatted for the purchased,
 * allocated and available count columns.
 */
package com.calvodex.flexilistview.util;

import com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.awt.Color;

public class DefaultExportRenderer extends DefaultReportCustomizer {

	private SDResourceBundle bnd = null;

	public DefaultExportRenderer() {
		try {
			// The resource bundle is built for the current user. If building it throws, bnd stays
			// null and only the parent formatting applies.
			bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a Java expression string built around columnName, not a formatted value: null gives
	 * "0", -1 gives the localized unlimited label, and any other value gives its toString. The
	 * match is made on the result-set column name compared with localized labels, and any column
	 * that doesn't match falls back to the parent formatter.
	 */
	@Override
	public String formatLongCell(String columnName, int columnIndex) throws Exception {
		String orgnialColumn = getResultSetMetaData().getColumnName(columnIndex);

		if ((bnd != null && (bnd.getString("sdp.inventory.software.listView.purchased").equals(orgnialColumn) || bnd.getString("sdp.license.allocate.purchasedcal").equals(orgnialColumn)))) {
			return columnName + " == null ? " + "\"0\"" + " : (" + columnName + ".equals(new Long(-1)) ? \"" + bnd.getString("sdp.asset.software.listview.unlimited") + "\" : " + columnName + ".toString())";
		} else if (bnd != null && bnd.getString("sdp.inventory.software.listView.available").equals(orgnialColumn)) {
			return columnName + " == null ? " + "\"0\"" + " : (" + columnName + ".equals(new Long(-1)) ? \"" + bnd.getString("sdp.asset.software.listview.unlimited") + "\" : " + columnName + ".toString())";
		}
		return super.formatLongCell(columnName, columnIndex);
	}

	@Override
	public Color getColumnBackgroundColor() throws Exception {
		return new Color(238, 238, 238);
	}

	@Override
	public Color getCellBackgroundColor() throws Exception {
		return new Color(255, 255, 255);
	}

	@Override
	public byte getCellBorder() throws Exception {
		return 1;
	}

	@Override
	public int getTopPadding() throws Exception {
		return 4;
	}

	@Override
	public int getBottomPadding() throws Exception {
		return 4;
	}

}
