<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Analytics integration</title></head>
<body>
<h1>Analytics integration</h1>
<%@ include file="attrs.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/ZRConfigurationDef.do">
<p>Server URL <input name="zropURL"> On-premises <input type="checkbox" name="isZROP" value="true"></p>
<p>E-mail <input name="rootUserEmailID"> Key <input name="rootUserATKey"></p>
<p>
<button name="mode" value="save">Save</button>
<button name="mode" value="saveandsync">Save and sync</button>
<button name="mode" value="resync">Sync again</button>
<button name="mode" value="removeall">Remove</button>
<input type="hidden" name="showConfigPage" value="true"> From (ms) <input name="fromDate" value="0" size="14"> Server <input name="clientGrid" value="0" size="2">
</p>
</form>
</body>
</html>
