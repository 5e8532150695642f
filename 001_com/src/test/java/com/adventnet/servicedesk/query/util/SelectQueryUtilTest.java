/*
 * Seeds an account profile and a role, then calls addNewUser with a mixed-case address and checks
 * the keys that tie the returned rows together. It then reads the rows back from the database by
 * login name. This confirms they were stored linked, with a hashed password and a contact row for
 * the same user.
 */
package com.adventnet.servicedesk.query.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new requester's user, contact, login, password, account and role rows, added in one DataObject. */
public class SelectQueryUtilTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // INSERT ... SELECT ... WHERE NOT EXISTS adds each row only when no row of that name
            // exists, so running the class again on the same database adds no duplicates.
            s.execute("INSERT INTO AaaAccAdminProfile (NAME, ALLOWED_BADLOGIN, BADLOGIN_PERIOD) SELECT 'Profile 2', 5, 30"
                + " WHERE NOT EXISTS (SELECT 1 FROM AaaAccAdminProfile WHERE NAME = 'Profile 2')");
            s.execute("INSERT INTO AaaRole (NAME, SERVICE_ID) SELECT 'SDGuest', 1 WHERE NOT EXISTS (SELECT 1 FROM AaaRole WHERE NAME = 'SDGuest')");
        }
    }

    @Test
    public void addNewUserLinksEveryRowByItsNewKeys() throws Exception
    {
        DataObject added = SelectQueryUtil.getInstance().addNewUser("New.Requester@Example.COM", "New Requester");
        // A non-null USER_ID in the returned DataObject shows that a key was assigned; SDUser and
        // AaaLogin must carry the same value.
        Long userId = (Long) added.getFirstValue("AaaUser", "USER_ID");
        assertNotNull(userId);
        assertEquals(userId, added.getFirstValue("SDUser", "USERID"));
        assertEquals(userId, added.getFirstValue("AaaLogin", "USER_ID"));

        // The lookup uses the lower-cased address, so it finds the login only if the name was
        // stored lower-cased or the comparison ignores case.
        DataObject read = DataAccessUtil.getInstance().get(Arrays.asList("AaaUser", "AaaLogin", "AaaAccount", "AaaAccPassword", "AaaAuthorizedRole"),
            new Criteria(Column.getColumn("AaaLogin", "NAME"), "new.requester@example.com", QueryConstants.EQUAL));
        assertEquals("New Requester", read.getFirstValue("AaaUser", "FIRST_NAME"));
        Row account = read.getFirstRow("AaaAccount");
        // Follows the chain from login to account to authorized role through LOGIN_ID and
        // ACCOUNT_ID.
        assertEquals(read.getFirstValue("AaaLogin", "LOGIN_ID"), account.get("LOGIN_ID"));
        assertEquals(account.get("ACCOUNT_ID"), read.getFirstValue("AaaAuthorizedRole", "ACCOUNT_ID"));
        // AaaPassword is read separately, by the PASSWORD_ID that the account's password link
        // holds.
        String hash = (String) DataAccessUtil.getInstance().get("AaaPassword",
            new Criteria(Column.getColumn("AaaPassword", "PASSWORD_ID"), read.getFirstValue("AaaAccPassword", "PASSWORD_ID"), QueryConstants.EQUAL)).getFirstValue("AaaPassword", "PASSWORD");
        // Bcrypt hashes begin with "$2", so this rules out a password kept as plain text.
        assertTrue(hash.startsWith("$2"));
        assertEquals(userId, DataAccessUtil.getInstance().get("AaaUserContactInfo", new Criteria(Column.getColumn("AaaUserContactInfo", "USER_ID"), userId, QueryConstants.EQUAL))
            .getFirstValue("AaaUserContactInfo", "USER_ID"));
    }
}
