/*
 * Converts number text between the JVM default locale's separators and plain forms using a
 * NumberFormat fixed at two fraction digits, converts dates to and from epoch milliseconds with
 * SimpleDateFormat, and picks a supported locale for a servlet request. getNumType probes the
 * default locale once per call by formatting the number 1, and getSTDValue and getValueString use
 * its answer to decide which separator to strip or swap. The number and date methods return a
 * fallback value instead of throwing when parsing or formatting fails. The single shared instance
 * comes from getInstance.
 */
package com.adventnet.servicedesk.common;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class LocaleUtil {

    private static Logger logger = Logger.getLogger(LocaleUtil.class.getName());
    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    private static LocaleUtil localeUtil = null;

    public static LocaleUtil getInstance() {
        if (localeUtil == null) {
            localeUtil = new LocaleUtil();
        }
        return localeUtil;
    }

    /**
     * Parses the text in the default locale, reformats it to exactly two decimals, then strips the
     * grouping separators. In a US locale "1234.5" parses to 1234.5, formats to "1,234.50", and
     * ends as "1234.50". In a German locale "1234,5" becomes "1.234,50" and then "1234,50".
     * NumberFormat.parse reads only the leading number, so "12abc" yields "12.00".
     */
    public String getLocaleNumber(String numberText) {
        try {
            NumberFormat nf = NumberFormat.getInstance(java.util.Locale.getDefault());
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            String numberString = numberText;


            Number parsed = nf.parse(numberString);

            double doubleValue = parsed.doubleValue();

            logger.log(Level.FINE, "Locale value is : {0}", java.util.Locale.getDefault());

            String num = nf.format(doubleValue);
            logger.log(Level.FINE, "String number  value is : {0}", num);

            num = getSTDValue(num);

            return num;
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured in here : {0}", e);
        }
        // Reached when parsing fails, such as on null or non-numeric text.
        return "0.00";
    }

    private String getSTDValue(String num) {
        try {
            logger.log(Level.FINE, "Number value with separator : {0}", num);

            // A positive index means the locale uses a comma as its decimal mark, so the dots are
            // grouping separators and are removed. Otherwise the commas are.
            int intt = getNumType();
            if (intt > 0) {
                // replaceAll takes a regex, so the dot is escaped. A bare "." would match every
                // character and empty the string.
                num = num.replaceAll("\\.", "");
            } else {
                num = num.replaceAll(",", "");
            }
            logger.log(Level.FINE, "Value return for the form setting is ==>  : {0}", num);
            return num;
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured in getValueString : {0}", e);

        }
        return "0";
    }

    /**
     * Formatting 1 with two fraction digits gives "1,00" in a comma-decimal locale such as German,
     * so the result is 1. A dot-decimal locale such as US gives "1.00", so the result is -1. The
     * result is never 0, because the text starts with a digit.
     */
    public int getNumType() throws Exception {

        NumberFormat nf = NumberFormat.getInstance(java.util.Locale.getDefault());
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        String test1 = "1";//just checking for type
        Number test2 = nf.parse(test1);
        double test3 = test2.doubleValue();

        String test4 = nf.format(test3);

        return test4.indexOf(",");

    }

    public String getLocaleValue(String numberText) {

        try {
            NumberFormat nf = NumberFormat.getInstance(java.util.Locale.getDefault());
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            String numberString = numberText;


            Number parsed = nf.parse(numberString);

            double doubleValue = parsed.doubleValue();

            logger.log(Level.FINE, "Locale value value is : {0}", java.util.Locale.getDefault());

            String num = nf.format(doubleValue);

            // Parsing the rounded text again turns it back into a Number, whose toString always
            // uses a dot and no grouping. In a German locale "1.234,567" becomes "1.234,57" and
            // then "1234.57".
            Number enumber = nf.parse(num);
            logger.log(Level.FINE, "Number  value value is : {0}", enumber);

            return enumber.toString();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured in here : {0}", e);
        }
        return "0";
    }

    public String getValueString(String num) {
        try {
            logger.log(Level.FINE, "Value from db is : {0}", num);

            int intt = getNumType();
            if (intt > 0) {
                // A value stored with a dot decimal is shown with a comma in comma-decimal
                // locales, so "12.5" becomes "12,5". Every dot is swapped, not just the last one.
                num = num.replace('.', ',');
            }

            logger.log(Level.FINE, "Value return for db is  : {0}", num);
            return num;
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occured in getValueString : {0}", e);

        }
        return "0";
    }

    /**
     * Parses the date text with the given pattern and locale
     * 
     * @param dateText date text to parse
     * @param format SimpleDateFormat pattern
     * @param locale locale used for parsing
     * @return time in milliseconds, or 0 if parsing fails
     */
    public static long dateInLong(String dateText, String format, Locale locale) {
        Date date = null;
        long dateInLong = 0;

        // Each call builds its own formatter, so no formatter state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        try {
            date = formatter.parse(dateText);
            dateInLong = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateInLong;

    }

    /**
     * Return date in the specified format
     * 
     * @param millis time in milliseconds
     * @param fmt SimpleDateFormat pattern
     * @param locale locale used for formatting
     * @return String date, or null if formatting fails
     */
    public static String longdateToString(long millis, String fmt, Locale locale) {
        long timeMillis = millis;
        String dateFormat = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(fmt, locale);
            Date date = new Date(timeMillis);
            dateFormat = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }

    /**
     * Returns the request locale if its language is supported, else English
     * 
     * @param request HttpServletRequest
     * @return Locale
     */
    public Locale getCurrentLocale(HttpServletRequest request) {
        Locale locale = request.getLocale();
        String localeString = locale.toString();
        // Only the first two characters of the locale text are compared, so "de_AT" is tested as
        // "de".
        String language = localeString.substring(0, 2);
        if (language != null && (language.equals("en") || language.equals("de") || language.equals("es") || language.equals("da") || language.equals("el") || language.equals("fr") || language.equals("hr")
                || language.equals("hu") || language.equals("it") || language.equals("ca") || language.equals("nl") || language.equals("no") || language.equals("pl") || language.equals("pt")
                || language.equals("ro") || language.equals("ru") || language.equals("sk") || language.equals("sv") || language.equals("tr") || language.equals("br"))) {
            // Returns the full request locale, including its country, not just the matched
            // language. A request in "ja_JP" fails the test and falls through to English.
            return request.getLocale();
        }

        return Locale.ENGLISH;
    }
}
