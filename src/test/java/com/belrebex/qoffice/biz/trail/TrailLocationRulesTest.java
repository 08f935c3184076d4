/*
 * Checks TaskLocation-style helpers on TrailLocation using AMapLocation values built by at():
 * reading and writing place and path strings, path length in kilometres, how duration reads, the
 * default address, and whether two times fall on different days.
 */
package com.belrebex.qoffice.biz.trail;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The place strings a trail is stored and uploaded in ("lat,lng,address" for its ends,
 * "lat,lng,time;..." for its path), its length in kilometres and how its duration reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrailLocationRulesTest {

    private static AMapLocation at(double lat, double lng, long time) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void placeStringsReadBack() {
        // A string with exactly three comma parts parses; "[]" and a four-part string give null.
        AMapLocation end = TrailLocation.parseLocation("30.2921,120.1551,武林广场");
        assertEquals(30.2921, end.getLatitude(), 1e-9);
        assertEquals("武林广场", end.getAddress());
        assertNull(TrailLocation.parseLocation("[]"));
        assertNull(TrailLocation.parseLocation("30.1,120.2,杭州,西湖"));

        List<AMapLocation> path = Arrays.asList(at(30.1, 120.2, 1000L), at(30.2, 120.3, 2000L));
        String stored = TrailLocation.locationsToString(path);
        assertEquals("30.1,120.2,1000;30.2,120.3,2000", stored);
        // A malformed trailing entry is skipped and the two good points are kept; an empty string
        // gives null.
        assertEquals(2, TrailLocation.parseLocations(stored + ";broken").size());
        assertNull(TrailLocation.parseLocations(""));
    }

    @Test
    public void lengthAndDurationOfATrail() {
        // Points 0.009° of latitude apart, about 1 km per step, so the sum is about 2 km within
        // 0.05; a single point gives 0.
        List<AMapLocation> path = new ArrayList<>(Arrays.asList(at(30.2741, 120.1551, 0L), at(30.2831, 120.1551, 0L),
                at(30.2921, 120.1551, 0L)));
        assertEquals(2.0, TrailLocation.trackDistanceKm(path), 0.05);
        assertEquals(0f, TrailLocation.trackDistanceKm(path.subList(0, 1)), 0f);
        // formatDuration takes minutes: 125 reads as 2 hours 5 minutes, and under an hour only
        // minutes appear.
        assertEquals("2小时5分钟", TrailLocation.formatDuration(125));
        assertEquals("45分钟", TrailLocation.formatDuration(45));
        // at() sets no address, so the default text is returned.
        assertEquals("未获取到位置", TrailLocation.addressOrDefault(at(1, 2, 0L)));

        Calendar day = Calendar.getInstance();
        // 23:30 plus 20 minutes stays before midnight and counts as the same day; plus 40 minutes
        // crosses midnight and does not.
        day.set(2024, Calendar.MARCH, 5, 23, 30);
        long lateEvening = day.getTimeInMillis();
        assertFalse(TrailLocation.isDifferentDay(lateEvening, lateEvening + 20 * 60_000L));
        assertTrue(TrailLocation.isDifferentDay(lateEvening, lateEvening + 40 * 60_000L));
    }

    @Test
    public void sameDayOfTheNextMonthIsAnotherDay() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 10, 0);
        long march = day.getTimeInMillis();
        // Moving one month ahead keeps the day of month, hour and minute, so the check must look
        // at the month as well.
        day.add(Calendar.MONTH, 1);
        assertTrue(TrailLocation.isDifferentDay(march, day.getTimeInMillis()));
    }
}
