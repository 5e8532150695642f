/*
 * Checks three view-model builders on fixed input. Option maps become select2 JSON, three numbers
 * become dial-chart data, and dates are converted to milliseconds and back under a given pattern
 * and locale.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.common.LocaleUtil;
import com.calvodex.servicedesk.dashboard.util.FusionChartUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;

/** View-model builders: the select2 option list, the dial chart's data, dates to and from text. */
public class Select2UtilTest
{
    @Test
    public void viewModelsBuilt() throws Exception
    {
        Map options = new LinkedHashMap();
        options.put(5L, "Network \"core\" = up");
        options.put(7L, "Printers");
        // Parsing the output back with JSONArray shows the quotes and equals sign in the first
        // label survive as text, and the Long key 5 comes out as the string "5".
        JSONArray json = new JSONArray(Select2Util.getInstance().constructJSONData(options, false, false));
        assertEquals(2, json.length());
        assertEquals("5", json.getJSONObject(0).getString("id"));
        assertEquals("Network \"core\" = up", json.getJSONObject(0).getString("text"));
        assertEquals("[]", Select2Util.getInstance().constructJSONData(new LinkedHashMap(), false, false));

        // For arguments 0, 6 and 4, the chart properties carry majorTMNumber 6 as a number and the
        // dial value "4" as a string.
        Map chart = FusionChartUtil.getInstance().getDataForFusionChart(0, 6, 4);
        assertEquals(6, ((Map) chart.get("chartProperties")).get("majorTMNumber"));
        assertEquals("4", ((Map) chart.get("dialProperties")).get("value"));

        long when = LocaleUtil.dateInLong("17 Dec 2026 04:30", "dd MMM yyyy HH:mm", Locale.UK);
        // Formatting the parsed time with the same pattern and locale must give back the input
        // text unchanged.
        assertEquals("17 Dec 2026 04:30", LocaleUtil.longdateToString(when, "dd MMM yyyy HH:mm", Locale.UK));
    }
}
