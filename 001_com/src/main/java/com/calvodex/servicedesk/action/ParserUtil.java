/*
 * Builds two HTML debug pages from text files in the logs folder beside the working directory and
 * writes them into webapps/ROOT/debug. serverLogParser goes through the ten serverout files, asks
 * getParsedLogFileContents to split each into stack-trace blocks, and writes those blocks out.
 * threadumpParser triggers fresh thread dumps and extracts the RUNNABLE and BLOCKED threads from
 * the first dump file. Every log line is HTML-encoded before it goes into a page.
 */
package com.calvodex.servicedesk.action;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.security.XSSEncoder;
import com.calvodex.servicedesk.servlet.PerformanceDebug;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;
import java.util.Vector;

public class ParserUtil 
{
	public void serverLogParser() throws Exception
	{
		String rootDir  = ResourcesUtil.getUserDir() + File.separator+".."+File.separator;
		String logFileDir = rootDir+File.separator+"logs"+File.separator;
		String logFiles[] = {"serverout0.txt","serverout1.txt","serverout2.txt","serverout3.txt",
				"serverout4.txt","serverout5.txt","serverout6.txt","serverout7.txt","serverout8.txt","serverout9.txt"};
		File destFileObj = null;
		FileWriter writer = null;
		
		try 
		{
			// FileWriter opens without append, so each call rewrites the page. Exceptions are
			// printed, and the partial page is still closed.
			destFileObj = new File(rootDir + "webapps"+File.separator+"ROOT"+File.separator+"debug"+File.separator+"serverOutLog.html");
			writer = new FileWriter(destFileObj);
			
			for(int i=0; i<logFiles.length; i++)
			{
				String fileName = logFileDir + logFiles[i];
				Vector errorContents = getParsedLogFileContents(fileName,logFiles[i]);
				
				// Element 0 holds the opening tags, the file title and any trace lines seen before
				// the first ordinary line. The other blocks are then written from last to first,
				// so they appear in reverse of their order in the log.
				if(!errorContents.isEmpty())
					writer.write(errorContents.get(0).toString());
				for(int j = errorContents.size()-1 ; j > 0; j--)
				{
					writer.write(errorContents.get(j).toString() + "\n\n");
				}
			}
			
			writer.write("</body></html>");
			writer.flush();
		}
		catch(Exception e){
			e.printStackTrace();
		}finally{
			if(writer!=null){
				writer.close();
			}
		}
	}
	
	public Vector getParsedLogFileContents(String filePath,String fileName)
	{
			Scanner scanner=null;
			StringBuilder builder = new StringBuilder();
			File fileObj = null;
			String firstLine = "",secondLine = "";
			String nextLine = null;
			Vector<StringBuilder> logTraces = new Vector<StringBuilder>(10,5);
			// The builder starts non-empty, so the first ordinary line always pushes this opening
			// block as element 0.
			builder.append("<html><head></head><body>");
			
			try 
			{
				fileObj = new File(filePath);
				
				if(fileObj.exists())
				{
					scanner = new Scanner(fileObj);

					builder.append("<b>LogTrace of file "+fileName+"</b><br><br>");
					while(scanner.hasNextLine())
					{
						nextLine = scanner.nextLine();
					
						//The first or '\tat' in logs indicate the beginning of a stack trace
						//Grab that and display as a group.
						if((nextLine.startsWith("\t") && nextLine.indexOf("at") == 1) || (nextLine.indexOf("Exception") != -1))
						{
							// firstLine and secondLine keep the last two ordinary lines. They are
							// printed once before a trace and then cleared, so the lines that
							// follow in the same trace get no repeated context. For lines A, B and
							// then an Exception line, the block gets A, B and then the indented
							// Exception line.
							if(firstLine != "" || secondLine != "")
								builder.append(XSSEncoder.getInstance().encodeHTML(firstLine) + "<br>" + XSSEncoder.getInstance().encodeHTML(secondLine) + "<br>");
							
							
							firstLine = "";
							secondLine = "";
							builder.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" + XSSEncoder.getInstance().encodeHTML(nextLine)+"<br>");
						}
						//The first and second lines of a stack trace are a part of all the other lines.
						//So separate those lines and display it seperately.
						else
						{
							// An ordinary line closes a block only if something was added since
							// the last close. An empty builder means the scan is between traces.
							if(builder.length() != 0)
							{
								builder.append("*************************************************************************************************************************");
								logTraces.add(builder);
								builder = new StringBuilder();
							}
							firstLine = secondLine;
							secondLine = nextLine;
						}
					}
					if(builder.length() != 0)
					{
						builder.append("*************************************************************************************************************************");
						logTraces.add(builder);
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(scanner != null)
					scanner.close();
			}
			
			return logTraces;
	}
	
	public void threadumpParser() throws Exception
	{
		PerformanceDebug.generateThreeThreadDumps();
		
		String rootDir  = ResourcesUtil.getUserDir() + File.separator+".."+File.separator;
		// Only the first dump file is read. If that file is missing, the Scanner constructor
		// throws before the output page is opened, and the exception reaches the caller.
		String fileDir = rootDir+File.separator+"logs"+File.separator+"threaddump0.txt";
		File fileObj =  new File(fileDir);
		Scanner scanner = new Scanner(fileObj);
		FileWriter writer = null;
		try
		{
		File destFileObj = new File(rootDir + File.separator + "webapps"+File.separator+"ROOT"+File.separator+"debug"+File.separator+"BlockedThreads.html");
		writer = new FileWriter(destFileObj);
		
		String line,nextLine;
		StringBuilder builder = new StringBuilder();
		
		builder.append("<h3>Running and Blocked Threads</h3>");
		while (scanner.hasNextLine()) 
		{
			line = scanner.nextLine();
		
			if(line.indexOf("BLOCKED") != -1 || line.indexOf("RUNNABLE") != -1)
			{
				builder.append("<br>" + XSSEncoder.getInstance().encodeHTML(line));
				
				nextLine = scanner.hasNextLine() ? scanner.nextLine() : "";
				// The line after a matching header is printed with a gap when it is not a frame,
				// and then the next line is read so the frame loop can start on it.
				if(!nextLine.trim().startsWith("at"))
				{
					builder.append(XSSEncoder.getInstance().encodeHTML(nextLine)+ "<br><br>");
					nextLine = scanner.hasNextLine() ? scanner.nextLine() : "";
				}
				while(nextLine.trim().startsWith("at"))
				{
					builder.append(XSSEncoder.getInstance().encodeHTML(nextLine) + "<br>");
					nextLine = scanner.hasNextLine() ? scanner.nextLine() : "";
				}
			}
		}
		
		writer.write(builder.toString());
		writer.flush();
		}
		finally
		{
			scanner.close();
			if(writer != null)
				writer.close();
		}
	}
}
