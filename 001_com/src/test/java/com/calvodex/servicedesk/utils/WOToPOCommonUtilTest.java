/*
 * Sets a credential for user 2, records an ASSOCIATE_PO event for purchase request 7, and joins
 * PRHistory to PRHistoryDiff on HISTORYID. Request id, operation owner, operation, column name and
 * current value are then read back as one space-separated string.
 */
package com.calvodex.servicedesk.utils;

import static org.junit.Assert.assertEquals;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import org.junit.Test;

/** A purchase request event is written to its history by the user, its diff row on the same entry. */
public class WOToPOCommonUtilTest
{
    @Test
    public void purchaseRequestEventInHistory() throws Exception
    {
        TestHome.setUp();
        WritableCredential cred = new WritableCredential();
        cred.setUserId(Long.valueOf(2L));
        AuthUtil.setUserCredential(cred);
        // No user is passed here, so the 2 in the expected "7 2 ASSOCIATE_PO POID PO-12" can only
        // come from the credential set above.
        WOToPOCommonUtil.getInstance().addEventToPRHistory(Long.valueOf(7L), "ASSOCIATE_PO", "POID", "PO-12");
        assertEquals("7 2 ASSOCIATE_PO POID PO-12", ScreenClient.value("SELECT h.REQUESTID || ' ' || h.OPERATIONOWNERID || ' ' || d.OPERATION || ' ' || d.COLUMNNAME || ' ' || d.CURRENT_VALUE"
            + " FROM PRHistory h JOIN PRHistoryDiff d ON d.HISTORYID = h.HISTORYID"));
    }
}
