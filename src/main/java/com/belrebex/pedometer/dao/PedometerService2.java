package com.belrebex.pedometer.dao;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.pedometer.protocol.StepClient;
import com.belrebex.pedometer.protocol.StepPsnInfo;
import com.belrebex.core.util.UserSession;

import io.reactivex.Observable;

/**
 * The pedometer profile: kept in preferences ("SEX2", "HEIGHT", "WEIGHT", "step_goal") and saved
 * to the Step service. Server calls are blocking and meant for a background scheduler.
 */
public class PedometerService2 {

    /**
     * A fresh copy from preferences; missing or zero values fall back to the defaults.
     */
    public PedometerProfile getProfile() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        return new PedometerProfile(prefs.getInt("SEX2", PedometerProfile.default_sex),
                prefs.getInt("HEIGHT", 0), prefs.getInt("WEIGHT", 0), prefs.getInt("step_goal", 0));
    }

    /**
     * Saves the daily goal on the server (setUserStepTarget); emits the goal, or fails with the
     * server's message.
     */
    public Observable<Integer> saveGoal(final int goal) {
        return Observable.fromCallable(() -> {
            Result res = new Result();
            int ret = StepClient.get().setUserStepTarget(goal, res);
            if (ret != 0) {
                throw new PedometerException(ret, res.getMessage());
            }
            return goal;
        });
    }

    /**
     * Saves one profile value (type 1 sex, 2 height, 3 weight) with the rest of the stored
     * profile (psnInfo); emits the value saved.
     */
    public Observable<Integer> saveProfileValue(final int value, final int type) {
        return Observable.fromCallable(() -> {
            PedometerProfile profile = getProfile();
            switch (type) {
                case 1:
                    profile.setSex(value);
                    break;
                case 2:
                    profile.setHeight(value);
                    break;
                case 3:
                    profile.setWeight(value);
                    break;
                default:
                    throw new PedometerException(-1, "unknown profile type " + type);
            }
            StepPsnInfo info = new StepPsnInfo();
            info.setUid(UserSession.getInstance().getUserId());
            info.setIsMan(profile.getSex() == 2);
            info.setHeight(profile.getHeight());
            info.setWeight(profile.getWeight());
            info.setTarget(profile.getGoal());
            int ret = StepClient.get().psnInfo(info);
            if (ret != 0) {
                throw new PedometerException(ret, null);
            }
            return value;
        });
    }

    /**
     * A failed Step service call: the server's code and message.
     */
    public static class PedometerException extends Exception {
        public final int code;

        public PedometerException(int code, String message) {
            super(message == null ? "step service error " + code : message);
            this.code = code;
        }
    }
}
