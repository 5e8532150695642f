/*
 * Turns an image file into a data URI string of the form "data:<mime>;base64,<data>". ImageInfo
 * checks the format and supplies the MIME type, then the file is Base64-encoded chunk by chunk.
 * Files that ImageInfo does not recognise raise "Unknown file format".
 */
package com.adventnet.servicedesk.notification.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

public class Base64FileEncoder {

  public static String encodeFile( String inputFileName ) throws Exception{
      BufferedInputStream in = null;
      FileInputStream fileInpStream = null;
      StringBuffer buff = new StringBuffer();
      try {
          fileInpStream = new FileInputStream(inputFileName);
          in = new BufferedInputStream(fileInpStream);
          fileInpStream = new FileInputStream(inputFileName);

          ImageInfo imgInfo = new ImageInfo();
          imgInfo.setInput(fileInpStream);
          boolean imgTest = imgInfo.check();
          if(imgTest)
          {
              String mime = imgInfo.getMimeType();
              int lineLength = 72;
              // 72 / 4 * 3 = 54 bytes, which encode to exactly 72 characters with no padding, so
              // full chunks join into one unbroken Base64 string and only the last chunk can be
              // padded.
              int blockSize = (lineLength / 4) * 3;
              int len;
              byte[] buf = new byte[blockSize];
              while ((len = in.read(buf)) > 0) 
                  buff.append(Base64Coder.encode(buf, len));
              
              // The prefix is added after encoding because the MIME type is known only once the
              // check succeeds.
              buff.insert(0, "data:"+mime+";base64,");
          }else
              throw new Exception("Unknown file format");
      } finally {
          if(in!=null )
              in.close();
          if(fileInpStream!=null )
              fileInpStream.close();
      }
      return buff.toString();
  }
 
}
