/*
 * Builds a JasperReports design for a summary report: a title band with logo, organization, title
 * and creation time, then one detail band per addDetails call that holds one compiled subreport
 * per configured subreport id. The constructor registers styles and date parameters. The setters
 * for the parameter column, subreport queries, column lists, subreport details, title, logo and
 * organization must all run before setSubReportIds, because that method sizes the page, compiles
 * every subreport to a per-user .jasper file and lays out the title. addDetails then reads
 * subreport_jaspers and column_width, which that call leaves behind.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.awt.Color;
import java.io.File;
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

public class QuerySummaryReport 	{
	
	/**
	 * Design object that every method mutates in place and that getDesign hands out.
	 */
	private JasperDesign jd=null;
	private JRDesignStyle normalStyle		=null,
						boldStyle			=null,
						italicStyle			=null,
						titleBoldStyle		=null,
						bigBoldStyle		=null;	
	private String default_null_value 		="Not Assigned";
	/**
	 * Column id to ColumnData map shared by all layout steps; DATA_TYPE picks widths and field
	 * classes, DISPLAY_NAME names report fields and COLUMN_NAME names SQL columns and subreport
	 * parameters.
	 */
	private HashMap columnDetails 			=null;//columnName, ColumnData
	/**
	 * Pixel widths per column type used by getMaxWidth. max_width is the page width and
	 * column_width the printable width; both stay 0 until setSubReportIds or getMaxWidth assigns
	 * them.
	 */
	private int textfield_size 				=100,
				datefield_size 				=100,
				timefield_size 				=100,
				numberfield_size			=60,
				max_width					=0,
				column_width				=0;
	/**
	 * Image path written as a string literal into the title band's image expression.
	 */
	private String logo						="CompanyLogo.gif";
	private Locale locale					=null;
	/**
	 * Names the per-user report directory and selects the user's time format for the creation
	 * stamp.
	 */
	private Long userId = new Long(-1);
	private String title 		= " ",
				   orgname 		="NA", 
				   generation_info="NA",
				   created_oni18n ="Created on";
	/**
	 * Parallel to subreport_jaspers: entry i of subreport_jaspers is the compiled file for
	 * subreportIds[i].
	 */
	private String[] subreportIds 			=null;
	/**
	 * Column id whose field value is passed into every subreport as its filter parameter.
	 */
	private String param_colid 				=null,
				   summary_header_icon		=null;
	private String[] subreport_jaspers 		=null;
	/**
	 * Subreport id to base SQL text, extended in getSubReportJasper.
	 */
	private Hashtable sub_report_query 		=null;
	/**
	 * One page width per subreport, appended in setSubReportIds; nothing clears it, so each call
	 * adds further entries.
	 */
	private Vector subreports_maxwidth 		=new Vector();
	/**
	 * Subreport id to a Vector of column ids shown in that subreport.
	 */
	private HashMap sub_report_coldetails 	=null;
	/**
	 * SubQueryReport entries searched by id in getSubQueryReport.
	 */
	private ArrayList subReportDetails 		=null;
	private String dformat 					="MM-dd-yyyy HH:mm";
	/**
	 * Resolves subreport titles in addDetails for the constructor's locale.
	 */
	private SDResourceBundle bnd 			=null;

	/**
	 * Page height and vertical margins are fixed here, but page and column width are left for
	 * setSubReportIds. Styles are registered before parameters so that later elements can
	 * reference them.
	 */
	public QuerySummaryReport ( Locale locale, HashMap columnDetails, Long userId) throws Exception	{
		this.columnDetails=columnDetails;
		this.userId = userId;
		this.locale=locale;
		bnd = new SDResourceBundle( locale );
		
		jd=new JasperDesign();
		jd.setName("QuerySummaryReport");
		jd.setPageHeight(842);
							
		jd.setColumnSpacing(0);
		jd.setLeftMargin(0);
		jd.setRightMargin(0);
		jd.setTopMargin(50);
		jd.setBottomMargin(50);
		
		addStyle();
		addParameter();
	}
	
	public JasperDesign getDesign() throws Exception	{
		return jd;
	}
	
	public void replaceNullValueAs(String default_null_value)	{
		this.default_null_value=default_null_value;
	}
	
	public void addOrganization(String orgname, String generation_info) throws Exception	{
		this.orgname=orgname;
		this.generation_info=generation_info;
	}
	
	public void setSubReportColDetails( HashMap sub_report_coldetails ) {
		this.sub_report_coldetails = sub_report_coldetails;
	}
	
	public void setSubReportDetails( ArrayList subReportDetails ) {
		this.subReportDetails = subReportDetails;
	}

	/**
	 * A null message keeps the default label.
	 */
	public void setCreatedOni18nMessage( String msg ) {
		if( msg != null ) {
			created_oni18n = msg;
		}
	}
	
	/**
	 * Lays out a 125-high title band: logo at (1,11), organization name right-aligned in the right
	 * half of column_width, title at y 57, creation line at y 80 and a rule at y 97. It reads
	 * column_width, so it only gives correct widths after setSubReportIds has sized the page,
	 * which is where it is called.
	 */
	private void addTitle() throws Exception	{
		JRDesignBand band=new JRDesignBand();
		band.setHeight(125);
		
		JRDesignImage jimage=new JRDesignImage(new JRBaseReport());
		jimage.setX(1);
		jimage.setY(11);
		jimage.setWidth(120);
		jimage.setHeight(40);
		
		JRDesignExpression expression=null;
		if(logo!=null)	{
			// A failure while building the logo expression is printed and the band is built
			// without the image.
			try	{
				expression =new  JRDesignExpression();
				expression.setValueClass( String.class);
				// The path becomes a quoted Java string literal, so backslashes in a Windows path
				// must be escaped to survive compilation.
				expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
				jimage.setExpression(expression);
				band.addElement(jimage);
			}
			catch(Exception e)	{
				e.printStackTrace();
			}
		}
		
		JRDesignTextField textField=new JRDesignTextField();
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);
		
		textField.setX(column_width/2);
		textField.setY(11);
		textField.setWidth(column_width/2);
		textField.setHeight(40);
		
		textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setStyle(boldStyle);

		expression=new JRDesignExpression();
		expression.setValueClass(String.class);
		// The name is embedded as a literal in the expression, so special characters are escaped;
		// the two trailing spaces pad it from the right edge.
		expression.setText("\""+ReportUtil.getInstance().escapeSpecialCharacters(orgname)+"\" + \"  \"");
		textField.setExpression(expression);
		band.addElement(textField);
		
		//Title
		JRDesignLine line=new JRDesignLine();
		textField=new JRDesignTextField();
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);

		textField.setX(0);
		textField.setY(57);
		textField.setWidth(column_width);
		textField.setHeight(20);

		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setStyle(titleBoldStyle);
		textField.setForecolor(new Color(19, 86, 202));
		expression=new JRDesignExpression();
		expression.setValueClass(String.class);
		expression.setText("\"  \" + \""+ReportUtil.getInstance().escapeSpecialCharacters(title)+"\"");
		textField.setExpression(expression);
		band.addElement(textField);
		
		textField=new JRDesignTextField();
		
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);

		textField.setX(0);
		textField.setY(80);
		textField.setWidth(column_width);
		textField.setHeight(15);

		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setStyle( normalStyle );
		
		expression=new JRDesignExpression();
		expression.setValueClass(String.class);
		// The creation time is evaluated at fill time, but the user's time format pattern is
		// fetched now and embedded as a literal. With defaults this prints "  NA  Created on : "
		// followed by the formatted current time.
		expression.setText("\"  \" + \""+ReportUtil.getInstance().escapeSpecialCharacters(generation_info)+"  \" + "+"\""+ReportUtil.getInstance().escapeSpecialCharacters(created_oni18n)+" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), \""+ ServiceDeskUtil.getInstance().getTimeFormatForUser(userId) +"\")");
		textField.setExpression(expression);
		band.addElement(textField);//end of title
		
		
		line=new JRDesignLine();
		
		line.setX(0);
		line.setY(97);
		line.setWidth(column_width);
		line.setHeight(1);
		
		line.setMode(ModeEnum.OPAQUE);
		// FLOAT lets the rule move down when the text fields above stretch.
		line.setPositionType(PositionTypeEnum.FLOAT);
		
		band.addElement(line);//end of page TOP
		
		jd.setTitle(band);
	}
	
	/**
	 * Declares one report field per column id, named by DISPLAY_NAME so that the $F{...}
	 * references built in addDetails resolve. Date, Memory and Time columns are declared as Long,
	 * Text and Object as String, and anything else keeps its DATA_TYPE class. A null or empty
	 * Vector adds nothing; an id missing from columnDetails leaves c null and the DATA_TYPE read
	 * throws.
	 */
	public void addFields(Vector col_ids) throws Exception 	{
		if(col_ids == null || col_ids.size() < 1)	{
			return;
		}
		
		JRDesignField field=null;
		ColumnData c=null;
		int size=col_ids.size();
		
		for (int i = 0; i < size; i++) 
		{
			field = new JRDesignField();
			// Keys are looked up by the element's toString, while getMaxWidth looks up the element
			// itself.
			c=(ColumnData)columnDetails.get(col_ids.get(i).toString());
			if( ("java.util.Date").equals(c.DATA_TYPE) || ("javax.lang.Memory").equals(c.DATA_TYPE) )	{
				field.setValueClassName( ("java.lang.Long") );
			}
			else if( ("javax.lang.Text").equals(c.DATA_TYPE) || ("java.lang.Object").equals(c.DATA_TYPE)  ) {
				field.setValueClassName( ("java.lang.String") );
			}
			else if( ("java.sql.Time").equals(c.DATA_TYPE)  ) {
				field.setValueClassName( ("java.lang.Long") );
			}
			else if( ("java.lang.String").equals(c.DATA_TYPE) ) {
				field.setValueClassName( ("java.lang.String") );
			}
			else {
				field.setValueClassName( c.DATA_TYPE );
			}
			field.setName(c.DISPLAY_NAME);
			
			jd.addField(field);
		}
		
	}
	/**
	 * Chooses the PDF font per locale language: built-in CJK fonts and encodings for Japanese and
	 * Chinese, and the font name, encoding and embedding flag from ReportUtil for every other
	 * language. It then sets names and sizes: normal 10, bold 11, italic 10 with italic off, title
	 * 14 and big bold 16. The design registers all five styles.
	 */
	private void addStyle() throws Exception	{
		
		normalStyle 	= new JRDesignStyle();
		boldStyle		= new JRDesignStyle();
		italicStyle		= new JRDesignStyle();
		titleBoldStyle	= new JRDesignStyle();
		bigBoldStyle	= new JRDesignStyle();

		if("ja".equals(locale.getLanguage()))	{
			
			normalStyle.setPdfFontName("HeiseiKakuGo-W5");
			normalStyle.setPdfEncoding("UniJIS-UCS2-H");
			normalStyle.setPdfEmbedded(true);			
			normalStyle.setItalic(false);
			
			boldStyle.setPdfFontName("HeiseiKakuGo-W5");
			boldStyle.setPdfEncoding("UniJIS-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			boldStyle.setItalic(false);
			
			italicStyle.setPdfFontName("HeiseiKakuGo-W5");
			italicStyle.setPdfEncoding("UniJIS-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			italicStyle.setItalic(false);
			
			titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
			titleBoldStyle.setItalic(false);
			
			bigBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			bigBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
			bigBoldStyle.setItalic(false);
		}
		else if("zh".equals(locale.getLanguage()))	{
			normalStyle.setPdfFontName("STSong-Light");
			normalStyle.setPdfEncoding("UniGB-UCS2-H");
			normalStyle.setPdfEmbedded(true);			
			normalStyle.setItalic(false);
			
			boldStyle.setPdfFontName("STSong-Light");
			boldStyle.setPdfEncoding("UniGB-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			boldStyle.setItalic(false);
			
			italicStyle.setPdfFontName("STSong-Light");
			italicStyle.setPdfEncoding("UniGB-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			italicStyle.setItalic(false);
			
			titleBoldStyle.setPdfFontName("STSong-Light");
			titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
			titleBoldStyle.setItalic(false);
			
			bigBoldStyle.setPdfFontName("STSong-Light");
			bigBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
			bigBoldStyle.setItalic(false);
		}
		else	{
			HashMap fontStyle = ReportUtil.getInstance().applyOtherLanguageStyle( locale.getLanguage() );
			normalStyle.setPdfFontName( (String)fontStyle.get(ReportUtil.pdf_FontName) );
			normalStyle.setPdfEncoding( (String)fontStyle.get(ReportUtil.pdf_FontEncoding) );
			normalStyle.setPdfEmbedded( (Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded) );
			normalStyle.setItalic(false);
			
			boldStyle.setPdfFontName( (String)fontStyle.get(ReportUtil.pdf_FontName) );
			boldStyle.setPdfEncoding( (String)fontStyle.get(ReportUtil.pdf_FontEncoding) );
			boldStyle.setPdfEmbedded( (Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded) );
			boldStyle.setItalic(false);
			
			italicStyle.setPdfFontName( (String)fontStyle.get(ReportUtil.pdf_FontName) );
			italicStyle.setPdfEncoding( (String)fontStyle.get(ReportUtil.pdf_FontEncoding) );
			italicStyle.setPdfEmbedded( (Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded) );
			italicStyle.setItalic(false);
			
			titleBoldStyle.setPdfFontName( (String)fontStyle.get(ReportUtil.pdf_FontName) );
			titleBoldStyle.setPdfEncoding( (String)fontStyle.get(ReportUtil.pdf_FontEncoding) );
			titleBoldStyle.setPdfEmbedded( (Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded) );
			titleBoldStyle.setItalic(false);
			
			bigBoldStyle.setPdfFontName( (String)fontStyle.get(ReportUtil.pdf_FontName) );
			bigBoldStyle.setPdfEncoding( (String)fontStyle.get(ReportUtil.pdf_FontEncoding) );
			bigBoldStyle.setPdfEmbedded( (Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded) );
			bigBoldStyle.setItalic(false);
		}
		
		normalStyle.setName( ("Arial_Normal"));
		// Makes this the style for any element that sets none.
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
		italicStyle.setItalic(false);
		
		jd.addStyle(italicStyle);
		
		titleBoldStyle.setName( ("Arial_Bold_title"));
		titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
		titleBoldStyle.setFontSize(14);
		titleBoldStyle.setBold(true);
		
		jd.addStyle(titleBoldStyle);
		
		bigBoldStyle.setName( ("Arial_bigBold"));
		bigBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
		bigBoldStyle.setFontSize(16);
		bigBoldStyle.setBold(true);
		
		jd.addStyle(bigBoldStyle);
	}
	
	/**
	 * fromdate and todate are Long values that addDetails forwards unchanged to every subreport.
	 */
	private void addParameter() throws Exception	{
		JRDesignParameter  parameter=new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		
		parameter=new JRDesignParameter();
		parameter.setName("todate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		
		parameter=new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);
		
		parameter=new JRDesignParameter();
		parameter.setName("ProductsSubreport");
		parameter.setValueClass(JasperReport.class);
		
		jd.addParameter(parameter);
	}
	

	/**
	 * Rows of this query drive the detail band; its columns must match the field names declared by
	 * addFields.
	 */
	public void addMainQuery(String qry) throws Exception	{
		JRDesignQuery query=new JRDesignQuery();
		
		query.setText(qry);
		jd.setQuery(query);
	}
	
	public void addTitle(String title)	{
		if(title != null)	{
			this.title=title;
		}
		
	}
	
	public void setLogo(String logo)	{
		this.logo=logo;
	}
	
	/**
	 * Needs param_colid, sub_report_coldetails, sub_report_query and subReportDetails set
	 * beforehand. It computes each subreport's width, takes the widest as page and column width,
	 * compiles each subreport with that width, and always ends by laying out the title. A missing
	 * parameter column falls back to a blank ColumnData.
	 */
	public void setSubReportIds(String[] subreportIds) throws Exception	{
		this.subreportIds=subreportIds;
		if(subreportIds != null)	{
			subreport_jaspers=new String[subreportIds.length];
			ColumnData c=(ColumnData)columnDetails.get(param_colid);
			if(c==null)
			{
				c = new ColumnData();
			}			
			int length=subreportIds.length;
			// Per-user output folder root/reports/<userId>; mkdir creates only the last level.
			String reportDirectory =  SDDataManager.getInstance().getRootDir() + "reports" + File.separator  + userId;
			if(!(new File(reportDirectory)).isDirectory())	{
				(new File(reportDirectory)).mkdir();
			}
			Vector cids=null;
			Vector tmp_subreport_cids = new Vector(length);//column ids of each subreport, in the order of subreportIds
			
			for(int i=0;i<length;i++)	{
				cids=(Vector)sub_report_coldetails.get(subreportIds[i]);
				tmp_subreport_cids.add( cids );
				// getMaxWidth also overwrites max_width and column_width on each call, so the loop
				// below recomputes the maximum from the stored values.
				subreports_maxwidth.add( Integer.valueOf(getMaxWidth(cids )));
			}
			// On a first call this equals subreportIds.length, and the compile loop below reuses
			// it as its bound.
			length=subreports_maxwidth.size();
			if(length>0)	{
				max_width = Integer.parseInt(subreports_maxwidth.get(0).toString());
				int tmp=0;
				for(int i=1;i<length;i++)	{
					tmp=Integer.parseInt(subreports_maxwidth.get(i).toString());
					if(tmp>max_width)	{
						max_width=tmp;
					}
				}
			}
			
			
			// Column width is set to the full page width here, undoing the 40-pixel difference
			// getMaxWidth applied; for example widths 740 and 1040 give 1040 for both.
			column_width=max_width;
			
			jd.setColumnWidth(column_width);	
			jd.setPageWidth(max_width);
			

			// The compile loop runs after the widest width is known because getSubReportJasper
			// passes max_width to every subreport.
			for(int i=0;i<length;i++)	{
				cids = (Vector)tmp_subreport_cids.get(i);	
				subreport_jaspers[i]=getSubReportJasper(reportDirectory, subreportIds[i], c.COLUMN_NAME, c.DATA_TYPE, cids);
			}
		}
		addTitle();
	}
	
	/**
	 * Sums type widths over the columns: Text or Object 200, String 100, Date, Memory or Time 100,
	 * and any other type 60. The page is that sum plus 40, with a floor of 740 page and 700
	 * column. For example, three String and two number columns give 420, so 460 < 700 yields
	 * 740/700, while four Text and two String columns give 1000, so 1040 page and 1000 column. It
	 * also writes these widths into the design.
	 */
	private int getMaxWidth(Vector col_ids) throws Exception	{
		int startX=0, width=0;
		
		int size=col_ids.size();
		// width is still 0 here, so startX stays 0 and only the loop's widths are summed.
		startX+=width;
		width=35;
		
		ColumnData c=null;
		for (int i = 0; i < size; i++) {
			
			c=(ColumnData)columnDetails.get(col_ids.get(i));
			if(("java.util.Date").equals(c.DATA_TYPE) || ("javax.lang.Memory").equals(c.DATA_TYPE))	{
				width=datefield_size;
			}
			else if(("javax.lang.Text").equals(c.DATA_TYPE) || ("java.lang.Object").equals(c.DATA_TYPE))	{
				width=textfield_size;
				width*=2;
			}
			else if(("java.sql.Time").equals(c.DATA_TYPE))	{
				width=timefield_size;
			}
			else if(("java.lang.String").equals(c.DATA_TYPE))	{
				width=textfield_size;
			}
			else	{
				width=numberfield_size;
			}
			
			
			startX+=width;
			
		}
		max_width=startX+40;
		if(max_width<700)	{
			max_width=740;
			column_width=700;
		}
		else	{
			column_width=startX;
		}
		
		
		jd.setColumnWidth(column_width); 
		jd.setPageWidth(max_width);
		return max_width;
	}
	
	public void addSubReportQuery(Hashtable sub_report_query)	{
		this.sub_report_query=sub_report_query;
	}
	
	public void setParamColumn(String param_colid)	{
		this.param_colid=param_colid;
	}
	
	public void setSummaryHeaderIcon(String summary_header_icon)	{
		this.summary_header_icon=summary_header_icon;
	}

	
	/**
	 * Appends one detail band holding the header column value and one stacked subreport per
	 * compiled .jasper. A null cd adds no band. Subreports have height 0 and stretch, so the band
	 * height is only a minimum: the subreport count plus 1, or plus 17 more when the icon file
	 * exists. For example, two subreports with an icon give a height of 20.
	 */
	public void addDetails(Vector cd, String header_colid) throws Exception	{
		if(cd==null)	{
			return;
		}
		
		JRDesignBand band=new JRDesignBand();
		int def_width=1;
		byte border=1;
		
		if(subreport_jaspers != null)	{
			def_width=subreport_jaspers.length+1;
		}
		
		JRDesignTextField textField=null;
		JRDesignExpression expression=null;
		// The icon is used only if the path names an existing file; otherwise the band keeps its
		// minimum height without an image.
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile())	{
			band.setHeight(def_width+17);
			try	{
				JRDesignImage jimage=new JRDesignImage(new JRBaseReport());
				
				jimage.setX(5);
				jimage.setY(1);
				jimage.setWidth(16);
				jimage.setHeight(17);
				jimage.setBackcolor(new Color(255, 255, 255));
				border=2;
				border=1;
				
				jimage.setMode(ModeEnum.OPAQUE);
				jimage.setPositionType(PositionTypeEnum.FLOAT);
				jimage.setPrintWhenDetailOverflows(true);
				jimage.setVerticalAlignment(VerticalAlignEnum.MIDDLE);//image in the middle of the band
				jimage.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);
				
				expression =new  JRDesignExpression();
				expression.setValueClass( String.class);
				expression.setText("\""+ReportUtil.escapeBackslash(summary_header_icon)+"\"");
				jimage.setExpression(expression);
				band.addElement(jimage);
			}
			catch(Exception e)	{
				e.printStackTrace();
			}
		}
		else	{
			band.setHeight(def_width);
		}
		int startX=5;
		// With the icon, the header text starts at x 26 to clear the 16-wide icon placed at x 5.
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile())	{
			startX=26;
			
		}
		
		int startY=1;
		
		ColumnData c=null;
		
		textField=null;
		startY=0;
		// A header_colid absent from columnDetails leaves c null, and building the expression
		// below then throws.
		c=(ColumnData)columnDetails.get(header_colid);
		
		textField=new JRDesignTextField();
		
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);
		textField.setPrintWhenDetailOverflows(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setX(startX);
		textField.setY(startY);

		// Height 0 with stretch-with-overflow lets the text grow to its content.
		textField.setWidth(column_width-28);
		textField.setHeight(0);
		
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		
		textField.setStyle( bigBoldStyle );
		textField.setForecolor(new Color(81, 81, 81));
		
		expression=new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// A null value prints " -"; a value such as Open prints " Open".
		expression.setText("$F{"+c.DISPLAY_NAME+"} == null ? \" -\" : \" \" + $F{"+c.DISPLAY_NAME+"}");
		
		textField.setExpression(expression);
		
		band.addElement(textField);
		
		// Subreports start at y 12 under the icon, or at y 1 without it.
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile())	{
			startY=12;
		}
		else	{
			startY=1;
		}
		
		if(subreport_jaspers != null)	{
			c=(ColumnData)columnDetails.get(param_colid);//param_name
			
			ColumnData header = (ColumnData)columnDetails.get(header_colid);
			
			JRDesignSubreport subrpt=null;
			JRDesignSubreportParameter subp=null;
			int length=subreport_jaspers.length;
			
			String reportDirectory =  SDDataManager.getInstance().getRootDir() + "reports" + File.separator  + userId;
			if(!(new File(reportDirectory)).isDirectory())	{
				(new File(reportDirectory)).mkdir();
			}
			for(int j = 0; j < length; j++)	{
				
				subrpt=new JRDesignSubreport(jd);

				subrpt.setX(0);
				subrpt.setY(startY);
				subrpt.setWidth(column_width);
				subrpt.setHeight(0);
				
				subrpt.setForecolor(new Color(225, 5, 2));
				
				subrpt.setPositionType(PositionTypeEnum.FLOAT);
				subrpt.setMode(ModeEnum.OPAQUE);
				
				subp = new JRDesignSubreportParameter();
				// The parameter takes the column's COLUMN_NAME, the same name getSubReportJasper
				// used for $P{...} in the subreport query, so each subreport is filtered by the
				// current row's value.
				if(c !=null)	{
					subp.setName(c.COLUMN_NAME);
					expression=new JRDesignExpression();
					expression.setValueClassName(c.DATA_TYPE);
					expression.setText("$F{"+c.DISPLAY_NAME+"}");
					subp.setExpression(expression);
					
					subrpt.addParameter(subp);
				}	
				
				subp = new JRDesignSubreportParameter();
				subp.setName("HEADER");
				
				expression=new JRDesignExpression();
				expression.setValueClassName("java.lang.String");
				
				if(header != null)	{
					// The title is translated through the bundle and written back into the shared
					// SubQueryReport, so later lookups see the translated text; if the lookup
					// throws, the raw title is kept.
					SubQueryReport sqr = getSubQueryReport(subreportIds[j]);
					if( sqr != null && sqr.TITLE != null ) {
						try{
							sqr.TITLE = bnd.getString( sqr.TITLE );
						} catch( Exception ex ) {}
						expression.setText("\""+ReportUtil.getInstance().escapeSpecialCharacters(sqr.TITLE)+"\"");
					}
					else {
						expression.setText("\"\"");
					}
				}
				else {	
					expression.setText("\"\"");
				}
				subp.setExpression(expression);
				subrpt.addParameter(subp);
				
				subp = new JRDesignSubreportParameter();
				subp.setName("fromdate");
				
				expression=new JRDesignExpression();
				expression.setValueClassName("java.lang.Long");
				expression.setText("$P{fromdate}");
				subp.setExpression(expression);
				subrpt.addParameter(subp);
				
				subp = new JRDesignSubreportParameter();
				subp.setName("todate");
				
				expression=new JRDesignExpression();
				expression.setValueClassName("java.lang.Long");
				expression.setText("$P{todate}");
				subp.setExpression(expression);
				subrpt.addParameter(subp);
				
				// Each subreport runs its own query on the main report's connection.
				expression=new JRDesignExpression();
				expression.setValueClass(Connection.class);
				expression.setText("$P{REPORT_CONNECTION}");
				
				subrpt.setConnectionExpression(expression);
				
				expression=new JRDesignExpression();
				expression.setValueClass(String.class);
				// The compiled file path is embedded as a string literal, so backslashes are
				// escaped.
				expression.setText("\""+ReportUtil.escapeBackslash(subreport_jaspers[j])+"\"");
				subrpt.setExpression(expression);
				
				
				band.addElement(subrpt);
				// Each following subreport sits one pixel lower, which keeps them in order as
				// FLOAT pushes them down.
				startY++;
			}

			
		}
		
		((JRDesignSection)jd.getDetailSection()).addBand(band);
	}
	
	/**
	 * Linear search by SUBQUERYID; returns null when no entry matches.
	 */
	private SubQueryReport getSubQueryReport(String subreportId) {
		int size = subReportDetails.size();
		for( int i=0; i<size; i++ ){
			SubQueryReport sqr = (SubQueryReport)subReportDetails.get( i );
			if( sqr.SUBQUERYID.equals( subreportId ) ) {
				return sqr;
			}
		}
		return null;
	}

	
	/**
	 * Builds and compiles the subreport for one id into reportDirectory/sub<id>.jasper,
	 * overwriting any earlier file. When MAP2 is set, it appends a filter on that column bound to
	 * the parameter. For example, "select a from t" with MAP2 column STATUSID and param REQID
	 * becomes "select a from t WHERE STATUSID = $P{REQID}". A null sqr or query throws.
	 */
	private String getSubReportJasper(String reportDirectory, String subreportId, String paramName, String paramType, Vector cids) throws Exception	{
		
		String jasper=null;
		jasper=reportDirectory+File.separator+"sub"+subreportId+".jasper";
		
		String query = (String)sub_report_query.get( subreportId );
		SubQueryReport sqr = getSubQueryReport(subreportId);
		
		
		if(sqr.MAP2 != null)	{
			ColumnData cd = (ColumnData)(columnDetails.get( sqr.MAP2 ));
			
			// Case-insensitive substring test; any "where" after the first character makes the
			// filter join with "and".
			if( query.toLowerCase().indexOf("where")>0)	{
				query = query + " and " + cd.COLUMN_NAME + " = $P{"+ paramName +"}";
			}
			else	{
				query = query + " WHERE " + cd.COLUMN_NAME + " = $P{"+ paramName +"}";
			}
		}
		
		if(sqr.GROUPBY != null)	{
			// A GROUPBY value starting with "order by" is appended verbatim; any other value is
			// appended after " group by ".
			if(sqr.GROUPBY.toLowerCase().indexOf("order by") == 0)	{
				query = query + " " + sqr.GROUPBY;
			}
			else	{
				query = query + " group by " + sqr.GROUPBY;
			}
		}

		QuerySummarySubReport ssr = new QuerySummarySubReport(locale.getLanguage(), columnDetails);
		ssr.addQuery(query);
		ssr.addParameter(paramName, paramType);

		if(sqr.MAP2 != null)	{
			// The filter column is removed from cids, which is the Vector stored in
			// sub_report_coldetails, so the caller's list is changed too.
			cids.remove(sqr.MAP2);
		}
		ColumnData gcd = null;
		// The ORDERBY column, when set, becomes the subreport's group column.
		if(sqr.ORDERBY != null)	{
			gcd = (ColumnData)(columnDetails.get( sqr.ORDERBY ));
			ssr.addGroupColumn(gcd);
		}
		
		// All subreports receive the same widest page width computed in setSubReportIds.
		ssr.addDetails(cids, max_width);
		
		JasperDesign subjd = ssr.getDesign();
		
		JasperCompileManager.compileReportToFile ( subjd, jasper);
		
		return jasper;
	}
	
}
