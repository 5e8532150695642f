package com.adventnet.servicedesk.helpdesk.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** J20, J21: a user changes the own password; an administrator resets one. */
public class ChangePasswordActionTest
{
    private static String change(ScreenClient c, String oldPwd, String newPwd) throws Exception
    {
        return c.post("/ChangePassword.do?accountID=1", "oldPwd", oldPwd, "newPwd", newPwd, "confirmNewPwd", newPwd, "changePwdButton", "Change").body();
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.helpdesk.action.ChangePasswordAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        String page = change(c, "wrong-old", "Secret#1");
        assertTrue(page, page.contains("failureMessage"));
        page = change(c, "administrator", "Secret#1");
        assertTrue(page, page.contains("Your password has been changed."));
        assertFalse(new ScreenClient().login("administrator", "administrator"));
        ScreenClient again = new ScreenClient();
        assertTrue(again.login("administrator", "Secret#1"));
        page = change(again, "Secret#1", "administrator");
        assertTrue(page, page.contains("Your password has been changed."));
    }

    @Test
    public void administratorResetsAPassword() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.helpdesk.action.ResetPasswordAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        String page = c.post("/ResetPassword.do?loginID=1", "loginName", "administrator", "newPwd", "Reset#2", "resetPwdButton", "Reset").body();
        assertTrue(page, page.contains("has been reset"));
        assertTrue(new ScreenClient().login("administrator", "Reset#2"));
        c.post("/ResetPassword.do?loginID=1", "loginName", "administrator", "newPwd", "administrator", "resetPwdButton", "Reset");
        assertTrue(new ScreenClient().login("administrator", "administrator"));
    }
}
