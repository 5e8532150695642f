// Stand-in for the maker's framework class (not available).
package com.adventnet.iam.security;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

public class SecurityUtil
{
    /** The request URI inside its web context, as sent (not normalised). */
    public static String getRequestURI(HttpServletRequest request)
    {
        String uri = request.getRequestURI();
        String ctx = request.getContextPath();
        return ctx != null && !ctx.isEmpty() && uri.startsWith(ctx) ? uri.substring(ctx.length()) : uri;
    }

    /** The content type read from the file's first bytes, else from its name. */
    public static String getMimeTypeUsingTika(File file)
    {
        String type = null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            type = URLConnection.guessContentTypeFromStream(in);
            if (type == null) {
                type = Files.probeContentType(file.toPath());
            }
        }
        catch (Exception e) {
            type = null;
        }
        return type == null ? "application/octet-stream" : type;
    }
}
