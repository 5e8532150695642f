/*
 * Expects persistMailNotificationJSON to refuse a mail linked to the contract module. The test
 * passes as soon as the call throws, and fails with the returned id if the call completes.
 */
package com.adventnet.servicedesk.notification.util;

import static org.junit.Assert.fail;

import com.adventnet.servicedesk.TestHome;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A sent mail kept as a notification of a module's record. */
public class NotificationFactoryTest
{
    @Test
    public void mailThatCannotBeKeptIsReportedAsAFailure() throws Exception
    {
        TestHome.setUp();
        JSONObject mail = new JSONObject();
        mail.put("senders_name", "Help Desk");
        mail.put("from_address", "helpdesk@localhost");
        mail.put("to_address", "owner@localhost");
        mail.put("cc_address", "Not Provided");
        mail.put("bcc_address", "Not Provided");
        mail.put("subject", "Laptop care");
        // Put as a Long because of the L suffix, not as an int.
        mail.put("sent_dateL", 1L);
        mail.put("mail_content", "The contract is renewed.");
        mail.put("has_inline", "No");
        mail.put("file_hash", new JSONObject());
        mail.put("filenames_list", new JSONArray());
        mail.put("in_reply_to", "");
        mail.put("message_id", "<renewal@localhost>");
        Long id;
        try
        {
            // contracts are not among the modules a mail notification is linked to
            id = NotificationFactory.getInstance().persistMailNotificationJSON(mail, "REPLY", "contract", 77L);
        }
        catch(Exception expected)
        {
            // Any Exception passes, whatever its type or message.
            return;
        }
        // Reached only when the call returned, so the message shows the id it produced.
        fail("kept as notification " + id);
    }
}
