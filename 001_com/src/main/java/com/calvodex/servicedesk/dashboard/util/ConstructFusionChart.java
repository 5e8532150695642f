/*
 * Builds JSON descriptions of dashboard charts: angular gauges, 2D pies, multi-series 3D columns,
 * stacked or single-series 3D bars and plain 3D columns. Each public construct method starts from
 * a fresh map of default chart attributes made by a private factory method, merges the caller's
 * entries over it, and then turns the caller's per-item data objects into arrays under keys such
 * as data, dataset, categories, dials and trendpoints. Most construct methods remove their data
 * entries from the caller's map before merging the rest into the chart attributes, so the map
 * passed in is changed and should not be reused for a second call. Instances keep no per-call
 * state, so the single instance handed out by getInstance can serve all of the construct methods.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless chart builder; every construct method makes its own maps and JSON objects, so calls do
 * not affect one another through this object.
 */
public class ConstructFusionChart {

    /**
     * Shared instance that getInstance creates on first use and returns on every call after that.
     */
    public static ConstructFusionChart consFChart = null;
    /**
     * Logs the incoming data at FINE and each finished chart JSON at FINER.
     */
    private static Logger logger = Logger.getLogger(ConstructFusionChart.class.getName());

    /**
     * Returns an instance of ConstructFusionChart
     *
     * @return an instance of ConstructFusionChart
     * @throws Exception
     */
    public static ConstructFusionChart getInstance() throws Exception {
        // The instance is created lazily, on the first call only; later calls return the same
        // object.
        if (consFChart == null) {
            consFChart = new ConstructFusionChart();
        }
        return consFChart;
    }

    /**
     * Returns a JSONObject for Angular Chart Data
     *
     * @param chartDataProperties data for Angular Chart construction
     * @return JSONObject for Angular Chart Data
     * @throws Exception
     */
    public JSONObject constructAngularChartJSON(Map chartDataProperties) throws Exception {

        // The angular gauge is assembled from five default maps that the caller's entries either
        // extend or replace.
        JSONObject angularChartJson = new JSONObject();
        Map chartProperties = getDefaultAngularChartProperties();
        Map dialProperties = getDefaultAngularDials();
        Map trendPoints = new LinkedHashMap();
        Map styles = getDefaultAngularStyles();
        Map applyStylesTo = getDefaultAngularStylesObjects();

        // With a null or empty input map none of the merges below run, and trendPoints stays
        // empty, so the result has no trendpoints section at all; only the default chart, dial and
        // style sections are emitted.
        if (chartDataProperties != null && !chartDataProperties.isEmpty()) {
            Map tempMap = null;
            tempMap = (Map) chartDataProperties.get("chartProperties");
            if (tempMap != null && !tempMap.isEmpty()) {
                // putAll lets the caller override individual default attributes, for example
                // passing upperLimit "100" replaces the default "20" and keeps every other
                // default.
                chartProperties.putAll(tempMap);
            }

            tempMap = (Map) chartDataProperties.get("dialProperties");
            if (tempMap != null && !tempMap.isEmpty()) {
                dialProperties.putAll(tempMap);
            }

            tempMap = (Map) chartDataProperties.get("trendPoints");
            if (tempMap != null && !tempMap.isEmpty()) {
                // Caller trend points replace the defaults entirely instead of being merged,
                // because the points are keyed by position and a partial merge would mix two
                // unrelated sequences.
                trendPoints = tempMap;
            } else {
                // trendPoints is still the new empty map here, so this branch always falls back to
                // the single default trend point whenever the input map is present but supplies no
                // trend points.
                if (trendPoints == null || trendPoints.isEmpty()) { //If Trend Points is not given - create with default values
                    trendPoints = getDefaultAngularTrendPoints();
                }
            }

            tempMap = (Map) chartDataProperties.get("styles");
            if (tempMap != null && !tempMap.isEmpty()) {
                styles.putAll(tempMap);
            }

            tempMap = (Map) chartDataProperties.get("applyStylesTo");
            if (tempMap != null && !tempMap.isEmpty()) {
                applyStylesTo.putAll(tempMap);
            }
        }

        // The colour range is fixed to one band of F9F9F9 and cannot be changed through the input
        // map.
        angularChartJson.put("colorrange",
                new JSONObject().put("color", new JSONArray().put(new JSONObject().put("code", "F9F9F9"))));

        //Setting chart Properties
        angularChartJson.put("chart", chartProperties);

        //Setting trendPoints Data
        if (trendPoints != null && !trendPoints.isEmpty()) {
            JSONArray trendDataArr = new JSONArray();
            // The array is attached before it is filled; it is the same object, so points added in
            // the loop below still appear in the output.
            angularChartJson.put("trendpoints", new JSONObject().put("point", trendDataArr));

            // Trend points are read by the string keys "1" through the map size in order, so the
            // map must be keyed by consecutive numbers starting at 1 and holding
            // AngularDataProperties values; the loop does not check for a missing key.
            for (int i = 1; i <= trendPoints.size(); i++) {
                AngularDataProperties adp = (AngularDataProperties) trendPoints.get(Integer.toString(i));
                trendDataArr.put(adp.getTrendPointDataMap());
            }
        }
        
        //Setting dial Data
        if (dialProperties != null && !dialProperties.isEmpty()) {

            JSONArray dialDataArr = new JSONArray();
            angularChartJson.put("dials", new JSONObject().put("dial", dialDataArr));
            dialDataArr.put(dialProperties); //first dial Properties is treated as main dial Properties       

            //Setting additional dial Properties 
            Map tempMap = null;
            // Up to three extra dials are read from dialProperties2, dialProperties3 and
            // dialProperties4, in that order, so a gauge can have at most four dials, with the
            // main dial always first.
            for (int i = 2; i < 5; i++) {
                tempMap = chartDataProperties != null ? (Map) chartDataProperties.get("dialProperties" + i) : null;
                if (tempMap != null && !tempMap.isEmpty()) {
                    // Each extra dial starts from its own fresh default map, so an extra dial
                    // inherits the defaults and not the main dial's overrides.
                    Map additionalDialProperties = getDefaultAngularDials();
                    additionalDialProperties.putAll(tempMap);
                    dialDataArr.put(additionalDialProperties);
                }
            }
        }

        // Styles are merged by key, so a caller entry under "1" or "2" replaces the default
        // LimitFont or pivotGlow style, while entries under "3" and above are added next to the
        // defaults.
        if (styles != null && !styles.isEmpty()) {
            JSONObject stylesJson = new JSONObject();
            JSONArray styleArr = new JSONArray();
            // Styles are visited by the keys "1" through the map size; for example, with the two
            // defaults plus a caller entry under "5" the size is 3, so keys 1, 2 and 3 are read,
            // "3" is null and skipped, and the entry under "5" is never emitted.
            for (int i = 1; i <= styles.size(); i++) {
                AngularDataProperties adp = (AngularDataProperties) styles.get(Integer.toString(i));
                if (adp != null) {
                    Map map = adp.getStyleDataInMap();
                    // Style objects whose map comes back empty are left out, so an empty
                    // definition entry is never written.
                    if (!map.isEmpty()) {
                        styleArr.put(map);
                    }
                }
            }
            // The definition key is written only when at least one style produced data, which
            // keeps the JSON free of empty arrays.
            if (styleArr.length() > 0) {
                stylesJson.put("definition", styleArr);
            }

            // The application list is emitted only inside a non-empty styles section; its entries
            // link style names such as LimitFont to targets such as TRENDVALUES and follow the
            // same numbered-key rule as the definitions.
            if (applyStylesTo != null && !applyStylesTo.isEmpty()) {
                JSONArray applicationArr = new JSONArray();
                for (int i = 1; i <= applyStylesTo.size(); i++) {
                    AngularDataProperties adp = (AngularDataProperties) applyStylesTo.get(Integer.toString(i));
                    if (adp != null) {
                        Map map = adp.getStyleApplyToDataInMap();
                        if (!map.isEmpty()) {
                            applicationArr.put(map);
                        }
                    }
                }
                if (applicationArr.length() > 0) {
                    stylesJson.put("application", applicationArr);
                }
            }
            // If neither definitions nor applications produced anything, the styles key is left
            // out of the chart JSON entirely.
            if (stylesJson.length() > 0) {
                angularChartJson.put("styles", stylesJson);
            }
        }

        logger.log(Level.FINER, "Final AngularChartJson is ", angularChartJson);
        return angularChartJson;
    }

