<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Query editor</h3>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="run_query_editor_query"/>
Title <input name="reportTitle" value="Untitled"/><br/>
<textarea name="query" rows="8" cols="80"></textarea><br/>
<input type="submit" value="Run"/>
</form>
<%@ include file="attrs.jspf" %>
</body></html>
