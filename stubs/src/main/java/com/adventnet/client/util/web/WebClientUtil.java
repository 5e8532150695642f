// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.util.web;

import com.adventnet.authentication.util.AuthUtil;

/**
 * Helpers of the web client for the request being served.
 */
public class WebClientUtil
{
    /**
     * The account of the user logged in on this thread.
     */
    public static Long getAccountId()
    {
        return AuthUtil.getUserCredential().getAccountId();
    }

    /**
     * The text as a JavaScript string literal body: backslashes, quotes and line breaks escaped.
     */
    public static String getEscapedString(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray())
        {
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
