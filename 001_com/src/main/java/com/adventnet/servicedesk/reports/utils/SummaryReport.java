/*
 * Builds a JasperReports design for a summary report in which each detail record shows a header
 * value, its columns laid out two per row as label and value cells, and one embedded subreport per
 * configured subreport id, filtered by the record's parameter column. The constructor creates the
 * design, its five styles and its four fixed parameters. Callers then set the title texts, date
 * format, logo, subreport queries and parameter column, and only after that call setSubReportIds,
 * which sizes the page from the widest subreport, compiles each subreport to a .jasper file and
 * builds the title band from the values already set. addDetails reads column_width and
 * subreport_jaspers, so it must follow setSubReportIds. Fields are named by column display names,
 * so the $F{...} references built here resolve only for columns also passed to addFields.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JRDesignSubreportParameter;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.ScaleImageEnum;
import net.sf.jasperreports.engine.type.VerticalAlignEnum;

/**
 * Mutable builder: each setter writes a field that is read only when a later build step runs, so
 * values set after that step do not change what it already produced.
 */
public class SummaryReport
{
	/**
	 * The design every method adds to; getDesign hands back this same instance.
	 */
	protected JasperDesign jd = null;
	
	/**
	 * Created in addStyle and registered on jd; normalStyle is the design's default style,
	 * boldStyle is used for the organization name and bigBoldStyle for the detail header.
	 */
	protected JRDesignStyle normalStyle = null;
	protected JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;
	protected JRDesignStyle bigBoldStyle = null;
	
	/**
	 * Shown for null or blank String and Text values and for null or zero Date values in detail
	 * bands; escaped before it is placed in an expression literal.
	 */
	protected String defaultNullValue = "Not Assigned";
	
	/**
	 * Maps a Long column id to its ColumnData; every column id passed in, including the header and
	 * parameter columns, must be present or the lookups below fail with a NullPointerException.
	 */
	protected HashMap columnDetails = null;
	/**
	 * Per-type widths that getMaxWidth adds up per column; a Text column counts twice the text
	 * size.
	 */
	private int textfield_size = 100;
	private int datefield_size = 100;
	private int timefield_size = 100;
	private int numberfield_size = 60;
	/**
	 * max_width is the page width and column_width the printable width; column_width stays 0 until
	 * setSubReportIds sizes the page.
	 */
	private int max_width = 0;
	protected int column_width = 0;
	/**
	 * Written as a string literal into the title image expression; null leaves the image out of
	 * the title.
	 */
	private String logo = "CompanyLogo.gif";
	
	protected Locale locale = null;
	/**
	 * Names the per-user folder under the root reports directory where subreport .jasper files are
	 * written, and selects the designer object under an MSP license.
	 */
	protected Long userId = new Long(-1); 
	protected Long moduleId = null;
	
	/**
	 * Title-band texts, read only when addTitle() runs at the end of setSubReportIds.
	 */
	private String title = " ";
	private String orgname = "NA";
	private String generationInfo = "NA";
	private String createdOni18n = "Created on";
	
	/**
	 * Parallel to subreport_jaspers: entry i of that array is the compiled file path for
	 * subreportIds[i], or null when that subreport has no query.
	 */
	protected Long[] subreportIds = null;
	/**
	 * Column whose value in each main record is passed to every subreport as its filter parameter.
	 */
	protected Long paramColumnId = null;
	protected String summary_header_icon = null;
	protected String[] subreport_jaspers = null;
	
	/**
	 * Maps a subreport id to its base SQL; it must be supplied through addSubReportQuery before
	 * setSubReportIds runs.
	 */
	private Hashtable sub_report_query = null;
	/**
	 * Width returned by getMaxWidth for each subreport, in subreportIds order; the largest becomes
	 * the page width.
	 */
	private Vector subreports_maxwidth = new Vector();
	/**
	 * Pattern given to SimpleDateFormat for Date values in detail bands and to TimeFormat for the
	 * creation time in the title band.
	 */
	protected String dformat = "MM-dd-yyyy HH:mm";

	/**
	 * Order matters: locale must be set before addStyle, which reads locale.getLanguage() and so
	 * needs a non-null locale. Page and column widths are left for setSubReportIds to set.
	 */
	public SummaryReport(Long moduleId, Locale locale, HashMap columnDetails, Long userId) throws Exception
	{
		this.columnDetails = columnDetails;
		this.userId = userId;
		this.locale = locale;
		this.moduleId = moduleId;
		jd = new JasperDesign();
		jd.setName("SummaryReport");
		// 842 points is the height of an A4 page; side margins are zero and top and bottom margins
		// are 50 points.
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin(0);
		jd.setRightMargin(0);
		jd.setTopMargin(50);
		jd.setBottomMargin(50);
		addStyle();
		addParameter();
	}

	public JasperDesign getDesign() throws Exception
	{
		return this.jd;
	}
	
	/**
	 * Affects only detail bands built after this call.
	 */
	public void replaceNullValueAs(String defaultNullValue) 
	{
		this.defaultNullValue = defaultNullValue;
	}

	/**
	 * Both values are escaped and embedded in the title band, so they must be set before
	 * setSubReportIds.
	 */
	public void addOrganization(String orgname, String generationInfo) throws Exception
	{
		this.orgname = orgname;
		this.generationInfo = generationInfo;
	}
	
	public void setCreatedOni18nMessage(String msg)
	{
		// A null message keeps the current label.
		if(msg != null)
		{
			this.createdOni18n = msg;
		}
	}
	
	public void setDateFormat(String dformat)
	{
		// Null or blank patterns are ignored and the previous pattern is kept.
		if(dformat != null && !dformat.trim().equals("")) this.dformat = dformat;
	}
	
