/*
 * Checks the static helpers in Checker, DateUtil, DatePattern and EncryptionType: what counts as
 * empty, regular-expression matches, parsing and formatting dates, and mapping int codes to enum
 * constants. Expected dates come from the date helper in the default time zone, matching the zone
 * the helpers use unless told otherwise.
 */
package com.norletec.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norletec.tools.common.Checker;
import com.norletec.tools.common.DatePattern;
import com.norletec.tools.common.DateUtil;
import com.norletec.tools.encp.EncryptionType;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ToolsTest {
    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        // Months are given from 1 here and shifted down, because GregorianCalendar counts them
        // from 0.
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    @Test
    public void checkerCountsNullTextAndBlanksAsEmpty() {
        assertTrue(Checker.nullStr(null));
        assertTrue(Checker.nullStr("  "));
        // The text "null" counts as empty, whatever its case and surrounding spaces.
        assertTrue(Checker.nullStr(" NULL "));
        assertFalse(Checker.nullStr("a"));
        // nullArr is true only when every element is empty; one real value makes it false.
        assertTrue(Checker.nullArr(new Object[] {null, " ", "null"}));
        assertFalse(Checker.nullArr(new Object[] {null, "x"}));
    }

    @Test
    public void checkerRegularNeedsAWholeMatchAndAPattern() {
        assertTrue(Checker.executeRegular("[0-9]+", "12"));
        // The whole string must match, and a null pattern gives false rather than an exception.
        assertFalse(Checker.executeRegular("[0-9]+", "12a"));
        assertFalse(Checker.executeRegular(null, "12"));
    }

    @Test
    public void string2DateTakesATAndDefaultsItsPattern() {
        // A blank pattern falls back to the form with a T; text that fails to parse gives null.
        assertEquals(date(2024, 3, 5, 6, 7, 8), DateUtil.string2Date("2024-03-05T06:07:08", ""));
        assertNull(DateUtil.string2Date("", null));
        assertNull(DateUtil.string2Date("5 March 2024", null));
    }

    @Test
    public void intervalDaysSwapRoundHalfUpAndAreAtLeastOne() {
        Date start = date(2024, 3, 5, 0, 0, 0);
        // 36 hours is 1.5 days, which rounds half up to 2. The later date comes first, so the
        // order is swapped. The same instant gives 0, which is raised to 1.
        assertEquals(2, DateUtil.getIntervalDays(new Date(start.getTime() + 36 * 3600 * 1000L), start));
        assertEquals(1, DateUtil.getIntervalDays(start, start));
    }

    @Test
    public void chineseDateMarksMorningAndAfternoon() {
        assertEquals("03月05日  上午 09:30", DateUtil.dateFormatToString(date(2024, 3, 5, 9, 30, 0)));
        // 21:30 prints on the 12-hour clock as 09:30, with the afternoon marker.
        assertEquals("03月05日  下午 09:30", DateUtil.dateFormatToString(date(2024, 3, 5, 21, 30, 0)));
    }

    @Test
    public void mcDateStringGoesThereAndBack() {
        Date date = date(2024, 3, 5, 6, 7, 8);
        assertEquals("2024-03-05T06:07:08", DateUtil.getMCDateString(date));
        // The string form keeps seconds, so parsing it back gives the same instant.
        assertEquals(date, DateUtil.getDateFromMCDateStr(DateUtil.getMCDateString(date)));
    }

    @Test
    public void nextDayAndFormatDate() {
        // Adding a day rolls over the month end and keeps the time.
        assertEquals(date(2024, 2, 1, 10, 0, 0), DateUtil.getNextDay(date(2024, 1, 31, 10, 0, 0), 1));
        // Formatting to a date-only pattern drops the time of day.
        assertEquals(date(2024, 3, 5, 0, 0, 0), DateUtil.formatDate(date(2024, 3, 5, 6, 7, 8), "yyyy-MM-dd"));
    }

    @Test
    public void enumsMapZeroOneAndTheRest() {
        assertEquals(DatePattern.YYYY_MM_DD_SPACE_HH_MM_SS, DatePattern.getDatePattern(0));
        assertEquals(DatePattern.YYYYMMDD_SPACE_HH_MM_SS, DatePattern.getDatePattern(1));
        // Codes other than 0 and 1, such as 7 here and 5 below, map to a fallback constant.
        assertEquals(DatePattern.YYYYMMDDHHMMSS, DatePattern.getDatePattern(7));
        assertEquals(EncryptionType.SHA256, EncryptionType.getEncryptionType(0));
        assertEquals(EncryptionType.SHA1, EncryptionType.getEncryptionType(1));
        assertEquals(EncryptionType.MD5, EncryptionType.getEncryptionType(5));
    }
}
