<%@ page contentType="text/html; charset=UTF-8" import="com.calvodex.flexilistview.util.FlexiListUtil" %>
<html><body>
<h3>List view ${requestScope.viewName}</h3>
<p>mode: ${requestScope.mode} viewId: ${requestScope.viewId} customViewId: ${requestScope.customViewId} customViewName: ${requestScope.customViewName}</p>
<p>columnDetails: ${requestScope.columnDetails}</p>
<p>filterColumnDetails: ${requestScope.filterColumnDetails}</p>
<% if (request.getAttribute("viewName") != null) { %>
<table id="grid" border="1"><thead><tr id="head"></tr></thead><tbody id="rows"></tbody></table>
<p><span id="stat"></span> per page: <select id="rp"></select></p>
<script>
// The grid as FlexiListUtil.getListViewConfiguration gives it; its rows come from its own url.
var conf = <%= FlexiListUtil.getInstance().getListViewConfiguration(request) %>;
var total = 0;
function load(page, extra) {
  var x = new XMLHttpRequest();
  x.open('POST', conf.url);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.onload = function () {
    var d = x.responseXML;
    total = d.getElementsByTagName('total')[0].textContent;
    var h = d.getElementsByTagName('html_rows')[0];
    document.getElementById('rows').innerHTML = h ? h.textContent : '<tr><td>' + conf.nomsg + '</td></tr>';
    var from = (page - 1) * conf.rp + 1;
    document.getElementById('stat').textContent = conf.pagestat.replace('{from}', from)
        .replace('{to}', Math.min(from + conf.rp - 1, total)).replace('{total}', total);
  };
  x.send('viewId=' + conf.viewId + '&customViewId=-999&page=' + page + '&rp=' + conf.rp + '&totalRecords=' + total + extra);
}
conf.colModel.forEach(function (c) {
  if (!c.hide) { var th = document.createElement('th'); th.textContent = c.display; document.getElementById('head').appendChild(th); }
});
conf.rpOptions.forEach(function (n) {
  var o = new Option(n, n, false, n == conf.rp); document.getElementById('rp').add(o);
});
document.getElementById('rp').onchange = function () { conf.rp = +this.value; load(1, '&onChangeOfPerPage=true'); };
load(1, '&reloaded=true');
</script>
<% } %>
</body></html>
