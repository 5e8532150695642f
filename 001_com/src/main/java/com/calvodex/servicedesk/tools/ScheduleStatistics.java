/*
 * Builds an HTML table of the task-engine schedules recorded in the database and appends it to
 * ScheduleList.html under the server's logs directory. process opens a connection and resolves the
 * log directory into instance fields, then getScheduleProperties reads one map per schedule row
 * and printScheduleList renders those maps as table rows. conn must be set before the query runs
 * and logDir before printing. process returns the generated HTML, or null when any step throws,
 * and closes the connection it opened.
 */
package com.calvodex.servicedesk.tools;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduleStatistics {

    /**
     * Set at the start of each process call, read by getScheduleProperties, and closed in
     * process's finally block.
     */
    private Connection conn = null;//No I18N
    private String separator = File.separator;//No I18N
    /**
     * Resolved on each process call; printScheduleList builds the report file path from it.
     */
    private String logDir = null;
    private String dbserver = null;
    private static Logger logger=Logger.getLogger(ScheduleStatistics.class.getName());
    private static final String EMPTY="";
    /**
     * These keys link the two halves: getScheduleProperties writes each schedule's map under them
     * and printScheduleList reads the same keys back.
     */
    private static final String SCHEDULE_ID = "SCHEDULE_ID";
    private static final String SCHEDULE_NAME = "SCHEDULE_NAME";
    private static final String SCHEDULE_NEXT_RUN = "SCHEDULE_NEXT_RUN";
    private static final String SCHEDULE_STARTED_AT = "SCHEDULE_STARTED_AT";
    private static final String SCHEDULE_FINISHED_AT = "SCHEDULE_FINISHED_AT";
    private static final String ELAPSED_TIME = "ELAPSED_TIME";
    private static final String SCHEDULE_STATUS = "SCHEDULE_STATUS";
    private static final String SCHEDULE_RUNS_EVERY = "SCHEDULE_RUNS_EVERY";
    private static final String SCHEDULE_TRANSCATION_TIMEOUT = "SCHEDULE_TRANSCATION_TIMEOUT";
    public String process() throws SQLException{
        ArrayList scheduleList = null;
        String result = null;
        try {

            // Order matters: getScheduleProperties fails if conn is still null, and
            // printScheduleList needs logDir to locate its file.
            conn = getConnection();
            logDir = getLogDirectory();

            scheduleList = getScheduleProperties();
            result = printScheduleList(scheduleList);

        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so the caller can only detect a failure by the
            // null result.
            ex.printStackTrace();
        } finally {
            // Closes only a connection that was obtained and is still open; an SQLException from
            // close propagates as declared.
            if (conn != null && !conn.isClosed()){
                conn.close();
            }
        }
        return result;
    }

    private String getLogDirectory() throws Exception {
        // The root dir string is followed directly by "logs" with no separator added, so the root
        // dir value supplies the trailing separator.
        String logDirectory = SDDataManager.getInstance().getRootDir() + "logs";//No I18N
        if (logDirectory != null && !logDirectory.equals("")) {
            return logDirectory;
        }
        throw new Exception("Log Directory cannot be empty");
    }

    private Connection getConnection() throws Exception {
        return RelationalAPI.getInstance().getConnection();
    }
        
    /**
	 * This method is used to get the Schedule properties from DB
     * @return scheduleList The schedules properties list
     * @throws Exception if schedule properties cannot be fetched from DB
	 */
    private ArrayList getScheduleProperties() throws Exception {
        // conn is assigned only by process, so calling this method without that setup fails here
        // before any query.
        if(conn==null){
            throw new Exception("Connection is empty.Please re-run the application");
        }
        logger.log(Level.INFO,"Going to execute get schedule statistics");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList scheduleList = new ArrayList();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();


            String id = "sc.SCHEDULE_ID";//No I18N
            String name = "sc.SCHEDULE_NAME";//No I18N
            String nextSchedule = "ti.SCHEDULE_TIME";//no i18n
            String startedAt = "ti.EXECUTION_START_TIME";//No I18N
            String finishedAt = "ti.EXECUTION_FINISH_TIME";//No I18N
            String elapsedTime = "ti.EXECUTION_FINISH_TIME-ti.EXECUTION_START_TIME";//No I18N
            String status = "ti.ADMIN_STATUS";//No I18N
            String repeatInterval = "pd.TIME_PERIOD";//No I18N
            String repeatUnit = "pd.UNIT_OF_TIME";//No I18N
            String transactionTimeout = "st.TRANSACTION_TIME"; //NO I18N


            // Inner joins on SCHEDULE_ID keep only schedules that have matching rows in
            // task_input, periodic and Scheduled_Task, ordered by next run time. The ten select
            // columns are read below by position, so their order must match the getXxx indexes 1
            // to 10.
            stmt = conn.prepareStatement("select "+ //No I18N
                    id+" as \"ID\","+ //No I18N
                    name+" as \"Name\","+ //No I18N
                    nextSchedule+" as \"Next Schedule\","+ //No I18N
                    startedAt+" as \"Started at\", "+ //No I18N
                    finishedAt+" as \"Finished at\","+ //No I18N
                    elapsedTime+" as \"Elapsed Time\","+ //No I18N
                    status+" as \"Status\","+ //No I18N
                    repeatInterval+","+ //No I18N
                    repeatUnit+","+//No I18N
                    transactionTimeout+ //No I18N
                    " from schedule sc "+//No I18N
                    " inner join task_input ti on sc.SCHEDULE_ID=ti.SCHEDULE_ID "+//No I18N
                    "inner join periodic pd on sc.SCHEDULE_ID=pd.SCHEDULE_ID "+//No I18N
                    "inner join Scheduled_Task st on sc.SCHEDULE_ID=st.SCHEDULE_ID order by \"Next Schedule\" asc");

            

            rs = stmt.executeQuery();

            while (rs.next()) {
                Map schedlePropertiesMap = new HashMap();
                //sc.SCHEDULE_ID as "ID",//No I18N
                Long schedule_Id = rs.getLong(1);
                schedlePropertiesMap.put(SCHEDULE_ID, schedule_Id);
                //sc.SCHEDULE_NAME  as "Name",//No I18N
                String scheduleName=rs.getString(2);
                schedlePropertiesMap.put(SCHEDULE_NAME, scheduleName);
                //ti.SCHEDULE_TIME as "Next Schedule",//No I18N
                schedlePropertiesMap.put(SCHEDULE_NEXT_RUN,rs.getTimestamp(3));

                // ti.EXECUTION_START_TIME as "Started at",//No I18N
                if(rs.getTimestamp(4) != null && rs.getTimestamp(4).getTime() != 0){
                    // A start time that is SQL NULL or the epoch value 0 is stored as the string
                    // "-" instead of a Timestamp, so this map value is either type; the finish
                    // time below follows the same rule.
                    schedlePropertiesMap.put(SCHEDULE_STARTED_AT,rs.getTimestamp(4));
                }else{
                    schedlePropertiesMap.put(SCHEDULE_STARTED_AT,"-");//No I18N
                }
                // ti.EXECUTION_FINISH_TIME as "Finished at",//No I18N
                if(rs.getTimestamp(5) != null && rs.getTimestamp(5).getTime() != 0){
                    schedlePropertiesMap.put(SCHEDULE_FINISHED_AT,rs.getTimestamp(5));
                }else{ 
                    schedlePropertiesMap.put(SCHEDULE_FINISHED_AT,"-");//No I18N
                }

                // Normalise the elapsed time to HH:MM:SS, whether it comes as a time string or as plain seconds
                String elapseTime = "0";
                // SQL NULL leaves the default "0", which the numeric branch turns into 00:00:00.
                if(rs.getString(6)!=null)
                elapseTime = rs.getString(6);
                try {
                  // When the value contains a space, only the second token is used, so "0
                  // 01:02:03.5" is reduced to "01:02:03.5"; with no space the whole string is
                  // kept.
                  String[] elapse=elapseTime.split(" ");//NO I18N
                  String timeString=elapse[elapse.length>1?1:0];
                  if(timeString.contains(":")){//NO I18N
                        String time[] = timeString.split(":");//NO I18N
                        // Fractional seconds are cut to two characters, so "01:02:03.5" becomes
                        // "01:02:03", and a value with only hours and minutes gets "00" seconds.
                        String timeSeconds = time.length>2?(time[2].contains(".")?time[2].substring(0,2):time[2]):"00";//NO I18N
                        schedlePropertiesMap.put(ELAPSED_TIME,time[0] + ":" + time[1] + ":" + timeSeconds);//No I18N
                  }else{
                      // Plain seconds with the fraction dropped. For example, "3725.9" becomes
                      // 3725, giving hours 1 → "01", minutes 62%60=2 → "02" and seconds 5 → "05",
                      // so the result is "01:02:05".
                      Long timeSeconds = new Long(timeString.contains(".")?timeString.substring(0,timeString.indexOf(".")):timeString);//NO I18N
                      // Hours are taken modulo 24, so 90000 seconds (25 hours) is shown as
                      // 01:00:00.
                      String hours = (timeSeconds/3600)%24+"";//NO I18N
                      hours= new Long(hours)<10?"0"+hours:hours;//NO I18N
                      String minutes = (timeSeconds/60)%60+"";//NO I18N
                      minutes= new Long(minutes)<10?"0"+minutes:minutes;//NO I18N
                      Long seconds = timeSeconds%60;
                      // A single-digit seconds value is padded with a leading zero, so 5 becomes
                      // "05".
                      schedlePropertiesMap.put(ELAPSED_TIME,hours + ":" + minutes + ":" + (seconds<10?"0"+seconds.toString().substring(0,1):seconds.toString()));//No I18N
                  }
                } catch (Exception e) {
                    // On a parse failure ELAPSED_TIME is left out of the map, and
                    // printScheduleList then shows "0" for that row.
                    e.printStackTrace();
                }
                        // ti.ADMIN_STATUS as "Status",//No I18N
                 Integer statusId=rs.getInt(7);
                        String statusName=null;
                        // ADMIN_STATUS 3 is shown as Enabled and 4 as Disabled; any other code is
                        // shown as its raw number.
                        switch(statusId){
                            case 3:
                                statusName="Enabled";
                                break;
                            case 4:
                                statusName="Disabled";
                                break;
                            default:
                                statusName=String.valueOf(statusId);
                                break;
                        }
                        schedlePropertiesMap.put(SCHEDULE_STATUS, statusName);
                        //pd.TIME_PERIOD,pd.UNIT_OF_TIME,//No I18N
                        Long  intervalTime=rs.getLong(8);
                        String intervalUnit=rs.getString(9);
                        // Period and unit are joined with a space; JDBC getLong returns 0 for SQL
                        // NULL, so a missing period reads as "0".
                        schedlePropertiesMap.put(SCHEDULE_RUNS_EVERY, String.valueOf(intervalTime)+" "+intervalUnit);
                        //st.TRANSACTION_TIME//No I18N
                        schedlePropertiesMap.put(SCHEDULE_TRANSCATION_TIMEOUT,rs.getInt(10));
                        scheduleList.add(schedlePropertiesMap);

            }

        }finally{
            // The result set and statement are released in finally even if a row fails to convert,
            // while the connection is left for process to close.
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }

        return scheduleList;
    }

    /**
     * Appends one run's report to the file and returns the same text. Each map in scheduleList
     * must have been built by getScheduleProperties.
     */
    private String printScheduleList(List scheduleList) throws IOException {// No i18N
        boolean isNewfile = false;
        File tableCountFile = new File(logDir + separator+"ScheduleList.html");// No i18N
        // Existence must be checked before the append-mode FileWriter below creates the file, or
        // every run would look like an existing file.
        if(!tableCountFile.exists()){
            isNewfile = true;
        }
        FileWriter fileWriter = new FileWriter(logDir + separator+"ScheduleList.html",true);// No i18N
        BufferedWriter out = new BufferedWriter (fileWriter);
        StringBuilder buffer = new StringBuilder();
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");// No i18N
        Date date = new Date();
        // Each run opens with a plain-text timestamp line, so appended runs can be told apart.
        buffer.append("Schedule List application invoked on "+dateFormat.format(date));// no i18N
        buffer.append("\n");
        // The html and body opening tags are written only when the file is new, so later runs are
        // appended after the closing tags of the first run.
        if(isNewfile){
        buffer.append("<html><body>");//no i18N
        }
        buffer.append("<table  cellpadding='0' cellspacing='0' border='0' id='calendarcontainer' width='100%'><tr><td><table width='100%' border='0' cellspacing='1' cellpadding='2' id='TechCalTable' class='calendar-gridview'>");// No i18N
        buffer.append("<tr><td class='calheader1' nowrap><nobr>ScheduleID</nobr></td><td class='calheader1' nowrap><nobr>Name</nobr></td><td class='calheader1' nowrap><nobr>Next Scheduled Time</nobr></td><td class='calheader1' nowrap><nobr>Schedule Started At</nobr></td><td class='calheader1' nowrap><nobr>Schedule Finished At</nobr></td><td class='calheader1' nowrap><nobr>Elapsed Time</nobr></td><td class='calheader1' nowrap><nobr>Status</nobr></td><td class='calheader1' nowrap><nobr>Repeat Interval</nobr></td><td class='calheader1' nowrap><nobr>Transaction Timeout(in ms)</nobr></td></tr>");// No i18N
        String rowClass = EMPTY;
        for (int i = 0; i < scheduleList.size(); i++) {
            Map scheduleProperties = (HashMap)scheduleList.get(i);
            // Rows alternate classes by list index: row 0 gets evenRow, row 1 gets oddRow, and so
            // on.
            if ((i % 2) == 0) {
                rowClass="evenRow";// No i18N
            } else {
                rowClass="oddRow";// No i18N
            }
            buffer.append("<tr>");
            buffer.append("<td class="+rowClass+" width='5%' align='left'>");
            buffer.append(scheduleProperties.get(SCHEDULE_ID));
            buffer.append("\t");
            buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");
            buffer.append(scheduleProperties.get(SCHEDULE_NAME));
            buffer.append("\t");//No I18N
            buffer.append("</td>");//No I18N
            buffer.append("<td class="+rowClass+" width='5%' align='left'>");// No I18N
            buffer.append(scheduleProperties.get(SCHEDULE_NEXT_RUN)+"</td>");
            buffer.append("<td class="+rowClass+" width='5%' align='left'>");
            buffer.append(scheduleProperties.get(SCHEDULE_STARTED_AT));
            buffer.append("\t");
            buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");// No I18N
            buffer.append(scheduleProperties.get(SCHEDULE_FINISHED_AT));
            buffer.append("\t");//No I18N

            String[] elapseTime=new String[2];
            try {
                // Works only on the HH:MM:SS text built earlier; a missing ELAPSED_TIME causes a
                // NullPointerException here, which the catch turns into "0".
                elapseTime=scheduleProperties.get(ELAPSED_TIME).toString().split(":");//No I18N
                Double elapsedHours=Double.parseDouble(elapseTime[0]),elapsedMinutes=Double.parseDouble(elapseTime[1]);
                // Slow runs are highlighted in red. For example, 00:05:59 stays normal while
                // 00:06:00 and 01:00:00 are red.
                if(elapsedHours > 0 || elapsedMinutes > 5 ){
                    buffer.append("</td><td style='color:red' class="+rowClass+" width='5%' align='left'>");// No I18N
                    buffer.append(scheduleProperties.get(ELAPSED_TIME));
                }else{
                    buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");// No I18N
                    buffer.append(scheduleProperties.get(ELAPSED_TIME));
                }
            }catch(Exception e){
                // A missing or unparsable elapsed value is printed and shown as "0" in an
                // uncoloured cell, so one bad row does not stop the report.
                e.printStackTrace();
                buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");// No I18N
                buffer.append("0");
            }
            buffer.append("\t");
            buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");// No I18N
            buffer.append(scheduleProperties.get(SCHEDULE_STATUS));
            buffer.append("\t");//No I18N
            buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");// No I18N
            buffer.append(scheduleProperties.get(SCHEDULE_RUNS_EVERY));
            buffer.append("\t");//No I18N
            buffer.append("</td><td class="+rowClass+" width='5%' align='left'>");
            buffer.append(scheduleProperties.get(SCHEDULE_TRANSCATION_TIMEOUT));
            buffer.append("\t");//No I18N
            buffer.append("</td></tr>");// No i18N
        }
        buffer.append("</table></td></tr></table>");// no i18N

        // The closing tags are written only on the run that created the file, matching the opening
        // tags written at the start.
        if(isNewfile){
            buffer.append("</body></html>");//no i18N
        }
        // A line of 200 underscores marks the end of this run's block in the appended file.
        StringBuffer symbol = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            symbol.append("_");
        }

        buffer.append(symbol);
        buffer.append("\n");
        // The same text is written to the file and returned, so process hands the caller exactly
        // what was appended.
        out.write(buffer.toString());
        out.close();
        return buffer.toString();
    }//end printScheduleList
}
