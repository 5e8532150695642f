// Stand-in for the maker's framework class (not available): the rule for one uploaded file.
package com.adventnet.iam.security;

import java.util.regex.Pattern;

public class UploadFileRule
{
    private final String fieldName;
    private final String contentTypeName;
    private final long maxSizeKB;
    private final String[] allowedExtensions;
    private ParameterRule fileNameRule;
    private boolean continueOnError;
    private boolean allowEmptyFile = true;

    /** maxSizeKB in kilobytes; allowedExtensions null for any; the last two are not used here. */
    public UploadFileRule(String fieldName, String contentTypeName, long maxSizeKB, String[] allowedExtensions, Object unused1, Object unused2)
    {
        this.fieldName = fieldName;
        this.contentTypeName = contentTypeName;
        this.maxSizeKB = maxSizeKB;
        this.allowedExtensions = allowedExtensions;
    }

    public void setFileNameRule(ParameterRule rule) { this.fileNameRule = rule; }
    public void setContinueOnError(boolean continueOnError) { this.continueOnError = continueOnError; }
    public void setAllowEmptyFile(boolean allowEmptyFile) { this.allowEmptyFile = allowEmptyFile; }
    boolean isContinueOnError() { return continueOnError; }

    void validate(UploadedFileItem item, SecurityFilterProperties props)
    {
        if (fileNameRule != null) {
            fileNameRule.validate(fieldName, item.getFileName(), props);
        }
        long size = item.getFileSize();
        if (size == 0 && !allowEmptyFile) {
            throw new IAMSecurityException("EMPTY_FILE_NOT_ALLOWED");
        }
        if (maxSizeKB > 0 && size > maxSizeKB * 1024) {
            throw new IAMSecurityException("FILE_SIZE_MORE_THAN_ALLOWED_SIZE");
        }
        if (allowedExtensions != null) {
            String name = item.getFileName().toLowerCase();
            boolean ok = false;
            for (String ext : allowedExtensions) {
                ok |= name.endsWith("." + ext.trim());
            }
            if (!ok) {
                throw new IAMSecurityException("INVALID_FILE_EXTENSION");
            }
        }
        Object types = contentTypeName == null ? null : props.getContentTypes(contentTypeName);
        if (types != null) {
            String type = SecurityUtil.getMimeTypeUsingTika(item.getUploadedFile());
            if (!Pattern.matches(types.toString(), type)) {
                throw new IAMSecurityException("UNMATCHED_FILE_CONTENT_TYPE");
            }
        }
    }
}
