/*
 * Turns report datasets into chart output, either as PNG images drawn with JFreeChart or as JSON
 * from JFreeDatasetToFusionDataConvertor. Each public generate method reads its inputs from a
 * property map (the dataset, the image path under "graph", axis names, orientation, target range,
 * widget size) plus a tooltip flag, and returns a small Hashtable. When "isFusionChart" is "true",
 * the dataset is converted and returned under "fusionData" and no image is drawn. Otherwise a
 * chart is built, written to disk, and its location is returned under "image"; in tooltip mode an
 * HTML image map is added under "htmlToolTip". Outside tooltip mode, the pie, bar, stacked, line
 * and area methods first pass the data through private helpers that cap the number of slices,
 * cells or columns, and some fold the rest into an "Others" entry. Tooltip mode keeps all the data
 * and may enlarge the image instead.
 */
package com.adventnet.servicedesk.reports.utils;

import com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.io.File;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.RingPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.CategoryStepRenderer;
import org.jfree.chart.renderer.category.LayeredBarRenderer;
import org.jfree.chart.renderer.category.LevelRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;
import org.json.JSONObject;

/**
 * Every member is static, and the nested label generators hold no fields, so calls share no state
 * and can run independently.
 */
public class ChartGenerator {

    /**
     * Labels each category item with its series (row) key instead of its value, so every bar,
     * point or step in a series carries the series name. The bar, layered, level, line, area and
     * step renderers below all use it.
     */
    static class LabelGenerator extends StandardCategoryItemLabelGenerator {
		public String generateItemLabel(CategoryDataset dataset, int series, int category) {
            return dataset.getRowKey(series).toString();
        }
    }

   /**
    * Label generator for the time series chart. Only generateLabel takes part in XY labelling; it
    * shows the series key at each point, as LabelGenerator does for category charts.
    */
   static class XYLabelGenerator extends StandardXYItemLabelGenerator {
		public String generateItemLabel(CategoryDataset dataset, int series, int category) {
            return dataset.getRowKey(series).toString();
        }
		/**
		 * The series index picks the key, and the item index is ignored, so every point of one
		 * series gets the same text.
		 */
		public String generateLabel(XYDataset dataset, int series, int item) {
            return dataset.getSeriesKey(series).toString();
        }
    }

   /**
    * Caps a pie dataset at 21 slices when it has more than 20 items. The first 21 items are copied
    * in order and the values of all later items are summed into one "Others" slice. The sum is
    * built in the Java type named by data_type, so the caller must pass the fully qualified name
    * of the values' type. A dataset with 20 or fewer items is returned as the same object,
    * untouched.
    */
   private static DefaultPieDataset parseDataset(DefaultPieDataset dataset, String data_type) throws Exception {
        int item_count = dataset.getItemCount();
        // Example: 26 items give a new dataset with items 0 to 20 plus "Others" holding the sum of
        // items 21 to 25, which makes 22 slices in total.
        if (item_count > 20) {
            DefaultPieDataset newdt = new DefaultPieDataset();
            // The bound is inclusive, so indices 0 through 20 are copied, which is 21 items, and
            // the summing loops below start at 21.
            for (int i = 0; i <= 20; i++) {
                newdt.setValue(dataset.getKey(i), dataset.getValue(i));
            }
            // Stays null when data_type is none of the three recognised names. In that case no
            // "Others" slice is added and the values beyond index 20 are not shown at all.
            Number total = null;
            if ("java.lang.Double".equals(data_type)) {
                double d = 0.0;
                for (int i = 21; i < item_count; i++) {
                    d += dataset.getValue(i).doubleValue();
                }
                total = new Double(d);
            } else if ("java.lang.Long".equals(data_type)) {
                long l = 0;
                for (int i = 21; i < item_count; i++) {
                    l += dataset.getValue(i).longValue();
                }
                total = new Long(l);
            } else if ("java.lang.Integer".equals(data_type)) {
                // The compound assignment narrows back to int after every addition, so fractions
                // are dropped at each step and not only at the end. Example: values 1.6 and 1.6
                // give 1 and then 2, not 3.
                int i = 0;
                for (int j = 21; j < item_count; j++) {
                    i +=dataset.getValue(j).doubleValue();
                }
                total = new Integer(i);
            }
            System.out.println(" total = " + total);
            // If one of the 21 copied keys is already "Others", setValue replaces that slice's
            // value with the remainder total instead of adding a new slice.
            if (total != null) {
                newdt.setValue("Others", total);
            }
            return newdt;
        }
        // The same instance comes back, so callers must not assume they hold a copy.
        return dataset;
    }

    /**
     * Draws the dataset as a ring (doughnut) chart. The steps are: read the dataset and path, trim
     * it unless in tooltip mode, then either return converted JSON or build a RingPlot, size it
     * and save it as PNG. The map must hold a DefaultPieDataset under "dataset"; without tooltip
     * it also needs "data_type" for the trim.
     */
    public static Hashtable generateRingChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");

        // Tooltip mode skips trimming so the larger interactive image shows every slice. The
        // normal image keeps at most 21 slices plus "Others".
        if(!tooltip){
        	dataset = parseDataset((DefaultPieDataset)prop.get("dataset"),(String)prop.get("data_type"));
        }

        Hashtable hash = new Hashtable(2);
		// The value must be a Long or absent; any other type makes this cast throw a
		// ClassCastException. The value 2 selects percentage display in both output paths.
		Long format = (Long)prop.get("display_format");

