package com.belrebex.pedometer.model;

import com.belrebex.pedometer.StepConverter;

import java.math.BigDecimal;

/**
 * Lifetime totals from the server (days walked, all steps), kept in preferences as
 * "step_total_info". Calories and distance are derived from the profile when shown.
 */
public class TotalInfo {
    private long totalDay;
    private long totalStep;

    public TotalInfo(long totalDay, long totalStep) {
        this.totalDay = totalDay;
        this.totalStep = totalStep;
    }

    public long getTotalDay() {
        return totalDay;
    }

    public long getTotalStep() {
        return totalStep;
    }

    /**
     * Below 10000 kcal in kcal, otherwise in 10000 kcal ("万千卡") with one decimal.
     */
    public TotalInfoVo getTotalCal(int weight, int height) {
        double cal = StepConverter.getCalorie(weight, height, totalStep);
        if (cal < 10000) {
            return new TotalInfoVo(String.valueOf((long) cal), "千卡");
        }
        return new TotalInfoVo(oneDecimal(cal / 10000), "万千卡");
    }

    /**
     * Below 1000 m in metres, otherwise in kilometres with one decimal.
     */
    public TotalInfoVo getTotalDistance(int height) {
        double metres = StepConverter.getDistance(height, totalStep);
        if (metres < 1000) {
            return new TotalInfoVo(String.valueOf((long) metres), "米");
        }
        return new TotalInfoVo(oneDecimal(metres / 1000), "公里");
    }

    private static String oneDecimal(double v) {
        return new BigDecimal(v).setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
