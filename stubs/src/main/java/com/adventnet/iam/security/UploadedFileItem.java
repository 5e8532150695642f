// Stand-in for the maker's framework class (not available): one file of a multipart request, kept on disk.
package com.adventnet.iam.security;

import java.io.File;

import org.apache.tomcat.util.http.fileupload.disk.DiskFileItem;

public class UploadedFileItem
{
    private final DiskFileItem item;
    private final File file;
    private IAMSecurityException exception;

    UploadedFileItem(DiskFileItem item, File file)
    {
        this.item = item;
        this.file = file;
    }

    public String getFieldName() { return item.getFieldName(); }

    /** The file name without any client-side folder. */
    public String getFileName()
    {
        String name = item.getName();
        return name == null ? null : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    public Long getFileSize() { return item.getSize(); }
    public File getUploadedFile() { return file; }
    public DiskFileItem getDiskFileItem() { return item; }
    public IAMSecurityException getException() { return exception; }

    public void addSecurityException(IAMSecurityException ex)
    {
        if (exception == null) {
            exception = ex;
        }
    }
}
