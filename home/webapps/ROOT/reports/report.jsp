<%@ page contentType="text/html; charset=UTF-8" import="java.io.File,java.nio.file.Files,com.adventnet.servicedesk.server.utils.SDDataManager" %>
<html><body>
<%-- A run report: the HTML page the report engine wrote for the user, then its paging and export links. --%>
<%
	// Forwarded here from the action: its path is the one the links go back to.
	String action = request.getAttribute("javax.servlet.forward.servlet_path") != null ? (String) request.getAttribute("javax.servlet.forward.servlet_path") : request.getServletPath();
	Object file = request.getAttribute("report_file");
	Object total = request.getAttribute("TOTAL_PAGES");
	Object index = request.getAttribute("PAGE_INDEX");
	Object userId = com.adventnet.servicedesk.utils.ServiceDeskUtil.getInstance().getLoggedInUserID(request);
	String reportId = request.getParameter("report_id");
%>
<h3>Report</h3>
<% if (request.getAttribute("error") != null) { %><p>Error: <%= String.valueOf(request.getAttribute("error")).replace("<", "&lt;") %></p><% } %>
<p>Pages: <%= total %>, page <%= index %></p>
<%
	if (file != null) {
		File html = new File(SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId, new File(file.toString()).getName());
		if (html.isFile()) {
			out.print(new String(Files.readAllBytes(html.toPath()), "UTF-8"));
		}
	}
	int pages = total == null ? 0 : Integer.parseInt(total.toString());
	for (int i = 0; i < pages; i++) {
%>
<a href="<%= request.getContextPath() + action %>?module=generate_next_report_page&TOTAL_PAGES=<%= pages %>&PAGE_INDEX=<%= i %><%= reportId == null ? "" : "&report_id=" + reportId %>">page <%= i + 1 %></a>
<%	} %>
<% if (action.startsWith("/ReportHandler") || action.startsWith("/SummaryReportHandler")) { %>
<p>Export:
<% for (String t : new String[] {"HTML", "PDF", "XLS", "CSV"}) { %>
<a href="<%= request.getContextPath() + action %>?module=export&file_type=<%= t %><%= reportId == null ? "" : "&report_id=" + reportId %>"><%= t %></a>
<% } %>
</p>
<% } %>
<form action="<%= request.getContextPath() + action %>" method="post">
<input type="hidden" name="module" value="save_report_as"/>
Save as <input name="reportName"/> description <input name="desc"/>
folder id <input name="folderId" size="4" value="1"/> <label><input type="checkbox" name="ispublic" value="public" checked/>public</label>
<input type="submit" value="Save"/>
</form>
<% if (action.startsWith("/ReportHandler")) { %>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="create_new_folder"/>
New folder <input name="folder_name"/> <input name="folder_desc"/> <input type="submit" value="Create (answers the folder id)"/>
</form>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="emailthisreport"/>
Mail to <input name="to"/> subject <input name="emailsubject"/> message <input name="Message"/>
<select name="file_type"><option>PDF</option><option>HTML</option><option>XLS</option><option>CSV</option><option>INLINEHTML</option></select>
<input type="submit" value="Send"/>
</form>
<% } %>
<%@ include file="attrs.jspf" %>
</body></html>
