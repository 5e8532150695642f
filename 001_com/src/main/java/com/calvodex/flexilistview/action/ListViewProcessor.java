/*
 * Handles each request to the list view servlet: it reads the request into a form object, checks
 * the user's roles for the addressed view, then branches on the operation parameter. The fetchData
 * branches either write one XML body or include listview.jsp with request attributes set, and then
 * return. The activity, personalization removal, custom view save and export operations write
 * plain text or a file and return. Any other operation, including initiate and none, falls through
 * to including listview.jsp as HTML. Exceptions not caught inside a branch are printed and
 * rethrown as IOException.
 */
package com.calvodex.flexilistview.action;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.flexilistview.form.FlexiListViewForm;
import com.calvodex.flexilistview.util.FlexiListUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListViewProcessor extends HttpServlet {

	/**
	 * Written as the XML body after a fetchData change that has no data to send back: column
	 * width, column position, row deletion, column value update and custom view deletion.
	 */
	private String successMessage = "<success>Column data updated.</success>";
	/**
	 * Written only when deleting a custom view throws.
	 */
	private String failureMessage = "<message>failed</message>";
	private static Logger logger = Logger.getLogger(ListViewProcessor.class.getName());

	public ListViewProcessor() {

	}

	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {

		// setFormValues fills the form from the request parameters, and every branch below reads
		// from the form or from req directly.
		FlexiListViewForm form = new FlexiListViewForm();
		form.setFormValues(req);

		String operation = form.getOperation();
		try {
			// The user must hold every role configured for the view; an operation on a view's data
			// without a view finds none and fails, and export finds its view by name
			if (form.getViewId() != null || form.getViewName() != null || "fetchData".equals(operation) || "removePersonalization".equals(operation)
					|| "saveCustomView".equals(operation) || "exportlist".equals(operation)) {
				// Example: with viewId 7 and a view name both sent, fetchData checks roles for 7,
				// but exportlist uses the id found by name even though 7 was given.
				Long viewId = form.getViewId() == null || "exportlist".equals(operation) ? FlexiListUtil.getInstance().getFlexiViewId(form.getViewName()) : form.getViewId();
				String[] roles = FlexiListUtil.getInstance().getRoles(viewId);

				// A null role list means the view has no role restriction. A single role the user
				// lacks is enough to stop the request.
				if (roles != null) {
					for (String role : roles) {
						if (!ServiceDeskUtil.getInstance().isUserContainsRole(role.trim())) {
							// The error page is written into the response and the method returns,
							// so no operation runs for a user without the roles.
							RequestDispatcher rd = req.getRequestDispatcher("/jsp/AuthError.jsp");
							rd.include(req, res);
							return;
						}
					}
				}

			}

			if ("fetchData".equals(operation)) {
				res.setContentType("text/xml");
				res.setCharacterEncoding("UTF-8");
				PrintWriter out = res.getWriter();

				// getXMLData receives reloadCount, which is true only for a reload that is not
				// page navigation and for saving a custom view.
				boolean reloadCount = false;
				String value = null;
				// The flags are tested in this order and only the first true one runs. If none is
				// true, value stays null and print writes the text null.
				if (form.isColumnChanged()) {
					Long columnId = form.getColumnId();
					Long viewId = form.getViewId();
					Boolean isColumnAdded = form.isColumnAdded();
					// Column visibility is stored before the data is rebuilt, so the returned XML
					// already reflects the change.
					FlexiListUtil.getInstance().updateColumnDisplay(viewId, columnId, isColumnAdded, null);
					value = FlexiListUtil.getInstance().getXMLData(req, reloadCount);
				}

				else if (form.isOnChangeOfPerPage()) {
					Long viewId = form.getViewId();
					FlexiListUtil.getInstance().updatePerPageOption(viewId, form.getRp());
					value = FlexiListUtil.getInstance().getXMLData(req, reloadCount);
				}

				else if (form.isReloaded()) {
					if (!form.isPageNavigation()) {
						reloadCount = true;
					}
					value = FlexiListUtil.getInstance().getXMLData(req, reloadCount);
				}

				else if (form.getCreateCustomViewPage()) {
					// The custom view create and edit branches render listview.jsp into this
					// response and return before the XML print below.
					req.setAttribute("mode", "add");
					req.setAttribute("viewId", form.getViewId());
					req.setAttribute("columnDetails", FlexiListUtil.getInstance().getDisplayColumnDetails(req));
					RequestDispatcher rd = req.getRequestDispatcher("/flexilistview/listview.jsp");
					rd.include(req, res);
					return;
				} else if (form.getEditCustomView()) {
					req.setAttribute("viewId", form.getViewId());
					req.setAttribute("customViewId", form.getCustomViewId());
					req.setAttribute("customViewName", form.getCustomViewName());
					req.setAttribute("columnDetails", FlexiListUtil.getInstance().getDisplayColumnDetails(req));
					req.setAttribute("filterColumnDetails", FlexiListUtil.getInstance().getFilterColumnDetails(form.getCustomViewId()));
					RequestDispatcher rd = req.getRequestDispatcher("/flexilistview/listview.jsp");
					rd.include(req, res);
					return;
				} else if (form.getSaveCustomView()) {
					reloadCount = true;
					value = FlexiListUtil.getInstance().getXMLData(req, reloadCount);
				} else if (form.isColumnSizeChanged()) {
					Long viewId = form.getViewId();
					Integer newWidth = form.getNewWidth();
					String columnName = form.getColumnName();
					FlexiListUtil.getInstance().updateColumnWidth(viewId, columnName, newWidth);
					value = successMessage;
				} else if (form.isColumnPositionChanged()) {
					Long viewId = form.getViewId();
					Long columnIdArray[] = form.getSortedColumnId();
					// When no sorted ids arrive, nothing is updated but success is still reported.
					if (columnIdArray != null) {
						// Each column's visibility comes from its own isVisible_<id> parameter,
						// and Boolean.valueOf gives false when that parameter is absent or not
						// "true". Example: ids [3, 9] read isVisible_3 into slot 0 and isVisible_9
						// into slot 1.
						Boolean isVisibleArray[] = new Boolean[columnIdArray.length];
						int i = 0;
						for (Long colId : columnIdArray) {
							isVisibleArray[i++] = Boolean.valueOf(req.getParameter("isVisible_" + colId));
						}
						FlexiListUtil.getInstance().updateColumnPosition(viewId, columnIdArray, isVisibleArray);
					}
					value = successMessage;
				} else if (form.isRowDeleted()) {
					Long viewId = form.getViewId();
					Long pkColumnValue = form.getPkColumnValue();
					try {
						FlexiListUtil.getInstance().deleteRowData(req, viewId, pkColumnValue);
						value = successMessage;
					} catch (Exception exp) {
						// The exception message becomes the response body in place of the success
						// text.
						value = exp.getMessage();
					}
				} else if (form.isUpdateColumnValue()) {
					Long viewId = form.getViewId();
					String columnName = form.getColumnName();
					String columnValue = form.getColumnValue();
					Long pkColumnValue = form.getPkColumnValue();
					String dataType = form.getDataType();

					// A missing column name or a blank value skips the update, yet success is
					// still returned.
					if (columnName != null && columnValue != null && !columnValue.trim().equals("")) {
						FlexiListUtil.getInstance().updateColumnData(req, viewId, columnName, columnValue, pkColumnValue, dataType);
					}
					value = successMessage;
				} else if (form.isFetchColumnValue()) {
					Long viewId = form.getViewId();
					String columnName = form.getColumnName();
					String columnValue = form.getColumnValue();
					Long pkColumnValue = form.getPkColumnValue();
					value = FlexiListUtil.getInstance().fetchColumnData(req, viewId, columnName, columnValue, pkColumnValue);
				} else if (form.isDeleteCustomView()) {
					try {
						// customViewId is parsed from the raw parameter, so a missing or
						// non-numeric value throws and produces the failure message.
						FlexiListUtil.getInstance().deleteCustomView(Long.valueOf(req.getParameter("customViewId")));
						value = successMessage;
					} catch (Exception e) {
						e.printStackTrace();
						value = failureMessage;
					}

				}

				// Closing the writer ends the response, and the return skips the JSP include at
				// the end of the method.
				out.print(value);
				out.close();
				return;
			}

			else if ("updateListviewActivity".equals(operation)) {
				res.setContentType("text/plain");
				res.setCharacterEncoding("UTF-8");
				PrintWriter out = res.getWriter();

				// The reply is OK on both the success path and the exception path.
				try {
					FlexiListUtil.getInstance().updateListviewActivity(Long.valueOf(req.getParameter("viewId")));
					out.print("OK");
				} catch (Exception exp) {
					out.print("OK");
				}
				out.close();

				return;
			}

			else if ("removePersonalization".equals(operation)) {
				res.setContentType("text/plain");
				res.setCharacterEncoding("UTF-8");
				PrintWriter out = res.getWriter();

				try {
					Long viewId = Long.valueOf(req.getParameter("viewId"));
					Long userId = Long.valueOf(req.getParameter("userId"));
					FlexiListUtil.getInstance().removePersonalization(viewId, userId);
					out.print("success");
				} catch (Exception e) {
					// On failure, an HTTP 500 error carrying the exception message is sent and the
					// exception is not rethrown.
					res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
					e.printStackTrace();
				}
				out.close();

				return;
			} else if ("saveCustomView".equals(operation)) {
				res.setContentType("text/plain");
				res.setCharacterEncoding("UTF-8");
				PrintWriter out = res.getWriter();
				try {
					Long customViewId = FlexiListUtil.getInstance().saveCustomView(req);
					// The new custom view id is the whole plain-text body.
					out.print(customViewId);
				} catch (Exception e) {
					res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
					e.printStackTrace();
				}
				out.close();
				return;
			} else if ("exportlist".equals(operation)) {
				res.setContentType("text/plain");
				res.setCharacterEncoding("UTF-8");
				try {
					// exportList produces the file and returns its path. export then streams that
					// file back with a content type chosen by the fileType parameter.
					String fileName = FlexiListUtil.getInstance().exportList(req);
					export(fileName, req, res);
				} catch (Exception e) {
					res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
					e.printStackTrace();
				}
				return;
			}

			else {
				// For initiate or a missing operation, the view name is handed to the JSP as an
				// attribute. Other unmatched operations reach the JSP without it.
				if ("initiate".equals(operation) || operation == null) {
					String viewName = form.getViewName();

					if (viewName != null)
						req.setAttribute("viewName", viewName);
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			// Only the message is carried into the IOException. The original exception is printed
			// but not chained as its cause.
			throw new IOException(exp.getMessage());
		}

		res.setContentType("text/html");
		res.setCharacterEncoding("UTF-8");

		RequestDispatcher rd = req.getRequestDispatcher("/flexilistview/listview.jsp");
		rd.include(req, res);

	}

	/**
	 * Sends a generated file as a download named with the current time in milliseconds plus an
	 * extension chosen by fileType (PDF, XLS, CSV or HTML), for example 12345.pdf. Any other
	 * fileType gets no extension and keeps the text/plain type the caller set. The whole file is
	 * read into one array, so a file larger than Integer.MAX_VALUE bytes, or one shorter than its
	 * reported length, is only logged and nothing is written.
	 */
	public void export(String exportedFile, HttpServletRequest req, HttpServletResponse res) throws Exception {

		String fileName = System.currentTimeMillis() + "";
		String fileType = req.getParameter("fileType");
		if ("PDF".equals(fileType)) {
			res.setContentType("application/pdf");
			fileName = fileName + ".pdf";
		} else if ("XLS".equals(fileType)) {
			res.setContentType("application/excel");
			fileName = fileName + ".xls";
		} else if ("CSV".equals(fileType)) {
			res.setContentType("text/csv");
			fileName = fileName + ".csv";
		} else if ("HTML".equals(fileType)) {
			res.setContentType("text/html");
			fileName = fileName + ".html";
		}

		File file = new File(exportedFile);
		InputStream is = new FileInputStream(file);
		long length = file.length();
		if (length > Integer.MAX_VALUE) {
			logger.log(Level.INFO, "File is too large to process");
		} else {
			byte[] bytes = new byte[(int) length];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than requested, so the offset advances by what arrived.
			// A result of -1 at end of file ends the loop early.
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			if (offset < bytes.length) {
				logger.log(Level.INFO, "File is too large to process");
			} else {
				is.close();
				// The length and attachment headers are set before the output stream writes the
				// body.
				res.setContentLength(bytes.length);
				res.setHeader("Content-disposition", "attachment; filename=" + fileName);
				res.setHeader("Pragma", "public");
				res.setHeader("Cache-Control", "max-age=0");

				OutputStream outi = res.getOutputStream();
				outi.write(bytes);
				outi.close();
			}
		}
	}
}
