/*
 * Checks the string, JSON, digest and number helpers in StringUtils, CommonUtils, JsonUtils,
 * EncryptUtils and FileUtils. The helpers are called directly, with no shared state between tests.
 * The Item fixture is built so that the plain JSON form and the @Expose-only form give different
 * results for the same object. The file-digest test writes a real temporary file, so that the file
 * path and the byte path can be compared on the same content.
 */
package com.belrebex.component.util;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * String checks, JSON round trips and the digests that login, file upload and the JS bridge use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringAndCryptoTest {

    static class Item {
        @Expose
        String name;
        int count;
        @Expose
        List<Long> ids;
    }

    @Test
    public void stringChecks() {
        // null and "" count as equal, but a non-empty string never equals null.
        assertTrue(StringUtils.isEqual(null, ""));
        assertTrue(StringUtils.isEqual("a", "a"));
        assertFalse(StringUtils.isEqual("a", null));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" x "));
        // "0" and non-numeric text are invalid ids, and a positive number is valid.
        assertTrue(StringUtils.isInvalidId("0"));
        assertTrue(StringUtils.isInvalidId("abc"));
        assertFalse(StringUtils.isInvalidId("1024"));
        // The match ignores case ("san" is found in "ZhangSan"). Null text never matches.
        assertTrue(StringUtils.containsText("ZhangSan", "san"));
        assertFalse(StringUtils.containsText(null, "san"));
        assertTrue(CommonUtils.isDigits("0123"));
        assertFalse(CommonUtils.isDigits(""));
        // Letters and Chinese characters pass. A space or a digit makes the check fail.
        assertTrue(CommonUtils.isLetterOrChineseOnly("张San"));
        assertFalse(CommonUtils.isLetterOrChineseOnly("张 3"));
        assertFalse(CommonUtils.isValidName("   "));
    }

    @Test
    public void counterTextColoursOnlyTheDigitsOfTheCount() {
        // The first 3 characters ("985") take the first colour and the rest ("/1000") take the
        // second.
        Spanned text = (Spanned) StringUtils.colorPrefix("985/1000", 3, 0xFFFF0000, 0xFF999999);
        ForegroundColorSpan[] head = text.getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(0xFFFF0000, head[0].getForegroundColor());
        assertEquals(3, text.getSpanEnd(head[0]));
        ForegroundColorSpan[] tail = text.getSpans(3, 8, ForegroundColorSpan.class);
        // The tail check takes the last span found over 3..8, because the lookup can also return
        // the head span that ends at 3.
        assertEquals(0xFF999999, tail[tail.length - 1].getForegroundColor());
    }

    @Test
    public void jsonRoundTrip() {
        Item item = new Item();
        item.name = "会议";
        item.count = 3;
        item.ids = java.util.Arrays.asList(1L, 2L);
        // The round trip keeps Chinese text, the int field and the Long list.
        Item back = JsonUtils.fromJson(JsonUtils.toJson(item), Item.class);
        assertEquals("会议", back.name);
        assertEquals(3, back.count);
        assertEquals(item.ids, back.ids);
        // The TypeToken keeps the generic type, so the elements come back as Long rather than
        // Double.
        List<Long> ids = CommonUtils.fromJsonType("[5,6]", new TypeToken<List<Long>>() {});
        assertEquals(Long.valueOf(6), ids.get(1));
        Map<String, String> map = JsonUtils.fromJson("{\"a\":\"b\"}", new TypeToken<Map<String, String>>() {}.getType());
        assertEquals("b", map.get("a"));
        // Input that is not JSON, and empty input, both give null instead of throwing.
        assertNull(JsonUtils.fromJson("not json", Item.class));
        assertNull(CommonUtils.fromJsonType("", new TypeToken<List<Long>>() {}));
        // Only @Expose fields travel in the exposed form.
        Item exposed = CommonUtils.fromJsonExposed(CommonUtils.toJsonExposed(item), Item.class);
        assertEquals("会议", exposed.name);
        assertEquals(0, exposed.count);
    }

    @Test
    public void digestsAndEncoding() throws Exception {
        // The expected values are the MD5 and the 40-hex-digit SHA-1 of "abc", written in
        // lowercase hex. encrypt must give the same result as md5.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptUtils.digest("abc"));
        assertEquals(EncryptUtils.md5("secret"), EncryptUtils.encrypt("secret"));
        byte[] data = "名片照片".getBytes("UTF-8");
        // encode must produce Base64 that decodes under NO_WRAP back to the original UTF-8 bytes.
        assertArrayEquals(data, Base64.decode(EncryptUtils.encode(data), Base64.NO_WRAP));
        File file = File.createTempFile("md5", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        // The file digest must equal md5Bytes of the same content. A path that does not exist
        // gives an empty string rather than an exception.
        assertEquals(EncryptUtils.md5Bytes(data), EncryptUtils.getFileMd5(file.getAbsolutePath()));
        assertEquals("", EncryptUtils.getFileMd5(file.getAbsolutePath() + ".missing"));
    }

    @Test
    public void queryStringsAndNumbers() {
        // When the URL already has a query, the extra parameters are joined with "&". When it has
        // none, "?" is added first. Both calls pass an empty second argument.
        assertEquals("http://h/p?x=1&a=1&b=2", CommonUtils.appendQueryParam("http://h/p?x=1", "", "a=1&b=2"));
        assertEquals("http://h/p?a=1", CommonUtils.appendQueryParam("http://h/p", "", "a=1"));
        // The leading "?" is skipped and values are URL-decoded as UTF-8, so "%E5%BC%A0" becomes
        // the single character 张.
        Map<String, String> query = CommonUtils.parseQueryString("?orgid=12&name=%E5%BC%A0");
        assertEquals("12", query.get("orgid"));
        assertEquals("张", query.get("name"));
        assertEquals("12,345", CommonUtils.formatThousands(12345));
        // Values round to the nearest thousand, with halves going up: 19180 gives 19000 and 19500
        // gives 20000.
        assertEquals(19000, CommonUtils.roundToThousands(19180));
        assertEquals(20000, CommonUtils.roundToThousands(19500));
        assertEquals("3.1", CommonUtils.formatDecimal(3.14159, 1));
        // 1536 bytes is 1.5 × 1024, so it shows as 1.5KB.
        assertEquals("1.5KB", FileUtils.formatFileSize(1536));
        // The file type is lowercased. A dot in a directory name is not taken as an extension.
        assertEquals("pdf", FileUtils.getFileType("a/b.PDF"));
        assertEquals("", FileUtils.getExtension("a.dir/noext"));
    }
}
