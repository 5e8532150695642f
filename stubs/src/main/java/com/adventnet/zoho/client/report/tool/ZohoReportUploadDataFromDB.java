// Stand-in for the maker's framework class (not available): the report upload tool's password encryptor, used for
// PASSWORD= in conf/database_connection_params.conf. It encrypts as the framework's CryptoUtil does.
package com.adventnet.zoho.client.report.tool;

import com.zoho.framework.utils.crypto.CryptoUtil;

public class ZohoReportUploadDataFromDB
{
    public static class PwdEncryptor
    {
        public static String encrypt(String password)
        {
            try
            {
                return CryptoUtil.encrypt(password);
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
