<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.servicedesk.notification.form.NotifyForm" %>
<%-- Mail for a record: the filled form (recipients, copy, subject, text) or, after sending, the outcome. --%>
<%!
	static String h(Object o) { return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
%>
<%
	NotifyForm f = (NotifyForm) request.getAttribute("NotifyForm");
	Object action = request.getAttribute("actionClass");
	Object status = request.getAttribute("status");
%>
<html><head><title>Notify</title></head><body>
<% if (status != null) { %>
<p>Mail for <span id="module"><%= h(request.getAttribute("module")) %></span>
<span id="woID"><%= h(request.getAttribute("woID")) %></span>: <span id="status"><%= h(status) %></span></p>
<p id="failureMessage"><%= h(request.getAttribute("failureMessage") != null ? request.getAttribute("failureMessage") : session.getAttribute("failureMessage")) %></p>
<% session.removeAttribute("failureMessage"); %>
<% } else if (f != null) { %>
<form method="post" action="<%= request.getContextPath() %>/<%= action == null ? "Notify.do" : h(action) %>">
<input type="hidden" name="submit" value="Send"/>
<input type="hidden" name="id" value="<%= h(f.getId()) %>"/>
<input type="hidden" name="orgReqIDStr" value="<%= h(f.getOrgReqIDStr()) %>"/>
<input type="hidden" name="module" value="<%= h(f.getModule()) %>"/>
<input type="hidden" name="notifyTo" value="<%= h(f.getNotifyTo()) %>"/>
<input type="hidden" name="userID" value="<%= h(f.getUserID()) %>"/>
<p>To <input type="text" name="to" size="60" value="<%= h(f.getTo()) %>"/></p>
<p>Cc <input type="text" name="ccAddress" size="60" value="<%= h(f.getCcAddress()) %>"/></p>
<p>Subject <input type="text" name="subject" size="60" value="<%= h(f.getSubject()) %>"/></p>
<p><textarea name="desc" rows="10" cols="60"><%= h(f.getDesc()) %></textarea></p>
<input type="submit" value="Send"/>
</form>
<% } %>
</body></html>
