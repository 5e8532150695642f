/*
 * Launches Starter.main on a background thread, then shows a splash window with a progress bar on
 * OS versions below 6.0. The splash flow first checks whether a server is already running and runs
 * the configured dbcommand when none is, then animates the bar using messages from a startup file.
 * A polling thread shares the volatile isServerAlreadyRunning flag with showProgress, which holds
 * the bar near 90 until the flag turns true and then hides the window.
 */
package com.adventnet.me.servicedesk.start;

import com.adventnet.mfw.Starter;
import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.start.InvokeClass;
import com.adventnet.start.StartupUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class StartServiceDesk implements InvokeClass{
	
    private JProgressBar progressBar;
    private JWindow jw;
    private Properties msgProps = new Properties();
    
    SDClientUtil sdClientUtil = new SDClientUtil();
    /**
     * Written by the polling thread and read by the splash loop; volatile so the loop sees the
     * update without locking.
     */
    private volatile boolean isServerAlreadyRunning;

    public void showSplashScreen(Properties addionalParams) {

        jw = new JWindow();
        jw.getContentPane().setLayout(new BorderLayout());

        JLabel imageLabel = new JLabel();

        ImageIcon splashIcon = new ImageIcon(addionalParams.getProperty("SplashImageFileName"));
        Image spImg = splashIcon.getImage();
        int width = spImg.getWidth(splashIcon.getImageObserver());
        int height = spImg.getHeight(splashIcon.getImageObserver());
        imageLabel.setIcon(splashIcon);
        imageLabel.setSize(width, height);

        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        progressBar.setBackground(getColor(addionalParams.getProperty("BackgroundColor")));
        progressBar.setForeground(getColor(addionalParams.getProperty("ForegroundColor")));

        // The window takes the splash image's width and its height plus 15 pixels, which leaves
        // room for the progress bar strip.
        jw.setSize(width, height + 15);
        jw.getContentPane().add(imageLabel, BorderLayout.CENTER);
        jw.getContentPane().add(progressBar, BorderLayout.SOUTH);
        StartupUtil.centerWindow(jw);
        jw.setVisible(true);
        
        
   isServerAlreadyRunning =sdClientUtil.isServerAlreadyRunning();
try{
   if(!isServerAlreadyRunning){
   String dbcommand = (String) addionalParams.get("dbcommand");
   System.out.println("TRYING TO STOP DB WITH COMMAND:::"+dbcommand);
   Runtime.getRuntime().exec(dbcommand);
   }   
}
catch(Exception e)
{
			// A failure to run dbcommand is rethrown unchecked, but the finally block runs the
			// progress display before the exception leaves this method.
			throw new RuntimeException(
					"Error occured while trying to stop "
							+ SDDataManager.getInstance().getProductName()
							+ " DB", e);			
}
finally{
        showProgress(getMessageVector(addionalParams.getProperty("StartupMsgsFileName")));
}                

      

    }

    /**
     * Parses a dash-separated RGB string, so "255-128-0" gives Color(255,128,0), and null gives
     * white. Fewer than three tokens or non-numeric parts throw.
     */
    private Color getColor(String colorString) {
        if (colorString == null) {
            return Color.white;
        }
        StringTokenizer rgbTokens = new StringTokenizer(colorString, "-");
        int r = Integer.parseInt(rgbTokens.nextToken());
        int g = Integer.parseInt(rgbTokens.nextToken());
        int b = Integer.parseInt(rgbTokens.nextToken());
        return new Color(r, g, b);
    }

    /**
     * Keeps the text before the first comma of each line and skips lines with no token. On a read
     * failure the error is printed and the messages read so far are returned.
     */
    private ArrayList getMessageVector(String fileName) {
        ArrayList al = new ArrayList();
        try (RandomAccessFile ram = new RandomAccessFile(fileName, "r")) {
            String line = null;
            while ((line = ram.readLine()) != null) {
                StringTokenizer str = new StringTokenizer(line, ",");
                if (str.hasMoreTokens()) {
                    String msg = str.nextToken();
                    al.add(msg);
                }
            }
        }
        catch (Exception e) {
            System.err.println("Exception while reading Startup messages conf file");
            e.printStackTrace();
        }
        return al;
    }

    /**
     * Ticks every 1.2 seconds from 0 towards 90. Count cycles through 0 to 4, so a new message
     * appears on every fifth tick, about every 6 seconds. Once the flag is true, percentage is set
     * to 90, and after that tick's increment to 91 the loop ends.
     */
    public void showProgress(ArrayList msgs) {

        Iterator msgIte = msgs.iterator();
        int percentage = 0;
        int count = 0;
        // The flag may already be true from showSplashScreen's check, and then the first tick ends
        // the loop.
        startIsServerAlreadyRunningCheck();
        while( percentage < 90) {
        	System.out.println("percentage "+percentage);
        	if(isServerAlreadyRunning){
        		percentage = 90 ;
        	}
        	if(count == 0)
        	{
        		if(msgIte.hasNext())
        		{

        			progressBar.setString(msgIte.next()+"");
        		}
        	}
            progressBar.setValue(percentage);
            try {
                Thread.sleep(1200);
                if(count < 4)
                {
                	count++;
                }
                else
                {
                	count = 0;
                }                
            }
            catch (Exception e) {
            }
            percentage++;
        }
        // Past 90, a dot is added to the bar text every half second until the poller sets the
        // flag.
        while(!isServerAlreadyRunning)
        {
        	try{
        		Thread.sleep(500);	
        	}catch(Exception e)
        	{
        		
        	}
        	progressBar.setString(progressBar.getString()+".");
        }
        progressBar.setString(""+SDDataManager.getInstance().getProductName()+" Started"+".");
        progressBar.setValue(100);
        progressBar.setString(""+SDDataManager.getInstance().getProductName()+" Started"+".");
        jw.setVisible(false);
        progressBar = null;
        jw = null;
    }

    
    // Starts a thread that polls until the server is running and then sets
    // isServerAlreadyRunning to true, so the splash screen can be closed.
    private void startIsServerAlreadyRunningCheck() {
        // Sleeps 2 seconds before each check and exits after the first check that finds the server
        // running.
        Thread serverRunningCheckThread = new Thread("ServerRunningCheckThread") {
            public void run() {
            	do
            	{
            		try{
            			Thread.sleep(2000);	
            		}catch(Exception e)
            		{
            			
            		}
            		isServerAlreadyRunning = sdClientUtil.isServerAlreadyRunning();	
            	}while(!isServerAlreadyRunning);
            }
        };
        serverRunningCheckThread.start();
    }

    /**
     * With no command-line arguments, the Starter arguments are built in the order jarInPath,
     * userCountry, userLanguage, ipToBind (only when set), then fileEncoding. Arguments that are
     * given are passed through unchanged.
     */
    public void executeProgram(Properties addionalParams,String args[]) {
    	
    	if(args.length==0)
    	{
    	String fileEncoding = (String) addionalParams.get("fileEncoding");
    	String userCountry = (String) addionalParams.get("userCountry");
    	String userLanguage = (String) addionalParams.get("userLanguage");
    	String jarInPath = (String) addionalParams.get("jarInPath");
    	String ipToBind = (String) addionalParams.get("ipToBind");
    	System.out.println(" fileEncoding " + fileEncoding);
    	System.out.println(" userLanguage " + userLanguage);
    	System.out.println(" userCountry " + userCountry);
    	System.out.println(" jarInPath " + jarInPath);
    	System.out.println(" ipToBind " + ipToBind);
    	if(ipToBind != null) {
    	args = new String[5];
    	args[0] = jarInPath;
    	args[1] = userCountry;
    	args[2] = userLanguage;
    	args[3] = ipToBind;
    	args[4] = fileEncoding;
    	} else {
    		args = new String[4];
        	args[0] = jarInPath;
        	args[1] = userCountry;
        	args[2] = userLanguage;
        	args[3] = fileEncoding;
    	}
    	}
    	
        final String[] params = args;

        // Starter runs on its own thread so the splash loop can block the calling thread; its
        // exceptions are only printed.
        Thread mainThread = new Thread("MainThread") {
            public void run() {
                try {
                    Starter.main(params);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mainThread.start();
        
        // os.version is parsed as a float, so "5.1" shows the splash and "6.1" skips it.
        String osVersion = System.getProperty("os.version");
        // The splash screen is only shown for OS versions below 6.0
    	if(Float.parseFloat(osVersion) < 6.0f) { 	
    		showSplashScreen(addionalParams);
    	}
    }
}
