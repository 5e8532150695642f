<%@ page contentType="text/html; charset=UTF-8" %>
<%-- After a notification definition is saved: the outcome and the module it belongs to. --%>
<%!
	static String h(Object o) { return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;"); }
%>
<html><head><title>Notification definitions</title></head><body>
<p id="successMessage"><%= h(request.getAttribute("successMessage")) %></p>
<p id="failureMessage"><%= h(request.getAttribute("failureMessage")) %></p>
<p>Module: <span id="moduleName"><%= h(request.getAttribute("moduleName")) %></span></p>
</body></html>
