<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>New report: module and report type</h3>
<%@ include file="attrs.jspf" %>
</body></html>
