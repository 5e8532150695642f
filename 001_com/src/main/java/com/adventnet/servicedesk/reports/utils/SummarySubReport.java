/*
 * Builds a JasperReports design in memory for a tabular summary subreport: a styled page header of
 * column labels, an optional group header, and a detail band with one formatted cell per column.
 * The constructor sets up the page and the styles. addDetails drives the layout: it declares
 * fields and sets the widths, adds the group, builds the header and then builds the detail row.
 * Column widths come from each column's DATA_TYPE, and any spare column width is shared out
 * through excess_width. The null-text, header-text, date-format, icon and group-column setters
 * must run before addDetails, because their values are written into expression strings while it
 * runs.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.ScaleImageEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;
import net.sf.jasperreports.engine.type.VerticalAlignEnum;

public class SummarySubReport
{
    /**
     * The design object that every add method writes into. getDesign returns this same instance,
     * not a copy.
     */
    private  JasperDesign jd = null;

    private  JRDesignStyle normalStyle = null; 
    private  JRDesignStyle boldStyle = null;
    private  JRDesignStyle italicStyle = null; 
    private  JRDesignStyle titleBoldStyle = null;
    private  JRDesignStyle bigBoldStyle = null;  

    /**
     * Placed inside quoted JasperReports expressions for null or blank values, so
     * replaceNullValueAs escapes it before storing it.
     */
    private  String default_null_value = "Not Assigned";

    /**
     * A bare file name at first. addPageHeader replaces it with a full path under the custom
     * images folder of the root directory.
     */
    private  String summaryHeaderIcon = "sample_icon.gif";

    /**
     * Maps each column id from the caller's lists to its ColumnData. Every id passed to the add
     * methods must be present, or the cast result is null and the DATA_TYPE access fails.
     */
    private  HashMap col_details = null;

    /**
     * Base widths for each type. Text and Object columns use twice textfield_size, and every type
     * not listed falls back to numberfield_size.
     */
    private  int textfield_size = 100;     
    private  int datefield_size = 100;
    private  int timefield_size = 100;
    private  int numberfield_size = 100;

    /**
     * max_width is the page width. column_width is that value minus 40. excess_width is the extra
     * width that addPageHeader spreads over each column and that addDetails reuses for the detail
     * cells.
     */
    private  int max_width = 0;
    private  int column_width = 0;
    private  int excess_width = 0;

    private  String locale = "en";
    private  String header_text = " ";

    /**
     * Set by addGroupColumn and read only inside addDetails, so it has to be set before that call.
     */
    private ColumnData group_column = null;
    
    private String dformat = "MM-dd-yyyy HH:mm";

    /**
     * The page width is left unset here; setMaxWidth fills it in once addFields runs. Styles are
     * created right away because the header and detail builders refer to them.
     */
    public SummarySubReport(String locale,HashMap col_details) throws Exception
    {
        this.col_details = col_details;
        this.locale=locale;

        jd = new JasperDesign();
        jd.setName("SummarySubReport");
        // 842 points is the height of an A4 page.
        jd.setPageHeight(842);
        jd.setColumnSpacing(0);
        jd.setLeftMargin(4);
        jd.setRightMargin(4);
        jd.setTopMargin(5);
        jd.setBottomMargin(0);
        addStyle();
    }

    public JasperDesign getDesign() throws Exception
    {
        return jd;
    }

    public void replaceNullValueAs(String default_null_value)
    {
        // The value is escaped because it is pasted between double quotes in generated expression
        // text.
        this.default_null_value = ReportUtil.getInstance().escapeSpecialCharacters(default_null_value);
    }

    public void setHeaderText(String header_text)
    {
        this.header_text = header_text;
    }
    
    /**
     * Adds up the base widths of the listed columns with no excess. For example, two String
     * columns and one Text column give 100 + 100 + 200 = 400.
     */
    private int getSubReportWidth(ArrayList ch) throws Exception
    {
    	int total_width=0,width=0;
    	ColumnData c = null;
    	for(int i=0;i<ch.size();i++)
    	{
    		c = (ColumnData)col_details.get(ch.get(i));
    		if("java.lang.String".equals(c.DATA_TYPE))
            {
               width = textfield_size;
            }
            else if("javax.lang.Text".equals(c.DATA_TYPE) || "java.lang.Object".equals(c.DATA_TYPE))
            {
               width = textfield_size;
               width *= 2;
            }
            else if("java.util.Date".equals(c.DATA_TYPE))
            {
               width = datefield_size;
            }
            else if("java.sql.Time".equals(c.DATA_TYPE))
            {
               width = timefield_size;
            }
            else
            {
               width = numberfield_size;
            }
    		total_width+=width;
    	}
    	
    	return total_width;
    }
    
    public void setDateFormat(String dformat)
    {
    	// A null or blank pattern is ignored, so the default "MM-dd-yyyy HH:mm" stays in use.
    	if (dformat != null && !dformat.trim().equals("")) {
			this.dformat = dformat;
		}
    }

    /**
     * Builds the page header band. It holds one bold, centred, light-blue label per column, plus
     * an optional icon and header-text box above them. It also sets excess_width, which addDetails
     * later uses for its cell widths, so this method must run before the detail cells are built.
     */
    public void addPageHeader(ArrayList ch) throws Exception
    {
        JRDesignBand band = new JRDesignBand();
        // With header text the band is 25 high: the text box takes 0 to 20 and the labels start at
        // 23. Without header text the band shrinks to 2 and the labels sit at 1.
        if(!header_text.trim().equals(""))
        {
           band.setHeight(25);
        }
        else
        {
           band.setHeight(2);
        }

        JRDesignTextField textField = null;
        JRDesignExpression expression = null;
        ColumnData c = null;
        int startX=0,width=0;

        int subreport_width = getSubReportWidth(ch);

        excess_width = 0;
        // Narrows column_width by 10 while excess_width is computed. It is added back near the end
        // of this method.
        column_width-=10;
        if(column_width>subreport_width)
        {
           // Worked example: max width 600 gives column_width 560, then 550. Three String columns
           // make a subreport width of 300, so excess = (550 - 300 + 36) / 3 = 95 by integer
           // division, and each column becomes 195 wide. If the columns already fill the width,
           // excess stays 0.
           excess_width = (column_width-subreport_width+(4*9))/ch.size();
        }

        byte border = 1;
        int size = ch.size();

        for(int i=0;i<size;i++)
        {
            c = (ColumnData)col_details.get(ch.get(i));
            
            if("java.lang.String".equals(c.DATA_TYPE))
            {
               width = textfield_size + excess_width;
            }
            else if("javax.lang.Text".equals(c.DATA_TYPE) || "java.lang.Object".equals(c.DATA_TYPE))
            {
               width = textfield_size;
               width *= 2;
               width += excess_width;
            }
            else if("java.util.Date".equals(c.DATA_TYPE))
            {
               width = datefield_size + excess_width;
            }
            else if("java.sql.Time".equals(c.DATA_TYPE))
            {
               width = timefield_size + excess_width;
            }
            else
            {
               width = numberfield_size + excess_width;
            }

            textField = new JRDesignTextField();
            textField.setStretchWithOverflow(true);
            textField.setPositionType(PositionTypeEnum.FLOAT);
            textField.setStretchType(StretchTypeEnum.NO_STRETCH);
            textField.getLineBox().setTopPadding(2);
            textField.getLineBox().setBottomPadding(2);
            textField.getLineBox().setLeftPadding(2);
            textField.getLineBox().setRightPadding(2);

            // Every column after the first gets a white left line. The first column gets a white
            // right line, but only when there is more than one column. Together these draw a white
            // divider between each pair of labels.
            if(i!=0)
            {
                textField.getLineBox().getLeftPen().setLineWidth(new Byte(border).byteValue());
                textField.getLineBox().getLeftPen().setLineColor(new Color(255, 255, 255));
             }
            else if(i!=size-1)
            {
                textField.getLineBox().getRightPen().setLineWidth(new Byte(border).byteValue());
                textField.getLineBox().getRightPen().setLineColor(new Color(255, 255, 255));
             }

            textField.setBlankWhenNull(true);
            textField.setX(startX);
            if(!header_text.trim().equals(""))
            {
               textField.setY(23);
            }
            else
            {
               textField.setY(1);
            }
            textField.setWidth(width);
            // A height of 0 together with stretch-with-overflow lets the label grow to fit its
            // text.
            textField.setHeight(0);
            textField.setStyle(boldStyle);
            textField.setMode(ModeEnum.OPAQUE);
            textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            textField.setBackcolor(new java.awt.Color(210, 229, 246));
            textField.setForecolor(new java.awt.Color(0, 0, 0));

            expression= new JRDesignExpression();
            expression.setValueClassName("java.lang.String");
            // The display name is wrapped in quotes so the label is a constant string expression.
            expression.setText("\""+c.DISPLAY_NAME.toString()+"\"");
            textField.setExpression(expression);

            band.addElement(textField);
            // Each column starts where the previous one ended, so the labels sit edge to edge from
            // x = 0.
            startX+=width;
        }

        // The stored name becomes a full path here. The icon is drawn only when that path points
        // to an existing file.
        summaryHeaderIcon = SDDataManager.getInstance().getRootDir() + "custom"+File.separator+"customimages"+File.separator+summaryHeaderIcon;
        if(summaryHeaderIcon != null && new File(summaryHeaderIcon).isFile())
        {
            try
            {
                 JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
                 jimage.setX(0);
                 jimage.setY(0);
                 jimage.setWidth(25);
                 jimage.setHeight(20);
                 jimage.setMode(ModeEnum.OPAQUE);
                 jimage.setPositionType(PositionTypeEnum.FLOAT);
                 jimage.setBackcolor(new java.awt.Color(255, 255, 191));
                 jimage.getLineBox().getLeftPen().setLineWidth(new Byte(border).byteValue());
                 jimage.getLineBox().getTopPen().setLineWidth(new Byte(border).byteValue());
                 jimage.getLineBox().getBottomPen().setLineWidth(new Byte(border).byteValue());
                 jimage.getLineBox().getLeftPen().setLineColor(new java.awt.Color(252, 199, 153));
                 jimage.getLineBox().getTopPen().setLineColor(new java.awt.Color(252, 199, 153));
                 jimage.getLineBox().getBottomPen().setLineColor(new java.awt.Color(252, 199, 153));
                 jimage.getLineBox().setLeftPadding(5);
                 jimage.getLineBox().setRightPadding(5);
                 jimage.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
                 jimage.setScaleImage(ScaleImageEnum.RETAIN_SHAPE);

                 expression= new JRDesignExpression();
                 expression.setValueClass(String.class);
                 // Backslashes in the path are escaped because the path is written inside a quoted
                 // expression literal.
                 expression.setText("\""+ReportUtil.escapeBackslash(summaryHeaderIcon)+"\"");
                 jimage.setExpression(expression);

                 band.addElement(jimage);
            }
            catch(Exception e)
            {
                 e.printStackTrace();
            }
            // The header text box starts after the 25-wide icon, or at 1 when there is no icon.
            startX = 25;
        }
        else
        {
           startX = 1;
        }

        if(!header_text.trim().equals(""))
        {
           textField = new JRDesignTextField();

           textField.setStretchWithOverflow(true);
           textField.setPositionType(PositionTypeEnum.FLOAT);
           textField.getLineBox().setTopPadding(2);
           textField.getLineBox().setBottomPadding(2);
           textField.setBlankWhenNull(true);

           textField.setX(startX);
           textField.setY(0);
           textField.setWidth(170);
           textField.setHeight(20);
           textField.setStyle(boldStyle);
           textField.setMode(ModeEnum.OPAQUE);
           textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
           textField.setBackcolor(new java.awt.Color(255, 255, 191));
           textField.setForecolor(new Color(49,101,172));

           textField.getLineBox().getRightPen().setLineWidth(new Byte(border).byteValue());
           textField.getLineBox().getTopPen().setLineWidth(new Byte(border).byteValue());
           textField.getLineBox().getBottomPen().setLineWidth(new Byte(border).byteValue());
           textField.getLineBox().getLeftPen().setLineWidth(new Byte(border).byteValue());
           textField.getLineBox().getRightPen().setLineColor(new java.awt.Color(252, 199, 153));
           textField.getLineBox().getTopPen().setLineColor(new java.awt.Color(252, 199, 153));
           textField.getLineBox().getLeftPen().setLineColor(new java.awt.Color(252, 199, 153));
           textField.getLineBox().getBottomPen().setLineColor(new java.awt.Color(252, 199, 153));

           expression= new JRDesignExpression();
           expression.setValueClassName("java.lang.String");
           // Adds two leading spaces before the header text as padding inside the bordered box.
           expression.setText("\"  \" + \""+header_text+"\"");
           textField.setExpression(expression);

           band.addElement(textField);
        }

        // Puts back the 10 taken off column_width earlier, so the stored value is again page width
        // minus 40.
        column_width +=10;
        jd.setPageHeader(band);
    }

    private void setMaxWidth(int tmpMaxWidth) throws Exception
    {
        // Page width equals the given width, and the column width is 40 less. For example, 600
        // gives a page of 600 and a column of 560.
        max_width = tmpMaxWidth;
        column_width = tmpMaxWidth - 40;
        jd.setColumnWidth(column_width);
        jd.setPageWidth(max_width);
    }

    /**
     * This only stores the column. The group is built later in addDetails.
     */
    public void addGroupColumn(ColumnData cd) throws Exception
    {
        group_column = cd;
    }

    /**
     * Adds a report group named "By" plus the display name, keyed on that column's field. Its
     * header band shows the group value in a grey bar with blue text.
     */
    private void addGroup(ColumnData cd) throws Exception
    {
        JRDesignGroup group = new JRDesignGroup();
        group.setName("By"+cd.DISPLAY_NAME);
        // -1 is passed here, so the group does not ask for a new page based on the space left.
        group.setMinHeightToStartNewPage(-1);

        JRDesignExpression expression = new JRDesignExpression();
        // For Date columns, the group key is the result of TimeFormat.getYearMonthDay on the
        // field, not the raw field value.
        if("java.util.Date".equals(cd.DATA_TYPE))
        {
           expression.setValueClassName("java.util.Date");
           expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");
        }
        else
        {
           expression.setValueClassName(cd.DATA_TYPE);
           expression.setText("$F{"+cd.DISPLAY_NAME+"}");
        }
        group.setExpression(expression);

        JRDesignBand band = new JRDesignBand();
        band.setHeight(18);

        JRDesignTextField textField = new JRDesignTextField();

        textField.setBlankWhenNull(true);

        textField.setX(0);
        textField.setY(0);
        // The bar spans the page width minus 14, so max_width must already be set by setMaxWidth.
        textField.setWidth(max_width-14);
        textField.setHeight(17);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setBackcolor(new java.awt.Color(218,215, 215));
        textField.setForecolor(new java.awt.Color(45, 87, 147));
        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField.setStyle(boldStyle);

        byte border = 1;

        textField.getLineBox().getLeftPen().setLineWidth(new Byte(border).byteValue());
        textField.getLineBox().getLeftPen().setLineColor(new java.awt.Color(172, 213, 238));
        textField.getLineBox().getRightPen().setLineWidth(new Byte(border).byteValue());
        textField.getLineBox().getRightPen().setLineColor(new java.awt.Color(172, 213, 238));

        expression = new JRDesignExpression();
        // Date groups use the yyyy-MM-dd pattern. String, Text and Object groups show
        // default_null_value when the value is null, and otherwise the value with a leading space.
        if("java.util.Date".equals(cd.DATA_TYPE))
        {
           expression.setValueClassName("java.util.Date");
           expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");
           textField.setPattern("yyyy-MM-dd");
        }
        else if("java.lang.String".equals(cd.DATA_TYPE))
        {
           expression.setValueClassName(cd.DATA_TYPE);
           expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : \" \" + $F{"+cd.DISPLAY_NAME+"}");
        }
        else if("javax.lang.Text".equals(cd.DATA_TYPE) || "java.lang.Object".equals(cd.DATA_TYPE))
        {
           expression.setValueClassName("java.lang.String");
           expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : \" \" + $F{"+cd.DISPLAY_NAME+"}");
        }
        else
        {
           expression.setValueClassName(cd.DATA_TYPE);
           expression.setText("$F{"+cd.DISPLAY_NAME+"}");
        }
        textField.setExpression(expression);
        band.addElement(textField);

        ((JRDesignSection)group.getGroupHeaderSection()).addBand(band);
        jd.addGroup(group);
    }

    /**
     * Declares one report field per column, named by its display name. The field classes match
     * what the detail expressions expect. It also fixes the page and column widths through
     * setMaxWidth.
     */
    public void addFields(ArrayList columnIds, int tmpMaxWidth) throws Exception
    {
        int startX = 0;
        int startY = 20;
        int width = 0;
        int height = 15;

        startX += width;

        width = 35;

        // A null or empty list returns before setMaxWidth, so max_width stays 0.
        if(columnIds==null || columnIds.size()<1){
            return;
        }

        JRDesignField field=null;
        ColumnData c = null;
        int size = columnIds.size();
        setMaxWidth(tmpMaxWidth);

        for(int i=0;i<size;i++)
        {
            field = new JRDesignField();
            c = (ColumnData)col_details.get(columnIds.get(i));

            // Date and Memory fields hold Long values, because the detail expressions call
            // longValue() on them. Time fields are Long as well and are passed to
            // TimeFormat.format.
            if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)){
                 field.setValueClassName("java.lang.Long");
            } else if("javax.lang.Text".equals(c.DATA_TYPE)){
                 field.setValueClassName("java.lang.String");
            } else if("java.sql.Time".equals(c.DATA_TYPE)) {
                 field.setValueClassName("java.lang.Long");
            } else if("java.lang.String".equals(c.DATA_TYPE)) {
                 field.setValueClassName("java.lang.String");
            } else {
                 field.setValueClassName(c.DATA_TYPE);
            }
            field.setName(c.DISPLAY_NAME);
            // If adding a field fails, for example because its name is already in the design, the
            // error is printed and the remaining columns are still added.
            try
            {
               jd.addField(field);
            }
            catch(Exception e)
            {
               e.printStackTrace();
            }
        }
    }

    public int getMaxWidth()
    {
        return max_width;
    }

    /**
     * Creates five named styles and registers them with the design. Japanese and Chinese locales
     * use fixed embedded CJK PDF fonts; every other locale takes its PDF font name, encoding and
     * embedding flag from ReportUtil.
     */
    private void addStyle() throws Exception
    {
    	normalStyle = new JRDesignStyle();
        boldStyle = new JRDesignStyle();
        italicStyle = new JRDesignStyle(); 
        titleBoldStyle = new JRDesignStyle();
        bigBoldStyle = new JRDesignStyle(); 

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
        else
        {
           // The embedded flag is cast to Boolean and unboxed, so a missing entry in this map
           // would make the setter call fail.
           HashMap fontStyle = ReportUtil.getInstance().applyOtherLanguageStyle(locale);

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
        // This is the default style, so elements with no explicit style use the size-10 normal
        // font.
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
     * Always declares fromdate and todate as Long and title as String, then declares the caller's
     * parameter. JasperDesign rejects duplicate parameter names, so this can run only once per
     * design, and param_name must not be one of the three fixed names.
     */
    public void addParameter(String param_name,String param_type) throws Exception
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
        parameter.setName(param_name);
        parameter.setValueClassName(param_type);
        jd.addParameter(parameter);
    }

    /**
     * Sets the SQL text that fills the declared fields. The column names it returns must match the
     * display names used as field names.
     */
    public void addQuery(String qry) throws Exception
    {
    	JRDesignQuery query = new JRDesignQuery();
        query.setText(qry);
        jd.setQuery(query);
    }

    /**
     * Takes a bare file name. addPageHeader later prefixes it with the custom images directory.
     */
    public void setSummaryHeaderIcon(String summaryHeaderIcon)
    {
        this.summaryHeaderIcon  = summaryHeaderIcon;
    }

    /**
     * Builds the whole table for the given columns. It declares the fields and widths, adds the
     * group when one is set, builds the header, and then adds one detail band with a cell per
     * remaining column. A null list does nothing.
     */
    public void addDetails(ArrayList cd,int tmpMaxWidth) throws Exception
    {
        if(cd==null){
            return;
        }

        // Must come first, because setMaxWidth here supplies the max_width and column_width that
        // addGroup and addPageHeader read.
        addFields(cd,tmpMaxWidth);

        if(group_column != null)
        {
           addGroup(group_column);
           // The caller's list is changed here. The group column's id is removed so the column
           // appears only in the group bar, not as a header label or detail cell.
           cd.remove(group_column.COLUMN_ID);
        }

        // This call also sets excess_width, which every detail cell width below depends on.
        addPageHeader(cd);

        JRDesignBand band = new JRDesignBand();
        // The band starts 3 high, and cells of height 0 stretch to fit their content.
        band.setHeight(3);
        int size = cd.size();
        JRDesignTextField textField = null;
        ColumnData c = null;
        int startX = 0, startY = 0;
        int width = 0;
        String type = null, element = null;
        JRDesignExpression expression = null;

        HorizontalAlignEnum alignment = getRightAlignment();
        byte border = 1;

        for(int i=0;i<size;i++)
        {
            // Reset on each pass because the String, Text and Object branches switch the alignment
            // to left; numbers, dates and the rest stay right-aligned.
            alignment = getRightAlignment();

            c = (ColumnData)col_details.get(cd.get(i));

            // The field reference used throughout the generated expression text for this column.
            element = "$F{"+c.DISPLAY_NAME+"}";
            type = c.DATA_TYPE;

            expression = new JRDesignExpression();

            if("java.lang.Integer".equals(type)){
                width = numberfield_size + excess_width;
                // Integer and Long nulls are shown as 0.
                expression.setText(element + " == null ? new Integer(0) : " + element);
            }
            else if("java.lang.Long".equals(type)){
                 width = numberfield_size + excess_width;
                 expression.setText(element + " == null ? new Long(0) : " + element);
            }
            else if("javax.lang.Memory".equals(type)){
                 type = "java.lang.String";
                 width = numberfield_size + excess_width;
                 // Memory values are shown as text: null becomes "0 b  ", and other values go
                 // through ReportUtil.convert on the long value.
                 expression.setText(element +" == null ? new Long(0) + \" b  \": com.adventnet.servicedesk.reports.utils.ReportUtil.convert("+ element + ".longValue())");
            }
            else if("java.lang.String".equals(type)){
                 alignment = getLeftAlignment();
                 width = textfield_size + excess_width;
                 // A null or blank string shows default_null_value. Any other value has every
                 // <...> span removed by a non-greedy regex and gets two leading spaces. For
                 // example, "<b>Hi</b>" is shown as "  Hi".
                 expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + \""+default_null_value+"\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\").toString()" );
            }
            else if("javax.lang.Text".equals(type) || "java.lang.Object".equals(type)){
                 alignment = getLeftAlignment();
                 // Text and Object columns use twice the text width plus the excess, and they are
                 // shown as strings.
                 width = textfield_size;
                 width *= 2;
                 type = "java.lang.String";
                 expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"  \" + \""+default_null_value+"\" : \"  \" + " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
                 width += excess_width;
            }
            else if("java.lang.Double".equals(type)){
                width = numberfield_size + excess_width;
                String currency = ServiceDeskUtil.getInstance().getDefaultCurrency(); 
                String df = "\" "+currency +"\" + com.adventnet.servicedesk.reports.utils.DoubleFormat.format";
                expression.setText(element + " == null ? new Double(0.0) : " + element);
                // Only these four display names are shown as currency text, for example "  USD"
                // followed by the value formatted by DoubleFormat with 2 and 2 digits. Null or
                // zero shows "-". Other Double columns show their number, with null shown as 0.0.
                if(c.DISPLAY_NAME.equals("Total Cost") || c.DISPLAY_NAME.equals("Operational Cost")||c.DISPLAY_NAME.equals("Purchase Cost")||c.DISPLAY_NAME.equals("Current Book Value"))
                {
                	expression.setText(element + " != null && " +element +" != 0 ? ( "+df+"("+element + ",2,2))" + " : \""+ "-" + "\"");
                	type = "java.lang.String";
                } 
            }
            else if("java.sql.Time".equals(type)){
                width = timefield_size + excess_width;
                expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("+element+")");
                type = "java.lang.String";
            }
            else if("java.util.Date".equals(type)){
                width = datefield_size + excess_width;
                // The Long field is read as epoch milliseconds and formatted with dformat in
                // Locale.US. Both null and 0 show default_null_value.
                expression.setText(element + " != null ? ( " + element + ".longValue() == 0 ? \""+default_null_value+"\" : new SimpleDateFormat(\""+dformat+"\", Locale.US).format(new java.util.Date("+element+".longValue())) ) : \""+default_null_value+"\"");
                type = "java.lang.String";
            }
            else if("java.lang.Boolean".equals(type)){
                 width = numberfield_size + excess_width;
                 // Only Boolean.FALSE shows false. A null value shows true.
                 expression.setText("Boolean.FALSE.equals(" + element + ") ? new Boolean(false):new Boolean(true)");
            }

            textField = new JRDesignTextField();

            textField.setStretchWithOverflow(true);
            textField.setPositionType(PositionTypeEnum.FLOAT);
            // Stretching relative to the band height keeps all cells in a row the same height, so
            // their borders line up.
            textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
            textField.setPrintWhenDetailOverflows(true);

            textField.getLineBox().setTopPadding(2);
            textField.getLineBox().setBottomPadding(2);

            // Only the first cell draws a left border. Every cell draws bottom and right borders,
            // which together form a grid.
            if(i==0)
            {
               textField.getLineBox().getLeftPen().setLineWidth(new Byte(border).byteValue());
               textField.getLineBox().getLeftPen().setLineColor(new java.awt.Color(172, 213, 238));
            }
            textField.getLineBox().getBottomPen().setLineWidth(new Byte(border).byteValue());
            textField.getLineBox().getBottomPen().setLineColor(new java.awt.Color(172, 213, 238));
            textField.getLineBox().getRightPen().setLineWidth(new Byte(border).byteValue());
            textField.getLineBox().getRightPen().setLineColor(new java.awt.Color(172, 213, 238));

            textField.setPositionType(PositionTypeEnum.FLOAT);
            textField.setBlankWhenNull(true);
            textField.setMode(ModeEnum.OPAQUE);
            textField.setX(startX);
            textField.setY(startY);
            textField.setWidth(width);
            textField.setHeight(0);
            textField.setHorizontalAlignment(alignment);
            textField.setStyle(normalStyle);
            textField.setForecolor(new Color(0,0,0));
            textField.setBackcolor(new Color(255,255,255));

            // Set after the branches above, because several of them change type to
            // java.lang.String to match what their expressions return.
            expression.setValueClassName(type);
            textField.setExpression(expression);

            band.addElement(textField);
            startX+=width;
        }

        ((JRDesignSection)jd.getDetailSection()).addBand(band);
    }

    /**
     * Used for string-like detail cells.
     */
    public HorizontalAlignEnum getLeftAlignment() {
        return HorizontalAlignEnum.LEFT;
    }

    /**
     * The default alignment for detail cells, used for numbers, dates and other non-string types.
     */
    public HorizontalAlignEnum getRightAlignment() {
        return HorizontalAlignEnum.RIGHT;
    }
}
