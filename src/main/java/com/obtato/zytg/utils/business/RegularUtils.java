/*
 * Finds stock codes and URLs in text, returning each match keyed by its start index with its end
 * index and matched text. It also converts full-width characters to their half-width forms.
 */
package com.obtato.zytg.utils.business;

import android.util.ArrayMap;
import android.util.Pair;

import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关于文本的提取
 */

public class RegularUtils {

    private static String regNum = "[^0-9]";
    private static Pattern NUM_PATTERN = Pattern.compile(regNum);

    /**
     * Matches any run of exactly six digits wherever it appears; in "12345678" only "123456" is
     * found, because the remaining "78" is too short.
     */
    private static Pattern STOCK_SYMBOL_PATTERN = Pattern.compile("([\\d]{6})",Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    private static List<String> symbolCache = new ArrayList<>();
    /**
     * 网址正则
     *
     */
    public static final Pattern URL_PATTERN = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9+&@#/%=~_|\\&%_\\./-~-]*)?",2);

    /**
     * 找股票Symbol的index
     *
     * @param content
     * @return
     */
    public static Map<Integer, Pair<Integer, String>> findSymbolIndex(String content) {
        Map<Integer, Pair<Integer, String>> symbolsMap = new ArrayMap<>();

        if (CheckUtil.isEmpty(content) || content.length() < 6) {//不可能是股票代码
            return symbolsMap;
        }
        Matcher symbolMatcher = STOCK_SYMBOL_PATTERN.matcher(content);
        while (symbolMatcher.find()) {
            String currentSymbol = symbolMatcher.group(0).trim();
            int currentStart = symbolMatcher.start(0);
            int currentEnd = symbolMatcher.end(0);
            // Keys are start indices; separate matches never start at the same place, so no entry
            // is overwritten.
            symbolsMap.put(currentStart, new Pair<>(currentEnd, currentSymbol));
        }

        return symbolsMap;
    }





    /**
     * 找超链接URL的index
     *
     * @param content
     * @return
     */
    public static Map<Integer, Pair<Integer, String>> findUrlIndex(String content) {
        Map<Integer, Pair<Integer, String>> symbolsMap = new ArrayMap<>();

        if (CheckUtil.isEmpty(content) || content.length() < 6) {//过短，不做匹配
            return symbolsMap;
        }
        // URL_PATTERN was compiled with flag 2, which is Pattern.CASE_INSENSITIVE, so the scheme
        // and host match in any letter case.
        Matcher urlMatcher = URL_PATTERN.matcher(content);
        while (urlMatcher.find()) {
            String currentSymbol = urlMatcher.group(0).trim();
            int currentStart = urlMatcher.start(0);
            int currentEnd = urlMatcher.end(0);
            symbolsMap.put(currentStart, new Pair<>(currentEnd, currentSymbol));
        }

        return symbolsMap;
    }

    /**
     * 全半角转换
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String toSemiangle(String input) {
        // input must not be null. U+3000 becomes an ASCII space, and full-width U+FF01 to U+FF5E
        // shift down by 65248 to ASCII 0x21 to 0x7E, so '１' becomes '1' and 'Ａ' becomes 'A'.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = String.valueOf(c);

        return returnString;
    }
}
