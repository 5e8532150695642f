package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JROriginExporterFilter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRTemplatePrintFrame;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;

/**
 * Builds JFreeChart time series from grouped query rows and exports matrix report previews through
 * JasperReports. Methods read the userId field for per-user date formats and report directories.
 */
public class CoreReportDesigner  {
    
    private Long userId = null;
    
    private String getDateFormatForGraph(Long dateValue, String defaultValue) throws Exception{
        String format = defaultValue;
        // JDBC getLong returns 0 for SQL NULL, so a null, zero or negative date keeps
        // defaultValue. Only positive millisecond values are formatted with the user's date
        // pattern.
        if( dateValue ==  null || dateValue > 0 ){
            ServiceDeskUtil  sutil = ServiceDeskUtil.getInstance();
            format =  new SimpleDateFormat(sutil.getDateFormatForUser(userId)).format(TimeFormat.getYearMonthDay(dateValue));
        }
        return format;
    }
    
    private TimeSeriesCollection getTimeSeriesData(String dformat,ResultSet rs,ColumnData tgroup, String defaultValue ) throws Exception {

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        // LinkedHashMap keeps group keys in first-seen order, so series are added to the dataset
        // in result-set order.
        HashMap map = new LinkedHashMap();
        // c stays null when dformat is not one of the five period names.
        Class c = null ;
        if ( "Year".equals(dformat) ){
            c = Year.class;
        }
        else if("Month".equals(dformat)){
            c = Month.class;
        }
        else if("Day".equals(dformat)){
            c = Day.class;
        }
        else if("Week".equals(dformat)){
            c = Week.class;
        }
        else if("Quarter".equals(dformat)){
            c = Quarter.class;
        }
        
        String grp_col = null;
        Vector v = null;
        Locale locale = ReportUtil.getInstance().getLocale(null);
        Calendar cal = Calendar.getInstance(locale);
        TimeSeriesData tsd = null;
        // Each row is read as column 1 a long value, column 2 the event time in epoch millis, and
        // column 3 the group key. Only how the key is turned into a string differs by DATA_TYPE.
        if("java.util.Date".equals(tgroup.DATA_TYPE)){
            while (rs.next()) {
                grp_col = getDateFormatForGraph(rs.getLong(3), defaultValue);
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                // This put is required for a newly created vector. For an existing key it
                // re-stores the same vector.
                map.put(grp_col, v);
            }
        }else if("java.lang.Boolean".equals(tgroup.DATA_TYPE)){
            while (rs.next()) {
                // SQL NULL reads as false here, so null values join the "false" series.
                grp_col = new Boolean(rs.getBoolean(3)).toString();
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                map.put(grp_col, v);
            }
        }else{
            while (rs.next()) {
                grp_col = rs.getString(3);
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                map.put(grp_col, v);
            }
        }

        // An empty result set returns an empty collection, and domainIsPointsInTime is left unset.
        if (map != null && map.size() > 0) {

            TimeSeries ts = null;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String group_data = (String) it.next();
                ts = new TimeSeries(group_data, c);
                v = (Vector) map.get(group_data);
                int size = v.size();
                for (int i = 0; i < size; i++) {
                    tsd = (TimeSeriesData) v.get(i);
                    try{
                        // Every row counts as 1, and the column 1 value kept in tsd is not
                        // plotted. Adding a period that already exists throws, and the catch bumps
                        // it instead. For example, three rows in the same Month give that month 1,
                        // then 2, then 3.
                        ts.add(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE), 1D);
                    }
                    catch(Exception e){
                        // period already present: increment its count
                        Number l = ts.getValue(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE));
                        ts.update(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),l.longValue()+1);
                    }
                }
                dataset.addSeries(ts);
            }
            dataset.setDomainIsPointsInTime(true);
        }
        return dataset;
    }

    //For preview
    public String generateMatrixReportPreview( Properties prop  )  throws Exception{
        System.currentTimeMillis();
        String jasper_file  = SDDataManager.getInstance().getRootDir()+"reports";
        String reportId = prop.getProperty("reportId");
        if(!new File(jasper_file+File.separator+userId).isDirectory()){
            new File(jasper_file+File.separator+userId).mkdirs();
        }
        // Looks for userId/reportId.jasper first, then falls back to userId/temp.jasper. The
        // preview fails if neither exists.
        jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";
        boolean jasper_avail = new File(jasper_file).exists();
        if( !jasper_avail ){
            jasper_file  = SDDataManager.getInstance().getRootDir()+"reports";
            jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";
            jasper_avail = new File(jasper_file).exists();
            if( !jasper_avail ){
                throw new Exception("Unable to generate preview");
            }
        }
        // This map is the stored preview parameter map and is changed in place. The virtualizer
        // entry is removed again in the outer finally so the stored map does not keep a cleaned-up
        // virtualizer.
        HashMap map = (HashMap) ReportUtil.getInstance().getUserReportProperties(userId+"_previewmap");
        if(map == null){
            throw new Exception("Unable to generate preview");
        }            
        // With pagination ignored the whole report fills one page, which is why only page 0 is
        // adjusted below.
        map.put("IS_IGNORE_PAGINATION", new Boolean(true));
        
        JRVirtualizer virtualizer =  null;
        try{
            virtualizer = getVirtualizer();
            map.put("REPORT_VIRTUALIZER", virtualizer);
            RelationalAPI.getInstance();

            Connection conn = null;

            String out_file = prop.getProperty("report_file");
            JasperPrint print = null;
            boolean isConnClosed = false;
            try{
                conn =  DBUtilities.getInstance().getConnection("Matrix Report Preview");
                print =  JasperFillManager.fillReport(jasper_file, map, conn);
                DBUtilities.getInstance().closeConnection(conn);
                // The connection is closed as soon as filling ends. isConnClosed stops the finally
                // block from closing it a second time.
                isConnClosed = true;
            
                List list1 = print.getPages();
                JRPrintPage jpp = (JRPrintPage) list1.get(0);
                List list2 = jpp.getElements();
                JRPrintElement jpe = null;
                JRPrintElement jpe1 = null;
                int max = 0;
                int index  = 0;
                // max is the largest X among top-level elements and the direct children of frames.
                // Widths are not included.
                for(int j=0;j<list2.size();j++){
                    jpe = (JRPrintElement) list2.get(j);
                    if(jpe instanceof JRTemplatePrintFrame){
                        JRTemplatePrintFrame jpf = (JRTemplatePrintFrame) jpe;
                        List list3 = jpf.getElements();
                        for(int k=0;k<list3.size();k++){
                            jpe1 = (JRPrintElement)list3.get(k);
                            if(jpe1.getX()>max){
                                max=jpe1.getX();
                            }
                        }
                    }
                    if(jpe.getX()>max){
                        max = jpe.getX();
                    }
                }
                // marker widths (100000-100004) are replaced with sizes based on the widest element
                for(int j=0;j<list2.size();j++){
                    jpe = (JRPrintElement) list2.get(j);
                    if(jpe.getWidth()==100000){
                        jpe.setWidth(max+100);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100001){
                        jpe.setWidth(max+100);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100002){
                        jpe.setWidth(265);
                        jpe.setX(max-165);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100003){
                        jpe.setWidth(max/2);
                        jpe.setX(5);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100004){
                        jpe.setWidth(max/2+90);
                        jpe.setX(max/2+10);
                        list2.set(j,jpe);
                    }
                }
                
                // The page is 100 wider than max, matching the widest marker elements.
                print.setPageWidth(max+100);

                JRExporter exporter = null;
                if (print == null) {
                    throw new Exception("Unable to generate html file!!!");
                }
                String report_type = prop.getProperty("report_type");
                if ("PDF".equals(report_type)) {
                    exporter = new JRPdfExporter();
                } else if ("XLS".equals(report_type)) {
                    exporter = new JExcelApiExporter();
                    exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
                    // This stays within the 65536-row sheet limit of the XLS format.
                    exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
                } else if ("CSV".equals(report_type)) {
                    exporter = new JRCsvExporter();
                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                }  else {
                    exporter = new JRHtmlExporter();
                    exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                }
                // The title band is filtered out only when the removeTitle setting is "true" and
                // no module property is given.
                if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true") && prop.getProperty("module")==null){
                    JROriginExporterFilter ex = new JROriginExporterFilter(); 
                    ex.addOrigin(new JROrigin(BandTypeEnum.TITLE)); 
                    exporter.setParameter(JRExporterParameter.FILTER, ex);
                }
                exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
                exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
                exporter.exportReport();
            }catch(Exception e ){
                throw e;
            }finally{
                if(!isConnClosed && conn!=null && !conn.isClosed()){
                    DBUtilities.getInstance().closeConnection(conn);
                }
            }
            return out_file;
        }finally{
            // The virtualizer is cleaned up only after export, because the filled print may still
            // page its data through it.
            if(virtualizer!=null){
                virtualizer.cleanup();
                map.remove("REPORT_VIRTUALIZER");
            }
        }
    }
    
    
    public String generateMatrixReport(HttpServletRequest req, Properties prop  ) throws Exception{
        // Delegates with false as the third argument.
        return generateMatrixReport(req, prop, false);
    }

    
}
