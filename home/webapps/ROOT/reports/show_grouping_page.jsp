<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Grouping and sorting</h3>
<%@ include file="attrs.jspf" %>
</body></html>
