package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;

import org.junit.Test;

/** The currency helper answers from the Currency table and its seeded base currency. */
public class CurrencyUtilTest
{
    @Test
    public void baseCurrencyReadFromItsTable() throws Exception
    {
        TestHome.setUp();
        CurrencyUtil util = new CurrencyUtil();
        assertEquals("$", util.getSymbolForCurrency(util.getBaseCurrencyID()));
        assertEquals("USD", util.getBaseCurrencyJson().getString("baseCurrencyCode"));
    }
}