    /**
     * Returns a JSONObject for Pie2D Chart Data
     *
     * @param chartProperties data for Pie2D Chart construction
     * @return JSONObject for Pie2D Chart Data
     * @throws Exception
     */
    public JSONObject constructPie2DChartJSON(Map chartProperties) throws Exception {

        // A pie chart takes its attributes and its slice list from one map; the slices sit under
        // pieDataProperties as a list of PieDataProperties.
        JSONObject pie2DJson = new JSONObject();
        ArrayList<PieDataProperties> data = null;

        if (chartProperties != null && chartProperties.size() != 0) {
            // The slice list is removed from the caller's map so that it is not copied into the
            // chart attributes by the merge below.
            data = (ArrayList<PieDataProperties>) chartProperties.remove("pieDataProperties");
            // Defaults are merged in only when the caller gives no palette; a caller that sets
            // palette must supply every chart attribute it needs, because its map is used as it
            // stands.
            if (!chartProperties.containsKey("palette")) {
                Map tmpProperties = getDefaultPieChartProperties();
                tmpProperties.putAll(chartProperties);
                chartProperties = tmpProperties;
            }
            logger.log(Level.FINE, "Data in constructPie2DChart::: {0}", data);
        } else {
            // With no input at all the chart gets pure defaults and no data array, and
            // shouldShowPieOption stays true.
            chartProperties = getDefaultPieChartProperties();
        }

        pie2DJson.put("chart", chartProperties);
        pie2DJson.put("shouldShowPieOption", true); // this property is used for depicting no data message when all the values of pie slices are zero.
        if (data != null) {
            // linkingDataReq must be a Boolean when present, or the cast throws; when absent,
            // slices get links by default here.
            boolean linkingReq = chartProperties.containsKey("linkingDataReq") ? (Boolean) chartProperties.get("linkingDataReq") : true;
            JSONArray pieDataArr = new JSONArray();
            // The flag starts true for an empty list and otherwise turns true only when some slice
            // value is above zero; for values 0, 0 and 3 it ends true, and for 0 and 0 it stays
            // false so the front end can show its no-data message.
            boolean shouldShowPieOption = data.isEmpty();

            for (PieDataProperties obj : data) {
                Map tempObj = obj.getPieDataInMap(linkingReq);
                // Each slice value must parse as a whole number; a value such as "2.5" or a
                // missing value key makes this line throw and the whole call fail.
                if (Integer.parseInt(tempObj.get("value").toString()) > 0) {
                    shouldShowPieOption = true;
                }
                pieDataArr.put(tempObj);
            }
            pie2DJson.put("data", pieDataArr);
            // This overwrites the true written earlier, so the flag reflects the actual slice
            // values whenever a slice list was given.
            pie2DJson.put("shouldShowPieOption", shouldShowPieOption);
        }

        logger.log(Level.FINER, "Final Pie2DChartJson is ", pie2DJson);
        return pie2DJson;
    }

