package com.adventnet.servicedesk.common;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

/**
 * One shared instance keeps its streams in fields between calls. Each public file operation ends
 * with clearResources.
 */
public class FileGenerator 
{
	private int bufLength = 1024;
	
	private FileOutputStream fos = null;
	private BufferedOutputStream bos = null;
	private FileInputStream fis = null;
	private BufferedInputStream bis = null;
	private ByteArrayOutputStream byteArrayStream = null;
	private FileInputStream fileInput = null;
	private FileWriter fw = null;
	private InputStream stream = null;
	private BufferedReader reader =null;
	private File fileToBeRead = null;
	private File fileObj = null;
	private static FileGenerator fileGenerator = null;
	private static final Logger logger = Logger.getLogger(FileGenerator.class.getName());
	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static FileGenerator getInstance(){
		if(fileGenerator==null){
			fileGenerator=new FileGenerator();
		}
		return fileGenerator;
	}
	
	/**
	 * To clear all the resources used after executing each operation
	 */
	public void clearResources(){
		// Drops the two File references and closes whichever streams are set.
		if(fileObj!=null){	
			fileObj = null;
		}
		if(fileToBeRead != null)
		{
			fileToBeRead = null;
		}
		try{
			if(reader!=null){
				reader.close();
			}
			if(stream!=null){
				stream.close();
			}
			if(fw!=null){
				fw.close();
			}
			if(fileInput != null)
			{
				fileInput.close();
			}
			if(byteArrayStream != null)
			{
				byteArrayStream.close();
			}
			if(bis !=null)
			{
				bis.close();
			}
			if(fis !=null)
			{
				fis.close();
			}
			if(fos !=null)
			{
				fos.close();
			}
			if(bos !=null)
			{
				bos.close();
			}
			
		}catch(IOException ex){
			System.out.println("IOException while clearin resources ");
			ex.printStackTrace();
		}
	}
	
	public synchronized void copyFile( String fromloc , String toloc ) throws Exception
	{
		System.out.println("fromloc "+fromloc);
		System.out.println("toloc "+ toloc);
		int count = 0;
		int totalBytes = 0;
		try
		{
			 // The target is opened, and so created or truncated, before the source. A missing
			 // source therefore leaves an empty target. The copy runs in 1024-byte chunks.
			 fos = new FileOutputStream(toloc);
			 fis = new FileInputStream(fromloc);
			 bis = new BufferedInputStream(fis, bufLength);	 	 
			 byte[] bufr = new byte[bufLength];
			 	
			 while ((count = bis.read(bufr, 0, bufLength)) != -1) 
			 {
			    fos.write(bufr, 0, count);
			    totalBytes += count;
			 }
			 fos.close();
			 bis.close();
			 fis.close();
			 System.out.println("Copied File Successfully");
		}
		catch(Exception e)
		{
			System.out.println("Error in copying file ");
			e.printStackTrace();
			throw e;
	  	}
	finally
		{
			clearResources();
		}
	}
	
	/**
	  * To create a file with two cases: 1 For multiple files with same name and 2 For overwriting file with same name
	  * @param dn
	  * @param fn
	  * @param ofst
	  *      ofst is set to -1 for overwriting the files and if 0 then a sequence number is added to the filename for avoiding overwriting
	  * @return filepath
	  */
	 public synchronized String createDirectoryOrFile(String dn, String fn, int ofst)
	 {
	 		String retfile=null;
	 		try
	 		{
	 		try
	 		{
	 		
	 	 		fileToBeRead = new File(dn);
	 	 		// dn must end with a separator because fn is appended directly. With ofst 0 and an
	 	 		// existing "a.txt", the next try is "a1.txt"; the number goes before the first dot
	 	 		// of fn, or at the end if there is none.
	 	 		int osl =ofst, filcnt=ofst, dotIndex=-1;
	 	 		if(fileToBeRead.exists())
	 			{
	 				dn = dn + fn;
	 				fileObj = new File(dn);
	 				if(ofst==-1)
	 				{
	 					// With -1 the path is returned whether or not the file exists.
	 					return dn;
	 				}
	 				String base = dn;
	 				while(fileObj.exists())
	 				{
	 				    filcnt++;
	 				    if((dotIndex = fn.indexOf('.'))!=-1)
	 				    {
	 				        String si = "" +filcnt;
	 				        String s1 = base.substring(0,base.length()-fn.length()+dotIndex);
	 				        osl = si.length();
	 				        String s2 = filcnt + ".";
	 				        String s3 = fn.substring(dotIndex+1);
	 				        dn = s1+s2+s3;
	 				    }
	 				    else
	 				    {
	 				        dn = base+filcnt;
	 				    }
	 				    fileObj = new File(dn);
	 				}
	 			}
	 		else 
	 		{
	 			// A newly created directory gets dn + fn without an existence check. If mkdirs
	 			// fails, the bare directory path is returned.
	 			if( fileToBeRead.mkdirs()) 
	 			{
	 				dn = dn + fn;
	 			} 
	 			else 
	 			{
	 				logger.log(Level.INFO,"Nothing is done here...");
	 			}
	 		}
	 		}
	 		catch(Exception e)
	 		{
	 			logger.log(Level.SEVERE,"Exception in createDirectoryOrFile ");
	 			e.printStackTrace();
	 			// Any exception yields null.
	 			return retfile;
	 		}
	 		retfile = dn;
		}
		finally
		{
			clearResources();
		}
	 	return retfile;
	 }
       
