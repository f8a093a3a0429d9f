/*
 * Builds an initials key for a text by mapping each Chinese character to the first letter of its
 * toneless, lowercase pinyin, so "张三A" becomes "zsA". A null text gives an empty string.
 */
package com.obtato.zytg.utils.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin initials for sorting Chinese names.
 */
public class PinYinUtil {

    private PinYinUtil() {
    }

    /** First pinyin letter of each Chinese character; other characters as they are. */
    public static String getFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only characters above 128 are looked up, so ASCII letters and digits pass straight
            // through. For a character with several readings, the first one returned is used; a
            // character with no pinyin, or a lookup that throws, falls through and is appended
            // unchanged.
            if (c > 128) {
                try {
                    String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (spells != null && spells.length > 0 && spells[0].length() > 0) {
                        sb.append(spells[0].charAt(0));
                        continue;
                    }
                } catch (Exception ignored) {
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
