<%@ page contentType="text/html; charset=UTF-8" %>
<%
    // Ending the session ends the login: the realm's login context logs out and closes the account session.
    session.invalidate();
    response.sendRedirect(request.getContextPath() + "/");
%>
