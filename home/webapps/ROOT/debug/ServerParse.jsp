<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Server log</title></head>
<body>
<h1>Server log</h1>
<p><a id="serverOutLog" href="<%= request.getContextPath() %>/debug/serverOutLog.html">Server log errors</a>,
   <a id="BlockedThreads" href="<%= request.getContextPath() %>/debug/BlockedThreads.html">blocked threads</a></p>
<p><a href="<%= request.getContextPath() %>/serverParse.do?parser=serverParser">Parse the server log</a>,
   <a href="<%= request.getContextPath() %>/serverParse.do?parser=threadDump">parse the thread dump</a></p>
</body>
</html>