	/**
	 * Builds the 125-point title band: the logo at top left, the organization name right-aligned
	 * in the right half, a rule, the title, a line with generation info and the current time, and
	 * a second rule. All horizontal sizes come from column_width, so the page must already be
	 * sized, which is why setSubReportIds calls this last. Under an MSP license each element also
	 * gets a key such as ORG_LOGO.
	 */
	protected void addTitle() throws Exception 
	{
		JRDesignBand band = new JRDesignBand();
		band.setHeight(125);
	        				        
	    	//add image
	    	JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
	        // check if it is MSP, then
	    	ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				jimage.setKey("ORG_LOGO");
			}
	    	jimage.setX(1);
	    	jimage.setY(11);
	    	jimage.setWidth(120);
	    	jimage.setHeight(40);
	        
	        JRDesignExpression expression = null;
	        // The logo path becomes a Java string literal inside the expression, so its
	        // backslashes are escaped before it is quoted.
	        if(logo != null) 
	        {
	            try 
	            {
	                expression = new JRDesignExpression();
	                expression.setValueClass(String.class);
	                expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
	                jimage.setExpression(expression);     
	                band.addElement(jimage);
	            } 
	            catch(Exception e) 
	            {
	            	e.printStackTrace();
	            }
	        }

			JRDesignTextField textField = new JRDesignTextField();
			ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				textField.setKey("ORG_NAME");
			}
			textField.setStretchWithOverflow(true);
			textField.setBlankWhenNull(true);
			// Right half of the page: for a column width of 700 the name box starts at 350 and is
			// 350 wide, and the two trailing spaces in the expression pad the name away from the
			// right edge.
			textField.setX(column_width/2);
			textField.setY(11);
			textField.setWidth(column_width/2);
			textField.setHeight(40);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setMode(ModeEnum.OPAQUE);
			textField.setStyle(boldStyle);
			
		    expression = new JRDesignExpression();
			expression.setValueClass(String.class);
			expression.setText("\"" + ReportUtil.getInstance().escapeSpecialCharacters(orgname) + "\" + "+"\"  \"");
			textField.setExpression(expression);
			band.addElement(textField);
	        
			//Line
			JRDesignLine line = new JRDesignLine();
			 // check if it is MSP, then
			ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				line.setKey("HZ_LINE1");
			}
			band.addElement(line);
			line.setX(0);
			line.setY(55);
			line.setWidth(column_width);
			line.setHeight(1);
			line.setMode(ModeEnum.OPAQUE);
			line.setPositionType(PositionTypeEnum.FLOAT);
			band.addElement(line);
	        
			//title
			textField = new JRDesignTextField();
			// check if it is MSP, then
	    	ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				textField.setKey("REPORT_TITLE");
			}
			textField.setStretchWithOverflow(true);
			textField.setBlankWhenNull(true);
			textField.setX(0);
			textField.setY(57);
			textField.setWidth(column_width);
			textField.setHeight(20);
			textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
			textField.setMode(ModeEnum.OPAQUE);
			textField.setStyle(titleBoldStyle);
			textField.setForecolor(new Color(19,86,202));
			expression = new JRDesignExpression();
			expression.setValueClass(String.class);
			// The title is escaped and quoted, then prefixed with two spaces, so the expression
			// yields a constant string.
			expression.setText("\"  \" + "+"\""+ReportUtil.getInstance().escapeSpecialCharacters(title)+"\"");
			textField.setExpression(expression);
			band.addElement(textField);
	                                   
			//time/date
			textField = new JRDesignTextField();
			// check if it is MSP, then
	    	ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				textField.setKey("GEN_INFO");
			}
			textField.setStretchWithOverflow(true);
			textField.setBlankWhenNull(true);
			textField.setX(0);
			textField.setY(80);
			textField.setWidth(column_width);
			textField.setHeight(15);
			textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
			textField.setMode(ModeEnum.OPAQUE);
			textField.setStyle(normalStyle);
			expression = new JRDesignExpression();
			expression.setValueClass(String.class);
			// The date is computed when the report is filled, not now: the expression calls
			// TimeFormat.getStandardDateFormat with the current time in milliseconds and the
			// escaped dformat pattern.
			expression.setText("\"  \" + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(generationInfo) + "  \"" + " + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(createdOni18n) + " : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(dformat) + "\")");
			textField.setExpression(expression);
			band.addElement(textField);

			//Line
			line = new JRDesignLine();
			// check if it is MSP, then
	    	ServiceDeskUtil.getInstance();
			if(ServiceDeskUtil.isMSPLicense())
			{
				line.setKey("HZ_LINE2");
			}
			line.setX(0);
			line.setY(97);
			line.setWidth(column_width);
			line.setHeight(1);
			line.setMode(ModeEnum.OPAQUE);
			line.setPositionType(PositionTypeEnum.FLOAT);
			band.addElement(line);
			
			// Replaces any title band already set on the design.
			jd.setTitle(band);
	}
	
	/**
	 * Declares one report field per column id, named by its display name, which is how the $F{...}
	 * expressions in addDetails refer to it. Date, Memory and Time columns are declared as Long,
	 * Text and String columns as String, and any other data type is used unchanged as the field
	 * class name. A null or empty list adds nothing.
	 */
	public void addFields(ArrayList columnIds) throws Exception 
	{
		if (columnIds != null && columnIds.size() > 0)
	    {
			JRDesignField field = null;
	        ColumnData c = null;
	        int size = columnIds.size();
	        for (int i = 0; i < size; i++) 
	        {
	            field = new JRDesignField();
	            // Column ids must be Long keys present in columnDetails; a missing id gives a null
	            // ColumnData and a NullPointerException on the next line.
	            c = (ColumnData)columnDetails.get((Long)columnIds.get(i));
	            
	            if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)) field.setValueClassName("java.lang.Long");
	            else if("javax.lang.Text".equals(c.DATA_TYPE)) field.setValueClassName("java.lang.String");
	            else if("java.sql.Time".equals(c.DATA_TYPE)) field.setValueClassName("java.lang.Long");
	            else if("java.lang.String".equals(c.DATA_TYPE)) field.setValueClassName("java.lang.String");
				else field.setValueClassName(c.DATA_TYPE);
					
	            field.setName(c.DISPLAY_NAME);
	                
	            // A failed add, such as a second column with the same display name, is printed and
	            // the loop moves on to the next column.
	            try 
	            {
					jd.addField(field);
	            }
				catch (Exception e) 
	            {
					e.printStackTrace();
				}
	        }
	    }
	}

	/**
	 * Creates the five styles and first picks a PDF font and encoding by locale language: fixed
	 * CJK fonts for ja and zh, otherwise the settings from ReportUtil.applyOtherLanguageStyle. It
	 * then sets the shared font family list and each style's name and size (10 normal, 11 bold, 10
	 * italic, 14 title bold, 20 big bold) and registers each style on jd.
	 */
	private void addStyle() throws Exception 
	{
	    normalStyle = new JRDesignStyle();
	    boldStyle = new JRDesignStyle();
	    italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		bigBoldStyle = new JRDesignStyle();
	    if("ja".equals(locale.getLanguage())) 
	    {
	    	normalStyle.setPdfFontName("HeiseiKakuGo-W5");
	    	normalStyle.setPdfEncoding("UniJIS-UCS2-H");
	    	normalStyle.setPdfEmbedded(true);

	    	boldStyle.setPdfFontName("HeiseiKakuGo-W5");
	    	boldStyle.setPdfEncoding("UniJIS-UCS2-H");
	    	boldStyle.setPdfEmbedded(true);
	    	
	    	italicStyle.setPdfFontName("HeiseiKakuGo-W5");
    		italicStyle.setPdfEncoding("UniJIS-UCS2-H");
    		italicStyle.setPdfEmbedded(true);
    		
	    	titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
    		titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
    		titleBoldStyle.setPdfEmbedded(true);
    		
	    	bigBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
    		bigBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
    		bigBoldStyle.setPdfEmbedded(true);
	    }
	    else if("zh".equals(locale.getLanguage())) 
	    {
	    	normalStyle.setPdfFontName("STSong-Light");
	    	normalStyle.setPdfEncoding("UniGB-UCS2-H");
	    	normalStyle.setPdfEmbedded(true);
	    	
	    	boldStyle.setPdfFontName("STSong-Light");
	    	boldStyle.setPdfEncoding("UniGB-UCS2-H");
	    	boldStyle.setPdfEmbedded(true);
	    	
	    	italicStyle.setPdfFontName("STSong-Light");
    		italicStyle.setPdfEncoding("UniGB-UCS2-H");
    		italicStyle.setPdfEmbedded(true);
    		
	    	titleBoldStyle.setPdfFontName("STSong-Light");
    		titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
    		titleBoldStyle.setPdfEmbedded(true);
    		
	    	bigBoldStyle.setPdfFontName("STSong-Light");
    		bigBoldStyle.setPdfEncoding("UniGB-UCS2-H");
    		bigBoldStyle.setPdfEmbedded(true);
	    }
	    else
	    {
			// The pdf_FontName, pdf_FontEncoding and pdf_FontEmbedded keys of this map hold the
			// font name, encoding and embed flag for the language.
			HashMap fontStyle = ReportUtil.getInstance().applyOtherLanguageStyle(locale.getLanguage());
			
			normalStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
	    	normalStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
	    	normalStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
    	
    		boldStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
	    	boldStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
	    	boldStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
    		
	    	italicStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
	    	italicStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
	    	italicStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
		
	    	titleBoldStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
	    	titleBoldStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
	    	titleBoldStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
	    	
	    	bigBoldStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
	    	bigBoldStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
	    	bigBoldStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
	    }
	    
	    normalStyle.setName("Arial_Normal");
		// A default style applies to elements that set no style of their own.
		normalStyle.setDefault(true);
		normalStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
		normalStyle.setFontSize(10);
		jd.addStyle(normalStyle);
	    
	    boldStyle.setName("Arial_Bold");
	    boldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	    boldStyle.setFontSize(11);
	    boldStyle.setBold(true);
		jd.addStyle(boldStyle);
	
	    italicStyle.setName("Arial_Italic");
	    italicStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	    italicStyle.setFontSize(10);
	    italicStyle.setItalic(true);
	    jd.addStyle(italicStyle);
		
	    titleBoldStyle.setName("Arial_Bold_title");
	    titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	    titleBoldStyle.setFontSize(14);
	    titleBoldStyle.setBold(true);
	    jd.addStyle(titleBoldStyle);
	    
	    bigBoldStyle.setName("Arial_bigBold");
	    bigBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	    bigBoldStyle.setFontSize(20);
	    bigBoldStyle.setBold(true);
	    jd.addStyle(bigBoldStyle);
	}
	
	/**
	 * Declares fromdate and todate as Long, title as String and ProductsSubreport as JasperReport;
	 * queries and expressions can use them as $P{name}, and the filler supplies their values.
	 */
	private void addParameter() throws Exception 
	{
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);

		parameter = new JRDesignParameter();
		parameter.setName("todate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);

		parameter = new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);
	    
		parameter = new JRDesignParameter();
		parameter.setName("ProductsSubreport");
		parameter.setValueClass(JasperReport.class);
		jd.addParameter(parameter);
	}

	/**
	 * Sets the main SQL and replaces any earlier query; it may refer to the parameters declared in
	 * addParameter.
	 */
	public void addMainQuery(String qry) throws Exception 
	{
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);
	}

	public void addTitle(String title) 
	{
		// Null keeps the current title, which defaults to a single space; like the other title
		// texts, it must be set before setSubReportIds.
		if(title != null) this.title = title;
	}
	
	public void setLogo(String logo) 
	{
		// Null leaves the logo out of the title band.
		this.logo = logo;
	}
	

	/**
	 * Sizes the page, compiles the subreports, then always builds the title band. The subreport
	 * work runs only when both the ids and the parameter column are set, and it needs
	 * addSubReportQuery called first. Each subreport's width comes from getMaxWidth over its
	 * columns, and the largest becomes both page width and column width: widths 740 and 900 give
	 * 900 for both.
	 */
	public void setSubReportIds(Long[] subreportIds) throws Exception  
	{
		this.subreportIds = subreportIds;
		if(subreportIds != null && this.paramColumnId != null) 
		{
			subreport_jaspers = new String[subreportIds.length];
			ColumnData c = (ColumnData)columnDetails.get(this.paramColumnId);
			int length = subreportIds.length; 
			// Per-user folder is root dir + reports + user id; mkdir creates only this last
			// folder, so the reports folder must already exist.
			String reportDir= SDDataManager.getInstance().getRootDir()+ "reports" + File.separator + userId;
		    if (!new File(reportDir).isDirectory()) new File(reportDir).mkdir();
		    
			ArrayList cids = null;
			// The column id lists are kept so the compile loop below can reuse them.
			ArrayList tmp_subreport_cids = new ArrayList(length);
			for(int i=0; i<length; i++)
			{
				cids = ReportUtil.getInstance().getSubReportColumnIds(new Long[]{subreportIds[i]});
				tmp_subreport_cids.add(cids);
				// getMaxWidth also writes max_width, column_width and the design widths as a side
				// effect; the code after this loop overwrites them with the maximum.
				this.subreports_maxwidth.add(getMaxWidth(cids));
			}
			
			length = subreports_maxwidth.size();
			if(length > 0)
			{
				this.max_width = Integer.parseInt(this.subreports_maxwidth.get(0).toString());
				int tmp = 0;
				for(int i=1; i<length; i++)
				{
					tmp = Integer.parseInt(this.subreports_maxwidth.get(i).toString());
					if(tmp > this.max_width) this.max_width = tmp;
				}
			}
			// Here the column width equals the page width, unlike getMaxWidth, which keeps a
			// 40-point gap between them.
			column_width = max_width;
			jd.setColumnWidth(column_width);
			jd.setPageWidth(max_width);
		
			// Compiling waits until the maximum is known, because getSubReportJasper passes
			// max_width to each subreport's layout.
			for(int i=0; i<length; i++)
			{			
			    cids = (ArrayList)tmp_subreport_cids.get(i);
			    subreport_jaspers[i] = getSubReportJasper(reportDir, subreportIds[i], c.COLUMN_NAME, c.DATA_TYPE, cids);
			}
		}
		addTitle();
	}
	
	/**
	 * Adds a width per column (100 for Date, Memory, Time and String, 200 for Text, 60 for
	 * anything else) and then adds 40 for the page. A page under 700 is raised to 740 with a 700
	 * column: three String and two Integer columns sum to 420, giving 460, so 740 and 700 are
	 * used. Five Text and two Date columns sum to 1200, giving a 1240 page and a 1200 column. The
	 * result is written to the fields and to jd, and the page width is returned.
	 */
	private int getMaxWidth(ArrayList columnIds) throws Exception 
	{
		int startX = 0;
		int width = 0;

	    int size = columnIds.size();
		startX += width;
		width = 35;
		
		ColumnData c = null;
		for (int i = 0; i < size; i++) 
		{				
			c = (ColumnData)columnDetails.get((Long)columnIds.get(i));
			if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)) width = datefield_size;
			else if("javax.lang.Text".equals(c.DATA_TYPE))
			{
				width = this.textfield_size;
				width += width;
			}
			else if("java.sql.Time".equals(c.DATA_TYPE)) width = this.timefield_size;
			else if("java.lang.String".equals(c.DATA_TYPE)) width = this.textfield_size;
			else width = numberfield_size;
			startX += width;
		}
		max_width = (startX + 40);
		
		if(this.max_width < 700)
		{
			this.max_width = 740; //minimum width 
			this.column_width = 700;
		}
		else this.column_width = startX;
		
		jd.setColumnWidth(this.column_width);
		jd.setPageWidth(this.max_width);
		return this.max_width;
	}

	public void addSubReportQuery(Hashtable sub_report_query) 
	{
		// Keys must be Long subreport ids matching those given to setSubReportIds; a subreport
		// with no entry gets no compiled file and is skipped.
		this.sub_report_query = sub_report_query;
	}
	
	public void setParamColumn(String paramColumnId) 
	{
		// The id arrives as a decimal string, and a non-numeric value throws
		// NumberFormatException; null clears the column, so setSubReportIds skips all subreport
		// work.
		if(paramColumnId != null) this.paramColumnId = new Long(paramColumnId);
		else this.paramColumnId = null;
	}
	
	public void setSummaryHeaderIcon(String summary_header_icon) 
	{
		// addDetails checks this path and draws the icon only when it names an existing file.
		this.summary_header_icon = summary_header_icon;
	}

	/** 
	* Adds the detail band without a custom data source map.
	*
	* @throws Exception
	*/
	public void addDetails(ArrayList cd, String headerColumnId) throws Exception 
	{
		// The null map reaches getCustomDataSource only under an MSP license.
		addDetails(cd, headerColumnId, null);
	}
	/**
	 * @param cd - Report column List
	 * @param headerColumnId
	 * @param map - passed to the custom data source lookup for MSP sub reports
	 * @throws Exception
	 */
	public void addDetails(ArrayList cd, String headerColumnId,HashMap map) throws Exception 
	{
		// A null column list adds no band; an empty one still adds the header, the subreports and
		// the closing rule.
		if(cd == null) return;
			
		JRDesignBand band = new JRDesignBand();
		int def_width = 41; //begin point
		int border = 1;
		// The band height grows by one point per subreport, matching the one-point step between
		// subreport rows: with 3 subreports it is 12+3+32 = 47 instead of 41.
		if(subreport_jaspers != null) def_width = 12+subreport_jaspers.length+32;
		band.setHeight(def_width);
		JRDesignExpression expression = null;

        //add icon image
		if(summary_header_icon != null && new File(summary_header_icon).isFile())
		{
			try 
	        {
				// The icon covers x 10 to 40, and the header text starts at x 40 beside it.
				JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
		    	jimage.setX(10);
		    	jimage.setY(1);
		    	jimage.setWidth(30);
		    	jimage.setHeight(25);
		    	jimage.setBackcolor(new Color(255,255,255));
		    	border = 1;
		    	jimage.setMode(ModeEnum.OPAQUE);
		    	jimage.setPositionType(PositionTypeEnum.FLOAT);
		    	jimage.setPrintWhenDetailOverflows(true);
		    	jimage.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
		    	jimage.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);
		    
	            expression = new JRDesignExpression();
	            expression.setValueClass(String.class);
	            expression.setText("\""+ReportUtil.escapeBackslash(summary_header_icon)+"\"");
	            jimage.setExpression(expression);     
	            band.addElement(jimage);
	        } 
	        catch(Exception e) 
	        {
	        	e.printStackTrace();
	        }
		}
			
		int size = cd.size();
        JRDesignTextField textField = null;
        ColumnData c = null;
		int startX = 40;
		int startY = 1;
		
		//Heading
        textField = new JRDesignTextField();
        // A blank two-space cell at x 0 in the large style, to the left of the header.
        textField.setStretchWithOverflow(true);
        textField.setBlankWhenNull(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setX(0);
        textField.setY(startY);
        textField.setWidth(10);
        textField.setHeight(25);
        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField.setStyle(bigBoldStyle);
        textField.setForecolor(new Color(0,0,0));
        textField.setBackcolor(new Color(255,255,255));
        textField.setMode(ModeEnum.OPAQUE);

        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String");
        expression.setText("\"  \"" );
        textField.setExpression(expression);
        band.addElement(textField);
        		
		//Heading
        c = (ColumnData)columnDetails.get(new Long(headerColumnId));
        
        // Shows the headerColumnId column's value for the current record, or "  -" when that value
        // is null; headerColumnId must be a numeric string for a column that is in columnDetails
        // and was declared by addFields.
        textField = new JRDesignTextField();
        textField.setStretchWithOverflow(true);
        textField.setBlankWhenNull(true);
        textField.setPrintWhenDetailOverflows(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setX(startX);
        textField.setY(startY);
        textField.setWidth(column_width-40);
        textField.setHeight(25);
        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField.setStyle(bigBoldStyle);
        textField.setForecolor(new Color(0,0,0));
        textField.setBackcolor(new Color(255,255,255));
        textField.setMode(ModeEnum.OPAQUE);

        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String");
        expression.setText("$F{" + c.DISPLAY_NAME + "} == null ? \"  -\" : \"  \" + $F{" + c.DISPLAY_NAME + "}.toString()");
        textField.setExpression(expression);
        band.addElement(textField);
		
		//all fields
        startY = 35;
		startX = 5;
		startY = 36;
		// Each half of column_width holds a label cell fieldX wide and a value cell that fills the
		// rest. With column_width 700: midX is 350 and fieldX is 106, the left label is at 5
		// (width 105), the left value at 111 (width 239), the right label at 351 (width 105) and
		// the right value at 457 (width 233), ending at 690.
		int midX = column_width/2;
		int fieldX = midX/3 - 10;
		String type = null;
		String element = null;
		// Each pass handles two columns, because i is advanced once inside the body for the
		// right-hand column and again by the loop: columns 0 and 1 share a row, then 2 and 3. With
		// an odd count the last column stands alone on the left.
		for (int i = 0; i < size; i++) 
		{				
			// Ids may be any objects whose toString is a decimal number; they are turned into Long
			// keys.
			c = (ColumnData)columnDetails.get(new Long(cd.get(i).toString()));
			type = c.DATA_TYPE;
			
			//Column
	        textField = new JRDesignTextField();
	        // Every left label gets a left pen. Cells of the first pair get a top pen, and the
	        // left cells get a bottom pen when i+2 equals size, which is when an even count ends
	        // with this pair.
	        textField.getLineBox().setTopPadding(4);
	        textField.getLineBox().setBottomPadding(4);
	        textField.getLineBox().getLeftPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
	        textField.getLineBox().getLeftPen().setLineColor(new Color(172,213,238));
			System.out.println(" (i - 1) == size " + (i - 1) + " = " + size);
			if (i == 0) 
			{
				textField.getLineBox().getTopPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
				textField.getLineBox().getTopPen().setLineColor(new Color(172,213,238));
			} 
			else if ((i + 2) == size) 
			{
				textField.getLineBox().getBottomPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
				textField.getLineBox().getBottomPen().setLineColor(new Color(172,213,238));
			}
	        textField.setStretchWithOverflow(true);
	        textField.setPositionType(PositionTypeEnum.FLOAT);
	        textField.setBlankWhenNull(true);
	        textField.setMode(ModeEnum.OPAQUE);
	        textField.setX(startX);
	        textField.setY(startY);
	        textField.setWidth(fieldX - 1);
	        // Zero height with stretch-with-overflow and floating position leaves the printed
	        // height to the content.
	        textField.setHeight(0);
	        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	        textField.setStyle(normalStyle);
	        textField.setForecolor(new Color(0,0,0));
	        textField.setBackcolor(new Color(242,251,255));

	        expression = new JRDesignExpression();
	        expression.setValueClassName("java.lang.String");
	        // The label is the column's display name as constant text, prefixed with two spaces.
	        expression.setText("\"  \" + " + "\"" + c.DISPLAY_NAME + "\"" );
	        textField.setExpression(expression);
	        band.addElement(textField);
	            
	        //Row
	        textField = new JRDesignTextField();
	        textField.getLineBox().setTopPadding(4);
	        textField.getLineBox().setBottomPadding(4);
			textField.setStretchWithOverflow(true);
			if (i == 0) 
			{
				textField.getLineBox().getTopPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
				textField.getLineBox().getTopPen().setLineColor(new Color(172,213,238));
			} 
			else if ((i + 2) == size) 
			{
				textField.getLineBox().getBottomPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
				textField.getLineBox().getBottomPen().setLineColor(new Color(172,213,238));
			}
	        textField.setBlankWhenNull(true);
	        textField.setPositionType(PositionTypeEnum.FLOAT);
	        textField.setMode(ModeEnum.OPAQUE);
	        textField.setX(startX + fieldX);
	        textField.setY(startY);
	        textField.setWidth(midX - (startX + fieldX));
	        textField.setHeight(0);
	        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	        textField.setStyle(normalStyle);
	        textField.setForecolor(new Color(0,0,0));
	        textField.setBackcolor(new Color(242,251,255));
	        textField.setMode(ModeEnum.OPAQUE);
			
			expression = new JRDesignExpression();
			element = "$F{" + c.DISPLAY_NAME + "}";
			
	        // The value expression depends on the data type. Integer, Long and Double show zero
	        // for null. Memory goes through ReportUtil.convert, with "0 b" for null. String and
	        // Text show defaultNullValue when null or blank, otherwise the text with each <...>
	        // tag removed. Time goes through TimeFormat.format. Date shows defaultNullValue for
	        // null or 0, otherwise the milliseconds formatted with dformat in Locale.US. Boolean
	        // is false only for Boolean.FALSE, so null prints true.
	        if("java.lang.Integer".equals(type)) 
	        {
	        	expression.setText(element + " == null ? new Integer(0) : " + element);
	        } 
			else if("java.lang.Long".equals(type)) 
			{
	        	expression.setText(element + " == null ? new Long(0) : " + element);
			} 
			else if("javax.lang.Memory".equals(type)) 
			{
			    // The Memory, Text, Time and Date expressions return a String, so type is switched
			    // to String, because the expression's value class must match what it returns.
			    type = "java.lang.String";
			    expression.setText(element + " == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert(" + element + ".longValue())");
			}
			else if("java.lang.String".equals(type)) 
			{
				// The non-greedy regex <.*?> removes each tag on its own: "<b>Hi</b> x" prints as
				// "  Hi x".
				expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue)  + "\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			}
			else if("javax.lang.Text".equals(type)) 
			{
			    type = "java.lang.String";
			    expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue)  + "\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			}
			else if("java.lang.Double".equals(type)) 
			{
			    expression.setText(element + " == null ? new Double(0.0) : " + element);
			}
			else if("java.sql.Time".equals(type)) 
			{
			    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + element + ")");
			    type = "java.lang.String";
			}
			else if("java.util.Date".equals(type)) 
			{
				// The field is a Long of milliseconds, as addFields declares Date columns, and a
				// stored zero is treated as unset.
				expression.setText(element + " != null ? ( " + element + ".longValue() == 0 ? \"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue) + "\" : new SimpleDateFormat(\"" + dformat + "\", Locale.US).format(new java.util.Date(" + element +".longValue())) ) : \"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue) + "\"");
				type = "java.lang.String";
			}
			else if("java.lang.Boolean".equals(type)) 
			{
				expression.setText("Boolean.FALSE.equals(" + element + ") ? new Boolean(false):new Boolean(true)");
			}

	        expression.setValueClassName(type);
	        textField.setExpression(expression);
	        band.addElement(textField);
			
			// Advancing i here moves to the right-hand column of the pair.
			i++;
	        
			if(i < size) 
			{
				c = (ColumnData)columnDetails.get(new Long(cd.get(i).toString()));
				type = c.DATA_TYPE;
				
 		        //Column
		        textField = new JRDesignTextField();
		        textField.getLineBox().setTopPadding(4);
		        textField.getLineBox().setBottomPadding(4);
		        // For the right cells the pair's first index is i-1, so (i-1)==0 marks the first
		        // pair and (i+1)==size marks the right column as the last one.
		        if ((i - 1) == 0) {
					textField.getLineBox().getTopPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
					textField.getLineBox().getTopPen().setLineColor(new Color(172,213,238));
		        } 
				else if ((i + 1) == size) 
				{
					textField.getLineBox().getBottomPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
					textField.getLineBox().getBottomPen().setLineColor(new Color(172,213,238));
				}		        
		        textField.setStretchWithOverflow(true);
		        textField.setBlankWhenNull(true);
		        textField.setPositionType(PositionTypeEnum.FLOAT);
		        textField.setMode(ModeEnum.OPAQUE);
		        textField.setX(midX + 1);
		        textField.setY(startY);
		        textField.setWidth(fieldX - 1);
		        textField.setHeight(0);
		        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		        textField.setStyle(normalStyle);
		        textField.setForecolor(new Color(0,0,0));
		        textField.setBackcolor(new Color(242,251,255));
		        textField.setMode(ModeEnum.OPAQUE);

		        expression = new JRDesignExpression();
		        expression.setValueClassName("java.lang.String");
		        expression.setText("\"  \" + " + "\"" + c.DISPLAY_NAME + "\"" );
		        textField.setExpression(expression);
		        band.addElement(textField);
		        
		        //Row
		        textField = new JRDesignTextField();
		        textField.getLineBox().setTopPadding(4);
		        textField.getLineBox().setBottomPadding(4);
		        // Only the right value cell gets a right pen, which closes the box on that side.
		        textField.getLineBox().getRightPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
		        textField.getLineBox().getRightPen().setLineColor(new Color(172,213,238));
		        if ((i - 1) == 0) {
					textField.getLineBox().getTopPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
					textField.getLineBox().getTopPen().setLineColor(new Color(172,213,238));
		        } 
				else if ((i + 1) == size) 
				{
					textField.getLineBox().getBottomPen().setLineWidth(Byte.valueOf((byte)border).byteValue());
					textField.getLineBox().getBottomPen().setLineColor(new Color(172,213,238));
				}
		        textField.setStretchWithOverflow(true);
		        textField.setBlankWhenNull(true);
		        textField.setPositionType(PositionTypeEnum.FLOAT);
		        textField.setMode(ModeEnum.OPAQUE);
		        textField.setX(midX + fieldX + 1);
		        textField.setY(startY);
		        textField.setWidth(midX - fieldX - 11);
		        textField.setHeight(0);
		        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		        textField.setStyle(normalStyle);
		        textField.setForecolor(new Color(0,0,0));
		        textField.setBackcolor(new Color(242,251,255));
		        textField.setMode(ModeEnum.OPAQUE);
				
  			    expression = new JRDesignExpression();
        
				expression = new JRDesignExpression();
				element = "$F{" + c.DISPLAY_NAME + "}";

		        // The same per-type rules apply as for the left value cell.
		        if("java.lang.Integer".equals(type)) 
		        {
		        	expression.setText(element + " == null ? new Integer(0) : " + element);
		        } 
				else if("java.lang.Long".equals(type)) 
				{
		        	expression.setText(element + " == null ? new Long(0) : " + element);
				} 
				else if("javax.lang.Memory".equals(type)) 
				{
				    type = "java.lang.String";
				    expression.setText(element + " == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert(" + element + ".longValue())");
				}
				else if("java.lang.String".equals(type)) 
				{
					expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue)  + "\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				}
				else if("javax.lang.Text".equals(type)) 
				{
				    type = "java.lang.String";
				    expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + " + "\"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue)  + "\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				}
				else if("java.lang.Double".equals(type)) 
				{
				    expression.setText(element + " == null ? new Double(0.0) : " + element);
				}
				else if("java.sql.Time".equals(type)) 
				{
				    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + element + ")");
				    type = "java.lang.String";
				}
				else if("java.util.Date".equals(type)) 
				{
					expression.setText(element + " != null ? ( " + element + ".longValue() == 0 ? \"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue) + "\" : new SimpleDateFormat(\"" + dformat + "\", Locale.US).format(new java.util.Date(" + element +".longValue())) ) : \"" + ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue) + "\"");
					type = "java.lang.String";
				}
				else if("java.lang.Boolean".equals(type)) 
				{
					expression.setText("Boolean.FALSE.equals(" + element + ") ? new Boolean(false):new Boolean(true)");
				}
				
		        expression.setValueClassName(type);
		        textField.setExpression(expression);
		        band.addElement(textField);
			}
		}
		
		//sub reports
		if(subreport_jaspers != null)
		{
		    // Each subreport receives the parameter column's value from the current main record
		    // under the column's name, matching the $P{...} filter that getSubReportJasper
		    // appended to its query.
		    c = (ColumnData)columnDetails.get(this.paramColumnId);
		    startY = 37;
		    JRDesignSubreport subrpt = null;
		    int length = subreport_jaspers.length;

		    // Recomputes the same per-user folder as setSubReportIds and creates it if it is
		    // missing.
		    String reportDir = SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId;
		    if(!new File(reportDir).isDirectory()) new File(reportDir).mkdir();
		    
			for(int j=0; j<length; j++)
			{
				// A null path means no query was found for that subreport, so no element is added.
				if(subreport_jaspers[j] != null)
				{
					ServiceDeskUtil.getInstance();
			         // Under an MSP license the report id is looked up for moduleId (0 when
			         // moduleId is null) and passed, with the subreport id and the caller's map,
			         // to ReportUtil.getCustomDataSource before the element is built.
			         if(ServiceDeskUtil.isMSPLicense())
				     {
						long subreportId = subreportIds[j];
						Criteria cri = new Criteria(new Column("SummaryMainReportDetails","module_id"), moduleId, QueryConstants.EQUAL);
						CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
						long reportId = new Long(0);
						if(moduleId != null)
						{
							reportId = crd.getReportId(null , moduleId);
						}
						ReportUtil.getInstance().getCustomDataSource(reportId,subreportId,map);
					}
					
					
					// Subreports start at y 37, just below the field row at 36, and each one after
					// that is placed one point lower than the one before.
					subrpt = new JRDesignSubreport(jd);
					subrpt.setX(0);
					subrpt.setY(startY);
					subrpt.setWidth(column_width);
					subrpt.setHeight(0);
					subrpt.setForecolor(new Color(225,5,2));
					subrpt.setPositionType(PositionTypeEnum.FLOAT);
					subrpt.setMode(ModeEnum.OPAQUE);
					
					JRDesignSubreportParameter subp = new JRDesignSubreportParameter();
					subp.setName(c.COLUMN_NAME);
			        expression = new JRDesignExpression();
			        expression.setValueClassName(c.DATA_TYPE);
			        expression.setText("$F{" + c.DISPLAY_NAME + "}");
					subp.setExpression(expression);
					subrpt.addParameter(subp);

					// The subreport runs its own query on the main report's JDBC connection.
					expression = new JRDesignExpression();
			        expression.setValueClass(Connection.class);
			        expression.setText("$P{REPORT_CONNECTION}");
					subrpt.setConnectionExpression(expression);
					
					// Points at the compiled .jasper file; the path becomes a Java string literal,
					// so its backslashes are escaped.
					expression = new JRDesignExpression();
			        expression.setValueClass(String.class);
			        expression.setText("\"" + ReportUtil.escapeBackslash(subreport_jaspers[j]) + "\"");
					subrpt.setExpression(expression);
					band.addElement(subrpt);
					startY++;
				}
			}
		}

	    // A blue rule two points below the last subreport row (at 38 when there are none) closes
	    // each record, and the finished band is appended to the detail section, so each call adds
	    // another band.
	    JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(startY+2);
		line.setWidth(column_width);
		line.setHeight(0);
		line.setMode(ModeEnum.OPAQUE);
		line.setPositionType(PositionTypeEnum.FLOAT);
		line.setForecolor(new Color(0,0,255));
		band.addElement(line);
		
		((JRDesignSection)jd.getDetailSection()).addBand(band);
	}

	/**
	 * Builds and compiles one subreport and returns the written file path, or null when
	 * sub_report_query has no query for the id. The base query gets a filter on the table column
	 * named by the mapping's MAP2 id, compared with $P{paramName}: "SELECT ... FROM t" becomes
	 * "SELECT ... FROM t WHERE a.c = $P{x}". If "WHERE" (case-sensitive) appears anywhere after
	 * position 0, " and ..." is appended instead.
	 */
	private String getSubReportJasper(String reportDir, Long subreportId, String paramName, String paramType, ArrayList cids) throws Exception 
	{
	    // One file per user and subreport id; compiling again writes over it at the same path.
	    String jasper = reportDir + File.separator + "sub" + subreportId + ".jasper";
	    String query = (String)sub_report_query.get(subreportId);
	    if(query == null) return null;
	    
	    HashMap hash = ReportUtil.getInstance().getSubReportMappingDetails(subreportId);
	    String map2 = hash.get("MAP2").toString();

	    ArrayList tmp = new ArrayList(1);
	    tmp.add(map2);
		HashMap ctd = ReportUtil.getInstance().getSummaryColumnTableDetails(tmp, this.moduleId, locale);
		TableColumn tc = (TableColumn)ctd.get(new Long(map2));
		
		if(query.indexOf("WHERE") > 0) query += " and " + tc.tableAlias + "." + tc.columnName + " = $P{" + paramName + "}";//where clause is available
		else query += " WHERE " + tc.tableAlias + "." + tc.columnName + " = $P{" + paramName + "}";
		
		SummarySubReport ssr = null;
		
		//MSP Customization Starts Here
        String rep = (String)DBUtilities.getInstance().getResultObject("Report_Modules",new Criteria(Column.getColumn("Report_Modules","MODULE_ID"),this.moduleId,QueryConstants.EQUAL),"MODULE_NAME");
        // Billing reports under an MSP license use BillSummarySubReport, loaded by name through
        // its (String, HashMap) constructor and used as a SummarySubReport; every other case uses
        // SummarySubReport directly, and both get the language code and columnDetails.
        ServiceDeskUtil.getInstance();
        if(ServiceDeskUtil.isMSPLicense() && "sdp.reports.customReport.billingreports".equals(rep))
		{
			Class summarySubRepClass = Class.forName("com.adventnet.servicedesk.reports.utils.BillSummarySubReport");
			Class[] consArgType={String.class,HashMap.class};
			Constructor cons=summarySubRepClass.getConstructor(consArgType);
			Object[] consArgs = new Object[2];

			consArgs[0] = locale.getLanguage();
			consArgs[1] = columnDetails;
			
		    ssr = (SummarySubReport)cons.newInstance(consArgs);
		}	
		else
		{
			ssr = new SummarySubReport(locale.getLanguage(), columnDetails);
		}
		//MSP Customization Ends Here
	    ssr.addQuery(query);
	    ssr.addParameter(paramName, paramType);
	    
	    // The title is a resource-bundle key from the mapping; when the lookup throws, the raw key
	    // stays as the header text and the error is printed.
	    SDResourceBundle bnd = new SDResourceBundle(locale);
	    String title = hash.get("REPORT_TITLE").toString();
	    try
		{
			title = bnd.getString(title);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	    // The null placeholder comes from the report settings and is translated when the bundle
	    // has it; a failed lookup quietly keeps the setting's value.
	    Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
	    String replace_null_as = fld.get("replace_null_as").toString();
	    try
		{
	    	replace_null_as = bnd.getString(replace_null_as);
		}
		catch(Exception e){}
	    ssr.replaceNullValueAs(replace_null_as);
	    ssr.setHeaderText(title);
	    ssr.setSummaryHeaderIcon(hash.get("ICON_FILE").toString());

	    // Passes the overall page width set in setSubReportIds, so all subreports share one width.
	    ssr.addDetails(cids, this.max_width);
	    
	    JasperDesign subjd = ssr.getDesign();
	    // Compiles the design and writes the .jasper file; compile errors pass up to the caller.
	    JasperCompileManager.compileReportToFile(subjd, jasper);
	    return jasper;
	}
}
