package com.evlebex.videomonitor.myutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateAndTimeFormatTest {

    @Test
    public void formatsDatesForFileNamesAndForDisplay() {
        Calendar calendar = new GregorianCalendar(2021, Calendar.MARCH, 4, 5, 6, 7);
        assertEquals("2021-03-04 05:06:07", DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_2, calendar.getTime()));
        String fileName = DateAndTimeFormat.format(DateAndTimeFormat.FORMAT.FORMAT_1, calendar.getTime());
        assertTrue(fileName, fileName.matches("[0-9A-Za-z_.-]+") && fileName.contains("2021") && fileName.contains("07"));
        assertTrue(DateAndTimeFormat.getCurrentTime(DateAndTimeFormat.FORMAT.FORMAT_2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void formatsDurationsAsHoursMinutesSeconds() {
        assertEquals("00:00:00", DateAndTimeFormat.formatDuration(0));
        assertEquals("01:02:05", DateAndTimeFormat.formatDuration(3725));
    }
}
