// Stand-in for the maker's framework class (not available): file helpers.
package com.zoho.framework.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils
{
    /** Copies a file (its folder is made when missing), replacing the target. */
    public static void copyFile(File source, File target) throws IOException
    {
        if(target.getParentFile() != null)
        {
            target.getParentFile().mkdirs();
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
}
