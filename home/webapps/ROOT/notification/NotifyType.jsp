<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.apache.struts.util.LabelValueBean,com.adventnet.servicedesk.notification.form.NotifyTypeForm" %>
<%-- A notification definition: its text, whether it is on, and the fields it shows (in order). --%>
<%!
	static String h(Object o) { return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
%>
<%
	NotifyTypeForm f = (NotifyTypeForm) request.getAttribute("NotifyTypeForm");
	List all = (List) request.getAttribute("columnNames1");
	List shown = (List) request.getAttribute("columnNames2");
	StringBuilder colList = new StringBuilder();
	if (shown != null) { for (Object o : shown) { colList.append(colList.length() > 0 ? "," : "").append(((LabelValueBean) o).getValue()); } }
%>
<html><head><title>Notification definition</title></head><body>
<h3 id="notifyTypeName"><%= h(f == null ? null : f.getNotifyTypeName()) %></h3>
<p id="failureMessage"><%= h(request.getAttribute("failureMessage") != null ? request.getAttribute("failureMessage") : session.getAttribute("failureMessage")) %></p>
<% session.removeAttribute("failureMessage"); %>
<form method="post" action="<%= request.getContextPath() %>/NotifyType.do">
<input type="hidden" name="edit" value="true"/>
<input type="hidden" name="notifyID" value="<%= h(f == null ? null : f.getNotifyID()) %>"/>
<p>Description<br/><textarea name="comments" rows="4" cols="60"><%= h(f == null ? null : f.getComments()) %></textarea></p>
<p><label><input type="checkbox" name="enable" <%= f != null && "true".equals(f.getEnable()) ? "checked" : "" %>/> Enabled</label></p>
<p>Fields (all): <% if (all != null) { for (Object o : all) { LabelValueBean b = (LabelValueBean) o; %><span class="field" data-id="<%= h(b.getValue()) %>"><%= h(b.getLabel()) %></span> <% } } %></p>
<p>Fields shown, in order (field ids, comma separated): <input type="text" name="colList" value="<%= h(colList) %>"/></p>
<input type="submit" value="Save"/>
</form>
</body></html>
