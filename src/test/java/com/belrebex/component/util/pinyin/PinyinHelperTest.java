/*
 * Checks PinyinHelper: turning names into full pinyin and initials, and matchPinyin searching a
 * name through the per-character units that buildPinyinUnits fills in. One StringBuffer is reused
 * across calls, and each call sets it to just the characters that matched.
 */
package com.belrebex.component.util.pinyin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pinyin for sorting and the contact/app search that matches full pinyin, initials or both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinHelperTest {

    @Test
    public void convertsNamesToPinyin() {
        assertEquals("zhangsan", PinyinHelper.toPinyin("张三"));
        assertEquals("zs", PinyinHelper.getShortPinyin("张三"));
        // Characters that are not Chinese pass through unchanged.
        assertEquals("liA1", PinyinHelper.toPinyin("李A1"));
    }

    @Test
    public void matchesPinyinAndReportsTheMatchedCharacters() {
        List<PinyinUnit> units = new ArrayList<>();
        // One unit is added per character, so a three-character name gives three.
        PinyinHelper.buildPinyinUnits("王小明", units);
        assertEquals(3, units.size());
        StringBuffer matched = new StringBuffer();
        // Full pinyin of a trailing run, initials of the whole name, and full-then-initial mixes
        // all match. A plain Chinese substring also matches. Initials out of character order
        // ("wmx") do not match, and an empty query never matches.
        assertTrue(PinyinHelper.matchPinyin(units, "王小明", "xiaoming", matched));
        assertEquals("小明", matched.toString());
        assertTrue(PinyinHelper.matchPinyin(units, "王小明", "wxm", matched));
        assertEquals("王小明", matched.toString());
        assertTrue(PinyinHelper.matchPinyin(units, "王小明", "wangx", matched));
        assertEquals("王小", matched.toString());
        assertTrue(PinyinHelper.matchPinyin(units, "王小明", "小", matched));
        assertEquals("小", matched.toString());
        assertFalse(PinyinHelper.matchPinyin(units, "王小明", "wmx", matched));
        assertFalse(PinyinHelper.matchPinyin(units, "王小明", "", matched));
    }
}