		// The string comparison is null-safe, so a missing flag means a PNG is drawn. This branch
		// returns before any file is written, and its result holds only "fusionData". A pie has no
		// axes, so an empty name array is passed.
		if("true".equals(prop.get("isFusionChart"))){
			com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = JFreeDatasetToFusionDataConvertor.GraphTypeEnum.DOUGHNUT;
			// Calling equals on the constant makes the test false for a null format instead of
			// throwing.
			if(new Long(2L).equals(format)){
				gTypeEnum.showValInPercentage(true);
			}
			JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.PIE_DATASET, gTypeEnum);
			hash.put("fusionData",finalJson);
			return hash;
		}


        // From here on the JFreeChart image path runs; the plot is built directly and wrapped in a
        // chart later.
        RingPlot plot = new RingPlot(dataset);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        // Keys whose value is null get no section.
        plot.setIgnoreNullValues(true);
        // In the pie label pattern {0} is the section key and {1} its value. This default is
        // replaced below when percentages are requested.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        // Each section gets a URL built on the "#" prefix, which is what gives the image map
        // clickable areas without leaving the page.
        plot.setURLGenerator(new StandardPieURLGenerator("#"));

		// Label and tooltip both switch to {2}, the section's share of the total, formatted by the
		// percentage format that ReportUtil supplies. Plain values still go through the locale's
		// default number format.
		if(format != null && new Long(2L).equals(format)){ // Values in percentage
			NumberFormat n = NumberFormat.getNumberInstance();
			plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}",n,ReportUtil.getInstance().roundOffForRingChartLabel()));
			plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
		}
        GradientPaint gp0 = new GradientPaint(250.0f, 000.0f, Color.white,100.0f, 300.0f,new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        // The last argument turns off the legend, because the section labels already name each
        // slice.
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT,
                plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        // Default image size in pixels, used when neither tooltip mode nor a widget size applies.
        int width = 600;
        int height = 400;

        // Tooltip mode takes precedence: a widget size in the map is ignored whenever tooltip is
        // true. Both widget keys must be present for either to be used.
        if(tooltip){
            width = 850;
            height = 550;
        }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	// The map values must be Integer objects; a Long or String here throws a
        	// ClassCastException.
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
        }

        // ChartRenderingInfo with an entity collection records the screen area of each section
        // while the PNG is drawn. This is what getImageMap turns into the HTML map.
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Grows the image by 8 px wide and 5 px high for each item beyond 20. Example: 30
            // items give 850 + 80 = 930 by 550 + 50 = 600.
            if (dataset.getItemCount() > 20) {
                width += (dataset.getItemCount() - 20) * 8;
                height += (dataset.getItemCount() - 20) * 5;
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // Returns a short path made of the file's parent folder name and file name. Example: a
            // graph path of /tmp/charts/r1.png yields "/charts/r1.png".
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            // The map is named "chart", so the page must use that name when it references the map.
            // It is URL-encoded as UTF-8 before being stored.
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            // Outside tooltip mode the path is returned exactly as it was given.
            hash.put("image", jpg);
        }
        return hash;
    }


    /**
     * Builds a flat pie chart by the same sequence as the ring chart: trim when not in tooltip
     * mode, return JSON when requested, otherwise configure the plot, choose a size and save the
     * PNG. Here the plot is a PiePlot, the JSON type is PIE, and percentage labels use the pie
     * chart rounding format from ReportUtil.
     */
    public static Hashtable generate2DPieChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");

        // The trim reads "dataset" from the map again, so the result always starts from the
        // caller's original dataset.
        if(!tooltip){
        	dataset = parseDataset((DefaultPieDataset)prop.get("dataset"),(String)prop.get("data_type"));
        }
        Hashtable hash = new Hashtable(2);
		Long format = (Long)prop.get("display_format");

		// When conversion is requested only "fusionData" is returned; "image" and "htmlToolTip"
		// are absent from the result.
		if("true".equals(prop.get("isFusionChart"))){
			com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = JFreeDatasetToFusionDataConvertor.GraphTypeEnum.PIE;
			if(new Long(2L).equals(format)){
				gTypeEnum.showValInPercentage(true);
			}
			JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.PIE_DATASET, gTypeEnum);
			hash.put("fusionData",finalJson);
			return hash;
		}

        PiePlot plot = new PiePlot(dataset);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        // Sections with null values are left out of the drawing.
        plot.setIgnoreNullValues(true);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        plot.setURLGenerator(new StandardPieURLGenerator("#"));

		// Format 2 switches labels and tooltips from raw values to percentages of the total.
		if(format != null && new Long(2L).equals(format)){ // Values in percentage
			NumberFormat n = NumberFormat.getNumberInstance();
			plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}",n,ReportUtil.getInstance().roundOffForPieChartLabel()));
			plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
		}
        GradientPaint gp0 = new GradientPaint(250.0f, 000.0f, Color.white,100.0f, 300.0f,new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        // No legend is drawn, as in the ring chart.
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT,
                plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        int width = 600;
        int height = 400;

        // The 850 by 550 tooltip size overrides any widget dimensions in the map.
        if(tooltip){
            width = 850;
            height = 550;
        }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
        }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // For more than 20 items the size grows by 8 px wide and 5 px high per extra item.
            // Example: 24 items give 882 by 570.
            if (dataset.getItemCount() > 20) {
                width += (dataset.getItemCount() - 20) * 8;
                height += (dataset.getItemCount() - 20) * 5;
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // The image entry is a short "/folder/file" path, unlike the full path returned
            // outside tooltip mode.
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info),"UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }
        return hash;
    }


    /**
     * Same flow as the flat pie, but the chart is drawn with a PiePlot3D. The JSON path still asks
     * for the flat PIE type, so both pie methods produce the same JSON.
     */
    public static Hashtable generate3DPieChart(HashMap prop, boolean tooltip) throws Exception {
        String jpg = (String) prop.get("graph");
        DefaultPieDataset dataset = (DefaultPieDataset) prop.get("dataset");

        if(!tooltip){
        	dataset = parseDataset((DefaultPieDataset)prop.get("dataset"),(String)prop.get("data_type"));
        }
        Hashtable hash = new Hashtable(2);
		Long format = (Long)prop.get("display_format");

		// The JSON path uses the dataset after trimming, so without tooltip it receives at most 21
		// slices plus "Others".
		if("true".equals(prop.get("isFusionChart"))){
			com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = JFreeDatasetToFusionDataConvertor.GraphTypeEnum.PIE;
			if(new Long(2L).equals(format)){
				gTypeEnum.showValInPercentage(true);
			}
			JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.PIE_DATASET, gTypeEnum);
			hash.put("fusionData",finalJson);
			return hash;
		}
        PiePlot3D plot = new PiePlot3D(dataset);
        // Sets the 3D depth as a fraction of the plot height; 0.05 gives a thin disc.
        plot.setDepthFactor(0.05f);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        plot.setIgnoreNullValues(true);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {1}"));
        plot.setURLGenerator(new StandardPieURLGenerator("#"));
		// A null format skips the percentage block and keeps the "{0} = {1}" value tooltips set
		// above.
		if (format != null && new Long(2L).equals(format)) { // Values in percentage
			NumberFormat n = NumberFormat.getNumberInstance();
			plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} = {2}", n,ReportUtil.getInstance().roundOffForPieChartLabel()));
			plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} = {2}"));
		}
        GradientPaint gp0 = new GradientPaint(250.0f, 000.0f, Color.white,100.0f, 300.0f,new Color(222, 218, 222, 220));
        plot.setBackgroundPaint(new Color(255, 255, 255));
        plot.setOutlinePaint(new Color(255, 255, 255));
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT,
                plot, false);
        chart.setBackgroundPaint(new Color(255, 255, 255));
        int width = 600;
        int height = 400;

        // When tooltip is false and either widget key is missing, the 600 by 400 default stays.
        if(tooltip){
            width = 850;
            height = 550;
        }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
        }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Slice counts above 20 widen and heighten the image so labels have room. Example: 40
            // items give 1010 by 650.
            if (dataset.getItemCount() > 20) {
                width += (dataset.getItemCount() - 20) * 8;
                height += (dataset.getItemCount() - 20) * 5;
            }
            // Passing info while saving fills in the section entities that the next lines turn
            // into the image map.
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }

        return hash;
    }

   /**
    * Replaces every null cell with 0, working column by column across all rows. It changes the
    * given dataset in place and returns the same object. parseDefaultCategoryDataset sums cells
    * without null checks, which makes this step required before it.
    */
   private static DefaultCategoryDataset fillEmptyRowValue(DefaultCategoryDataset dataset) throws Exception {
        int col = dataset.getColumnCount();
        int row = dataset.getRowCount();
		System.out.println("ROW COUNT = " + row);
		System.out.println("COL COUNT = " + col);
		for (int j = 0; j < col; j++) {
			for (int i = 0; i < row; i++) {
				 // addValue on an existing row and column key pair overwrites that cell, so no new
				 // rows or columns are created.
				 if (dataset.getValue(i, j) == null) {
                    dataset.addValue(0, dataset.getRowKey(i), dataset.getColumnKey(j));
                }
			}
		}

        return dataset;
    }

    /**
     * Keeps only the first 18 columns (categories) of a line or area dataset, copying every row
     * for each kept column. Unlike the other trimming helpers it discards the rest without an
     * "Others" total. Example: 25 columns give a new dataset with columns 0 to 17. Data with 18 or
     * fewer columns is returned as the same instance.
     */
    private static DefaultCategoryDataset parseLineAreaDataset(DefaultCategoryDataset dataset) throws Exception {
    	int row = dataset.getRowCount();
    	int col = dataset.getColumnCount();

	   if(col > 18){
	   		DefaultCategoryDataset dcd = new DefaultCategoryDataset();
			int colIdx = 0;

		 for(colIdx = 0;colIdx < col;colIdx++){
			 // The loop stops as soon as column index 18 is reached, so exactly 18 columns are
			 // copied.
			 if(colIdx == 18){
				 break;
			 }
			 for(int rowIdx = 0;rowIdx < row;rowIdx++){
				// setValue keeps null cells as null in the copy.
				dcd.setValue(dataset.getValue(rowIdx,colIdx),dataset.getRowKey(rowIdx),dataset.getColumnKey(colIdx));
			 }
		 	}

		return dcd;
	   }

       return dataset;
  }

   /**
    * Caps a stacked bar dataset at the column limit from ReportUtil and sums every cell in the cut
    * columns, across all rows, into one extra cell. Only the column count is compared with the
    * limit, not the number of cells. The sum uses the type named by data_type; an unrecognised
    * name drops the cut columns with no total.
    */
   private static DefaultCategoryDataset parseBarChartStacked(DefaultCategoryDataset dataset,String data_type) throws Exception {
    	int row = dataset.getRowCount();
    	int col = dataset.getColumnCount();

		int maxCol =  com.adventnet.servicedesk.reports.utils.ReportUtil.getInstance().maxColumnsBarChart();

	   // Example: a limit of 10 with 15 columns and 3 rows copies 30 cells and sums the 15 cells
	   // of columns 10 to 14.
	   if(col > maxCol){
		   DefaultCategoryDataset dcd = new DefaultCategoryDataset();
			int colIdx = 0;

			// Because col exceeds maxCol here, the break always fires, so colIdx equals maxCol
			// when the loop ends and the sums below start at the first cut column.
			for (colIdx = 0; colIdx < col; colIdx++) {
				if (colIdx == maxCol) {
					break;
				}
				for (int rowIdx = 0; rowIdx < row; rowIdx++) {
					dcd.setValue(dataset.getValue(rowIdx, colIdx), dataset.getRowKey(rowIdx), dataset.getColumnKey(colIdx));
				}
			}

			// Stays null for an unrecognised data_type, which suppresses the "Others" cell.
			Number num = null;

			if ("java.lang.Long".equals(data_type)) {

				long l = 0;
				for (int j = colIdx; j < col; j++) {
					for (int i = 0; i < row; i++) {
						// Nulls are skipped here because the stacked chart methods do not run
						// fillEmptyRowValue first.
						if(dataset.getValue(i,j) != null){
							l += dataset.getValue(i, j).longValue();
						}
					}
				}
				num = new Long(l);
			} else if ("java.lang.Integer".equals(data_type)) {
				// Sums with intValue, so each Number is truncated before it is added.
				int in = 0;
				for (int j = colIdx; j < col; j++) {
					for (int i = 0; i < row; i++) {
						if(dataset.getValue(i,j) != null){
							in += dataset.getValue(i, j).intValue();
						}

					}
				}
				num = new Integer(in);
			} else if ("java.lang.Double".equals(data_type)) {
				double d = 0.0;
				for (int j = colIdx; j < col; j++) {
					for (int i = 0; i < row; i++) {
						if(dataset.getValue(i,j) != null){
							d += dataset.getValue(i, j).doubleValue();
						}

					}
				}
				num = new Double(d);
			}
			if(num != null){
				// The total goes under a new "Others" row and a new "Others" column. The stacked
				// chart therefore shows it as a separate bar holding one segment, and every other
				// series has no value in that column.
				dcd.setValue(num,"Others","Others");
			}

		return dcd;
	   }

       return dataset;
  }


 /**
  * Limits a bar dataset to maxCol drawn cells in total, counting row by row inside each column in
  * turn. The first maxCol - 1 cells are copied and every remaining cell is summed into one
  * "Others" value, so at most maxCol bars are drawn. The sums read every cell without a null
  * check. Both callers run fillEmptyRowValue first, so each cell holds a number. Datasets with no
  * more cells than the limit come back as the same instance.
  */
 private static DefaultCategoryDataset parseDefaultCategoryDataset(DefaultCategoryDataset dataset,String data_type) throws Exception {
 	int col = dataset.getColumnCount();
 	int row = dataset.getRowCount();

  int maxCol =  com.adventnet.servicedesk.reports.utils.ReportUtil.getInstance().maxColumnsBarChart();

    // The cell count, rows times columns, is compared with the limit, so a few columns with many
    // series can still be trimmed.
    if(col*row > maxCol){
 	   DefaultCategoryDataset dcd = new DefaultCategoryDataset();
 		int rowIdx = 0;
 		int colIdx = 0;

 		// The label lets the inner loop leave both loops at once, which leaves colIdx and rowIdx
 		// pointing at the first cell that is not copied.
 		colLoop:
 		for(colIdx = 0;colIdx < col;colIdx++){
 			rowIdx = 0;

 			for(rowIdx = 0;rowIdx < row;rowIdx++){
				// Stops at the cell whose 1-based position, counted column by column, equals maxCol.
				// That cell is not copied and becomes the start of the summed remainder. With
				// maxCol 10 and two rows, copying runs through column 5, row 1, and stops at
				// column 5, row 2 (4 * 2 + 2 = 10).
				if((colIdx * row + rowIdx + 1) == maxCol){
 				 System.out.println("Breaking....");
 					 break colLoop;
 				 }else{
						dcd.setValue(dataset.getValue(rowIdx, colIdx), dataset.getRowKey(rowIdx), dataset.getColumnKey(colIdx));
				 }

 			}
 		}


 		// After the break, colIdx and rowIdx name the stopping cell, which is where the remainder
 		// sum begins.
 		System.out.println("BAR DATA_TYPE = "+data_type+" "+colIdx);
		System.out.println("BAR DATA_TYPE = "+data_type+" "+rowIdx);


 		Number num = null;

 		// Example: limit 10, 2 rows, 7 columns. Copying stops at column 4, row 1 (0-based). The
 		// sum then covers (4,1), (5,0), (5,1), (6,0) and (6,1), which is 5 cells, while 9 were
 		// copied.
 		if ("java.lang.Long".equals(data_type)) {

 			long l = 0;
 			for (int j = colIdx; j < col; j++) {
 				for (int i = rowIdx; i < row; i++) {
 					// The first column of the sum starts at the stopping row. The reset below
 					// makes each later column start from row 0.
 					l += dataset.getValue(i, j).longValue();
 				}
 				// Without this reset, each later column would skip its rows above the stopping
 				// row.
 				rowIdx = 0;
 			}
 			num = new Long(l);
 		} else if ("java.lang.Integer".equals(data_type)) {
 			int in = 0;
 			for (int j = colIdx; j < col; j++) {
 				for (int i = rowIdx; i < row; i++) {
 					in += dataset.getValue(i, j).intValue();
 				}
				rowIdx = 0;
 			}
 			num = new Integer(in);
 		} else if ("java.lang.Double".equals(data_type)) {
 			double d = 0.0;
 				for (int j = colIdx; j < col; j++) {
 				for (int i = rowIdx; i < row; i++) {
 						d += dataset.getValue(i, j).doubleValue();
 					}
					rowIdx = 0;
 				}
 				num = new Double(d);
 		}
 		// Where the total goes depends on the column count. With several columns it forms its own
 		// "Others" series and category. With a single column it becomes an "Others" series inside
 		// that column. Example: 1 column of 15 rows with limit 10 copies rows 0 to 8 and puts rows
 		// 9 to 14 into ("Others", column 0).
 		if(num != null){
    		if(col > 1) {
    			dcd.setValue(num,"Others","Others");
    		} else {
    			dcd.setValue(num,"Others",dataset.getColumnKey(0));
    		}

 		}

 		return dcd;
      }

     return dataset;
   }


    /**
     * Draws a plain bar chart. First nulls become zeros, then, outside tooltip mode, the cells are
     * capped by parseDefaultCategoryDataset. After that the data is either converted to JSON or
     * drawn, sized and saved. Orientation, label placement and tooltip growth all depend on
     * "barChartBy".
     */
    public static Hashtable generateBarChart(HashMap prop, boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        // This must come before the trim, which sums cells without null checks. It also changes
        // the caller's dataset object, because fillEmptyRowValue works in place.
        dataset = fillEmptyRowValue(dataset);
        if(!tooltip){
			dataset = parseDefaultCategoryDataset(dataset, (String) prop.get("data_type"));
		}
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        // Only the exact value "V" means vertical bars; any other value, including null, gives
        // horizontal bars.
        String barChartBy = (String) prop.get("barChartBy");
        Hashtable hash = new Hashtable(2);


        if("true".equals(prop.get("isFusionChart"))){
        	// "V" maps to the COLUMN type and anything else to BAR, matching the orientation
        	// chosen for the image below.
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = "V".equals(barChartBy) ? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.COLUMN: JFreeDatasetToFusionDataConvertor.GraphTypeEnum.BAR;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, gTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            // The three trailing flags turn on the legend, tooltips and URLs, so the image map has
            // entries for each bar.
            chart = ChartFactory.createBarChart("", xCol, yCol, dataset,PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createBarChart("", xCol, yCol, dataset,PlotOrientation.HORIZONTAL, true, true, true);
        }


       chart.setBackgroundPaint(Color.white);
       CategoryPlot plot = chart.getCategoryPlot();
       plot.setBackgroundPaint(Color.white);
       // The casts depend on the factory's defaults, a NumberAxis range and a BarRenderer. Integer
       // tick units keep the value axis free of fractional ticks.
       NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
       rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
       BarRenderer renderer = (BarRenderer) plot.getRenderer();

       renderer.setDrawBarOutline(true);
       GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f, 0.0f, Color.lightGray);
       GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green, 0.0f, 0.0f, Color.lightGray);
       GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, Color.lightGray);
       // Caps each bar at 5% of the available space, so a chart with few bars does not draw very
       // wide ones.
       renderer.setMaximumBarWidth(0.05);

       // The target band is drawn only when "barYtargetFrom" is present and non-empty.
       // "barYtargetTo" must then be present and numeric: a missing value throws a
       // NullPointerException and text that is not a number throws a NumberFormatException.
       if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
    	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
    	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
    	   IntervalMarker target = new IntervalMarker(sx, sy);
    	   // White gridlines on the white background hide the gridlines while the band is shown.
    	   plot.setRangeGridlinePaint(Color.white);
           target.setLabel("Target Range");
           target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
           target.setLabelAnchor(RectangleAnchor.CENTER);
           target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
           target.setPaint(new Color(222, 222, 255, 128));
           // The band goes on the background layer so the bars are painted over it.
           plot.addRangeMarker(target, Layer.BACKGROUND);
       }
       // Bar labels show the series name through LabelGenerator, not the bar's value.
       renderer.setItemLabelGenerator(new LabelGenerator());
       renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = null;
        // Vertical bars use the library's default label position. Horizontal bars anchor the label
        // outside the bar with its top-left corner, so the text sits past the end of the bar.
        if ("V".equals(barChartBy)) {
          p = new ItemLabelPosition();
      } else {
          p=new ItemLabelPosition( ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_LEFT);
      }
       renderer.setPositiveItemLabelPosition(p);
        // Each bar's image-map link is built on the "#" prefix.
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));

       CategoryAxis domainAxis = plot.getDomainAxis();
       // Category labels are rotated upward by π/6 (30 degrees) and wrap to at most two lines.
       domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
       domainAxis.setMaximumCategoryLabelLines(2);
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Tooltip mode sizes by series count: above 18 series, the axis along the bars becomes
            // 34 px per series. This replaces the base size. Example: 30 series give a 1020 px
            // wide vertical chart, while 19 give 646, which is below the 850 default.
            if ("V".equals(barChartBy)) {
                if (dataset.getRowCount() > 18) {
                    width = (2 * 17) * dataset.getRowCount();
                }
            } else {
                if (dataset.getRowCount() > 18) {
                    height = (2 * 17) * dataset.getRowCount();
                }

            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // Tooltip results hold the short "/folder/file" path and the encoded map named
            // "chart".
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info),"UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }


        return hash;
    }

  /**
   * Same pipeline as generateBarChart, with the bars drawn in 3D by createBarChart3D. Nulls are
   * zeroed before the cell cap, and the JSON types are still COLUMN or BAR. Apart from the 3D
   * look, it differs only in the order of its settings.
   */
  public static Hashtable generateBarChart3D(HashMap prop, boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        // Zeroing the nulls must come before parseDefaultCategoryDataset, which adds cells without
        // checking for null.
        dataset = fillEmptyRowValue(dataset);
		 if(!tooltip){
			dataset = parseDefaultCategoryDataset(dataset, (String) prop.get("data_type"));
		 }
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        Hashtable hash = new Hashtable(2);

        // The JSON output does not distinguish 3D from flat bars.
        if("true".equals(prop.get("isFusionChart"))){
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = "V".equals(barChartBy) ? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.COLUMN: JFreeDatasetToFusionDataConvertor.GraphTypeEnum.BAR;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, gTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            // Legend, tooltips and URLs are enabled so the saved image can carry an image map.
            chart = ChartFactory.createBarChart3D("", xCol, yCol, dataset,
            PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createBarChart3D("", xCol, yCol, dataset,
            PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();

        plot.setBackgroundPaint(Color.white);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        // The 3D factory's renderer is cast to BarRenderer to reach the outline, width and label
        // settings.
        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        renderer.setDrawBarOutline(true);
        // Bars are capped at 5% of the available space.
        renderer.setMaximumBarWidth(0.05);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));

       ItemLabelPosition p = null;
        // Horizontal 3D bars place labels beyond the bar end, anchored top-left; vertical bars
        // keep the default position.
        if ("V".equals(barChartBy)) {
          p = new ItemLabelPosition();
        } else {
            p=new ItemLabelPosition(ItemLabelAnchor.OUTSIDE1, TextAnchor.TOP_LEFT);
        }
        renderer.setPositiveItemLabelPosition(p);

		 // Both target keys must parse as doubles once "barYtargetFrom" is non-empty, or an
		 // exception ends the call before any file is written.
		 if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
       	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
       	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
       	   IntervalMarker target = new IntervalMarker(sx, sy);
       	   plot.setRangeGridlinePaint(Color.white);
              target.setLabel("Target Range");
              target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
              target.setLabelAnchor(RectangleAnchor.CENTER);
              target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
              target.setPaint(new Color(222, 222, 255, 128));
              plot.addRangeMarker(target, Layer.BACKGROUND);
          }
       CategoryAxis domainAxis = plot.getDomainAxis();
       domainAxis.setMaximumCategoryLabelLines(2);
       // The labels are rotated 30 degrees upward and limited to two lines.
       domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // More than 18 series stretch the image to 34 px per series along the bar axis.
            // Example: 25 series give exactly 850 px.
            if ("V".equals(barChartBy)) {
                if (dataset.getRowCount() > 18) {
                    width = (2 * 17) * dataset.getRowCount();
                }
            } else {
                if (dataset.getRowCount() > 18) {
                    height = (2 * 17) * dataset.getRowCount();
                }

            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            // The HTML map is URL-encoded in UTF-8 so it can be passed on as text.
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }


        return hash;
    }


    /**
     * Draws 3D stacked bars. Nulls are not zeroed here; outside tooltip mode the columns are
     * capped by parseBarChartStacked, which skips nulls when it sums. The JSON types are
     * STACKED_COLUMN for "V" and STACKED_BAR otherwise.
     */
    public static Hashtable generateBarChartStacked3D(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
			if(!tooltip){
				// Without tooltip, columns beyond ReportUtil's bar limit collapse into one
				// "Others" column holding a single "Others" series.
				dataset = parseBarChartStacked(dataset, (String) prop.get("data_type"));
			}
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        Hashtable hash = new Hashtable(2);


        if("true".equals(prop.get("isFusionChart"))){
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = "V".equals(barChartBy)? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.STACKED_COLUMN : JFreeDatasetToFusionDataConvertor.GraphTypeEnum.STACKED_BAR;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, gTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            // Stacks series on top of one another, so each category bar's height is the sum of its
            // series.
            chart = ChartFactory.createStackedBarChart3D("", xCol, yCol, dataset,PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createStackedBarChart3D("", xCol, yCol, dataset,PlotOrientation.HORIZONTAL, true, true, true);
        }
        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();

        plot.setBackgroundPaint(Color.white);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        renderer.setDrawBarOutline(true);
        renderer.setMaximumBarWidth(0.05);

        // Each stacked segment is labelled with its series name.
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = null;
        if ("V".equals(barChartBy)) {
          // Label placement is reversed from the plain bar chart: vertical stacks anchor labels
          // outside, top-right, while horizontal ones use the default position.
          p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.TOP_RIGHT);
          renderer.setPositiveItemLabelPosition(p);
        } else {
            p = new ItemLabelPosition();
            renderer.setPositiveItemLabelPosition(p);
        }
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
		// The target band is optional and must come as a pair of numeric bounds.
		if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
        	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
        	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
        	   IntervalMarker target = new IntervalMarker(sx, sy);
        	   plot.setRangeGridlinePaint(Color.white);
               target.setLabel("Target Range");
               target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
               target.setLabelAnchor(RectangleAnchor.CENTER);
               target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
               target.setPaint(new Color(222, 222, 255, 128));
               plot.addRangeMarker(target, Layer.BACKGROUND);
           }
       CategoryAxis domainAxis = plot.getDomainAxis();
       domainAxis.setMaximumCategoryLabelLines(2);
       domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Tooltip sizing depends on series count, not category count, even though stacking
            // keeps the number of bars equal to the number of categories.
            if ("V".equals(barChartBy)) {
                if (dataset.getRowCount() > 18) {
                    width = (2 * 17) * dataset.getRowCount();
                }
            } else {
                if (dataset.getRowCount() > 18) {
                    height = (2 * 17) * dataset.getRowCount();
                }

            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }

        return hash;
    }

    /**
     * Flat version of the stacked bar chart, with the same trimming, JSON types, label rule and
     * sizing as generateBarChartStacked3D.
     */
    public static Hashtable generateBarChartStacked(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
			if(!tooltip){
				// The column cap and "Others" total apply only to the non-tooltip image.
				dataset = parseBarChartStacked(dataset, (String) prop.get("data_type"));
			}
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        String barChartBy = (String) prop.get("barChartBy");
        Hashtable hash = new Hashtable(2);

        if("true".equals(prop.get("isFusionChart"))){
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum gTypeEnum = "V".equals(barChartBy)? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.STACKED_COLUMN : JFreeDatasetToFusionDataConvertor.GraphTypeEnum.STACKED_BAR;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, gTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        JFreeChart chart = null;
        if ("V".equals(barChartBy)) {
            // The factory flags enable the legend, tooltips and URLs.
            chart = ChartFactory.createStackedBarChart("", xCol, yCol, dataset,PlotOrientation.VERTICAL, true, true, true);
        } else {
            chart = ChartFactory.createStackedBarChart("", xCol, yCol, dataset,PlotOrientation.HORIZONTAL, true, true, true);
        }

     chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();

        plot.setBackgroundPaint(Color.white);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        renderer.setDrawBarOutline(true);
        // Segment links are built on the "#" prefix for the image map.
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setMaximumBarWidth(0.05);

		// A non-empty "barYtargetFrom" requires a numeric "barYtargetTo" as well.
		if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
     	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
     	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
     	   IntervalMarker target = new IntervalMarker(sx, sy);
     	   plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }

       renderer.setItemLabelGenerator(new LabelGenerator());
       renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = null;
        // Vertical stacks put labels outside at the top-right; horizontal stacks use the default
        // position.
        if ("V".equals(barChartBy)) {
          p = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.TOP_RIGHT);
          renderer.setPositiveItemLabelPosition(p);
        } else {
            p = new ItemLabelPosition();
            renderer.setPositiveItemLabelPosition(p);
        }
       CategoryAxis domainAxis = plot.getDomainAxis();
       domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
       domainAxis.setMaximumCategoryLabelLines(2);
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // The 34 px per series rule applies only above 18 series.
            if ("V".equals(barChartBy)) {
                if (dataset.getRowCount() > 18) {
                    width = (2 * 17) * dataset.getRowCount();
                }
            } else {
                if (dataset.getRowCount() > 18) {
                    height = (2 * 17) * dataset.getRowCount();
                }

            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }


        return hash;
    }

    /**
     * Draws overlapping (layered) vertical bars for each category, widest for the first series.
     * Nulls become zeros, but no trimming happens in either mode, and the tooltip image is never
     * enlarged. The JSON path uses MSCOLUMN.
     */
    public static Hashtable generateLayeredBarChart(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        // Zeroing happens in place on the caller's dataset; there is no cap on cells here.
        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);


        if("true".equals(prop.get("isFusionChart"))){
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, JFreeDatasetToFusionDataConvertor.GraphTypeEnum.MSCOLUMN);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // The plot is built by hand instead of through ChartFactory, so the LayeredBarRenderer can
        // be supplied directly.
        CategoryAxis categoryAxis = new CategoryAxis(xCol);
        ValueAxis valueAxis = new NumberAxis(yCol);
        CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,new LayeredBarRenderer());
        plot.setOrientation(PlotOrientation.VERTICAL);

        plot.setBackgroundPaint(Color.white);

        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
        domainAxis.setMaximumCategoryLabelLines(2);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        // The final argument shows a legend, which is needed because layered bars overlap.
        JFreeChart chart = new JFreeChart("",JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setBackgroundPaint(Color.white);

        LayeredBarRenderer renderer = (LayeredBarRenderer)plot.getRenderer();
        // Series 0 to 6 get widths shrinking from the full category width down to 5%. Each later
        // series is drawn inside the earlier ones and stays visible. Series from index 7 on keep
        // the renderer's default width.
        renderer.setSeriesBarWidth(0, 1.0);
        renderer.setSeriesBarWidth(1, .75);
        renderer.setSeriesBarWidth(2, .55);
        renderer.setSeriesBarWidth(3, .35);
        renderer.setSeriesBarWidth(4, .15);
        renderer.setSeriesBarWidth(5, .10);
        renderer.setSeriesBarWidth(6, .05);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        // Labels use the default position and show series names.
        renderer.setPositiveItemLabelPosition(p);
		// The target band is added only when "barYtargetFrom" is non-empty, and then both bounds
		// are parsed.
		if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
     	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
     	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
     	   IntervalMarker target = new IntervalMarker(sx, sy);
     	   plot.setRangeGridlinePaint(Color.white);
            target.setLabel("Target Range");
            target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
            target.setLabelAnchor(RectangleAnchor.CENTER);
            target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
            target.setPaint(new Color(222, 222, 255, 128));
            plot.addRangeMarker(target, Layer.BACKGROUND);
        }
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }


        // No size growth here; tooltip mode always draws at 850 by 550.
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }


        return hash;
    }


    /**
     * Draws each value as a short horizontal level line per category (LevelRenderer) on a gray
     * plot. Nulls are zeroed first and nothing is trimmed. The JSON path uses MSCOLUMN, like the
     * layered chart.
     */
    public static Hashtable generateOverLaidBarChart(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);

        if("true".equals(prop.get("isFusionChart"))){
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, JFreeDatasetToFusionDataConvertor.GraphTypeEnum.MSCOLUMN);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // The plot starts empty; its axes, dataset and renderer are attached step by step below.
        CategoryPlot plot = new CategoryPlot();
        plot.setDomainAxis(new CategoryAxis(xCol));
        plot.setRangeAxis(new NumberAxis(yCol));
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setRangeGridlinesVisible(true);
        plot.setDomainGridlinesVisible(true);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
        domainAxis.setMaximumCategoryLabelLines(2);
        NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // A zero label angle keeps the value axis title unrotated.
        rangeAxis.setLabelAngle(0.0D);
        // LevelRenderer draws a horizontal line at each value's height instead of a filled bar.
        CategoryItemRenderer renderer1 = new LevelRenderer();

        // Only series 0 and 1 get an explicit 2 px stroke; later series use the renderer default.
        renderer1.setSeriesStroke(0, new BasicStroke(2F));
        renderer1.setSeriesStroke(1, new BasicStroke(2F));

        renderer1.setItemLabelGenerator(new LabelGenerator());
        renderer1.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer1.setPositiveItemLabelPosition(p);
        plot.setDataset(dataset);
        plot.setRenderer(renderer1);
        // Draws datasets in index order; only dataset 0 is set here.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // A light gray background with white gridlines makes the level lines stand out.
        plot.setBackgroundPaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.white);

        // This constructor uses the default title font and shows a legend. The title is then set
        // to an empty string.
        JFreeChart chart = new JFreeChart(plot);
        chart.setTitle("");
        chart.setBackgroundPaint(Color.white);

		// The target band, when requested, sits on the background layer beneath the level lines.
		if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
        	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
        	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
        	   IntervalMarker target = new IntervalMarker(sx, sy);
        	   plot.setRangeGridlinePaint(Color.white);
               target.setLabel("Target Range");
               target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
               target.setLabelAnchor(RectangleAnchor.CENTER);
               target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
               target.setPaint(new Color(222, 222, 255, 128));
               plot.addRangeMarker(target, Layer.BACKGROUND);
           }
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }


        // The image keeps its base size in tooltip mode whatever the data size.
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
             hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }


        return hash;
    }




    /**
     * Draws a vertical line chart with one line per series. Nulls become zeros, so gaps show as
     * drops to 0. Outside tooltip mode only the first 18 categories are kept. JSON output picks a
     * single or multi-series line type by the number of distinct column keys.
     */
    public static Hashtable generateLineChart(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
			if(!tooltip){
				// Categories after the 18th are dropped with no "Others" total.
				dataset = parseLineAreaDataset(dataset);
			}
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);

        if("true".equals(prop.get("isFusionChart"))){
        	// More than one distinct column key selects MSLINE, otherwise LINE. Column keys in a
        	// DefaultCategoryDataset are unique, so this amounts to a column count above one.
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum graphTypeEnum = (new HashSet(dataset.getColumnKeys())).size() > 1 ? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.MSLINE : JFreeDatasetToFusionDataConvertor.GraphTypeEnum.LINE;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, graphTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // The factory is asked for no URLs, but a URL generator is then set on the renderer, so
        // points still get image-map links.
        JFreeChart chart = ChartFactory.createLineChart("",xCol, yCol, dataset,PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.white);

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.setRangeGridlinePaint(Color.white);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
        domainAxis.setMaximumCategoryLabelLines(2);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The value axis always includes 0, so a line of large, close values is not drawn across
        // the full height.
        rangeAxis.setAutoRangeIncludesZero(true);

        // The factory's renderer is a LineAndShapeRenderer, which the cast relies on.
        LineAndShapeRenderer renderer = (LineAndShapeRenderer)plot.getRenderer();
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
         ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);
		// The target band needs both bounds once the lower bound is given.
		if(prop.get("barYtargetFrom") != null && !"".equals(prop.get("barYtargetFrom").toString())) {
       	   double sx = Double.parseDouble(prop.get("barYtargetFrom").toString());
       	   double sy = Double.parseDouble(prop.get("barYtargetTo").toString());
       	   IntervalMarker target = new IntervalMarker(sx, sy);
       	   plot.setRangeGridlinePaint(Color.white);
           target.setLabel("Target Range");
           target.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
           target.setLabelAnchor(RectangleAnchor.CENTER);
           target.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
           target.setPaint(new Color(222, 222, 255, 128));
           plot.addRangeMarker(target, Layer.BACKGROUND);
       }

       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            // The tooltip height is 450 here, not the 550 used by the other chart methods.
            height = 450;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Above 18 series, the width is set to 34 px per series. Example: 20 series give 680
            // px, which is narrower than the 850 default.
            if (dataset.getRowCount() > 18) {
                width = (2 * 17) * dataset.getRowCount();
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }

        return hash;
    }



    /**
     * Draws a translucent vertical area chart. It prepares data like the line chart: nulls are
     * zeroed, and outside tooltip mode the categories are capped at 18. JSON output uses MSAREA
     * when there is more than one distinct column key, otherwise AREA.
     */
    public static Hashtable generateAreaChart(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");
        dataset = fillEmptyRowValue(dataset);
        if(!tooltip){
			// Columns beyond the 18th are dropped, with no remainder total.
			dataset = parseLineAreaDataset(dataset);
			}
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);

		if("true".equals(prop.get("isFusionChart"))){
        	com.calvodex.servicedesk.dashboard.util.JFreeDatasetToFusionDataConvertor.GraphTypeEnum graphTypeEnum = (new HashSet(dataset.getColumnKeys())).size() > 1 ? JFreeDatasetToFusionDataConvertor.GraphTypeEnum.MSAREA: JFreeDatasetToFusionDataConvertor.GraphTypeEnum.AREA;
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, graphTypeEnum);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // URLs are off in the factory and set on the renderer below instead.
        JFreeChart chart = ChartFactory.createAreaChart("",xCol, yCol, dataset,PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(Color.white);

        CategoryPlot plot = chart.getCategoryPlot();
        // Half opacity lets series hidden behind others show through where they overlap.
        plot.setForegroundAlpha(0.5f);

        plot.setBackgroundPaint(Color.white);

        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
        domainAxis.setMaximumCategoryLabelLines(2);

        AreaRenderer renderer = (AreaRenderer)plot.getRenderer();
        renderer.setItemURLGenerator(new StandardCategoryURLGenerator("#"));
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);

        // Zero margins make the filled areas start and end at the plot edges instead of leaving a
        // gap.
        domainAxis.setLowerMargin(0.0);
        domainAxis.setUpperMargin(0.0);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The value axis title is drawn without rotation.
        rangeAxis.setLabelAngle(0.0D);
        int width = 600;
        int height = 400;

        if(tooltip){
            width = 850;
            height = 550;
        }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
        }

        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Tooltip width becomes 34 px per series when there are more than 18 series.
            if (dataset.getRowCount() > 18) {
                width = (2 * 17) * dataset.getRowCount();
            }
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);

        }

        return hash;
    }


    /**
     * Plots a TimeSeriesCollection against a date axis, with one line per series and filled
     * markers at each point. The "timeDateFormat" value sets how dates on the axis are printed.
     * Nothing is trimmed or zeroed, and the tooltip image keeps its base size.
     */
    public static Hashtable generateTimeSeriesChart(HashMap prop,boolean tooltip) throws Exception {

        TimeSeriesCollection dataset = (TimeSeriesCollection) prop.get("dataset");

        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        // This method reads "timeDateFormat", not the display format key used by the other
        // methods.
        String format = (String) prop.get("timeDateFormat");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);

        if("true".equals(prop.get("isFusionChart"))){
        	// Time series always convert as multi-series lines from a TIMESERIES_COLLECTION.
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.TIMESERIES_COLLECTION, JFreeDatasetToFusionDataConvertor.GraphTypeEnum.MSLINE);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // Legend and tooltips are on and URLs are off; a URL generator is set on the renderer
        // below when it is a line-and-shape renderer.
        JFreeChart chart = ChartFactory.createTimeSeriesChart("", xCol, yCol, dataset, true, true, false);
        chart.setBackgroundPaint(Color.white);

        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);

        XYItemRenderer r = plot.getRenderer();
        // The instanceof check guards the casts, so a different default renderer only loses the
        // markers, labels and links.
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
            // Visible, filled shapes mark each data point on the lines.
            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);
            renderer.setItemLabelGenerator(new XYLabelGenerator());
            renderer.setItemLabelsVisible(true);
            ItemLabelPosition p = new ItemLabelPosition();
            renderer.setPositiveItemLabelPosition(p);
            renderer.setURLGenerator(new StandardXYURLGenerator("#"));
       }

        // The value axis must be a NumberAxis for this cast to succeed; its ticks are limited to
        // whole numbers.
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
         rangeAxis.setLabelAngle(0.0D);
        // createTimeSeriesChart supplies a DateAxis for the domain, which lets the date pattern be
        // overridden.
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        SimpleDateFormat sdf = null;



        // "Month" and "Quarter" share the month-and-year pattern. Locale.US fixes the month
        // abbreviations to English whatever the server locale.
        if ("Month".equals(format) || "Quarter".equals(format)) {
            sdf = new SimpleDateFormat("MMM-yyyy", Locale.US);
        } else if ("Day".equals(format)) {
            sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        } else if ("Week".equals(format)) {
            // The doubled quote is SimpleDateFormat's escape for a literal apostrophe, so the year
            // is printed as two digits with an apostrophe before it.
            sdf = new SimpleDateFormat("MMM dd ''yy", Locale.US);
        } else {
            // Any other value, including null, shows only the four-digit year.
            sdf = new SimpleDateFormat("yyyy", Locale.US);
        }

        axis.setDateFormatOverride(sdf);
       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        // Tooltip mode renders at a fixed 850 by 550.
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info),"UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }
        return hash;
    }


    /**
     * Draws a step chart for a category dataset. Nulls are zeroed first and nothing is trimmed.
     * JSON output uses the STEP type. Unlike the other methods, it passes the map's "title" to the
     * chart.
     */
    public static Hashtable generateStepChart(HashMap prop,boolean tooltip) throws Exception {

        DefaultCategoryDataset dataset = (DefaultCategoryDataset) prop.get("dataset");

        dataset = fillEmptyRowValue(dataset);
        String title = (String) prop.get("title");
        String jpg = (String) prop.get("graph");
        String format = (String) prop.get("disply_format");
        String xCol = (String) prop.get("x-axis-name");
        String yCol = (String) prop.get("y-axis-name");
        Hashtable hash = new Hashtable(2);

		if("true".equals(prop.get("isFusionChart"))){
        	JSONObject finalJson = JFreeDatasetToFusionDataConvertor.getInstance().getFusionDataForJFreeDataset(dataset,new String[]{xCol,yCol}, JFreeDatasetToFusionDataConvertor.JFreeDataTypeEnum.CATEGORY_DATASET, JFreeDatasetToFusionDataConvertor.GraphTypeEnum.STEP);
        	hash.put("fusionData",finalJson);
        	return hash;
        }

        // The true argument staggers the steps of different series so lines at equal values stay
        // apart.
        CategoryItemRenderer renderer = new CategoryStepRenderer(true);
        renderer.setItemLabelGenerator(new LabelGenerator());
        renderer.setItemLabelsVisible(true);
        ItemLabelPosition p = new ItemLabelPosition();
        renderer.setPositiveItemLabelPosition(p);

        CategoryAxis domainAxis = new CategoryAxis(xCol);
        ValueAxis rangeAxis = new NumberAxis(yCol);
        // The renderer is built first and handed to the plot, together with freshly made axes.
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, rangeAxis,renderer);
        // The title comes from the map, while every other method here sets an empty title.
        JFreeChart chart = new JFreeChart(title, plot);
        chart.setBackgroundPaint(Color.white);

        plot.setBackgroundPaint(Color.white);

        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6));
        // Zero margins let the first and last steps reach the plot edges.
        domainAxis.setLowerMargin(0.0);
        domainAxis.setUpperMargin(0.0);

        // The NumberAxis call resolves because setStandardTickUnits is declared on ValueAxis, so
        // no cast is needed.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
         rangeAxis.setLabelAngle(0.0D);

       int width = 600;
       int height = 400;

       if(tooltip){
            width = 850;
            height = 550;
       }else if(prop.get("WIDGET_WIDTH") != null && prop.get("WIDGET_HEIGHT") != null ){
        	width = (Integer)prop.get("WIDGET_WIDTH");
            height = (Integer)prop.get("WIDGET_HEIGHT");
       }

        // The step chart does not scale its tooltip image with the data size.
        if (tooltip) {
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height, info);
            hash.put("image", "/" + new File(jpg).getParentFile().getName() + "/" + new File(jpg).getName());
            hash.put("htmlToolTip", URLEncoder.encode(ChartUtilities.getImageMap("chart", info), "UTF-8"));
        } else {
            ChartUtilities.saveChartAsPNG(new File(jpg), chart, width, height);
            hash.put("image", jpg);
        }

        return hash;
    }

}
