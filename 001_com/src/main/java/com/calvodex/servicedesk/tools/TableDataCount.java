/*
 * Counts the rows of each table returned by ConnectionUtil.getTbLstFrTDetails, times each count
 * query, and appends the results as an HTML table to TableDataCount.html in the product's logs
 * directory. process() drives the run in order. It resolves the log directory, then calls
 * getTableCountList(), which fills the shared fields (per-table counts, per-table query times,
 * table total and elapsed seconds) and returns the names ordered by count. Finally
 * printTableCount() reads those same fields to build the report. The getters expose the fields
 * after a run; before process() is called they return null, except getNoOfTables, which returns 0.
 */
package com.calvodex.servicedesk.tools;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.tools.ConnectionUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TableDataCount {
    private String separator = File.separator;
    private String logDir = null;
    private static PrintStream sout = System.out;
    /**
     * Set to the size of the table list and printed in the report header.
     */
    private Integer noOfTables = 0;
    /**
     * Maps each table name to its row count, sorted by name; rebuilt on each getTableCountList()
     * call.
     */
    private TreeMap tableCountMap = null;
    /**
     * Maps each table name to the milliseconds its count query took to execute.
     */
    private Hashtable timeHash = null;
    private StringBuffer exceptionBuffer = null;
    /**
     * Whole seconds for the entire count phase, including connection setup and shutdown.
     */
    private Long totalTimeTaken = null;
    private static final String EMPTY = "";
    public static Object lockTableCountJsp = new Object();
    
    /**
     * Returns the  list of tables in the decreasing row count order
     * @return TableCountList as list
     */
    public  ArrayList process(){
    	// Stays null if an exception is thrown before getTableCountList() returns, and the caller
    	// then receives null.
    	ArrayList tableCountList=null;
        try{
            sout.println("Table Data Count application invoked");
            logDir=getLogDirectory();
            tableCountList = getTableCountList();
            // Must run after getTableCountList(), because it reads logDir, noOfTables,
            // totalTimeTaken and both maps.
            printTableCount(tableCountList);
            sout.println("Table Data Count application executed successfully");
        }
        catch(Exception ex){
            sout.println("Exception occurred while processing the application");
            ex.printStackTrace();
        }
        return tableCountList;
    }
    public Map getTableCountMap() {
        return tableCountMap;
    }
    public Hashtable getTimeCountHash() {
        return timeHash;
    }
    public StringBuffer getExceptionBuffer() {
        return exceptionBuffer;
    }
    public Long getTotalTimeTaken() {
        return totalTimeTaken;
    }
    public Integer getNoOfTables() {
        return noOfTables;
    }
    
    private ArrayList getTableCountList() throws SQLException, Exception {
        Connection conn=null;
        Statement stmt=null;
        ResultSet set=null;
        tableCountMap = new TreeMap();
        timeHash      = new Hashtable();
        // Groups table names by row count in ascending count order; it is used only to build the
        // returned ordering.
        TreeMap countMap = new TreeMap();
        long initTime = System.currentTimeMillis();
        exceptionBuffer = new StringBuffer();
        try{
            conn=ConnectionUtil.getConnectionNewImpl();
            sout.println("Connection created successfully");
            List tables = ConnectionUtil.getTbLstFrTDetails(conn);
            noOfTables = tables.size();
            stmt=conn.createStatement();
            for(int i=0; i<tables.size(); i++){
                String tableName = (String)tables.get(i);
                String sql="Select count(*) from "+tableName;
                long startTime = System.currentTimeMillis();
                // The timed span covers only executeQuery, not reading the row. Re-executing the
                // same Statement closes its previous ResultSet, so the finally block only needs to
                // close the last one.
                set= stmt.executeQuery(sql);
                long endTime = System.currentTimeMillis();
                int count =0;
                // count(*) yields a single row; count stays 0 if no row is read.
                while(set.next()){
                    count = set.getInt(1);
                   
                }
                tableCountMap.put(tableName,count);
                timeHash.put(tableName, (endTime-startTime));
                ArrayList list = null;
                // Tables with equal counts share one list, kept in table-list order.
                if(countMap.containsKey(count)){
                    list = (ArrayList)countMap.get(count);
                }
                else {
                    list = new ArrayList();
                }
                list.add(tableName);
                countMap.put(count,list);
            }
        }
         catch (Exception ex) {
           // A failure stops the loop but is not rethrown, so the maps and the returned list hold
           // only the tables counted before it.
           ex.printStackTrace();
          
        }
        finally{
            try {
                if(set != null)
                    set.close();
            }
            catch(Exception e){
                e.printStackTrace();
              }
              try {
                if(stmt != null)
                    stmt.close();
              }    
              catch(Exception e){
                e.printStackTrace();
              }
              if(conn !=null && !conn.isClosed()) {
                  try {
                      conn.close();
                  }
                  catch(Exception e){
                    e.printStackTrace();
                  }
              }
              
              // Called after the connection is closed, whether or not the counting succeeded.
              ConnectionUtil.shutDownDB();
        }
        long compTime = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms gives 2 seconds.
        totalTimeTaken = (compTime-initTime)/1000;
        ArrayList tableOrder = new ArrayList();
            Iterator countIter = countMap.keySet().iterator();
            while(countIter.hasNext()){
                Object key = countIter.next();    
                ArrayList list = (ArrayList)countMap.get(key);
                for(int i=0; i<list.size(); i++){
                    // Inserting each name at the front reverses the ascending walk, which gives
                    // descending counts; names with equal counts also come out reversed. Example:
                    // A=5, B=10, C=5 gives countMap {5:[A,C], 10:[B]}, then the list grows [A],
                    // [C,A], [B,C,A].
                    tableOrder.add(0, list.get(i));
                }
            }
       return tableOrder;    
    }
    
    public static void main(String args[]) throws Exception{
        TableDataCount tabCount = new TableDataCount();
        try{
        tabCount.process();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void printTableCount(List tableCountList) throws IOException{
        boolean isNewfile= false;
        File tableCountFile = new File(logDir+separator+"TableDataCount.html");
        // Existence is checked before the FileWriter below creates the file, so isNewfile is true
        // only on the first run.
        if(!tableCountFile.exists()) {
           isNewfile = true;
        }
        // Append mode keeps earlier runs' reports; each run adds a timestamp, its table and a
        // separator line.
        FileWriter fileWriter = new FileWriter(logDir+separator+"TableDataCount.html",true);
        BufferedWriter out = new BufferedWriter(fileWriter);
        StringBuilder buffer = new StringBuilder();
        DateFormat dateFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
        Date date = new Date();
        buffer.append("TableDataCount generated on "+dateFormat.format( date ));
        buffer.append("\n");
        if(isNewfile) {
            buffer.append("<html><body>");
        }
        buffer.append("Count of ["+noOfTables +"] tables is fetched in ["+totalTimeTaken+"]secs");
        buffer.append("<table  width='100%' cellspacing='0' cellpadding='0' border='1'>");
        buffer.append("<tr><th>");
        buffer.append("S.No.");
        buffer.append("\t");
        buffer.append("</th><th>");
        buffer.append("Table Name");
        buffer.append("\t");
        buffer.append("</th><th>");
        buffer.append("Count");
        buffer.append("\t");
        buffer.append("</th><th>");
        buffer.append("Time Taken (ms)");
        buffer.append("\t");
        buffer.append("</th></tr>");
        // Rows follow the list's descending-count order; counts and times are looked up by name in
        // the maps.
        for(int i=0; i<tableCountList.size(); i++){
            String tableName = (String)tableCountList.get(i);
            buffer.append("<tr>");
            buffer.append("<td>");
            buffer.append(i+1);
            buffer.append("\t");
            buffer.append("</td><td>");
            buffer.append(tableName);
            buffer.append("\t");
            buffer.append("</td><td>");
            buffer.append(tableCountMap.get(tableName));
            buffer.append("\t");
            buffer.append("</td><td>");
            buffer.append(timeHash.get(tableName));
            buffer.append("\t");
            buffer.append("</td></tr>");
        }
        buffer.append("</table>");
        buffer.append("\n");
        buffer.append("\n");
        if(isNewfile) {
            buffer.append("</body></html>");
        }
        StringBuffer symbol = new StringBuffer();
        // A line of 200 underscores separates one run's output from the next.
        for(int i=0; i<200; i++){
            symbol.append("_");
        }
        buffer.append(symbol);
        buffer.append("\n");
        out.write(buffer.toString());
        out.close();
        sout.println("TableDataCount application is executed successfully and is available at "+tableCountFile.getPath()+" with name "+tableCountFile.getName());
    }
    
  //method to get Log Directory
    /**
     * This method is to get the path of the directory logs of the product.
     * @return directory path of log directory as String
     * @throws Exception if the log directory is empty or null
     */
    private String getLogDirectory() throws Exception{
        // "logs" is appended to the root directory with no separator in between.
        String logDirectory= SDDataManager.getInstance().getRootDir()+"logs";
        sout.println("Log directory is available at "+logDirectory);
        if(logDirectory==null || logDirectory.equals(EMPTY)){
            throw new Exception("Log Directory cannot be empty");
        }
        else {
            return logDirectory;
        }
    }
}
