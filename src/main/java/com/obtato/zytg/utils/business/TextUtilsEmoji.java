/*
 * Checks and filters strings by character class: it detects characters in a fixed set of
 * symbol-like code ranges, checks for all-CJK or all-digit text, validates account remarks, and
 * strips everything except CJK ideographs and ASCII letters and digits. noContainsEmoji delegates
 * each char to isEmojiCharacter, and the other methods stand alone.
 */
package com.obtato.zytg.utils.business;

import java.util.regex.Pattern;

public class TextUtilsEmoji {
    /**
     * 判断表情符号
     *
     * @param str
     * @return false 代表没有包含表情符号
     */

    public static boolean noContainsEmoji(String str) {
        // Despite its name, this returns true as soon as any single char falls in one of the
        // ranges tested by isEmojiCharacter, and false only when no char does. An empty string
        // gives false, and a null string throws.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each char must lie in U+4E00..U+9FA5, the range the accompanying comments treat as Chinese
     * characters, or false comes back at once. An empty string passes the loop and returns true.
     */
    public static boolean isChinese(String str) {
        for (int i = 0;i < str.length(); i++){
            char key = str.charAt(i);
            if (0x4e00<=key&&key<=0x9fa5){

            }else {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans from the last char backwards and stops at the first non-digit. For "12a" the index
     * goes 3 to 2, and 'a' fails the digit test, so the result is false. An empty string returns
     * true on the first check, because the index drops to -1.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * @param mark 只允许字母、数字和汉字
     * @return
     */
    public static boolean checkAccountMark(String mark) {
        // The + quantifier needs at least one character, so an empty remark is rejected.
        // Pattern.matches compiles the expression itself and anchors the match to the whole input.
        String mPattern = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(mPattern);
        return Pattern.matches(mPattern, mark);
    }

    /**
     * 过滤特殊字符
     * 空格
     *
     * @param input
     * @return
     */
    public static String filterCharToNormal(String input) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char letter = input.charAt(i);
            // The decimal bounds are the ASCII codes for '0'-'9' (48-57), 'A'-'Z' (65-90) and
            // 'a'-'z' (97-122). Everything else, including spaces and punctuation, is dropped, so
            // "a b!中" becomes "ab中".
            boolean isNormal = (letter >= 0x4E00 && letter <= 0x9FA5) || (letter >= 48 && letter <= 57) || (letter >= 65 && letter <= 90) || (letter >= 97 && letter <= 122);
            if (isNormal) {
                stringBuilder.append(letter);
            }
        }
        return stringBuilder.toString();
    }


    public static boolean isEmojiCharacter(char codePoint) {
        // The test works on a single UTF-16 char, so a supplementary character arrives as two
        // surrogate halves. Those halves are caught by the 0xD800..0xDFFF range.
        return (codePoint >= 0x80 && codePoint <= 0x02AF)
                || (codePoint >= 0x0300 && codePoint <= 0x03FF)
                || (codePoint >= 0x0600 && codePoint <= 0x06FF)
                || (codePoint >= 0x0C00 && codePoint <= 0x0C7F)
                || (codePoint >= 0x1DC0 && codePoint <= 0x1DFF)
                || (codePoint >= 0x1E00 && codePoint <= 0x1EFF)
                || (codePoint >= 0x2000 && codePoint <= 0x209F)
                || (codePoint >= 0x20D0 && codePoint <= 0x214F)
                || (codePoint >= 0x2190 && codePoint <= 0x23FF)
                || (codePoint >= 0x2460 && codePoint <= 0x25FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27EF)
                || (codePoint >= 0x2900 && codePoint <= 0x29FF)
                || (codePoint >= 0x2b00 && codePoint <= 0x2bff)
                || (codePoint >= 0x2C60 && codePoint <= 0x2C7F)
                || (codePoint >= 0x2E00 && codePoint <= 0x2E7F)
                || (codePoint >= 0xA490 && codePoint <= 0xA4CF)
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || (codePoint >= 0xFE30 && codePoint <= 0xFE4F)
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || (codePoint >= 0x1F000 && codePoint <= 0x1F02F)
                || (codePoint >= 0x1F0A0 && codePoint <= 0x1F0FF)
                || (codePoint >= 0x1F100 && codePoint <= 0x1F64F)
                || (codePoint >= 0x1F680 && codePoint <= 0x1F6FF)
                || (codePoint >= 0x1F910 && codePoint <= 0x1F96B)
                || (codePoint >= 0x1F980 && codePoint <= 0x1F9E0);
    }

}
