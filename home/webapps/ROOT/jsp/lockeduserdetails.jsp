<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.adventnet.persistence.DataObject, com.adventnet.persistence.Row, com.adventnet.ds.query.Column, com.adventnet.ds.query.Criteria, com.adventnet.servicedesk.utils.DataAccessUtil" %>
<%-- A locked account, as the bell (lockId) and the lock mail (lockid) link to it. --%>
<%!
	static String h(Object o) { return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;"); }
%>
<%
	String id = request.getParameter("lockId") != null ? request.getParameter("lockId") : request.getParameter("lockid");
	DataObject lock = DataAccessUtil.getInstance().get("LockedAccountDetails", new Criteria(Column.getColumn("LockedAccountDetails", "LOCK_ID"), Long.valueOf(id), 0));
	Row r = lock.containsTable("LockedAccountDetails") ? lock.getFirstRow("LockedAccountDetails") : null;
%>
<html><head><title>Locked account</title></head><body>
<h1>Locked account</h1>
<% if (r != null) { %>
<p>Account <span id="accountId"><%= h(r.get("ACCOUNT_ID")) %></span> from <span id="ipAddress"><%= h(r.get("IPADDRESS")) %></span>
(<span id="userAgent"><%= h(r.get("USERAGENT")) %></span>): locked <span id="locked"><%= h(r.get("IS_ACCOUNT_LOCKED")) %></span>,
captcha asked <span id="captcha"><%= h(r.get("IS_CAPTCHA_AUTH_ENABLED")) %></span></p>
<% } %>
</body></html>
