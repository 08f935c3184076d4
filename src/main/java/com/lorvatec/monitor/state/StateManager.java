package com.lorvatec.monitor.state;

/**
 * What the monitor knows about the device right now.
 */
public class StateManager {

    /**
     * The current session's network: "wifi", "mobile" or "none".
     */
    public static class SessionState {
        private static final SessionState instance = new SessionState();

        public String networkType = "none";

        public static SessionState getInstance() {
            return instance;
        }
    }
}
