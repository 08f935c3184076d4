package com.belrebex.pedometer;

public class StepConverter {
    /**
     * @param height 身高
     * @return 步幅
     */
    public static float getStepLength(long height) {
        // Stride is 41.5% of height, in the same unit: 170 gives 70.55.
        return height * 0.415f;
    }

    /**
     * @param height 身高
     * @param step   步数
     * @return 距离（米）
     */
    public static double getDistance(long height, long step) {
        // For 10000 steps at height 170: 10000 × 70.55 / 100 = 7055.
        return (float) step * getStepLength(height) / 100.0f;
    }

    /**
     * @param calorie 消耗热量
     */
    public static double getEnergy(double calorie) {
        return 12.5 * calorie;
    }


    /**
     * @param weight  体重
     * @param height  身高
     * @param step    步数
     * @return 消耗热量（千卡）
     */
    public static double getCalorie(long weight, long height, long step) {
        return step * weight * 0.75031498 * getStepLength(height) / 100000.0;
    }

    /**
     * @param distance 距离（公里）
     * @return 步行时间（分钟），按每小时5公里计
     */
    public static double getTime(double distance) {
        return distance / 5 * 60;
    }
}
