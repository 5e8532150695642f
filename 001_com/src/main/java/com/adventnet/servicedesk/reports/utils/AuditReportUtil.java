package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Audit reports are query reports like the CI history reports: a saved query (the history report
 * id), a date filter and criteria, kept per user. They differ only in the calls that take the
 * locale from the request or, without one, from the user.
 */
public class AuditReportUtil extends CIHistoryReportUtil {

    private Long userId = null;

    public AuditReportUtil(Long userId) {
        super(userId);
        this.userId = userId;
    }

    private Locale getLocale(HttpServletRequest req) throws Exception {
        return (req != null) ? ResourcesUtil.getInstance().getLocale(req) : ResourcesUtil.getInstance().getLocale(userId);
    }

    public String generateCompiledReport(HttpServletRequest request, Properties prop) throws Exception {
        return generateCompiledReport(request, prop, getLocale(request));
    }

    /**
     * Loads the saved audit report into the user's report properties.
     */
    public void editReport(String reportId) throws Exception {
        fetchAllData(reportId, getLocale(null));
    }
}
