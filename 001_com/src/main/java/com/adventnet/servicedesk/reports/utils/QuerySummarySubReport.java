/*
 * Builds a JasperReports JasperDesign in code for a summary sub-report, driven by a query and a
 * map of column descriptions. The constructor sets the page margins and registers five styles
 * whose fonts depend on the locale. Callers then add parameters, the query and an optional
 * grouping column, and finish with addDetails. addDetails runs the rest in order: addFields
 * declares the fields and sets the widths, addGroup adds a group header, addPageHeader draws the
 * header bar, and the detail cells are laid out left to right. These steps pass widths to each
 * other through the shared fields max_width, column_width and excess_width.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;

public class QuerySummarySubReport 
{	
	/**
	 * The design under construction. Every add method changes it in place, and getDesign returns
	 * this same instance, so the design is complete only after addDetails has run.
	 */
	private JasperDesign jd = null;
	
	private JRDesignStyle normalStyle = null;
	private JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;
	private JRDesignStyle bigBoldStyle = null;
	
	/**
	 * Printed for null or blank values in group headers and in string and date cells. It is pasted
	 * into the expression source when addGroup and addDetails build their expressions, so
	 * replaceNullValueAs has an effect only if it is called before addDetails.
	 */
	private String default_null_value = "Not Assigned";
	private String summary_header_icon = "sample_icon.gif";
		
	/**
	 * Maps each column id in the vectors given to addFields and addDetails to its ColumnData. The
	 * lookups expect every id to be present.
	 */
	private HashMap col_details = null;
	
	/**
	 * Base widths in pixels for each kind of detail cell, before excess_width is added. Text and
	 * Object cells take twice textfield_size.
	 */
	private int textfield_size = 100;
	private int datefield_size = 100;
	private int timefield_size = 100;
	private int numberfield_size = 100;
	
	/**
	 * max_width is the page width and column_width is 35 less; both are set by setMaxWidth.
	 * excess_width is the extra width added to each cell on top of its base size.
	 */
	private int max_width = 0;
	private int column_width = 0;
	private int excess_width = 0;
	
	private String locale = "en";
	
	private String header_text = " ";
	
	/**
	 * Set by addGroupColumn. When it is non-null, addDetails groups the rows on this column and
	 * gives it no detail cell.
	 */
	private ColumnData group_column = null;
	
	/**
	 * Only the page height is fixed here. Page and column widths stay unset until addFields runs
	 * with a non-empty column list. addStyle reads both jd and locale, so it must run after they
	 * are assigned.
	 */
	public QuerySummarySubReport(String locale, HashMap col_details) throws Exception
	{
		this.col_details = col_details;
		this.locale = locale;
		
		jd = new JasperDesign();
		jd.setName("QuerySummarySubReport");
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin(4);
		jd.setRightMargin(4);
		jd.setTopMargin(0);
		jd.setBottomMargin(5);
		
		addStyle();		
	}
	
	public JasperDesign getDesign() throws Exception 
	{
		return jd;
	}

	public void replaceNullValueAs(String default_null_value) 
	{
		this.default_null_value = default_null_value;
	}
	
	public void setHeaderText(String header_text) 
	{
		this.header_text = header_text;
	}

	/**
	 * Draws one bold header cell that shows a space followed by the HEADER parameter, which
	 * addParameter declares. Example: a page width of 535 gives column_width 500, which is cut to
	 * 490 here, so excess_width = 490 - 100 + 36 = 426 and the header is 526 wide.
	 */
	public void addPageHeader() throws Exception
	{		
		JRDesignBand band = new JRDesignBand();
		band.setHeight(18);
		
		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		
		ColumnData c = null;
		int startX = 0;
		int width = 0;
		
		// excess_width is computed here for the header, and addDetails calls this before sizing its
		// cells, so every detail column is widened by the same amount (shared out among several).
		excess_width = 0;
		column_width = column_width - 10;	// Reducing column width for adding additional content
		
		if(column_width > textfield_size)
		{
			// When column_width is 100 or less, excess_width stays 0 and the header is only
			// textfield_size wide.
			excess_width = column_width - textfield_size + 36;
		}
		
		byte border = 1;
			
		// Summary Header
		width = textfield_size + excess_width;			
		
		textField = new JRDesignTextField();		
		textField.getLineBox().setLeftPadding(5);
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setStretchType(StretchTypeEnum.NO_STRETCH);
		textField.getLineBox().setTopPadding(2);
		textField.getLineBox().setBottomPadding(2);
		textField.setBlankWhenNull(true);		
		
		textField.setX(startX);
		textField.setY(0);
		textField.setWidth(width);
		textField.setHeight(17);
		
		textField.setStyle(boldStyle);		
		textField.setMode(ModeEnum.OPAQUE);
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setForecolor(new Color(0, 0, 0));	
		
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");			
		expression.setText("\" \" + $P{HEADER}");
		
		textField.setExpression(expression);		
		band.addElement(textField);

		// Restores column_width, so addDetails shares out the full column width rather than the
		// reduced one.
		column_width = column_width + 10;
		jd.setPageHeader(band);
	}
	
	/**
	 * Example: 535 gives a page width of 535 and a column_width of 500.
	 */
	private void setMaxWidth (int tmp_max_width) throws Exception 
	{
		max_width = tmp_max_width;
		column_width = tmp_max_width - 35;			
		jd.setColumnWidth(column_width);	
		jd.setPageWidth(max_width);
	}

	public void addGroupColumn(ColumnData cd) throws Exception 
	{
		group_column = cd;
	}
	
	/**
	 * Creates a report group on this column, so a new group header prints whenever the value
	 * changes from one row to the next. Nothing here sorts the rows, so the query's ordering
	 * decides how rows cluster.
	 */
	private void addGroup(ColumnData cd) throws Exception
	{
		JRDesignGroup group = new JRDesignGroup();
		group.setName("By" + cd.DISPLAY_NAME);
		group.setMinHeightToStartNewPage(-1);
		
		JRDesignExpression expression = new JRDesignExpression();		
		
		// addFields declares date columns as Long, so the Long value is passed through
		// TimeFormat.getYearMonthDay and the group key is the Date it returns.
		if("java.util.Date".equals(cd.DATA_TYPE))
		{
			expression.setValueClassName("java.util.Date");		
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + cd.DISPLAY_NAME + "})");
		}		
		else
		{
			expression.setValueClassName(cd.DATA_TYPE);		
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}		
		group.setExpression(expression);
			
		JRDesignBand band = new JRDesignBand();
		band.setHeight(15);
		
		
		JRDesignTextField textField = new JRDesignTextField();			
		textField.getLineBox().setLeftPadding(5);
		textField.setBlankWhenNull(true);
		
		textField.setX(0);
		textField.setY(0);
		// The group header spans the page width less 9, which is wider than the detail column
		// width.
		textField.setWidth(this.max_width - 9);
		textField.setHeight(15);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(255, 255, 255));		
		textField.setForecolor(new Color(45, 87, 147));
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);		
		textField.setStyle(boldStyle);
				
		byte border = 1;		
		
		expression = new JRDesignExpression();	
		if("java.util.Date".equals(cd.DATA_TYPE))
		{
			expression.setValueClassName("java.util.Date");		
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + cd.DISPLAY_NAME + "})");
			textField.setPattern("yyyy-MM-dd");			
		}
		else if("java.lang.String".equals(cd.DATA_TYPE))
		{
			expression.setValueClassName(cd.DATA_TYPE);		
			// A null key prints the placeholder; any other value gets a leading space, the same as
			// the page header text.
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + default_null_value + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");		
		}
		else if("javax.lang.Text".equals(cd.DATA_TYPE) || "java.lang.Object".equals(cd.DATA_TYPE))
		{
			expression.setValueClassName("java.lang.String");		
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + default_null_value + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");		
		}
		else
		{
			expression.setValueClassName(cd.DATA_TYPE);		
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}		
		textField.setExpression(expression);
		
		band.addElement(textField);
		
		((JRDesignSection) group.getGroupHeaderSection()).addBand(band);		
		jd.addGroup(group);
	}
	
	/**
	 * Declares one report field per column id, named by DISPLAY_NAME so that the $F{...}
	 * references built elsewhere resolve. It also sets the page and column widths from
	 * tmp_max_width. With a null or empty list, nothing is declared and the widths stay unset.
	 */
	public void addFields(Vector col_ids, int tmp_max_width) throws Exception 
	{		
		int startX = 0;
		int startY = 20;
		int width = 0;
		int height = 15;
			
		startX = startX + width;
		width = 35;
		
		if(col_ids != null && col_ids.size() > 0)
		{			
			JRDesignField field = null;			
			ColumnData c = null;
			int size = col_ids.size();			
			
			max_width = tmp_max_width;			
			this.setMaxWidth(max_width);        		
			
			for(int i=0; i < size; i++)
			{
				field = new JRDesignField();
				c = (ColumnData)col_details.get(col_ids.get(i));				
				
				// Writes each column's name and type to standard output on every call.
				System.out.println(c.DISPLAY_NAME + " = " + c.DATA_TYPE);
	
				// Dates and memory sizes are read as Long. addDetails and addGroup convert them
				// when printing.
				if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE))
				{
					field.setValueClassName("java.lang.Long");
				}
				else if("javax.lang.Text".equals(c.DATA_TYPE) || "java.lang.Object".equals(c.DATA_TYPE))
				{				
					// Text and Object columns are read as String, which matches the String
					// expressions addDetails builds for them.
					field.setValueClassName("java.lang.String");				
				}			
				else if("java.sql.Time".equals(c.DATA_TYPE))
				{
					field.setValueClassName("java.lang.Long");
				}
				else if("java.lang.String".equals(c.DATA_TYPE))	
				{								
					field.setValueClassName("java.lang.String");					
				}
				else
				{
					// Any other type name is used as the field class unchanged, so it must name a
					// class that can be loaded.
					field.setValueClassName(c.DATA_TYPE);
				}				
				field.setName(c.DISPLAY_NAME);				
				jd.addField(field);			
			}
		}
	}	
	
	public int getMaxWidth()
	{
		return max_width;
	}

	/**
	 * All five styles get the same PDF font, encoding and embedding for the locale, then each gets
	 * its own name, size and weight. normalStyle is set as the design's default style, so elements
	 * without a style of their own use it.
	 */
	private void addStyle() throws Exception 
	{ 	
		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		bigBoldStyle = new JRDesignStyle();
		
		// Japanese and Chinese use built-in CJK PDF fonts with their UCS2 encodings. Every other
		// locale takes all three settings from ReportUtil.
		if("ja".equals(locale))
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
		else if("zh".equals(locale))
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
		//applyOtherLanguageStyle		
		else
		{
			// The map must hold a Boolean under pdf_FontEmbedded, because the cast value is
			// unboxed for setPdfEmbedded.
			HashMap fontStyle  = ReportUtil.getInstance().applyOtherLanguageStyle(locale);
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
	 * Always declares fromdate, todate, title and HEADER. It adds one caller-named parameter only
	 * when both its name and type are non-null. HEADER feeds the page header built by
	 * addPageHeader.
	 */
	public void addParameter(String param_name, String param_type) throws Exception
	{
		//fromdate
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		
		//todate
		parameter = new JRDesignParameter();
		parameter.setName("todate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);	
		
		//title
		parameter = new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);	
		
		//customqry
		if(param_name != null && param_type != null)
		{		
			parameter = new JRDesignParameter();
			parameter.setName(param_name);
			parameter.setValueClassName(param_type);
			jd.addParameter(parameter);	
		}
		
		//header
		parameter = new JRDesignParameter();
		parameter.setName("HEADER");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);
	}
	
	/**
	 * Replaces any query set earlier on the design.
	 */
	public void addQuery(String qry) throws Exception
	{
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);
	}	

	public void setSummaryHeaderIcon(String summary_header_icon)
	{
		this.summary_header_icon = summary_header_icon;
	}
	
	/**
	 * Finishes the layout and does nothing when cd is null. The order matters: fields and widths
	 * come first, then the group (added before the group column is removed), then the page header,
	 * whose excess_width the single-column case reuses.
	 */
	public void addDetails(Vector cd, int tmp_max_width) throws Exception
	{
		if(cd == null)
		{
			return;
		}
		
		addFields(cd, tmp_max_width);
		if(group_column != null)
		{
			addGroup(group_column);
			// Takes the group column out so it gets no detail cell. It is appended again at the
			// end, so on return the vector holds the same ids but with the group column last.
			cd.remove(group_column.COLUMN_ID);
		}
		
		addPageHeader();
		
		JRDesignBand band = new JRDesignBand(); 
		band.setHeight(20);
		
		int size = cd.size();
		
		JRDesignTextField textField = null;
		
		ColumnData c = null;
		int startX = 0;
		int startY = 0;
		int width = 0;
		
		String type = null;
		String element = null;
		JRDesignExpression expression = null;
		HorizontalAlignEnum alignment = HorizontalAlignEnum.RIGHT;
		
		// With several detail columns, the width left after their base sizes is shared equally.
		if(size > 1)
		{
			// Example: String, Text and Integer columns with a column_width of 500 give base_width
			// 100 + 200 + 100 = 400 and excess_width = 100 / 3 = 33, so the cells are 133, 233 and
			// 133 wide. With a single column, the header's excess_width is kept instead.
			int base_width = 0;
			for(int i=0; i < size; i++)
			{
				type = ((ColumnData)col_details.get(cd.get(i))).DATA_TYPE;
				base_width += ("javax.lang.Text".equals(type) || "java.lang.Object".equals(type)) ? textfield_size * 2 : textfield_size;
			}
			// When the base widths add up to more than column_width, excess_width is held at 0.
			excess_width = Math.max(0, (column_width - base_width) / size);
		}
		
		byte border = 1;
			
		for(int i=0; i < size; i++)
		{
			// Numeric, boolean, time and date cells are right-aligned; the string and text
			// branches below switch to left.
			alignment = HorizontalAlignEnum.RIGHT;
			c = (ColumnData)col_details.get(cd.get(i));
			element = "$F{" + c.DISPLAY_NAME + "}";
			type = c.DATA_TYPE;											
			
			expression = new JRDesignExpression();			
			
			if("java.lang.Integer".equals(type))
			{
				width = numberfield_size + excess_width;					
				expression.setText(element + " == null ? new Integer(0) : " + element);
			}			
			else if("java.lang.Long".equals(type))
			{
				width = numberfield_size + excess_width;
				expression.setText(element + " == null ? new Long(0) : " + element);
			}
			else if("javax.lang.Memory".equals(type))
			{
				type = "java.lang.String";
				width = numberfield_size + excess_width;
				// Memory values are divided by 1024 and given the suffix " MB  ". For example,
				// 2048 prints "2 MB  " and null prints "0 MB  ". type becomes String because the
				// expression produces text.
				expression.setText(element + " == null ? new Long(0) + \" MB  \": (" + element + ".longValue() / 1024l) + \" MB  \"");					
			}
			else if("java.lang.String".equals(type))
			{
				alignment = HorizontalAlignEnum.LEFT;
				width = textfield_size + excess_width;					
				// Null or blank strings print the placeholder. Otherwise the non-greedy regex
				// removes anything between angle brackets, so "<b>Open</b>" prints "Open". The
				// doubled escapes are needed because the text is parsed twice: once as this source
				// and again as the compiled report expression.
				expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + default_null_value + "\" : " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			}
			else if("javax.lang.Text".equals(type) || "java.lang.Object".equals(type))
			{
				alignment = HorizontalAlignEnum.LEFT;
				width = textfield_size;
				width = width * 2;
				type = "java.lang.String";
				expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + default_null_value + "\" : " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
				width = width + excess_width;
			}			
			else if("java.lang.Double".equals(type))
			{
				width = numberfield_size + excess_width;	
				expression.setText(element + " == null ? new Double(0.0) : " + element);
			}
			else if("java.sql.Time".equals(type))
			{
				width = timefield_size + excess_width;
				expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + element + ")");
				type = "java.lang.String";	
			}
			else if("java.util.Date".equals(type))
			{
				width = datefield_size + excess_width;	
				
				// The Long value is read as epoch milliseconds and formatted as MM-dd-yyyy HH:mm
				// in the US locale. Both null and 0 print the placeholder.
				expression.setText(element + " != null ? ( " + element + ".longValue() == 0 ? \"" + default_null_value + "\" " + ": " + "new SimpleDateFormat(\"MM-dd-yyyy HH:mm\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) " + ": \"" + default_null_value + "\"");
				type = "java.lang.String";
			}
			else if("java.lang.Boolean".equals(type))
			{
				width = numberfield_size + excess_width;	
				// Only Boolean.FALSE prints false; null and TRUE both print true.
				expression.setText("Boolean.FALSE.equals(" + element + ") ? new Boolean(false):new Boolean(true)");
			}
						
			textField = new JRDesignTextField();	
			textField.getLineBox().setLeftPadding(15);
			textField.getLineBox().setTopPadding(2);
			textField.getLineBox().setBottomPadding(2);

			// A height of 0 with stretch-with-overflow lets each cell grow to fit its content.
			// RELATIVE_TO_BAND_HEIGHT keeps every cell in a row as tall as the tallest, so the
			// grey bottom borders line up.
			textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
			textField.getLineBox().getBottomPen().setLineWidth(new Byte(border).byteValue());
			textField.getLineBox().getBottomPen().setLineColor(new Color(224, 224, 224));
			textField.setStretchWithOverflow(true);
			textField.setPositionType(PositionTypeEnum.FLOAT);

			textField.setBlankWhenNull(true);
			textField.setMode(ModeEnum.OPAQUE);
			
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(0);
			
			textField.setHorizontalAlignment(alignment);
			textField.setStyle(normalStyle);
			textField.setForecolor(new Color(0, 0, 0));
			textField.setBackcolor(new Color(255, 255, 255));
			
			expression.setValueClassName(type);		
			textField.setExpression(expression);
			
			band.addElement(textField);
			// Cells sit edge to edge starting at x = 0, so the row is as wide as the sum of the
			// widths chosen above.
			startX = startX + width ;		 
		}
				
		((JRDesignSection) jd.getDetailSection()).addBand(band);
		if(group_column != null)
		{
			cd.add(group_column.COLUMN_ID);
		}
	}
}
