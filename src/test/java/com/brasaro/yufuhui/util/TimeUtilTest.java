/*
 * Checks that the app's time helpers turn server seconds into the texts the screens show, and that
 * the texts the edit forms read back give the same seconds again. The default zone is pinned to
 * GMT+8 around each test, so the expected strings do not depend on the machine.
 */
package com.brasaro.yufuhui.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The server sends Unix seconds; the screens show them as dates and the edit forms read the shown
 * text back when they are saved.
 */
public class TimeUtilTest {

    /**
     * The JVM's default zone from before the test, put back in tearDown so later tests keep it.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // All expected texts assume GMT+8. For example, 1700000000 is 2023-11-14 22:13:20 UTC,
        // which shows as 2023-11-15 06:13:20.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void serverSecondsAreShownAsDates() {
        // 2023-11-15 06:13:20 in GMT+8
        assertEquals("2023-11-15 06:13:20", StringUtil.toDate(1700000000L));
        assertEquals("2023-11-15 06:13:20", StringUtil.toDate("1700000000"));
        assertEquals("2023-11-15 06:13", TimeUtil.getTimeStr(1700000000L));
        assertEquals("11月15日 06:13", TimeUtil.formatMonthDayTime("1700000000"));
        // Empty input gives empty text, not a date.
        assertEquals("", StringUtil.toDate(""));
    }

    @Test
    public void editedLiveShowTimesReadBackWhenSaved() throws Exception {
        // CreateDirectNormalActivity shows the show's times with getStrTime and parses the field
        // text with TimeTool.dateTimeToSeconds on save.
        String shown = TimeUtil.getStrTime("1700000000");
        // Exact equality holds only if the shown text keeps the seconds, since the parse can't
        // recover anything the text drops.
        assertEquals(1700000000L, TimeTool.dateTimeToSeconds(shown));
    }

    @Test
    public void authorBirthdayAndPrizeMonthReadBackWhenSaved() {
        // The birthday picker (PopBirthHelper) gives "yyyy-MM-dd"; the author list shows the sent
        // value with formatDay.
        assertEquals("2023-11-15", TimeUtil.formatDay("1700000000"));
        // A picked day is turned into a time and formatted again, and it must give back the same
        // "yyyy-MM-dd" day.
        assertEquals("2000-01-02", TimeUtil.formatDay("" + TimeUtil.getStringToGetTime("2000-01-02")));

        String month = TimeUtil.formatMonth("1700000000");
        assertEquals("2023年11月", month);
        // The month text turned into a time and back must give the same month. Text that doesn't
        // parse gives 0.
        assertEquals(month, TimeUtil.formatMonth("" + TimeUtil.getStringToGetTime2(month)));
        assertEquals(0, TimeUtil.getStringToGetTime2("no date"));
    }
}
