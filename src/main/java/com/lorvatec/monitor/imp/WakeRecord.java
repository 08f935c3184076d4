package com.lorvatec.monitor.imp;

/**
 * The app woken by another app (who woke it, from where, when).
 */
public class WakeRecord {
    public String huid;
    public String wf;
    public String wt;
    public String sessionId;
}
