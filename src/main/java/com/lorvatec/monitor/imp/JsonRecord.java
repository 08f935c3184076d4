package com.lorvatec.monitor.imp;

/**
 * A report waiting to be sent, as JSON.
 */
public class JsonRecord {
    public int id;
    public String json;
}
