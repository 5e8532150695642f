/*
 * Reports file create, delete and rename events to ReplMasterModule, each under a directory id and
 * a path relative to that directory. The baseDir tag "attachment", "inline", "archive" or "base"
 * picks the id and the regex used to strip the prefix. Any other tag, or a UNC path, reports
 * nothing. Conversion and reporting errors are caught and logged at SEVERE, so the declared throws
 * clause is never used by these methods.
 */
package com.adventnet.servicedesk.utils;

import com.zoho.clustering.agent.filerepl.ReplMasterModule;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplicationUtil {

  public static final int FILE_ATTACHMENTS_DIR_ID = 1;
  public static final int INLINE_IMAGES_DIR_ID = 2;
  public static final int ARCHIVE_DIR_ID = 3;
  /**
   * The lazy [^!]*? with lookingAt matches from the start up to the first occurrence of the
   * directory name followed by '/' or '\'. The prefix may not contain '!', and matching is
   * case-sensitive.
   */
  private static Pattern pFileAttachments = Pattern
    .compile("[^!]*?fileAttachments[/\\\\]");
  private static Pattern pArchive = Pattern.compile("[^!]*?archive[/\\\\]");
  private static Pattern pInlineImages = Pattern
    .compile("[^!]*?inlineimages[/\\\\]");
  private static Logger logger = Logger
    .getLogger(ReplicationUtil.class.getName());


  /**
   * Pass an inlineimages filePath as sole argument to test
   * @param args
   */
  public static void main(String[] args) {
    // Needs one argument; without it args[0] throws ArrayIndexOutOfBoundsException.
    System.out.print("--" + pathFromInlineImagesDir(args[0]) + "--");
  }

  /**
   * Returns the path relative to the fileAttachments directory.
   * Eg - Given abc\apps\serverhome\server\default\fileAttachments\NC\tc\xyz\pdf 
   * returns NC\tc\xyz\pdf
   * 
   * @return String
   * @param fullPath
   */
  public static String pathFromFileAttachmentsDir(String fullPath) {
    Matcher m = pFileAttachments.matcher(fullPath);
    // lookingAt anchors the match at the start of the input but not at the end, so the remainder
    // after the directory separator is kept.
    if(m.lookingAt()) {
      return fullPath.substring(m.end());
    }
    else {
      throw new IllegalArgumentException(
        "InCorrect fileAttachments filePath [" + fullPath + "]");
    }
  }

  public static String pathFromInlineImagesDir(String fullPath) {
    Matcher m = pInlineImages.matcher(fullPath);
    // Example: "C:\app\inlineimages\a\b.png" returns "a\b.png".
    if(m.lookingAt()) {
      return fullPath.substring(m.end());
    }
    else {
      throw new IllegalArgumentException(
        "InCorrect inlineimages filePath [" + fullPath + "]");
    }
  }

  public static String pathFromArchiveDir(String fullPath) {
    Matcher m = pArchive.matcher(fullPath);
    // Any name ending in "archive" also matches; for example, "/data/oldarchive/f.zip" returns
    // "f.zip".
    if(m.lookingAt()) {
      return fullPath.substring(m.end());
    }
    else {
      throw new IllegalArgumentException(
        "InCorrect archive filePath [" + fullPath + "]");
    }
  }

  public static void logFileCreation(String baseDir, String path)
    throws Exception {
    try {
      // Network paths are skipped silently, so no event is recorded for them.
      if (!isNetworkPath(path))
      {
        if(baseDir.equals("attachment")) {
          ReplMasterModule.logCreateEvent(FILE_ATTACHMENTS_DIR_ID,
            pathFromFileAttachmentsDir(path));
        }
        else if(baseDir.equals("inline")) {
          ReplMasterModule.logCreateEvent(INLINE_IMAGES_DIR_ID,
            pathFromInlineImagesDir(path));
        }
        else if(baseDir.equals("archive")) {
          ReplMasterModule.logCreateEvent(ARCHIVE_DIR_ID,
            pathFromArchiveDir(path));
        }
        else if(baseDir.equals("base")) {
          // The base directory uses the literal id 4, with no named constant.
          ReplMasterModule.logCreateEvent(4,
            pathFromServiceDeskDir(path));
        }
      }
    }
    catch (Exception e) {
      // This also swallows the IllegalArgumentException from a path that lacks the expected
      // directory.
      logger.log(Level.SEVERE,
        "#################   FILE REPLICATION SERVICE IN MASTER FAILED FILE SYNC WILL NOT OCCUR IN CASE FOS IS ENABLED #################");
      e.printStackTrace();
    }
  }

  public static void logFileDeletion(String baseDir, String path)
    throws Exception {
    try {
      if (!isNetworkPath(path))
      {
        if(baseDir.equals("attachment")) {
          ReplMasterModule.logDeleteEvent(FILE_ATTACHMENTS_DIR_ID,
            pathFromFileAttachmentsDir(path));
        }
        else if(baseDir.equals("inline")) {
          ReplMasterModule.logDeleteEvent(INLINE_IMAGES_DIR_ID,
            pathFromInlineImagesDir(path));
        }
        else if(baseDir.equals("archive")) {
          ReplMasterModule.logDeleteEvent(ARCHIVE_DIR_ID,
            pathFromArchiveDir(path));
        }
        else if(baseDir.equals("base")) {
          ReplMasterModule.logDeleteEvent(4,
            pathFromServiceDeskDir(path));
        }
      }
    }
    catch (Exception e) {
      logger.log(Level.SEVERE,
        "#################   FILE REPLICATION SERVICE IN MASTER FAILED FILE SYNC WILL NOT OCCUR IN CASE FOS IS ENABLED #################");
      e.printStackTrace();
    }
  }
  
  public static void logFileRename(String baseDir, String pathOld,
    String pathNew) throws Exception {
    try {
      // Both paths must be local; a rename to or from a UNC path is not reported at all.
      if (!isNetworkPath(pathOld) && !isNetworkPath(pathNew))
      {
        if(baseDir.equals("attachment")) {
          ReplMasterModule.logRenameEvent(FILE_ATTACHMENTS_DIR_ID,
            pathFromFileAttachmentsDir(pathOld), pathFromFileAttachmentsDir(
              pathNew));
        }
        else if(baseDir.equals("inline")) {
          ReplMasterModule.logRenameEvent(INLINE_IMAGES_DIR_ID,
            pathFromInlineImagesDir(pathOld), pathFromInlineImagesDir(pathNew));
        }
        else if(baseDir.equals("archive")) {
          ReplMasterModule.logRenameEvent(ARCHIVE_DIR_ID,
            pathFromArchiveDir(pathOld), pathFromArchiveDir(pathNew));
        }
        else if(baseDir.equals("base")) {
          ReplMasterModule.logRenameEvent(4,
            pathFromServiceDeskDir(pathOld), pathFromServiceDeskDir(pathNew));
        }
      }
    }
    catch (Exception e) {
      logger.log(Level.SEVERE,
        "#################   FILE REPLICATION SERVICE IN MASTER FAILED FILE SYNC WILL NOT OCCUR IN CASE FOS IS ENABLED #################");
      e.printStackTrace();
    }
  }

  /**
   * Only a leading double backslash counts as a network path, so "//host/share" is treated as
   * local; a null path throws NullPointerException.
   */
  public static boolean isNetworkPath(String path) {
    // UNC paths start with two backslashes
    if(path.startsWith("\\\\"))
    {						
      return true;
    }
    return false;
  }

  public static String pathFromServiceDeskDir(String fullPath)
    throws Exception {
    // Compiled on each call, unlike the static patterns; the same lazy-prefix rule applies, ending
    // at the first "ServiceDesk/" or "ServiceDesk\".
    Pattern pServiceDesk = Pattern.compile("[^!]*?ServiceDesk[/\\\\]");
    Matcher m = pServiceDesk.matcher(fullPath);
    if(m.lookingAt()) {
      return fullPath.substring(m.end());
    }
    else {
      throw new IllegalArgumentException(
        "InCorrect fileAttachments filePath [" + fullPath + "]");
    }
  }
}
