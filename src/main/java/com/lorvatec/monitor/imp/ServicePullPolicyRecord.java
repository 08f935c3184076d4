package com.lorvatec.monitor.imp;

/**
 * A service of another app this app may start.
 */
public class ServicePullPolicyRecord {
    public String packageName;
    public String className;
    public String serviceAction;
    public String extra;
}