    /**
     * Returns a JSONObject for MSColumn3D Chart Data
     *
     * @param chartDataProperties data for MSColumn3D Chart construction
     * @param request encapsulates the information of a request from the client.
     * @return JSONObject for MSColumn3D Chart Data
     * @throws Exception
     */
    public JSONObject constructMSColumn3DChartJSON(Map chartDataProperties, HttpServletRequest request) throws Exception {

        // A multi-series column chart takes category-keyed data in which each category maps to a
        // list holding one value per series, in series order.
        JSONObject msColumnJson = new JSONObject();
        // The resource bundle is built from the request so that the Not Assigned category can be
        // shown in the user's language.
        SDResourceBundle bnd = new SDResourceBundle(request);
        Map chartProperties = getDefaultMSColumnChartProperties();
        // The input map must not be null, because remove is called on it directly; removing the
        // data and the series colours keeps them out of the chart attributes merged on the next
        // lines.
        Map data = (Map) chartDataProperties.remove("MSColumn3DDataProperties");
        ArrayList dataSeriesColor = (ArrayList) chartDataProperties.remove("dataSeriesColor"); // To get series color from the modules
        // All remaining input entries, including dataSeriesNames and linkingDataReq, are copied
        // into the chart attributes over the defaults.
        chartProperties.putAll(chartDataProperties);

        msColumnJson.put("chart", chartProperties);
        logger.log(Level.FINE, "Data in constructMSColumn3DChart::: {0} ", data);
        if (data != null) {
            // Links are on by default for this chart unless linkingDataReq is set to Boolean
            // false.
            boolean linkingReq = chartProperties.containsKey("linkingDataReq") ? (Boolean) chartProperties.get("linkingDataReq") : true;
            JSONArray categoryValArr = new JSONArray();
            // urlMap is taken out of the data first so that it is not treated as a category; it
            // maps each raw category key to a list of URLs, one per series.
            Map urlMap = (Map) data.remove("urlMap");
            String label = "label";
            String value = "value";
            int keyIndex = 0;
            Hashtable keyMap = new Hashtable();
            // Categories are emitted in the data map's own iteration order, and the value loop
            // below relies on data.values() following that same order, which holds because the map
            // is not changed in between.
            for (Iterator it = data.keySet().iterator(); it.hasNext();) {
                JSONObject categoryObj = new JSONObject();
                String keyStr = it.next().toString();
                String tempKeyStr = keyStr;
                // Only the label is localised; tempKeyStr keeps the raw key so that the URL lookup
                // below still finds the urlMap entry stored under Not Assigned.
                if ("Not Assigned".equals(keyStr)) {
                    keyStr = bnd.getString("sdp.common.notassigned");
                }
                // Labels longer than eight characters are shortened with the full text moved to
                // the tooltip; for example "Network Team" becomes "Network ..", with toolText
                // "Network Team".
                if (keyStr.length() > 8) {
                    categoryObj.put(label, keyStr.substring(0, 8) + "..");
                    categoryObj.put("toolText", keyStr);
                } else {
                    categoryObj.put(label, keyStr);
                }
                // keyMap records the raw key by category position, letting the value loop, which
                // walks values without keys, find the matching URL list.
                keyMap.put(keyIndex, tempKeyStr);
                keyIndex++;
                categoryValArr.put(categoryObj);
            }
            if (categoryValArr.length() > 0) {
                msColumnJson.put("categories", new JSONArray().put(new JSONObject().put("category", categoryValArr)));
            }
            // Without dataSeriesNames a single series is built; otherwise there is one dataset per
            // name, and each category's value list is read at that series index.
            int dataSetCnt = 1;
            ArrayList dataSeriesNames = (ArrayList) chartDataProperties.get("dataSeriesNames");
            if (dataSeriesNames != null) {
                dataSetCnt = dataSeriesNames.size();
            }
            JSONArray dataSetJsonArr = new JSONArray();
            msColumnJson.put("dataset", dataSetJsonArr);
            for (int cnt = 0; cnt < dataSetCnt; cnt++) {
                JSONObject dataSetValObj = new JSONObject();
                if (dataSeriesNames != null) {
                    dataSetValObj.put("seriesName", dataSeriesNames.get(cnt));
                }

                // Series colours are read by the same index as the names, so the colour list must
                // have at least as many entries as there are series.
                if (dataSeriesColor != null && (dataSeriesNames != null || !data.isEmpty())) {
                    dataSetValObj.put("color", dataSeriesColor.get(cnt));
                }

                JSONArray dataArr = new JSONArray();
                // A dataset is added only when there is at least one category, so empty data
                // yields an empty dataset array.
                if (!data.isEmpty()) {
                    dataSetValObj.put("data", dataArr);
                    dataSetJsonArr.put(dataSetValObj);
                }
                int keyCnt = 0;
                Iterator iter = data.values().iterator();
                while (iter.hasNext()) // categories list iteration
                {
                    JSONObject dataJson = new JSONObject();
                    // The point is appended before its value is set, so a point whose lookup fails
                    // still keeps its position in the series.
                    dataArr.put(dataJson);
                    ArrayList dataSetArr = (ArrayList<String>) iter.next();
                    try {
                        // If a category's list is shorter than the series count, get throws, and
                        // the outer catch stores "0" so the columns stay aligned across series.
                        dataJson.put(value, dataSetArr.get(cnt));
                        try {
                            if (linkingReq) {
                                // The link comes from the URL list of the same category at the
                                // same series index; with two series, the second column of
                                // category 0 uses urlMap[raw key 0][1].
                                ArrayList urlArr = (ArrayList<String>) urlMap.get((String) keyMap.get(keyCnt));
                                // The n- prefix is written first and replaced by the bare URL only
                                // when the Dashboard global setting isNewWindow is exactly
                                // "false", so any other value or a missing setting keeps the
                                // prefixed form.
                                dataJson.put("link", "n-" + urlArr.get(cnt));
                                if ("false".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue("isNewWindow", "Dashboard"))) {
                                    dataJson.put("link", urlArr.get(cnt));
                                }
                            }
                        } catch (Exception ex) {
                            // A failed link lookup, such as a missing urlMap or URL list, keeps
                            // the already stored value and only drops the link.
                            ex.printStackTrace();
                        }
                    } catch (Exception e) {
                        dataJson.put(value, "0");
                    }
                    // keyCnt advances once per category so that it stays in step with the
                    // categories written earlier.
                    keyCnt++;
                }
            }
        }

