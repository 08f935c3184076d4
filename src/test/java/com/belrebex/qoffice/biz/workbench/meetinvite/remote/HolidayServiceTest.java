/*
 * Reads holidays through the HolidayService singleton, with MediaStand serving only the
 * WorkBenchModule. A known id comes back as a HolidayVo with name, date and description. An
 * unknown id surfaces as an error, which blockingFirst rethrows as a RuntimeException and from
 * which MediaStand.codeOf extracts the numeric code.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Holidays in the calendar: HolidayService reads a holiday's detail from HolidayInfo (the
 * stand-in serves the seed's holiday.1 as id 60001); an unknown id fails with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HolidayServiceTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void holidayDetailIsRead() {
        HolidayVo holiday = HolidayService.getInstance().fetchHoliday(60001).blockingFirst();
        assertEquals("国庆节", holiday.getHolidayName());
        assertEquals("2025-10-01", holiday.getHolidayTime());
        assertTrue(holiday.getHolidayDesc().contains("放假"));
        // fail sits inside the try, so a lookup that unexpectedly succeeds ends the test. fail
        // throws an AssertionError, which the RuntimeException catch does not swallow.
        try {
            HolidayService.getInstance().fetchHoliday(12345).blockingFirst();
            fail("unknown holiday");
        } catch (RuntimeException e) {
            assertEquals(1003, MediaStand.codeOf(e));
        }
    }
}
