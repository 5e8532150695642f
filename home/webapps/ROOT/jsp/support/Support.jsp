<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Support</title></head>
<body>
<h1>Support</h1>
<p>Page: <span id="forwardTo"><%= request.getAttribute("forwardTo") %></span></p>
<ul>
<li><a href="<%= request.getContextPath() %>/Support.do?method=getCommunityPage">Community</a></li>
<li><a href="<%= request.getContextPath() %>/Support.do?method=getIssuesFeatureSupport">Issues and features</a></li>
<li><a href="<%= request.getContextPath() %>/Support.do?method=getDebugSupport">Debug support</a></li>
<li><a href="<%= request.getContextPath() %>/Support.do?method=getApplicationStatusCheck">Application status</a></li>
<li><a href="<%= request.getContextPath() %>/Support.do?method=getContact">Contact</a></li>
<li><a href="<%= request.getContextPath() %>/SupportFile.do">Create support file</a></li>
<li><a href="<%= request.getContextPath() %>/supportRequest.do?submitAction=fillform">Request support by mail</a></li>
<li><a href="<%= request.getContextPath() %>/ErrorLogListView.do">Error log</a></li>
</ul>
</body>
</html>
