/*
 * Builds the one-item list a multipart upload yields: a DiskFileItem filled with the given bytes,
 * plus the same bytes in a file of that name in a fresh temporary folder, wrapped together in an
 * UploadedFileItem through its non-public two-argument constructor, reached by reflection.
 */
package com.adventnet.servicedesk;

import com.adventnet.iam.security.UploadedFileItem;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.tomcat.util.http.fileupload.disk.DiskFileItem;

/** Uploaded files as the security filter hands them to the program (request attribute MULTIPART_FORM_REQUEST). */
public final class Uploads
{
    private Uploads()
    {
    }

    public static ArrayList<UploadedFileItem> file(String name, byte[] content) throws Exception
    {
        File dir = Files.createTempDirectory("upload").toFile();
        // 1 << 20 is 1048576 bytes, the size up to which the item keeps its content in memory.
        DiskFileItem item = new DiskFileItem("file", "application/octet-stream", false, name, 1 << 20, dir);
        try(OutputStream out = item.getOutputStream())
        {
            out.write(content);
        }
        File file = new File(dir, name);
        Files.write(file.toPath(), content);
        Constructor<UploadedFileItem> c = UploadedFileItem.class.getDeclaredConstructor(DiskFileItem.class, File.class);
        c.setAccessible(true);
        ArrayList<UploadedFileItem> list = new ArrayList<>();
        list.add(c.newInstance(item, file));
        return list;
    }
}
