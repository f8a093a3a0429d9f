/*
 * Turns bracketed emoji names and backslash-u hex tokens in text into inline images and
 * characters. A static block fills a built-in name-to-drawable table. Through setLocalEmojiData it
 * also fills tables of downloaded emoji read from the user session: image path, status, type and
 * small-image names. The getEmotionContent variants scan text for bracket tokens, prefer a
 * downloaded file for each, fall back to the bundled drawable, scale it and attach an ImageSpan
 * over the token. They then hand off to getDefaultEmojiContent, which swaps each hex token for the
 * character it encodes. All tables are shared, mutable static maps.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LocalEmojiBean;
import com.obtato.zytg.model.bean.LocalEmojiEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLocalEmoJiManager;
import com.obtato.zytg.utils.file.FileUtils;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    /**
     * Matches a bracket pair enclosing one or more CJK ideographs (4E00–9FA5) or word characters,
     * such as a Chinese name or "[OK]"; the whole match, brackets included, is the lookup key for
     * every table.
     */
    public static String regexEmotion = "\\[([\u4E00-\u9FA5\\w])+\\]";
    /**
     * Matches a literal backslash, a 'u' and exactly five hex digits, seven characters in all; a
     * run of fewer than five hex digits is not matched.
     */
    public static String unicodeRegexEmotion = "\\\\[u][0-9a-fA-F][0-9a-fA-F][0-9a-fA-F][0-9a-fA-F][0-9a-fA-F]";
    /**
     * Bundled emoji: bracketed name to drawable resource id, filled by the static block below;
     * insertion order is kept for callers that list them.
     */
    public static LinkedHashMap<String, Integer> EMOJI_MAP = new LinkedHashMap<>();
    /**
     * Downloaded emoji name to its image path or, for type 3 entries without a URL, to the name
     * itself; filled only by setLocalEmojiMap.
     */
    public static LinkedHashMap<String, String> EMOJI_LOCAL_MAP = new LinkedHashMap<>();
    /**
     * Emoji name to the status value from the session data; read by isDownLineByName.
     */
    public static LinkedHashMap<String, Integer> EMOJI_LOCAL_MAP_STATUS = new LinkedHashMap<>();
    //小表情使用
    public static LinkedHashMap<String, String> EMOJI_LOCAL_SMALL_IMAGE = new LinkedHashMap<>();
    /**
     * Emoji name to its type value, recorded for every bean passed to setLocalEmojiMap.
     */
    public static LinkedHashMap<String, Integer> EMOJI_LOCAL_TYPE = new LinkedHashMap<>();
    /**
     * Bracketed name to a backslash-u hex string in the same form unicodeRegexEmotion matches.
     */
    public static LinkedHashMap<String, String> EMOJI_TRANSFER_MAP = new LinkedHashMap<>();

    static {
        // Runs before the bundled table is filled; the map fields above already exist here because
        // static initializers run in source order.
        setLocalEmojiData();
        EMOJI_MAP.put("[微笑]", R.mipmap.weixiao);
        EMOJI_MAP.put("[撇嘴]", R.mipmap.piezui);
        EMOJI_MAP.put("[色]", R.mipmap.se);
        EMOJI_MAP.put("[发呆]", R.mipmap.fadai);
        EMOJI_MAP.put("[得意]", R.mipmap.deyi);
        EMOJI_MAP.put("[流泪]", R.mipmap.liulei);
        EMOJI_MAP.put("[害羞]", R.mipmap.haixiu);
        EMOJI_MAP.put("[闭嘴]", R.mipmap.bizui);
        EMOJI_MAP.put("[睡]", R.mipmap.shui);
        EMOJI_MAP.put("[大哭]", R.mipmap.daku);
        EMOJI_MAP.put("[尴尬]", R.mipmap.ganga);
        EMOJI_MAP.put("[发怒]", R.mipmap.fanu);
        EMOJI_MAP.put("[调皮]", R.mipmap.tiaopi);
        EMOJI_MAP.put("[呲牙]", R.mipmap.ziya);
        EMOJI_MAP.put("[惊讶]", R.mipmap.jingya);
        EMOJI_MAP.put("[难过]", R.mipmap.nanguo);
        EMOJI_MAP.put("[囧]", R.mipmap.jiong);
        EMOJI_MAP.put("[抓狂]", R.mipmap.zhuakuang);
        EMOJI_MAP.put("[吐]", R.mipmap.tu);
        EMOJI_MAP.put("[偷笑]", R.mipmap.touxiao);
        EMOJI_MAP.put("[愉快]", R.mipmap.yukuai);
        EMOJI_MAP.put("[白眼]", R.mipmap.baiyan);
        EMOJI_MAP.put("[傲慢]", R.mipmap.aoman);
        EMOJI_MAP.put("[困]", R.mipmap.kun);
        EMOJI_MAP.put("[惊恐]", R.mipmap.jingkong);
        EMOJI_MAP.put("[流汗]", R.mipmap.liuhan);
        EMOJI_MAP.put("[憨笑]", R.mipmap.hanxiao);
        EMOJI_MAP.put("[悠闲]", R.mipmap.youxian);
        EMOJI_MAP.put("[咒骂]", R.mipmap.zhouma);
        EMOJI_MAP.put("[疑问]", R.mipmap.yiwen);
        EMOJI_MAP.put("[嘘]", R.mipmap.xu);
        EMOJI_MAP.put("[晕]", R.mipmap.yun);
        EMOJI_MAP.put("[衰]", R.mipmap.shuai);
        EMOJI_MAP.put("[骷髅]", R.mipmap.kulou);
        EMOJI_MAP.put("[再见]", R.mipmap.zaijian);
        EMOJI_MAP.put("[擦汗]", R.mipmap.cahan);
        EMOJI_MAP.put("[抠鼻]", R.mipmap.koubi);
        EMOJI_MAP.put("[鼓掌]", R.mipmap.guzhang);
        EMOJI_MAP.put("[坏笑]", R.mipmap.huaixiao);
        EMOJI_MAP.put("[右哼哼]", R.mipmap.youhengheng);
        EMOJI_MAP.put("[鄙视]", R.mipmap.bishi);
        EMOJI_MAP.put("[委屈]", R.mipmap.weiqu);
        EMOJI_MAP.put("[快哭了]", R.mipmap.kuaikule);
        EMOJI_MAP.put("[阴险]", R.mipmap.yinxian);
        EMOJI_MAP.put("[亲亲]", R.mipmap.qinqin);
        EMOJI_MAP.put("[可怜]", R.mipmap.kelian);
        EMOJI_MAP.put("[口罩]", R.mipmap.kouzhao);
        EMOJI_MAP.put("[啤酒]", R.mipmap.pijiu);
        EMOJI_MAP.put("[咖啡]", R.mipmap.kafei);
        EMOJI_MAP.put("[嘴唇]", R.mipmap.zuichun);
        EMOJI_MAP.put("[爱心]", R.mipmap.aixin);
        EMOJI_MAP.put("[心碎]", R.mipmap.xinsui);
        EMOJI_MAP.put("[拥抱]", R.mipmap.yongbao);
        EMOJI_MAP.put("[强]", R.mipmap.qiang);
        EMOJI_MAP.put("[弱]", R.mipmap.ruo);
        EMOJI_MAP.put("[握手]", R.mipmap.woshou);
        EMOJI_MAP.put("[胜利]", R.mipmap.shengli);
        EMOJI_MAP.put("[抱拳]", R.mipmap.baoquan);
        EMOJI_MAP.put("[勾引]", R.mipmap.gouyin);
        EMOJI_MAP.put("[拳头]", R.mipmap.quantou);
        EMOJI_MAP.put("[OK]", R.mipmap.ok);
        EMOJI_MAP.put("[笑哭]", R.mipmap.xiaoku);
        EMOJI_MAP.put("[傻呆]", R.mipmap.shadai);
        EMOJI_MAP.put("[恐惧]", R.mipmap.kongju);
        EMOJI_MAP.put("[悲伤]", R.mipmap.beishang);
        EMOJI_MAP.put("[不屑]", R.mipmap.buxie);

        // Two names share one drawable here, so both tokens render the same image.
        EMOJI_MAP.put("[哈嘿]", R.mipmap.hahei);
        EMOJI_MAP.put("[嘿哈]", R.mipmap.hahei);
        EMOJI_MAP.put("[捂脸]", R.mipmap.wulian);
        EMOJI_MAP.put("[奸笑]", R.mipmap.jianxiao);
        EMOJI_MAP.put("[机智]", R.mipmap.jizhi);
        EMOJI_MAP.put("[皱眉]", R.mipmap.zhoumei);
        EMOJI_MAP.put("[耶]", R.mipmap.ye);
        EMOJI_MAP.put("[合十]", R.mipmap.heshi);
        EMOJI_MAP.put("[加油]", R.mipmap.jiayou);
        EMOJI_MAP.put("[玫瑰]", R.mipmap.meigui);
        EMOJI_MAP.put("[凋谢]", R.mipmap.diaoxie);
        EMOJI_MAP.put("[菜刀]", R.mipmap.caidao);
        EMOJI_MAP.put("[蛋糕]", R.mipmap.dangao);
        EMOJI_MAP.put("[炸弹]", R.mipmap.zhadan);
        EMOJI_MAP.put("[便便]", R.mipmap.bianbian);
        EMOJI_MAP.put("[月亮]", R.mipmap.yueliang);
        EMOJI_MAP.put("[太阳]", R.mipmap.taiyang);
        EMOJI_MAP.put("[庆祝]", R.mipmap.qingzhu);
        EMOJI_MAP.put("[礼物]", R.mipmap.liwu);
        EMOJI_MAP.put("[红包]", R.mipmap.hongbao);
        EMOJI_MAP.put("[猪头]", R.mipmap.zhutou);
        EMOJI_MAP.put("[跳跳]", R.mipmap.tiaotiao);
        EMOJI_MAP.put("[发抖]", R.mipmap.fadou);
        EMOJI_MAP.put("[转圈]", R.mipmap.zhuanquan);
        EMOJI_MAP.put("[奋斗]", R.mipmap.fendou);
        EMOJI_MAP.put("[高兴]", R.mipmap.gaoxing);
        EMOJI_MAP.put("[鬼脸]", R.mipmap.guilian);
        EMOJI_MAP.put("[哈欠]", R.mipmap.haqian);
        EMOJI_MAP.put("[鸡]", R.mipmap.ji);
        EMOJI_MAP.put("[怄火]", R.mipmap.ouhuo);
        EMOJI_MAP.put("[吐舌头]", R.mipmap.tushetou);
        EMOJI_MAP.put("[西瓜]", R.mipmap.xigua);
        EMOJI_MAP.put("[左哼哼]", R.mipmap.zuohengheng);
        EMOJI_MAP.put("[赞成]", R.mipmap.zancheng);
        EMOJI_MAP.put("[很棒]", R.mipmap.henbang);
        EMOJI_MAP.put("[绝了]", R.mipmap.juele);
        EMOJI_MAP.put("[YYDS]", R.mipmap.yydis);
        EMOJI_MAP.put("[收到]", R.mipmap.shoudao);
        EMOJI_MAP.put("[不愧是你]", R.mipmap.bukuishini);
        EMOJI_MAP.put("[妙呀]", R.mipmap.miaoya);
        EMOJI_MAP.put("[热烈鼓掌]", R.mipmap.relieguzhang);
        EMOJI_MAP.put("[大受震撼]", R.mipmap.dashouzhenghan);
        EMOJI_MAP.put("[因吹斯汀]", R.mipmap.yinchuisiting);
        EMOJI_MAP.put("[有点东西]", R.mipmap.yddx);
        EMOJI_MAP.put("[格局打开]", R.mipmap.gejudakai);

        EMOJI_TRANSFER_MAP.put("[强]", "\\u1F44D");
        EMOJI_TRANSFER_MAP.put("[得意]", "\\u1F60E");
        EMOJI_TRANSFER_MAP.put("[呲牙]", "\\u1F601");
        EMOJI_TRANSFER_MAP.put("[玫瑰]", "\\u1F339");
        EMOJI_TRANSFER_MAP.put("[爱心]", "\\u02764");
        EMOJI_TRANSFER_MAP.put("[握手]", "\\u1F91D");
        EMOJI_TRANSFER_MAP.put("[拳头]", "\\u0270A");
        EMOJI_TRANSFER_MAP.put("[ok]", "\\u1F44C");
    }

    /**
     * Loads downloaded emoji from the session only while EMOJI_LOCAL_MAP is empty, so once a load
     * has produced a path, later calls do nothing. Each bean in the all-list goes through
     * setLocalEmojiMap. If no bean yields a path, the map stays empty and the next call reloads,
     * overwriting the status and type entries for the same names.
     */
    public static void setLocalEmojiData(){
        if (!CheckUtil.isEmpty(UserSession.getLocalEmoji()) && EMOJI_LOCAL_MAP.size() == 0) {
            LocalEmojiEntity localEmojiEntity = UserSession.getLocalEmoji();
            if (!CheckUtil.isEmpty(localEmojiEntity.getData()) && !CheckUtil.isEmpty(localEmojiEntity.getData().getAll())) {
                for (int i = 0; i < localEmojiEntity.getData().getAll().getEmojiListVOList().size(); i++) {
                    setLocalEmojiMap(localEmojiEntity.getData().getAll().getEmojiListVOList().get(i));
                }
            }
            if(!CheckUtil.isEmpty(localEmojiEntity.getData()) && !CheckUtil.isEmpty(localEmojiEntity.getData().getTalk())
                    && !CheckUtil.isEmpty(localEmojiEntity.getData().getTalk().getLikeTabsBeans())) {
                // Only the first like tab's names are read into the small-image set.
                for (int i = 0; i < localEmojiEntity.getData().getTalk().getLikeTabsBeans().get(0).getEmojiNames().size(); i++) {
                    setLocalSmallEmojiData(localEmojiEntity.getData().getTalk().getLikeTabsBeans().get(0).getEmojiNames().get(i));
                }
            }
        }
    }

    /**
     * 设置小图
     */
    private static void setLocalSmallEmojiData(String emojiName) {
        // Each name maps to itself, so the map acts as an ordered set of names.
        EMOJI_LOCAL_SMALL_IMAGE.put(emojiName, emojiName);
    }

    /**
     * A non-empty image URL wins; otherwise only type 3 gets an entry, keyed to its own name,
     * which is later used as a path unchanged if it holds no slash. Status and type are stored
     * whichever branch is taken.
     */
    public static void setLocalEmojiMap (LocalEmojiBean localEmojiBean) {
        if (!CheckUtil.isEmpty(localEmojiBean.getImgUrl())) {
            EMOJI_LOCAL_MAP.put(localEmojiBean.getEmojiName(), localEmojiBean.getImgUrl());
        } else if (localEmojiBean.getEmojiType() == 3) {
            EMOJI_LOCAL_MAP.put(localEmojiBean.getEmojiName(), localEmojiBean.getEmojiName());
        }
        EMOJI_LOCAL_MAP_STATUS.put(localEmojiBean.getEmojiName(), localEmojiBean.getEmojiStatus());
        EMOJI_LOCAL_TYPE.put(localEmojiBean.getEmojiName(), localEmojiBean.getEmojiType());
    }

    /**
     * These getters hand out the live static maps, so a caller's change affects every later
     * lookup.
     */
    public static LinkedHashMap<String,Integer> getEmojiMap(){
        return EMOJI_MAP;
    }

    public static LinkedHashMap<String,String> getEmojiLocalMap(){
        return EMOJI_LOCAL_MAP;
    }

    public static LinkedHashMap<String,String> getEmojiLocalSmallImage(){
        return EMOJI_LOCAL_SMALL_IMAGE;
    }

    public static LinkedHashMap<String,Integer> getEmojiLocalType(){
        return EMOJI_LOCAL_TYPE;
    }

    /**
     * Returns -1 for a name not in the bundled table.
     */
    public static int getImgByName(String imgName){
        Integer integer= EMOJI_MAP.get(imgName);
        return integer==null? -1:integer;
    }

    /**
     * Returns "" rather than null for names without a stored path, so callers can test it with
     * CheckUtil.isEmpty.
     */
    public static String getImgPathByName(String imgName){
        String path= EMOJI_LOCAL_MAP.get(imgName);
        return !CheckUtil.isEmpty(path) ? path : "";
    }

    /**
     * True when the name has no recorded status or its status is 1; any other status gives false.
     * Names never loaded from the session, bundled-only ones included, therefore count as true.
     */
    public static boolean isDownLineByName(String imgName) {
        if (EMOJI_LOCAL_MAP_STATUS.get(imgName) == null) {
            return true;
        } else {
            return EMOJI_LOCAL_MAP_STATUS.get(imgName) == 1;
        }
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
     */
    public static SpannableStringBuilder getEmotionContent(Context context, TextView tv, String str) {
        // The overload edits tem in place (setSpan and replace both act on it), so returning tem
        // gives the same builder it returns.
        SpannableStringBuilder tem = new SpannableStringBuilder(str);
        getEmotionContent(tem,context,tv,str);
        return tem;
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
     */
    public static SpannableStringBuilder getEmotionContent(SpannableStringBuilder spannable, Context context, TextView tv, String str) {
        // A null builder is rebuilt from str; a non-null one is used as is and str is then
        // ignored.
        if (null == spannable){
            spannable = new SpannableStringBuilder(str);
        }
        Resources res = context.getResources();
        Pattern patternCustomer = Pattern.compile(regexEmotion);
        Pattern patternDefault = Pattern.compile(unicodeRegexEmotion);
        // Both matchers are made on the same builder before any change; the hex matcher is run
        // only after all image spans are set.
        Matcher matcher = patternCustomer.matcher(spannable);
        Matcher matcherUnicode = patternDefault.matcher(spannable);
        String key = "";
        while (matcher.find()) {
            key = matcher.group();

            int start = matcher.start();

            String path = EmojiUtils.getImgPathByName(key);
            Bitmap bitmap;
            // A stored path is tried first; a name with no stored path goes straight to the
            // bundled drawable.
            if (!CheckUtil.isEmpty(path)) {

                // Keeps only the file name and puts the download directory in front: for
                // "a/b/x.png" the prefix "a/b" is replaced, giving the download path plus
                // "/x.png". A path without a slash stays as is.
                if (path.lastIndexOf("/") >= 0) {
                    path = path.replace(path.substring(0, path.lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
                }
                // If the downloaded file is absent, falls back to the bundled drawable for the
                // same key.
                if (FileUtils.isFileExists(path)) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
                }
            } else {
                bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
            }
            // Tokens that yield no bitmap keep their plain bracket text.
            if (bitmap != null) {
                int textSize = (int) tv.getTextSize();
                // Image side is 130% of the text size with integer division, e.g. 40 px text gives
                // 52 px and 15 px gives 19 px.
                int realSize = textSize * 13 / 10;
                textSize = (int) tv.getTextSize();
                bitmap = Bitmap.createScaledBitmap(bitmap, realSize, realSize, true);

                ImageSpan span = new ImageSpan(context, bitmap);
                // The span covers the whole bracket token, so the name stays in the buffer
                // underneath the image.
                spannable.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Hex tokens are replaced after the spans are set; SpannableStringBuilder shifts existing
        // spans when text before them changes length.
        return getDefaultEmojiContent(spannable,matcherUnicode);
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
     */
    public static SpannableStringBuilder getEmotionContent(Context context, TextView tv, SpannableStringBuilder spannable) {
        // Same steps as the previous overload, but it edits the caller's builder directly; the
        // image size comes from tv's text size.
        Resources res = context.getResources();
        Pattern patternCustomer = Pattern.compile(regexEmotion);
        Pattern patternDefault = Pattern.compile(unicodeRegexEmotion);
        Matcher matcher = patternCustomer.matcher(spannable);
        Matcher matcherUnicode = patternDefault.matcher(spannable);
        String key = "";
        while (matcher.find()) {
            key = matcher.group();

            int start = matcher.start();

            String path = EmojiUtils.getImgPathByName(key);
            Bitmap bitmap;
            if (!CheckUtil.isEmpty(path)) {

                if (path.lastIndexOf("/") >= 0) {
                    path = path.replace(path.substring(0, path.lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
                }
                if (FileUtils.isFileExists(path)) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
                }
            } else {
                bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
            }
            if (bitmap != null) {
                int textSize = (int) tv.getTextSize();
                int realSize = textSize * 13 / 10;
                bitmap = Bitmap.createScaledBitmap(bitmap, realSize, realSize, true);

                ImageSpan span = new ImageSpan(context, bitmap);
                spannable.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return getDefaultEmojiContent(spannable,matcherUnicode);
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
     */
    public static SpannableStringBuilder getEmotionContentDanmu(Context context, SpannableStringBuilder sb) {
        // Same lookup and fallback as getEmotionContent, but images are a fixed 65 by 65 pixels,
        // independent of any TextView's text size.
        Resources res = context.getResources();
        Pattern patternCustomer = Pattern.compile(regexEmotion);
        Pattern patternDefault = Pattern.compile(unicodeRegexEmotion);
        Matcher matcher = patternCustomer.matcher(sb);
        Matcher matcherUnicode = patternDefault.matcher(sb);
        String key = "";
        while (matcher.find()) {
            key = matcher.group();

            int start = matcher.start();

            String path = EmojiUtils.getImgPathByName(key);
            Bitmap bitmap;
            if (!CheckUtil.isEmpty(path)) {

                if (path.lastIndexOf("/") >= 0) {
                    path = path.replace(path.substring(0, path.lastIndexOf("/")), DownLocalEmoJiManager.getInstance().filePath);
                }
                if (FileUtils.isFileExists(path)) {
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
                }
            } else {
                bitmap = BitmapFactory.decodeResource(res, EmojiUtils.getImgByName(key));
            }
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 65, 65, true);

                ImageSpan span = new ImageSpan(context, bitmap);
                sb.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return getDefaultEmojiContent(sb,matcherUnicode);
    }

    /**
     * Keeps only CJK ideographs in 4E00–9FA5 and ASCII letters and digits, dropping spaces,
     * punctuation and everything else, e.g. "a b,中1!" gives "ab中1". Each char is tested alone, so
     * both halves of a surrogate pair are dropped.
     */
    public static String filterCharToNormal(String str) {
        char[] chars = str.toCharArray();
        StringBuilder res = new StringBuilder();
        for (int index = 0, length = chars.length; index < length; index++) {
            char c = chars[index];
            if (c >= 0x4E00 && c <= 0X9FA5  // 汉字
                    || c >= '0' && c <= '9' // 数字0-9
                    || c >= 'A' && c <= 'Z' // 大写字母A-Z
                    || c >= 'a' && c <= 'z' // 小写字母a-z
            ) {
                res.append(c);
            }
        }
        return res.toString();
    }

    /**
     * Decodes only the first hex token found and returns its character or characters; returns ""
     * when there is none or when parsing throws, since the exception is caught here.
     */
    public static String getDefaultEmoji(String str){
        try {
            Pattern patternDefault = Pattern.compile(unicodeRegexEmotion);
            Matcher matcherUnicode = patternDefault.matcher(str);
            String unicodeString = "";

            //emoji
            while (matcherUnicode.find()) {
                unicodeString = matcherUnicode.group();
                String key = unicodeString.substring(unicodeString.indexOf("u") + 1);
                if (!CheckUtil.isEmpty(key)) {
                    // Five hex digits above FFFF give a two-char surrogate pair; a value at or
                    // below FFFF gives one char.
                    char[] chars = Character.toChars(Integer.parseInt(key, 16));
                    return new String(chars);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Paint.hasGlyph needs API 23; older devices always get false, whether or not the font can
     * draw the string.
     */
    public static boolean isEmojiSupported(String smiley) {
        Paint paint = new Paint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return paint.hasGlyph(smiley);
        } else {
            return false;
        }
    }

    /**
     * Replaces each hex token in sb with the character it encodes and returns sb itself. The
     * matcher must come from unicodeRegexEmotion on this same builder and must not have been
     * advanced yet. An exception stops further replacement but keeps those already made.
     */
    public static SpannableStringBuilder getDefaultEmojiContent(SpannableStringBuilder sb,Matcher matcherUnicode){
        int defaultCount = 0;
        try {
            String unicodeString = "";

            //emoji
            while (matcherUnicode.find()) {
                unicodeString = matcherUnicode.group();
                String key = unicodeString.substring(unicodeString.indexOf("u") + 1);
                if (!CheckUtil.isEmpty(key)) {
                    int start = matcherUnicode.start();
                    // Matches are located in original coordinates. defaultCount holds how much the
                    // earlier replacements have shortened the text: a 7-char token becomes a
                    // 2-char surrogate pair or a single char.
                    start -= defaultCount;
                    char[] chars = Character.toChars(Integer.parseInt(key, 16));
                    // For example, a token above FFFF becomes two chars, so 7 - 2 = 5 is added; a
                    // token at or below FFFF adds 6.
                    defaultCount += unicodeString.length() - chars.length;
                    sb = sb.replace(start, start + unicodeString.length(), new String(chars));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }
}
