/*
 * Drives the password screens as the administrator through a screen client, and each test is
 * skipped unless its action class is built. A change with a wrong old password is refused, while a
 * correct one makes the new password the only one that logs in. An administrator's reset takes
 * effect for fresh logins. A reset made while login notification is on still ends the reset user's
 * sessions. Each test sets the administrator password back, because other tests log in with it.
 */
package com.adventnet.servicedesk.helpdesk.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.authentication.internal.LoginModulesTest;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import org.junit.Test;

/** A user changes the own password; an administrator resets one. */
public class ChangePasswordActionTest
{
    /**
     * Posts the change form for account 1, sending the new password also as its confirmation, and
     * returns the page text.
     */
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
        // A wrong old password yields a page containing failureMessage.
        assertTrue(page, page.contains("failureMessage"));
        page = change(c, "administrator", "Secret#1");
        assertTrue(page, page.contains("Your password has been changed."));
        // A fresh client with the old password must now fail to log in.
        assertFalse(new ScreenClient().login("administrator", "administrator"));
        ScreenClient again = new ScreenClient();
        assertTrue(again.login("administrator", "Secret#1"));
        // The change back is made from the client logged in with the new password.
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
        // Resets to the usual password; the next line checks that it took.
        c.post("/ResetPassword.do?loginID=1", "loginName", "administrator", "newPwd", "administrator", "resetPwdButton", "Reset");
        assertTrue(new ScreenClient().login("administrator", "administrator"));
    }

    @Test
    public void resetWhoseMailFailsStillEndsTheUsersSessions() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.helpdesk.action.ResetPasswordAction");
        // User 66 gets a mail address through a contact row linked to it, so the reset has an
        // address to notify.
        LoginModulesTest.addUser(66, "resetmail", "first-pass", null);
        ScreenClient.update("INSERT INTO AaaContactInfo (EMAILID) VALUES ('resetmail@localhost')");
        ScreenClient.update("INSERT INTO AaaUserContactInfo (USER_ID, CONTACTINFO_ID) SELECT 66, CONTACTINFO_ID FROM AaaContactInfo WHERE EMAILID = 'resetmail@localhost'");
        TestBrowser user = new TestBrowser();
        user.login("resetmail", "first-pass");
        assertTrue(user.get("/index.jsp").body().contains("Logged in"));
        ScreenClient admin = new ScreenClient();
        assertTrue(admin.login("administrator", "administrator"));
        // Notification is on only around the reset and is switched off in finally, so a failing
        // post does not leave it on for other tests.
        ServiceDeskUtil.addOrUpdateGlobalConfig("Notification", "LoginNotification", "true");
        try {
            admin.post("/ResetPassword.do?loginID=66", "loginName", "resetmail", "newPwd", "Reset#3", "resetPwdButton", "Reset");
        }
        finally {
            ServiceDeskUtil.addOrUpdateGlobalConfig("Notification", "LoginNotification", "false");
        }
        // After the reset the user's session must be gone: the page of the second request holds
        // the login form's j_security_check.
        user.get("/index.jsp");
        assertTrue(user.get("/index.jsp").body().contains("j_security_check"));
    }
}
