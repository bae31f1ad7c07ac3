/*
 * Pins how Cm rounds, parses numbers and converts dates, with the default zone and locale fixed so
 * the date results don't depend on the machine.
 */
package com.lanbevia.driver.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

public class CmTest {

    @Test
    public void getRoundedDoubleRoundsHalfUp() {
        assertEquals(12.35, Cm.getRoundedDouble(12.345, 2), 0.0);
        // 0.125 is exact in binary and rounds up to 0.13, where half-even rounding would give
        // 0.12.
        assertEquals(0.13, Cm.getRoundedDouble(0.125, 2), 0.0);
    }

    @Test
    public void getDoubleFromStringGivesZeroForEmptyOrGarbage() {
        assertEquals(0.0, Cm.getDoubleFromString(""), 0.0);
        assertEquals(0.0, Cm.getDoubleFromString("abc"), 0.0);
        assertEquals(0.0, Cm.getDoubleFromString(null), 0.0);
        // Surrounding spaces are trimmed before parsing.
        assertEquals(51.5, Cm.getDoubleFromString(" 51.5 "), 0.0);
    }

    @Test
    public void datesKeepThePatternsCallersParse() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // Kolkata is five and a half hours ahead of UTC all year, so 10:00 UTC becomes 15:30.
            // The US locale fixes the month name and the AM/PM words.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Locale.setDefault(Locale.US);
            String local = Cm.getCurrentLocaleFromUtc("2020-01-05 10:00:00");
            assertEquals("2020-01-05 15:30:00", local);
            assertEquals("05 Jan 2020, 03:30 PM",
                    Cm.ConvertDateFormate(null, local, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a"));
            assertEquals("05 Jan 2020", Cm.convertDateFormate(null, "2020-01-05", "yyyy-MM-dd", "dd MMM yyyy"));
            assertEquals("not a date", Cm.getCurrentLocaleFromUtc("not a date"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
