package com.belrebex.uban;

/**
 * Build-wide settings of this regional edition.
 */
public class UbanConfig {

    /**
     * Site the client logs in to; the edition's region code (see UbanUrls.regionCode).
     */
    public static final int SITE_ID = UbanUrls.regionCode;
}