        logger.log(Level.FINER, "Final MSColumnJson is", msColumnJson);
        return msColumnJson;
    }

    /**
     * Returns a JSONObject for Stacked3DBar Chart Data
     *
     * @param chartDataProperties data for Stacked3DBar Chart construction
     * @return JSONObject for Stacked3DBar Chart Data
     * @throws Exception
     */
    public JSONObject constructStacked3DBarChartJSON(Map chartDataProperties) throws Exception {

        // A stacked bar chart takes one of two shapes: a ready-made StackedJsonDataProperties
        // object, or value maps keyed by category for a main series and an optional overdue
        // series.
        JSONObject stacked3DBarJson = new JSONObject();
        Map chartProperties;
        Map data = (Map) chartDataProperties.remove("3DBarDataProperties");
        // Without 3DBarDataProperties the line-chart defaults are used and the caller's other
        // entries are not merged, so only categories and dataset from the stacked object reach the
        // JSON.
        if (data == null) {
            chartProperties = getDefaultMSLineChartProperties();
            StackedJsonDataProperties prop = (StackedJsonDataProperties) chartDataProperties.remove("StackedDataProperties");
            stacked3DBarJson.put("chart", chartProperties);
            if (prop != null) {
                JSONObject stackedBarDataJSON = prop.getStackedBarDataJSON();
                stacked3DBarJson.put("categories", stackedBarDataJSON.getJSONArray("categories"));
                stacked3DBarJson.put("dataset", stackedBarDataJSON.getJSONArray("dataset"));
            }
            // When neither form of data is present, the result holds only the chart attributes.
            return stacked3DBarJson;
        }
        chartProperties = getDefaultBarChartProperties();
        // The overdue map is optional, and its entries are expected in the same category order and
        // count as the main data, because both are indexed by position.
        Map overDueData = (Map) chartDataProperties.remove("bar3DOverDueDataProperties");
        // columnColor and url are read with get, not remove, so they also stay among the chart
        // attributes merged below.
        Object columnColor = chartDataProperties.get("columnColor");
        Object url = chartDataProperties.get("url");
        // The series name is stored inside the value maps themselves and is removed here so that
        // it does not become a category.
        Object dataSeriesName = data.remove("dataSeriesName");
        Object overDueDataSeriesName = overDueData != null ? overDueData.remove("dataSeriesName") : null;
        chartProperties.putAll(chartDataProperties);
        stacked3DBarJson.put("chart", chartProperties);
        logger.log(Level.FINE, "Data in constructStacked3DBarChart::: {0}", data);

        if (data != null) {
            String label = "label";
            String value = "value";
            int dayCnt = 0;
            int overDueDayCnt = 0;
            JSONArray categoryValArr = new JSONArray();
            for (Iterator it = data.keySet().iterator(); it.hasNext();) {
                JSONObject categoryObj = new JSONObject();
                // Category labels are HTML-attribute encoded before they are placed in the JSON.
                categoryObj.put(label, XSSEncoder.getInstance().encodeHTMLAttribute(it.next().toString()));
                categoryValArr.put(categoryObj);
                // Both counters end equal to the number of categories; the value loops count them
                // down to produce link indexes.
                dayCnt++;
                overDueDayCnt++;
            }
            stacked3DBarJson.put("categories", new JSONArray().put(new JSONObject().put("category", categoryValArr)));
            boolean linkingReq = chartProperties.containsKey("linkingDataReq") ? (Boolean) chartProperties.get("linkingDataReq") : true;
            JSONArray dataArr = new JSONArray();
            for (Iterator it = data.values().iterator(); it.hasNext();) // categories list iteration
            {
                JSONObject dataJson = new JSONObject();
                // The counter is decremented before use, so with three categories the values get
                // indexes 2, 1 and 0 in order; the last category links with index 0 and the first
                // with the highest.
                dayCnt--;
                // Values must be Strings, or the cast throws.
                String val = (String) it.next();
                dataJson.put(value, val);
                // Only non-null, non-zero values get a link; the others are drawn without a value
                // label or tooltip, which keeps empty bars from being clickable.
                if (linkingReq && val!=null && !"0".equals(val)) {
                    // The link is the url entry followed by the index and isOD=false, with the
                    // same n- prefix rule as the column chart, where the prefix is dropped only
                    // when isNewWindow is "false".
                    dataJson.put("link", "n-" + url + dayCnt + "&isOD=false");
                    if ("false".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue("isNewWindow", "Dashboard"))) {
                        dataJson.put("link", "" + url + dayCnt + "&isOD=false");    
                    }
                } else {
                    dataJson.put("showValue", "0").put("toolText", "");
                }
                dataJson.put("color", columnColor);
                dataArr.put(dataJson);
            }
            JSONArray dataSetArr = new JSONArray();
            // The main series carries the caller's columnColor on both the dataset and every
            // point.
            dataSetArr.put(new JSONObject().put("seriesName", dataSeriesName).put("color", columnColor).put("data", dataArr));
            stacked3DBarJson.put("dataset", dataSetArr);

            if (overDueData != null) {
                dataArr = new JSONArray();
                for (Iterator it = overDueData.values().iterator(); it.hasNext();) // categories list iteration
                {
                    JSONObject dataJson = new JSONObject();
                    // The overdue series runs its own counter down from the category count, so an
                    // overdue point links with the same index as the main-series point in the same
                    // position, but with isOD=true.
                    overDueDayCnt--;
                    String val = (String) it.next();
                    dataJson.put(value, val);
                    if (linkingReq && val!=null && !"0".equals(val)) {
                        // Clickable overdue points and the overdue dataset use the fixed colour
                        // F5C944, which sets them apart from the main series.
                        dataJson.put("color", "F5C944");
                        dataJson.put("link", "n-" + url + overDueDayCnt + "&isOD=true");
                        if ("false".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue("isNewWindow", "Dashboard"))) {
                            dataJson.put("link", "" + url + overDueDayCnt + "&isOD=true");
                        }
                    } else {
                        dataJson.put("showValue", "0").put("toolText", "");
                    }
                    dataArr.put(dataJson);
                }
                dataSetArr.put(new JSONObject().put("seriesName", overDueDataSeriesName).put("color", "F5C944").put("data", dataArr));
            }
        }

        logger.log(Level.FINER, "Final Stacked3DBarJson is ", stacked3DBarJson);
        return stacked3DBarJson;
    }

    /**
     * Returns a JSONObject for Column3D Chart Data
     *
     * @param chartProperties data for Column3D Chart construction
     * @param request encapsulates the information of a request from the client.
     * @return JSONObject for Column3D Chart Data
     * @throws Exception
     */
    public JSONObject constructColumn3DChartJSON(Map chartProperties, HttpServletRequest request) throws Exception {
        // The 3D column chart reuses the pie slice objects as its bars and applies the same
        // zero-value check as the pie chart.
        JSONObject column3DJson = new JSONObject();
        new SDResourceBundle(request);
        ArrayList<PieDataProperties> data = null;

        if (chartProperties != null && chartProperties.size() != 0) {
            // The bar list is removed from the caller's map so that it does not appear among the
            // chart attributes.
            data = (ArrayList<PieDataProperties>) chartProperties.remove("Column3DDataProperties");
            // Unlike the pie chart, defaults are always merged under the caller's entries, whether
            // or not a palette is given.
            Map tmpProperties = getDefaultBarChartProperties();
            tmpProperties.putAll(chartProperties);
            chartProperties = tmpProperties;
            logger.log(Level.FINE, "Data in constructPie2DChart::: {0}", data);
        } else {
            chartProperties = getDefaultBarChartProperties();
        }
        // The palette colour is set after the merge, so every bar here is drawn in #a6ce39
        // whatever the caller passes.
        chartProperties.put("paletteColors", "#a6ce39");
        column3DJson.put("chart", chartProperties);
        column3DJson.put("shouldShowPieOption", true); // this property is used for depicting no data message when all the values of pie slices are zero.
        logger.log(Level.FINE, "Data in constructColumn3DChart::: {0} ", data);
        if (data != null) {
            // Links are off by default for this chart, the reverse of the pie and multi-series
            // column charts.
            boolean linkingReq = chartProperties.containsKey("linkingDataReq") ? (Boolean) chartProperties.get("linkingDataReq") : false;
            JSONArray dataArr = new JSONArray();
            // The flag is false only for a non-empty list whose values are all zero or below; as
            // with the pie chart, each value must parse as a whole number.
            boolean shouldShowPieOption = data.isEmpty();

            for (PieDataProperties obj : data) {
                Map tempObj = obj.getPieDataInMap(linkingReq);
                if (Integer.parseInt(tempObj.get("value").toString()) > 0) {
                    shouldShowPieOption = true;
                }
                dataArr.put(tempObj);
            }
            column3DJson.put("data", dataArr);
            column3DJson.put("shouldShowPieOption", shouldShowPieOption);
        }

        logger.log(Level.FINER, "Final Column3DJson is", column3DJson);
        return column3DJson;
    }

    /**
     * Returns default Map for Angular Chart
     *
     * @return default Map for Angular Chart
     * @throws Exception
     */
    private Map getDefaultAngularChartProperties() throws Exception {
        // Each call returns a new map, so the construct methods can merge caller entries into it
        // without affecting other charts.
        Map map = new LinkedHashMap();
        map.put("origW", "286");
        map.put("origH", "210");
        map.put("animation", "1");
        map.put("bgColor", "AEC0CA,FFFFFF");
        map.put("fillAngle", "45");
        map.put("bgAlpha", "0,0");
        map.put("lowerLimit", "0");
        // The default gauge scale runs from 0 to 20 and is drawn from 180 to 0 degrees; callers
        // set lowerLimit and upperLimit to change the range.
        map.put("upperLimit", "20");
        map.put("gaugeStartAngle", "180");
        map.put("gaugeEndAngle", "0");
        map.put("gaugeOuterRadius", "100");
        map.put("manageResize", "1");
        map.put("autoScale", "1");
        map.put("gaugeInnerRadius", "2");
        map.put("showTickValues", "1");
        map.put("showTickMarks", "1");
        map.put("showMajorTickMarks", "1");
        map.put("minorTMAlpha", "0");
        // Ten major tick marks are drawn on the default scale, and minor marks are fully
        // transparent.
        map.put("majorTMNumber", "10");
        map.put("majorTMColor", "8992a5");
        map.put("majorTMHeight", "6");
        map.put("majorTMThickness", "2");
        map.put("baseFontColor", "000000");
        map.put("placeValuesInside", "0");
        map.put("pivotFillMix", "fbca4a");
        map.put("pivotFillRatio", "60,40");
        map.put("pivotBorderThickness", "0");
        map.put("usePlotGradientColor", "0");
        map.put("pivotBorderColor", "000000");
        map.put("pivotRadius", "10");
        map.put("showShadow", "0");
        map.put("toolTipBgColor", "AEC0CA");
        map.put("showGaugeBorder", "1");
        map.put("displayValueDistance", "18");
        map.put("decimalPrecision", "2");
        map.put("tickMarkDecimalPrecision", "0");
        map.put("showPivotBorder", "0");
        map.put("showBorder", "0");
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }

    /**
     * Returns default Map for Angular Dial
     *
     * @return default Map for Angular Dial
     * @throws Exception
     */
    private Map getDefaultAngularDials() throws Exception {
        // A new map on each call is needed, because the main dial and every extra dial each merge
        // their own overrides into a copy of these defaults.
        Map map = new LinkedHashMap();
        map.put("radius", "95");
        map.put("baseWidth", "8");
        map.put("topWidth", "1");
        map.put("color", "ffb200");
        map.put("fillRatio", "90, 10");
        map.put("borderColor", "FFFFFF");
        // The needle rests at 7 unless the caller supplies a value for the dial.
        map.put("value", "7");
        map.put("borderAlpha", "0");
        map.put("bgColor", "F8B706");
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }

    /**
     * Returns default Map for Angular Trend points
     *
     * @param lowerLimit Min value of the chart
     * @param upperLimit Max value of the chart
     * @return default Map for Angular Trend points
     * @throws Exception
     */
    private Map getDefaultAngularTrendPoints(int lowerLimit, int upperLimit) throws Exception {
        // Spreads up to five trend points evenly above lowerLimit; equal limits give an empty map.
        Map map = new LinkedHashMap();
        if (lowerLimit != upperLimit) {
            int maxTrendPoints = 5;
            int diff = upperLimit - lowerLimit;
            // Integer division sets the step; for limits 0 and 20 the step is 4, giving points at
            // 4, 8, 12, 16 and 20, with the last point at the upper limit.
            diff = diff / maxTrendPoints;
            if (diff == 0) {
                maxTrendPoints = 2;
                diff = diff / maxTrendPoints;
            }

            int startVal = lowerLimit;
            // Each point is stored under its position as a string key from "1", matching the
            // numbered lookup used when the points are emitted.
            for (int i = 1; i <= maxTrendPoints; i++) {
                startVal = startVal + diff;
                AngularDataProperties adp = new AngularDataProperties();
                adp.point_startValue = Integer.toString(startVal);
                map.put(Integer.toString(i), adp);
            }
        }
        logger.log(Level.FINE, "Returning  in getDefaultAngularTrendPoints::: {0}", map);
        return map;
    }

    /**
     * Returns default Map for Angular Trend points
     *
     * @return default Map for Angular Trend points
     * @throws Exception
     */
    private Map getDefaultAngularTrendPoints() throws Exception {
        // Used when a gauge is built without trend points, giving exactly one point whose values
        // all come from AngularDataProperties' own defaults.
        Map map = new LinkedHashMap();
        AngularDataProperties adp = new AngularDataProperties();
        map.put("1", adp);
        return map;
    }

    /**
     * Returns default Map for Angular Chart Styles
     *
     * @return default Map for Angular Chart Styles
     * @throws Exception
     */
    private Map getDefaultAngularStyles() throws Exception {
        // The two default style definitions sit under keys "1" and "2", so caller styles under
        // those keys replace them and the numbered emit loop finds them.
        Map map = new LinkedHashMap();
        AngularDataProperties adp = new AngularDataProperties();
        adp.style_name = "LimitFont";
        adp.style_type = "font";
        adp.style_face = "Roboto";
        adp.style_size = "20";
        adp.style_color = "000000";
        adp.style_bold = "1";
        // LimitFont sets the font of the trend values, and pivotGlow below adds a glow to the
        // pivot.
        adp.style_applyTo = "TRENDVALUES";
        map.put("1", adp);

        adp = new AngularDataProperties();
        adp.style_name = "pivotGlow";
        adp.style_type = "glow";
        adp.style_face = "FFFFFF";
        adp.style_applyTo = "PIVOT";
        map.put("2", adp);
        return map;
    }

    /**
     * Returns default Map with default Angular Chart Styles
     *
     * @return default Map with default Angular Chart Styles
     * @throws Exception
     */
    private Map getDefaultAngularStylesObjects() throws Exception {
        // Each application entry names a style defined in getDefaultAngularStyles together with
        // its target, and uses the same keys so that the two maps stay paired when a caller
        // overrides one key.
        Map map = new LinkedHashMap();
        AngularDataProperties adp = new AngularDataProperties();
        adp.style_name = "LimitFont";
        adp.style_applyTo = "TRENDVALUES";
        map.put("1", adp);

        adp = new AngularDataProperties();
        adp.style_name = "pivotGlow";
        adp.style_applyTo = "PIVOT";
        map.put("2", adp);
        return map;
    }

    /**
     * Returns default Map for PieChart
     *
     * @return default Map for PieChart
     * @throws Exception
     */
    private Map getDefaultPieChartProperties() throws Exception {
        // Used as the base for pie charts only when the caller does not give its own palette.
        Map map = new LinkedHashMap();
        map.put("caption", "");
        map.put("decimals", "0");
        map.put("enableSmartLabels", "1");
        map.put("bgColor", "FFFFFF");
        map.put("canvasBorderAlpha", "30");
        map.put("showCanvasBorder", "1");
        map.put("canvasBorderThickness", "1");
        map.put("canvasBorderColor", "#dddddd");
        map.put("showCanvasBg", "0");
        map.put("numDivLines", "0");
        map.put("showCanvasBase", "0");
        map.put("showBorder", "0");
        map.put("borderColor", "000000");
        map.put("borderThickness", "3");
        map.put("startingAngle", "0");
        map.put("animation", "1");
        // showZeroPies keeps zero-valued slices in the chart data, and shouldShowPieOption
        // separately tells the front end whether every slice is zero.
        map.put("showZeroPies", "1");
        map.put("use3DLighting", "0");
        map.put("showShadow", "1");
        map.put("pieYScale", "42");
        map.put("usePlotGradientColor", "0");
        map.put("pieSliceDepth", "20");
        map.put("showPlotBorder", "0");
        map.put("plotBorderColor", "FFFFFF");
        map.put("plotBorderThickness", "2");
        map.put("plotBorderAlpha", "10");
        map.put("enableRotation", "1");
        map.put("slicingDistance", "20");
        map.put("showFCMenuItem", "0");
        map.put("enableMultiSlicing", "0");
        map.put("showValues", "1");
        map.put("formatNumberScale", "0");
        map.put("showPercentInToolTip", "0");
        map.put("manageResize", "1");
        map.put("autoScale", "1");
        map.put("toolTipSepChar", "=");
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }

    /**
     * Returns default Map for BarChart
     *
     * @return default Map for BarChart
     * @throws Exception
     */
    private Map getDefaultBarChartProperties() throws Exception {
        // Shared by the single-series stacked bar chart and the 3D column chart, and merged under
        // the caller's entries in both.
        Map map = new LinkedHashMap();
        map.put("caption", "");
        map.put("bgColor", "FFFFFF");
        map.put("showPlotBorder", "1");
        map.put("plotBorderColor", "728c2b");
        map.put("plotBorderAlpha", "30");
        map.put("plotBorderThickness", "1");
        map.put("canvasBorderAlpha", "30");
        map.put("showCanvasBorder", "1");
        map.put("canvasBorderThickness", "1");
        map.put("canvasBorderColor", "#dddddd");
        map.put("usePlotGradientColor", "0");
        map.put("formatNumberScale", "0");
        map.put("showValues", "1");// NO I18N
        map.put("showZeroPies", "1");
        // The primary Y axis name defaults to Installed, and callers override it through
        // PYAxisName in their chart properties.
        map.put("PYAxisName", "Installed");
        map.put("showBorder", "0");
        map.put("showFCMenuItem", "0");
        map.put("showCanvasBase", "0");
        map.put("showShadow", "1");
        map.put("showCanvasBg", "0");
        map.put("showAlternateHGridColor", "0");
        map.put("showAlternateVGridColor", "0");
        map.put("divlineAlpha", "20");
        map.put("divlineThickness", "1");
        map.put("divlineDashed", "1");
        map.put("divlineDashLen", "1");
        map.put("divlineGapLen", "1");
        map.put("showYAxisValues", "0");
        map.put("bgAlpha", "0,0");
        map.put("chartBottomMargin", "6");
        map.put("labelStep", "1");// NO I18N
        map.put("slantLabels", "1");// NO I18N
        map.put("showLegend", "1");// NO I18N
        map.put("manageResize", "1");
        map.put("autoScale", "1");
        map.put("toolTipSepChar", " = ");
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }

    /**
     * Returns default Map for MSColumn Chart
     *
     * @return default Map for MSColumn Chart
     * @throws Exception
     */
    private Map getDefaultMSColumnChartProperties() throws Exception {
        // Base attributes for the multi-series column chart, with the legend placed to the right.
        Map map = new LinkedHashMap();
        map.put("caption", "");
        map.put("bgColor", "FFFFFF");
        map.put("showAlternateHGridColor", "0");// NO I18N
        map.put("showAlternateVGridColor", "0");// NO I18N
        map.put("divlineAlpha", "20");
        map.put("divlineThickness", "1");
        map.put("divlineDashed", "1");// NO I18N
        map.put("divlineDashLen", "1");// NO I18N
        map.put("divlineGapLen", "1");
        map.put("legendBgColor", "#ffffff");
        map.put("legendBorderAlpha", "0");
        map.put("legendShadow", "0");
        map.put("formatNumberScale", "0");
        map.put("showValues", "1");// NO I18N
        map.put("PYAxisName", "Installed");
        // Limits how many plot columns are shown at once, with five as the default.
        map.put("numVisiblePlot", "5");// NO I18N
        map.put("showBorder", "0");
        map.put("showFCMenuItem", "0");
        map.put("showCanvasBase", "0");
        map.put("showCanvasBorder", "1");
        map.put("canvasBorderAlpha", "30");
        map.put("canvasBorderColor", "#dddddd");
        map.put("canvasBorderThickness", "1");
        map.put("showShadow", "1");
        map.put("showCanvasBg", "0");
        map.put("showxAxisLine", "0");
        map.put("showyAxisLine", "0");
        map.put("usePlotGradientColor", "0");
        map.put("showPlotBorder", "0");//No i18N
        map.put("valueFontColor", "#ffffff");
        map.put("showYAxisValues", "1");// NO I18N
        map.put("bgAlpha", "0,0");
        map.put("labelDisplay", "AUTO");
        map.put("yAxisNameWidth", "5");
        map.put("labelPadding", "");
        map.put("xAxisNamePadding", "0");
        map.put("chartBottomMargin", "4");
        map.put("canvasBottomMargin", "3");
        map.put("legendPadding", "");
        map.put("legendPosition", "right");
        map.put("chartLeftMargin", "25");
        map.put("manageResize", "1");
        map.put("autoScale", "1");
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }

    /**
     * Returns default Map for MSLine3D Chart
     *
     * @return default Map for MSLine3D Chart
     * @throws Exception
     */
    private Map getDefaultMSLineChartProperties() throws Exception {

        // Used only by the stacked bar chart when it is built from a StackedJsonDataProperties
        // object, and in that case the caller's properties are not merged into it.
        Map map = new LinkedHashMap();
        map.put("caption", "");
        map.put("bgColor", "#ffffff");
        map.put("divlineAlpha", "20");
        map.put("legendBgColor", "#ffffff");
        map.put("showYAxisValues", "1"); //NO i18N
        map.put("borderAlpha", "30");
        map.put("showAlternateHGridColor", "0"); // NO i18N
        map.put("showAlternateVGridColor", "0"); // NO i18N
        map.put("showBorder", "0"); //NO i18N
        map.put("showShadow", "0"); //NO i18N
        map.put("showCanvasBg", "0"); //NO i18N
        map.put("showCanvasBorder", "1");//NO i18N
        map.put("canvasBorderAlpha", "30");//NO i18N
        map.put("canvasBorderColor", "#dddddd");//NO i18N
        map.put("canvasBorderThickness", "1");//NO i18N
        map.put("showCanvasBase", "0");//NO i18N
        map.put("usePlotGradientColor", "0");//NO i18N
        map.put("legendBorderAlpha", "0");//NO i18N
        map.put("legendShadow", "0");//NO i18N
        map.put("showAxisLines", "0");//NO i18N
        map.put("yAxisLineColor", "#dddddd"); //NO i18N
        map.put("xAxisLineColor", "#dddddd"); //NO i18N
        map.put("divlineThickness", "1");//NO i18N
        map.put("divlineDashed", "1");//NO i18N
        map.put("divlineDashLen", "1");//NO i18N
        map.put("divlineGapLen", "1");//NO i18N
        // Only the X axis line is shown, one pixel thick in #dddddd, while showAxisLines turns the
        // other axis lines off.
        map.put("showXAxisLine", "1");//NO i18N
        map.put("xAxisLineThickness", "1");//NO i18N
        map.put("manageResize", "1");//NO i18N
        map.put("autoScale", "1");//NO i18N
        map.put("baseFont", "Roboto");
        map.put("baseFontSize", "13");
        map.put("baseFontColor", "#000");
        map.put("outCnvBaseFont", "Roboto");
        map.put("outCnvBaseFontSize", "13");
        map.put("outCnvBaseFontColor", "#000");
        map.put("legendItemFontSize", "13");
        map.put("legendItemFont", "Roboto");
        map.put("legendItemFontColor", "#000");
        map.put("labelFont", "Roboto");
        map.put("labelFontColor", "#000");
        map.put("labelFontSize", "13");
        map.put("captionFontSize", "13");
        map.put("captionFontColor", "#000");
        map.put("captionFont", "Roboto");
        map.put("subCaptionFontSize", "13");
        map.put("subCaptionFontColor", "#000");
        map.put("subCaptionFont", "Roboto");
        return map;
    }
}
