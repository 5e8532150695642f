<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>List view ${requestScope.viewName}</h3>
<p>mode: ${requestScope.mode} viewId: ${requestScope.viewId} customViewId: ${requestScope.customViewId} customViewName: ${requestScope.customViewName}</p>
<p>columnDetails: ${requestScope.columnDetails}</p>
<p>filterColumnDetails: ${requestScope.filterColumnDetails}</p>
</body></html>
