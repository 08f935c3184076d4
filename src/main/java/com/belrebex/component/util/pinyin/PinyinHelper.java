/*
 * Turns Chinese text into pinyin strings and matches search input against a name, either as plain
 * text or as pinyin. charToPinyin supplies each Han character's reading: it lazily creates one ICU
 * transliterator and caches every result in a static map under a class-wide lock. buildPinyinUnits
 * splits a name into PinyinUnit segments. matchPinyin first tries a case-insensitive substring
 * match, then falls back to matchFrom, which walks the units recursively from each starting
 * segment. units and baseData are passed separately, so the units must be built from the same text
 * for the matched offsets to line up.
 */
package com.belrebex.component.util.pinyin;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 汉字转拼音（平台 ICU 的 Han-Latin 转写，多音字取其默认读音）与按拼音匹配搜索词。
 */
public class PinyinHelper {

    /**
     * Holds per-character results, including fallbacks, for the life of the process. It is read
     * and written only inside the synchronized charToPinyin.
     */
    private static final Map<Character, String> CACHE = new HashMap<Character, String>();

    /**
     * Created on first use. If creation throws, it stays null and is tried again for the next
     * uncached character.
     */
    private static Transliterator transliterator;

    private static boolean isHan(char c) {
        // Covers the basic CJK Unified Ideographs range only; every method here keeps characters
        // outside it unchanged.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 单个汉字的小写无声调拼音；转写不可用时返回该字本身。
     */
    private static synchronized String charToPinyin(char c) {
        String pinyin = CACHE.get(c);
        if (pinyin == null) {
            try {
                if (transliterator == null) {
                    // The ID chains Han to Latin, strips diacritics to ASCII and lowercases, which
                    // gives plain toneless letters.
                    transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
                }
                pinyin = transliterator.transliterate(String.valueOf(c)).trim();
            } catch (RuntimeException e) {
                pinyin = "";
            }
            // Any result other than letters a-z, including an empty one, falls back to the
            // character itself, and that fallback is cached too.
            if (pinyin.isEmpty() || !pinyin.matches("[a-z]+")) {
                pinyin = String.valueOf(c);
            }
            CACHE.put(c, pinyin);
        }
        return pinyin;
    }

    /**
     * 全拼，小写、无分隔，非汉字原样保留。例如 "张三A" -> "zhangsanA"。
     */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(isHan(c) ? charToPinyin(c) : String.valueOf(c));
        }
        return sb.toString();
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }

    /**
     * 汉字取拼音首字母，非汉字原样保留。例如 "张三A" -> "zsA"。
     */
    public static String getShortPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // charToPinyin never returns an empty string, so taking the first character cannot
            // fail. For a fallback, the initial is the character itself.
            sb.append(isHan(c) ? charToPinyin(c).substring(0, 1) : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 清空 units 后按 text 重新拆分填入。text 为空时 units 为空。
     */
    public static void buildPinyinUnits(String text, List<PinyinUnit> units) {
        // A null list is left alone and nothing is built.
        if (units == null) {
            return;
        }
        units.clear();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (isHan(c)) {
                // Each Han character becomes its own unit at index i.
                units.add(new PinyinUnit(true, String.valueOf(c), charToPinyin(c), i));
                i++;
            } else {
                int start = i;
                // A maximal run of non-Han characters becomes one unit, lowercased with the US
                // locale. "张三AB李" gives 张, 三, "ab" at 2, and 李 at 4.
                while (i < text.length() && !isHan(text.charAt(i))) {
                    i++;
                }
                String part = text.substring(start, i);
                units.add(new PinyinUnit(false, part, part.toLowerCase(Locale.US), start));
            }
        }
    }

    public static void fillPinyinUnits(String text, List<PinyinUnit> units) {
        buildPinyinUnits(text, units);
    }

    /**
     * search 是否命中 baseData：原文包含 search（忽略大小写），或从某个字起连续若干字的
     * 全拼/首字母拼起来以 search 开头（可混用，如 "zhangs"、"zs"、"zsan"）。
     * 命中时把原文中对应的片段写入 matched（先清空）。
     */
    public static boolean matchPinyin(List<PinyinUnit> units, String baseData, String search, StringBuffer matched) {
        if (TextUtils.isEmpty(search) || TextUtils.isEmpty(baseData)) {
            return false;
        }
        if (matched != null) {
            // Cleared once both inputs are non-empty, so a miss leaves it empty.
            matched.setLength(0);
        }
        String key = search.toLowerCase(Locale.US);
        int index = baseData.toLowerCase(Locale.US).indexOf(key);
        if (index >= 0) {
            if (matched != null) {
                // Reports the original-case text at the found position, with the same length as
                // search.
                matched.append(baseData, index, index + search.length());
            }
            return true;
        }
        if (units == null || units.isEmpty()) {
            return false;
        }
        // Each unit is tried as the starting point, so a match may begin mid-name. "zs" against 李,
        // 张, 三 fails at 李 and then succeeds at 张.
        for (int i = 0; i < units.size(); i++) {
            int end = matchFrom(units, i, key, 0);
            if (end > 0) {
                if (matched != null) {
                    // matched runs from the start of the first unit used to the end offset that
                    // matchFrom returned.
                    matched.append(baseData, units.get(i).start, end);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 从第 unitIndex 段起匹配 key 的 keyIndex 之后部分，成功时返回原文中匹配片段的结束位置，否则 -1。
     */
    private static int matchFrom(List<PinyinUnit> units, int unitIndex, String key, int keyIndex) {
        // Running out of units while key is left over is a miss.
        if (unitIndex >= units.size()) {
            return -1;
        }
        PinyinUnit unit = units.get(unitIndex);
        // rest is never empty here. When the remaining key fits inside a unit, the
        // startsWith(rest) checks return before any recursion.
        String rest = key.substring(keyIndex);
        if (unit.isPinyin) {
            // The remaining key is a prefix of this syllable, so the match ends at this character,
            // as the "s" of "zhangs" does against 三.
            if (unit.pinyin.startsWith(rest)) {
                return unit.end;
            }
            // Consume the whole syllable first. If the rest of the key then fails, fall through to
            // using only this syllable's initial.
            if (rest.startsWith(unit.pinyin)) {
                int end = matchFrom(units, unitIndex + 1, key, keyIndex + unit.pinyin.length());
                if (end > 0) {
                    return end;
                }
            }
            // Consume only the first letter, as an initial. For units zhang and san with key
            // "zsan", 'z' matches 张, then "san" matches 三 fully, returning end 2.
            if (rest.charAt(0) == unit.pinyin.charAt(0)) {
                if (rest.length() == 1) {
                    return unit.end;
                }
                return matchFrom(units, unitIndex + 1, key, keyIndex + 1);
            }
            return -1;
        }
        // A non-Han run can end the match part-way: with run "ab" at 2 and rest "a", the end is 3.
        if (unit.pinyin.startsWith(rest)) {
            return unit.start + rest.length();
        }
        // Otherwise the whole run must be consumed before moving on; non-Han units have no
        // initial-letter option.
        if (rest.startsWith(unit.pinyin)) {
            return matchFrom(units, unitIndex + 1, key, keyIndex + unit.pinyin.length());
        }
        return -1;
    }
}
