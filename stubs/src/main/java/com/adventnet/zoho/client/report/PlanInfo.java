// Stand-in for the ZR reporting service's plan details. The local service has no paid plans:
// every account answers as an unpaid plan with no trial, no billing date and the rows it holds.
package com.adventnet.zoho.client.report;

public class PlanInfo
{
    private final long rowsUsed;
    private final long rowsAllowed;

    PlanInfo(long rowsUsed, long rowsAllowed)
    {
        this.rowsUsed = rowsUsed;
        this.rowsAllowed = rowsAllowed;
    }

    public String getBillingDate() { return null; }
    public String getTrialEndDate() { return null; }
    public boolean getTrailStatus() { return false; }
    public Long getRowsUsed() { return rowsUsed; }
    public Long getRowsAllowed() { return rowsAllowed; }
}
