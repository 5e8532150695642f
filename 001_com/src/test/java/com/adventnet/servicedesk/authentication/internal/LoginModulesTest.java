/*
 * Drives the login form of the running program with TestBrowser and checks the outcome in the HTTP
 * response and in the authentication tables: bad-login counts, audit rows, account sessions,
 * captcha lock state and remember-me rows. Tests that need a user of their own insert one with
 * addUser under an id no other test uses (60 to 65), so they share no counts or sessions. In these
 * tests a successful form post answers 303, and a refused one answers 200 with loginError in the
 * page.
 */
package com.adventnet.servicedesk.authentication.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;

/** The login form through Tomcat's JAAS realm: SDRelationalLoginModule, LDAPLoginModule, RememberMeLoginModule. */
public class LoginModulesTest
{
    @Test
    public void wrongPasswordIsRefusedAndCounted() throws Exception
    {
        // The stored password is right-one, so wrong-one is a bad password for an existing
        // account.
        addUser(60, "badpass", "right-one", null);
        HttpResponse<String> r = new TestBrowser().login("badpass", "wrong-one");
        assertEquals(200, r.statusCode());
        assertTrue(r.body(), r.body().contains("loginError"));
        // Exactly one failure is counted for account 60, and the audit row records it as FAILED.
        assertEquals("1", value("SELECT NUMOF_BADLOGIN FROM AaaAccBadLoginStatus WHERE ACCOUNT_ID = 60"));
        assertEquals("FAILED", value("SELECT STATUS FROM AaaAuditRecord WHERE LOGINNAME = 'badpass'"));
    }

    @Test
    public void loginPostLogsInAfterAFailedOneAndWithoutAnEarlierRequest() throws Exception
    {
        TestBrowser b = new TestBrowser();
        assertTrue(b.login("administrator", "wrong-one").body().contains("loginError"));
        // After a refused login the same browser can still log in.
        assertEquals(303, b.send("POST", "/j_security_check", "j_username=administrator&j_password=administrator").statusCode());
        assertTrue(b.get("/index.jsp").body().contains("Logged in"));
        // A browser that never opened a page posts straight to j_security_check and still logs in.
        TestBrowser first = new TestBrowser();
        assertEquals(303, first.send("POST", "/j_security_check", "j_username=administrator&j_password=administrator").statusCode());
        assertTrue(first.get("/index.jsp").body().contains("Logged in"));
        // the browser's icon, asked for while the login page shows, is not the page to go back to
        TestBrowser icon = new TestBrowser();
        icon.get("/");
        icon.get("/favicon.ico");
        HttpResponse<String> back = icon.send("POST", "/j_security_check", "j_username=administrator&j_password=administrator");
        // Only the path of Location is compared, so the host and port of the redirect do not
        // matter.
        assertEquals("/", java.net.URI.create(back.headers().firstValue("Location").get()).getPath());
    }

    @Test
    public void passwordChangeEndsTheUsersOtherSessions() throws Exception
    {
        addUser(63, "twosessions", "first-pass", null);
        TestBrowser one = new TestBrowser();
        TestBrowser two = new TestBrowser();
        one.login("twosessions", "first-pass");
        two.login("twosessions", "first-pass");
        assertTrue(two.get("/index.jsp").body().contains("Logged in"));
        String changed = one.send("POST", "/ChangePassword.do?accountID=63", "oldPwd=first-pass&newPwd=second-pass&confirmNewPwd=second-pass&changePwdButton=Change").body();
        assertTrue(changed, changed.contains("Your password has been changed."));
        // Only the second request is asserted: it must show the login form, with j_security_check
        // in it.
        two.get("/index.jsp");
        assertTrue(two.get("/index.jsp").body().contains("j_security_check"));
    }

    @Test
    public void afterFourWrongPasswordsTheRightOneNeedsTheCaptcha() throws Exception
    {
        addUser(64, "captchaduty", "the-right-one", null);
        // Each wrong attempt uses a new browser, so the four failures count against the account,
        // not one session.
        for (int i = 0; i < 4; i++) {
            new TestBrowser().login("captchaduty", "wrong-" + i);
        }
        HttpResponse<String> r = new TestBrowser().login("captchaduty", "the-right-one");
        assertEquals(200, r.statusCode());
        assertTrue(r.body(), r.body().contains("<img src=\"data:image/jpeg;base64,"));
        // getString of a PostgreSQL boolean gives "t" for true.
        assertEquals("t", value("SELECT IS_CAPTCHA_AUTH_ENABLED FROM LockedAccountDetails WHERE ACCOUNT_ID = 64"));
    }

    @Test
    public void rightPasswordLogsInAndLogoutEndsTheAccountSession() throws Exception
    {
        TestBrowser b = new TestBrowser();
        HttpResponse<String> r = b.login("administrator", "administrator");
        assertEquals(303, r.statusCode());
        // The newest active session of account 1 is read before logout, and it must read CLOSED
        // afterwards.
        String session = value("SELECT MAX(SESSION_ID) FROM AaaAccSession WHERE ACCOUNT_ID = 1 AND STATUS = 'ACTIVE'");
        assertTrue(b.get("/index.jsp").body().contains("Logged in"));
        assertEquals(302, b.get("/jsp/Logout.jsp").statusCode());
        assertEquals("CLOSED", value("SELECT STATUS FROM AaaAccSession WHERE SESSION_ID = " + session));
        assertTrue(b.get("/index.jsp").body().contains("j_security_check"));
    }

