<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.List, org.apache.struts.util.LabelValueBean, com.adventnet.servicedesk.form.LanguageForm" %>
<%!
    static String options(Object list, String selected) {
        StringBuilder sb = new StringBuilder();
        if (list instanceof List) {
            for (Object o : (List) list) {
                LabelValueBean b = (LabelValueBean) o;
                String v = b.getValue() == null ? "" : b.getValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
                String l = b.getLabel() == null ? "" : b.getLabel().replace("&", "&amp;").replace("<", "&lt;");
                sb.append("<option value=\"").append(v).append('"').append(b.getValue() != null && b.getValue().equals(selected) ? " selected" : "").append('>').append(l).append("</option>");
            }
        }
        return sb.toString();
    }
%>
<% LanguageForm f = (LanguageForm) request.getAttribute("LanguageForm"); %>
<html>
<head><title>Personalize</title></head>
<body>
<h1>Personalize</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>Language: <span id="chooseLanguage"><%= h(f.getChooseLanguage()) %></span>,
   time zone: <span id="timeZone"><%= h(f.getTimeZone()) %></span>,
   date format: <span id="dateFormat"><%= h(f.getDateFormat()) %></span>,
   time format: <span id="timeFormat"><%= h(f.getTimeFormat()) %></span></p>
<p>Signature: <span id="signature"><%= h(f.getSignature()) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/Personalize.do">
  Language <select name="chooseLanguage"><option value="default">default</option><%= options(request.getAttribute("languageArrayList"), f.getChooseLanguage()) %></select><br>
  Time zone <select name="timeZone"><option value="-1">None</option><%= options(request.getAttribute("timeZoneArrayList"), f.getTimeZone()) %></select><br>
  Date format <input type="text" name="dateFormat" value="<%= h(f.getDateFormat()) %>"><br>
  Time format <input type="text" name="timeFormat" value="<%= h(f.getTimeFormat()) %>"><br>
  Signature <textarea name="signature"><%= h(f.getSignature()) %></textarea><br>
  <input type="submit" name="save" value="Save">
</form>
</body>
</html>
