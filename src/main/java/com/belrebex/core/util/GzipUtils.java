/*
 * Decompresses a whole gzip byte array in memory and returns its content as UTF-8 text; both
 * streams are closed quietly in finally.
 */
package com.belrebex.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtils {
    public static String gunzip(byte[] gzip) throws Exception {
        ByteArrayInputStream bi = new ByteArrayInputStream(gzip);
        // The GZIPInputStream constructor already reads the gzip header, so non-gzip input throws
        // here, before the try.
        GZIPInputStream gzi = new GZIPInputStream(bi);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            IOUtils.copy(gzi, bos);
            bos.close();

            String response = bos.toString("UTF-8");

            return response;
        } finally {
            IOUtils.closeQuietly(gzi);
            IOUtils.closeQuietly(bos);
        }
    }
}
