/*
 * Seeds MobileLoginCount with a row for the current year and month for one device type only, and
 * logs in as user 2. The request's User-Agent names a second device type. After storeMobileLogin
 * and then storeMobileLoginInDB, that second device must have its own row for the same year and
 * month with a total count of 1.
 */
package com.calvodex.servicedesk.utils;

import static org.junit.Assert.assertEquals;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** A login from a device that has no count row for this month yet is stored under this month. */
public class MobileCountUtilTest
{
    @Test
    public void newDeviceRowIsStoredUnderThisMonth() throws Exception
    {
        TestHome.setUp();
        // Month and year come from StoreActionsUtil, the same values the seeded row and the
        // expected string use.
        String month = StoreActionsUtil.getInstance().getMonth();
        int year = (int) StoreActionsUtil.getInstance().getYear();
        // The seeded row means the month already has count rows when the second device's row has
        // to be added.
        ScreenClient.update("INSERT INTO MobileLoginCount (YEAR, MONTH, MOBILEDEVICEID, TECHCOUNT, REQUESTERCOUNT)"
            + " SELECT ?, ?, MOBILEDEVICEID, 0, 0 FROM MobileDeviceType WHERE MOBILEDEVICE = 'iPhone'", year, month);
        WritableCredential cred = new WritableCredential();
        cred.setLoginName("administrator");
        cred.setUserId(Long.valueOf(2L));
        AuthUtil.setUserCredential(cred);
        // A dynamic proxy implements HttpServletRequest; every getHeader call returns the same
        // user-agent string, and every other method returns null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpServletRequest.class},
            (p, m, a) -> "getHeader".equals(m.getName()) ? "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) Mobile/15E148" : null);
        MobileCountUtil.getInstance().storeMobileLogin(request);
        MobileCountUtil.getInstance().storeMobileLoginInDB();
        // TECHCOUNT and REQUESTERCOUNT are summed, so the check holds whichever of the two the
        // login is counted under.
        assertEquals(year + " " + month + " 1", ScreenClient.value("SELECT c.YEAR || ' ' || c.MONTH || ' ' || (c.TECHCOUNT + c.REQUESTERCOUNT)"
            + " FROM MobileLoginCount c JOIN MobileDeviceType t ON t.MOBILEDEVICEID = c.MOBILEDEVICEID WHERE t.MOBILEDEVICE = 'iPad'"));
    }
}