    @Test
    public void ldapLoginBindsToTheDirectoryOfTheSettings() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the listener take a free port, read back with getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        ldap.add("dn: uid=diruser,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: diruser", "cn: Dir", "sn: User", "userPassword: in-the-directory");
        ldap.startListening();
        try {
            addUser(61, "diruser", "only-local", "uid=diruser,dc=example,dc=com");
            update("INSERT INTO LDAPAdapter (LDAP_ID, DOMAINCONTROLLER) VALUES (61, ?)", "ldap://127.0.0.1:" + ldap.getListenPort());
            update("UPDATE SDUser SET LDAP_ID = 61 WHERE USERID = 61");
            // The local password is refused under the LDAP rule (200), and the directory's
            // password is accepted (303).
            assertEquals(200, new TestBrowser().login("diruser", "only-local", "AUTHRULE_NAME", "LDAPLoginModule", "domain", "LDAP").statusCode());
            assertEquals(303, new TestBrowser().login("diruser", "in-the-directory", "AUTHRULE_NAME", "LDAPLoginModule", "domain", "LDAP").statusCode());
        }
        finally {
            ldap.shutDown(true);
        }
    }

    @Test
    public void rememberMeLoginKeepsTheUsersDetailsAndItsCookiesSignInAgain() throws Exception
    {
        addUser(62, "keepme", "keep-pass", null);
        TestBrowser b = new TestBrowser();
        HttpResponse<String> r = b.login("keepme", "keep-pass", "AUTHRULE_NAME", "RememberMeLoginModule", "checkbox", "checkbox");
        assertEquals(303, r.statusCode());
        assertEquals("1", value("SELECT COUNT(*) FROM RememberMeDetails WHERE USERID = 62"));
        b.get("/index.jsp");
        TestBrowser reopened = new TestBrowser();
        // Copying all cookies except JSESSIONID and then dropping JSESSIONIDSSO leaves only the
        // remember-me cookies, as in a newly started browser.
        reopened.copyCookiesBut(b, "JSESSIONID");
        reopened.dropCookie("JSESSIONIDSSO");
        String page = reopened.get("/").body();
        assertTrue(page, page.contains("value=\"RememberMeLoginModule\"") && page.contains("value=\"keepme\""));
        // An empty password under RememberMeLoginModule signs in from those cookies.
        assertEquals(303, reopened.send("POST", "/j_security_check", "j_username=keepme&j_password=&AUTHRULE_NAME=RememberMeLoginModule&checkbox=checkbox").statusCode());
        assertTrue(reopened.get("/index.jsp").body().contains("id=\"loginName\">keepme<"));
    }

    @Test
    public void assetBuildRefusesAUserWhoIsNoTechnician() throws Exception
    {
        addUser(65, "notech", "asset-pass", null);
        // BuildType is a global setting, so the finally block puts ServiceDesk back for the other
        // tests.
        ServiceDeskUtil.addOrUpdateGlobalConfig("Server_Properties", "BuildType", "Asset");
        try {
            HttpResponse<String> r = new TestBrowser().login("notech", "asset-pass");
            assertEquals(200, r.statusCode());
            assertTrue(r.body(), r.body().contains("loginError"));
        }
        finally {
            ServiceDeskUtil.addOrUpdateGlobalConfig("Server_Properties", "BuildType", "ServiceDesk");
        }
    }

    /** A local user with a bcrypt password, its login, account and password rows; dn links it to a directory entry. */
    public static void addUser(long id, String name, String password, String dn) throws Exception
    {
        // setUp makes sure the database exists; every row below uses id both as its own key and as
        // its link keys.
        TestHome.setUp();
        update("INSERT INTO AaaUser (USER_ID, FIRST_NAME) VALUES (?, ?)", id, name);
        update("INSERT INTO AaaUserStatus (USER_ID, STATUS) VALUES (?, 'ACTIVE')", id);
        update("INSERT INTO SDUser (USERID, STATUS, FIRSTNAME, USER_DN) VALUES (?, 'ACTIVE', ?, ?)", id, name, dn);
        update("INSERT INTO AaaLogin (LOGIN_ID, USER_ID, NAME, DOMAINNAME) VALUES (?, ?, ?, '-')", id, id, name);
        update("INSERT INTO AaaAccount (ACCOUNT_ID, LOGIN_ID, SERVICE_ID, ACCOUNTPROFILE_ID) VALUES (?, ?, 1, 1)", id, id);
        // A new salt on each call, so equal passwords hash differently; password profile 2,
        // account profile 1 and service 1 must be seeded rows.
        update("INSERT INTO AaaPassword (PASSWORD_ID, PASSWORD, ALGORITHM, PASSWDPROFILE_ID) VALUES (?, ?, 'bcrypt', 2)", id, BCrypt.hashpw(password, BCrypt.gensalt()));
        update("INSERT INTO AaaAccPassword (ACCOUNT_ID, PASSWORD_ID) VALUES (?, ?)", id, id);
    }

    /**
     * Binds values in order to placeholders 1..n with setObject; e.g. addUser's id and name fill
     * the two ? of the AaaUser insert.
     */
    public static void update(String sql, Object... values) throws Exception
    {
        try (Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * First column of the first row as a string, or null when there is no row; counts and booleans
     * come back as text, e.g. "1" or "t".
     */
    public static String value(String sql) throws Exception
    {
        try (Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