        /**
	  * To create a file with 2 argument
	  * @param dn  which represents directory name or file name
         * @param fn	which return the file name after appending some sequence number
	  * @return filepath
	  */
	 public synchronized String createDirectoryOrFile(String dn, String fn)
	 {
                // Same as the three-argument form with ofst 0.
                String retfile=null;
	 		try
	 		{
	 		try
	 		{
	 
	 			fileToBeRead = new File(dn);
	 			int osl =0, filcnt=0 , dotIndex=-1;
	 			if(fileToBeRead.exists())
	 			{
	 				dn = dn + fn;
	 				fileObj = new File(dn);
	 				String base = dn;
	 				while(fileObj.exists())
	 				{
	 					filcnt++;
	 					if((dotIndex = fn.indexOf('.'))!=-1)
	 					{
	 						String si = "" +filcnt;
	 						String s1 = base.substring(0,base.length()-fn.length()+dotIndex);
	 						osl = si.length();
	 						String s2 = filcnt + ".";
	 						String s3 = fn.substring(dotIndex+1);
	 						dn = s1+s2+s3;
	 					} 
	 				else
	 					{
	 						dn = base+filcnt;
	 					}
	 					fileObj = new File(dn);
	 				}
	 			}
	 		else 
	 			{
	 				if( fileToBeRead.mkdirs()) 
	 				{
	 					dn = dn + fn;
	 				} 
	 				else 
	 				{
	 					logger.log(Level.INFO,"Could not create file");
	 				}
	 			}
	 		}
	 		catch(Exception e)
	 		{
	 			logger.log( Level.SEVERE, "Exception in createDirectoryOrFile ");
	 			e.printStackTrace();
	 			return retfile;
	 		}
	 		retfile = dn;
		}
		finally
		{
			clearResources();
		}
	 	return retfile;
	 }
	 /**
	  * Splits on "/" if present, else on "\\", and returns the last token: "C:\\dir\\a.txt" gives
	  * "a.txt". An empty or separator-only string gives null.
	  */
	 public String seperateFileName(String s)
	 {
	 	String ch = "\\";
	 	if (s.indexOf("/") != -1)
	 	{
	 		ch = "/";
	 	}
	 	String fileName = null;
	 	StringTokenizer st = new StringTokenizer(s, ch);
	 	while(st.hasMoreTokens())
	 	{
	 		fileName=st.nextToken();
	 	}
	 	return fileName;
	 }
	 
	 /*
	  * To generate temporary path for Attachments
	  */
	  public String getTemporaryPath(Long userId,String module){
		  String filSep = System.getProperty("file.separator");
		  // Relative path "Attachments/<module>/<userId>", resolved against user.dir by the
		  // caller.
		  return "Attachments"+filSep+module+filSep+userId;
	  }
	  
	  
	 /*
	  * To copy the attached file to temporary location 
	  */
	 public String copyToTemporaryLocation(String module,String fromFilePath,String fileName) throws Exception{
		 String filSep = System.getProperty("file.separator");
		 String toPath = System.getProperty("user.dir")+filSep+getTemporaryPath(ServiceDeskUtil.getInstance().getUserId(),module);
		 // The regex matches a dot plus any one character, so "../x" becomes attachment path +
		 // "/x". quoteReplacement keeps backslashes and "$" in that path literal.
		 fromFilePath = fromFilePath.replaceFirst("\\..", Matcher.quoteReplacement(((ServiceDeskUtil.getInstance().getAttachmentPath()))));
		 File mkdir = new File(toPath);
		 mkdir.mkdirs();
		 File tempFile = new File(toPath+filSep+fileName);
		 int attIndex=0;int i=1;
		 /*Check if file with same name already exits
			        		 *If yes append (i)-- Ex:a.txt ->a(1).txt(append i<--1++)  
		 *else create file with same name
		 */
		 attIndex = fileName.lastIndexOf(".");
		 String name = fileName;
		 String ext="";
		 if(attIndex != -1){
			name = fileName.substring(0,attIndex);ext = fileName.substring(attIndex);
		 }	    		 
		 String fileName1 = fileName;   
		 i=1;
		 // Names are tried as a(1).txt, a(2).txt, ...; the extension starts at the last dot.
		 while(tempFile.exists()){
			 fileName1 = name+"("+i+")"+ext;
			 i+=1;
			 tempFile = new File(toPath+filSep+fileName1);
		  }fileName=fileName1;
		  // Rejects names whose canonical path falls outside toPath, such as "../x".
		  if(!isInsideFolder(mkdir, tempFile)){
			  throw new IOException("Invalid file name : "+fileName);
		  }
		  //now copy the file to temp location(fileName changed if file with same name already exits)
		  try{
			  copyFile(fromFilePath,tempFile.getPath());
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
			  // A failed copy returns null instead of throwing.
			  return null;
		  }
		  return tempFile.getPath();
	  }

	 private boolean isInsideFolder(File folder, File file) throws IOException{
		 String base = folder.getCanonicalPath();
		 String path = file.getCanonicalPath();
		 // The trailing separator keeps "/a/bc" from counting as inside "/a/b".
		 return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	 }
	}
