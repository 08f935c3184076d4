/*
 * Plain JVM checks with hand-worked numbers. They cover StepConverter's goal figures, the defaults
 * PedometerProfile falls back to, and the unit switch TotalInfo makes for large totals.
 */
package com.belrebex.pedometer;

import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.TotalInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The figures the goal and profile screens compute from a profile.
 */
public class PedometerRulesTest {

    /**
     * Worked: 10000 strides of 70.55 cm are 705,500 cm, or 7055 m. The calorie formula gives about
     * 344.07 kcal, and getTime returns minutes.
     */
    @Test
    public void distanceCaloriesAndTimeOfAGoal() {
        // height 170: stride 70.55 cm
        assertEquals(7055, StepConverter.getDistance(170, 10000), 0.5);
        // weight 65: 10000 steps x 65 x 0.7503 x 70.55 / 100000
        assertEquals(344, StepConverter.getCalorie(65, 170, 10000), 1);
        // 5 km at 5 km/h
        assertEquals(60, StepConverter.getTime(5), 0.001);
    }

    @Test
    public void missingProfileValuesKeepTheDefaults() {
        // Zero height and goal fall back to 160 and 8000, while the weight of 70 is kept.
        PedometerProfile profile = new PedometerProfile(2, 0, 70, 0);
        assertEquals(160, profile.getHeight());
        assertEquals(70, profile.getWeight());
        assertEquals("8000步", profile.getGoalDes());
        assertEquals("男", profile.getSexDes());
    }

    @Test
    public void totalsSwitchUnitsWhenLarge() {
        // 1000 × 70.55 cm = 705.5 m, shown truncated as 705 in metres.
        TotalInfo small = new TotalInfo(3, 1000);
        assertEquals("米", small.getTotalDistance(170).getUnit());
        assertEquals("705", small.getTotalDistance(170).getShowData());
        // 3,000,000 × 70.55 cm = 2,116,500 m, shown as 2116.5 in kilometres.
        TotalInfo large = new TotalInfo(200, 3000000);
        assertEquals("公里", large.getTotalDistance(170).getUnit());
        assertTrue(large.getTotalDistance(170).getShowData().startsWith("2116."));
        assertEquals("万千卡", large.getTotalCal(65, 170).getUnit());
    }
}
