/*
 * Lists four regions, each with a fixed numeric code used instead of its ordinal.
 */
package com.belrebex.core.util;

/**
 * Region enum
 */

public enum Region {
    YOUBAN(0),
    CAIYUN(1),
    HUNAN(6),
    NINGXIA(7);

    /**
     * Codes are 0, 1, 6 and 7, not consecutive, so ordinal() does not give the code.
     */
    private int code;

    private Region(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
