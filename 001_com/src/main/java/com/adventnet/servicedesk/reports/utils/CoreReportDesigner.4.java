package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * Accessors for per-user report settings and the routine that produces a chart for a report.
 */
public class CoreReportDesigner
{
	/**
	 * Every setting is stored through ReportUtil under the key "<userId>_<name>". If userId is
	 * null, the keys begin with "null_".
	 */
	private Long userId = null;
	private boolean summaryOnly = false;
	private Properties prop = null;

	public Long[] getAvgColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_avgCols");
	}

	public void setMaxColumns(Long[] maxCols) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_maxCols", maxCols);
	}

	public Long[] getMaxColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_maxCols");
	}

	public void setMinColumns(Long[] minCols) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_minCols", minCols);
	}

	public Long[] getMinColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_minCols");
	}

	/**
	 * True only for a non-null, non-empty chart property map.
	 */
	public boolean isChartAvailable()
	{
		HashMap chartProperties = getChartProperties();
		if ((chartProperties != null) && (chartProperties.size() != 0))
		{
			return true;
		}
		return false;
	}

	public void setChartProperties(HashMap chartProperties) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_chartDetails", chartProperties);
	}

	public HashMap getChartProperties()
	{
		return (HashMap) (ReportUtil.getInstance()).getUserReportProperties(userId + "_chartDetails");
	}

	public void setReportVisibility(String visibility) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportVisibility", visibility);
	}

	/**
	 * Defaults to "public" when no visibility has been stored.
	 */
	public String getReportVisibility()
	{
		String visibility = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportVisibility");
		if (visibility == null)
		{
			visibility = "public";
		}
		return visibility;
	}

	public void setFolderId(Long folderId) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_folderId", folderId);
	}

	public Long getFolderId()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_folderId");
	}

	/**
	 * A null description is stored as "", so getReportDesc never returns null.
	 */
	public void setReportDesc(String reportDesc) throws Exception
	{
		reportDesc = reportDesc == null ? "" : reportDesc;
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportDesc", reportDesc);
	}

	public String getReportDesc()
	{
		String desc = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportDesc");
		if (desc == null)
		{
			desc = "";
		}
		return desc;
	}

	public void setReportName(String reportName) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportName", reportName);
	}

	/**
	 * Defaults to "Untitled" when no name has been stored.
	 */
	public String getReportName()
	{
		String reportName = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportName");
		if (reportName == null)
		{
			reportName = "Untitled";
		}
		return reportName;
	}

	public void setMatrixDateColumn(Long matrixDateColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixDateColumn", matrixDateColumn);
	}

	public Long getMatrixDateColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixDateColumn");
	}

	public void setMatrixGroup1(Long matrixGroup1) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup1", matrixGroup1);
	}

	public Long getMatrixGroup1()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup1");
	}

	public void setMatrixGroup2(Long matrixGroup2) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup2", matrixGroup2);
	}

	public Long getMatrixGroup2()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup2");
	}

	public void setMatrixGroup3(Long matrixGroup3) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup3", matrixGroup3);
	}

	public Long getMatrixGroup3()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup3");
	}

	public void setMatrixCountColumn(Long matrixCountColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixCountColumn", matrixCountColumn);
	}

	public Long getMatrixCountColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixCountColumn");
	}

	/**
	 * Changes only this instance's flag. Nothing is written to the per-user store.
	 */
	public void showSummaryDetails(boolean summaryOnly)
	{
		this.summaryOnly = summaryOnly;
	}

	public void setMatrixReportType(String matrixReportType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixReportType", matrixReportType);
	}

	/**
	 * Defaults to "simple" when unset.
	 */
	public String getMatrixReportType()
	{
		String matrixReportType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixReportType");
		if (matrixReportType == null)
		{
			matrixReportType = "simple";
		}
		return matrixReportType;
	}

	public void setSimpleTopColumn(Long simpleTopColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleTopColumn", simpleTopColumn);
	}

	public Long getSimpleTopColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleTopColumn");
	}

	public void setSimpleLeftColumn(Long simpleLeftColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleLeftColumn", simpleLeftColumn);
	}

	public Long getSimpleLeftColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleLeftColumn");
	}

	public void setSimpleMatrixCountColumn(Long simpleMatrixCountColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleMatrixCountColumn", simpleMatrixCountColumn);
	}

	public Long getSimpleMatrixCountColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleMatrixCountColumn");
	}

	public void setSimpleMatrixSummaryType(String simpleMatrixSummaryType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleMatrixSummaryType", simpleMatrixSummaryType);
	}

	/**
	 * Defaults to "Count" when unset.
	 */
	public String getSimpleMatrixSummaryType()
	{
		String simpleMatrixSummaryType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleMatrixSummaryType");
		if (simpleMatrixSummaryType == null)
		{
			simpleMatrixSummaryType = "Count";
		}
		return simpleMatrixSummaryType;
	}

	public void setDateFilterColumn(Long dateFilterColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_dateFilterColumn", dateFilterColumn);
	}

	public Long getDateFilterColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_dateFilterColumn");
	}

	public void setDateFilterType(String dateFilterType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_dateFilterType", dateFilterType);
	}

	public String getDateFilterType()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_dateFilterType");
	}

	public void setPreDateFilterType(String preDateFilterType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preDateFilterType", preDateFilterType);
	}

	public String getPreDateFilterType()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preDateFilterType");
	}

	public void setPreFromDate(String preFromDate) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preFromDate", preFromDate);
	}

	public String getPreFromDate()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preFromDate");
	}

	public void setPreToDate(String preToDate) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preToDate", preToDate);
	}

	public String getPreToDate()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preToDate");
	}

	public void setMatrixSummaryType(String matrixSummaryType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixSummaryType", matrixSummaryType);
	}

	/**
	 * Defaults to "Count" when unset, like the simple matrix summary type.
	 */
	public String getMatrixSummaryType()
	{
		String matrixSummaryType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixSummaryType");
		if (matrixSummaryType == null)
		{
			matrixSummaryType = "Count";
		}
		return matrixSummaryType;
	}

	public void setMatrixColumnGroupBy(String matrixColumnGroupBy) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixColumnGroupBy", matrixColumnGroupBy);
	}

	/**
	 * Defaults to "Year" when unset.
	 */
	public String getMatrixColumnGroupBy()
	{
		String matrixColumnGroupBy = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixColumnGroupBy");
		if (matrixColumnGroupBy == null)
		{
			matrixColumnGroupBy = "Year";
		}
		return matrixColumnGroupBy;
	}

	/**
	 * Returns true only after the chart image and tooltip are set as the "report_image" and
	 * "tooltip" request attributes. Returns false after writing a complete HTML message page and
	 * closing the response writer, so the caller must not write to the response again.
	 */
	public boolean getChart(HttpServletRequest req, HttpServletResponse res) throws Exception
	{
		String chart_query = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_chart_query");
		// A "reportId" parameter overrides the chart query stored for this user. It must be
		// numeric, or a NumberFormatException is thrown.
		if (req.getParameter("reportId") != null)
		{
			chart_query = getChartQuery(new Long(req.getParameter("reportId")));
		}
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		// Predefined ranges are applied only when a date filter column is also set. The stored
		// filter type must be a numeric id.
		if ((dateFilterColumn != null) && ("predefined".equals(preDateFilterType)))
		{
			String filter_type = (ReportUtil.getInstance()).getDateFilterTypeName(new Long(getDateFilterType()));
			// Turns the display name into the key form that getFromToDate expects, e.g. "Last
			// Week" becomes "last_week".
			filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
			ArrayList ht = (ReportUtil.getInstance()).getFromToDate(filter_type);
			if (chart_query != null)
			{
				chart_query = replaceDate(chart_query, ht);
			}
		}
		Connection conn = null;
		Statement stmt = null;
		try
		{
			// A missing query is not an error here. The user gets a fallback page instead of an
			// exception.
			if (chart_query == null)
			{
				PrintWriter writer = res.getWriter();
				writer.println("<HTML>");
				// The report title is HTML-encoded before it goes into the page.
				writer.println("<HEAD><TITLE>" + XSSEncoder.getInstance().encodeHTML(getReportTitle()) + "</TITLE></HEAD>");
				writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
				writer.println("Unable to generate graph view");
				writer.println("</TD></TR></TABLE></BODY>");
				writer.println("</HTML>");
				writer.close();
				return false;
			}
			RelationalAPI.getInstance();
			conn = DBUtilities.getInstance().getConnection("Get Charts For Report");
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(chart_query);
			// "module_id" is required and must parse as an int. A missing or non-numeric value
			// throws, and the finally block still releases the connection.
			int tmp_mid = Integer.parseInt(req.getParameter("module_id"));
			Locale locale = ResourcesUtil.getInstance().getLocale(req);
			HashMap colDetails = (ReportUtil.getInstance()).getColumnDetails(new Long(tmp_mid), locale);
			Properties prop = new Properties();
			// userId must be set before calling this method, or toString throws a
			// NullPointerException.
			prop.setProperty("user_id", this.userId.toString());
			// Creates the "temp" folder under the web application root the first time, so the PNG
			// can be written there.
			if (!new File(req.getRealPath("") + File.separator + "temp").isDirectory())
			{
				new File(req.getRealPath("") + File.separator + "temp").mkdirs();
			}
			// The file name is "_<userId>_<yyyy_MM_dd_HH_mm_ss>.png", so it is unique only per
			// user per second.
			prop.setProperty("graph_path", req.getRealPath("") + File.separator + "temp" + File.separator + "_" + this.userId + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".png");
			Hashtable graph_dt = generateChart(rs, colDetails, prop, true, locale);
			// A null result from generateChart falls through to the same fallback page used for a
			// missing query.
			if (graph_dt != null)
			{
				req.setAttribute("report_image", (String) graph_dt.get("image"));
				req.setAttribute("tooltip", (String) graph_dt.get("htmlToolTip"));
				rs.close();
				return true;
			}
			PrintWriter writer = res.getWriter();
			writer.println("<HTML>");
			writer.println("<HEAD><TITLE>" + XSSEncoder.getInstance().encodeHTML(getReportTitle()) + "</TITLE></HEAD>");
			writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
			writer.println("Unable to generate graph view");
			writer.println("</TD></TR></TABLE></BODY>");
			writer.println("</HTML>");
			writer.close();
			return false;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			try
			{
				// The statement and connection are released only if the connection is still open.
				// Errors while closing are printed and not thrown, so they never hide an exception
				// from the try block.
				if ((conn != null) && (!conn.isClosed()))
				{
					if (stmt != null)
					{
						stmt.close();
					}
					DBUtilities.getInstance().closeConnection(conn);
				}
			}
			catch (Exception ion)
			{
				ion.printStackTrace();
			}
		}
	}
}
