/*
 * Builds one Group from an XML document of technical-indicator definitions, fed through SAX
 * callbacks. The root element's attributes fill the group's metadata and group1 names it. Each
 * group2 becomes an IndexGroup, each index inside it becomes an Index, and defaultparam, param and
 * line elements are appended to the index that is open. Parsing state lives in currentGroup and
 * currentIndex, so elements must arrive nested in that order. An index is linked into its
 * IndexGroup and the id map only at its end tag, and an IndexGroup joins the group only at its own
 * end tag. When the device's primary locale is Traditional Chinese, known Chinese phrases in names
 * and index attributes are swapped for string resources.
 */
package com.obtato.zytg.dz.app.main.index;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.DefaultParam;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.model.entity.dz.IndexGroup;
import com.obtato.zytg.model.entity.dz.Line;
import com.obtato.zytg.model.entity.dz.Param;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IndexXmlHandler extends DefaultHandler {

    /**
     * Used only to read string resources and the current locale configuration.
     */
    private final Context context;

    /**
     * Result of the parse, recreated at the start of every document.
     */
    private Group group;
    /**
     * The group2 being read, or null between group2 elements.
     */
    private IndexGroup currentGroup;
    /**
     * The index being read; defaultparam, param and line elements attach to it.
     */
    private Index currentIndex;

    IndexXmlHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns null until a document has started; read it after the parse finishes.
     */
    final Group getGroup() {
        return group;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A fresh Group per document keeps a reused handler from mixing two parses.
        group = new Group();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Element names are matched case-insensitively. The root is compared in upper case, so
        // XMLDATA, xmldata or XmlData all match.
        localName = localName.toLowerCase();
        if ("XMLDATA".equals(localName.toUpperCase())) {

            // SAX Attributes.getValue returns null for an absent attribute, so missing attributes
            // leave these fields null.
            group.version = attributes.getValue("version");
            group.app = attributes.getValue("app");
            group.data = attributes.getValue("data");
            group.codetype = attributes.getValue("codetype");

        } else if ("group1".equals(localName)) {

            // group1 creates no object; it only names the top-level group.
            group.name = localizeGroupName(attributes.getValue("name"));

        } else if ("group2".equals(localName)) {

            // The new IndexGroup is only held in currentGroup here; endElement adds it to
            // group.indexGroupList.
            IndexGroup indexGroup = new IndexGroup();
            indexGroup.indexList = new ArrayList<>();
            indexGroup.name = localizeGroupName(attributes.getValue("name"));
            currentGroup = indexGroup;

        } else if ("index".equals(localName)) {

            Index index = new Index();
            // desc, name and kind all go through localizeIndexDesc and share one phrase table;
            // content uses its own cumulative table below.
            index.id = attributes.getValue("id");
            // 描述
            index.desc = localizeIndexDesc(attributes.getValue("desc"));
            // 名称
            index.name = localizeIndexDesc(attributes.getValue("name"));
            // 类别
            index.kind = localizeIndexDesc(attributes.getValue("kind"));
            index.flag = attributes.getValue("flag");
            index.often = attributes.getValue("often");
            index.password = attributes.getValue("password");

            index.content = localizeIndexContent(attributes.getValue("content"));

            index.help = attributes.getValue("help");

            index.hotkey = attributes.getValue("hotkey");
            index.paramhelp = attributes.getValue("paramhelp");
            index.protectedStr = attributes.getValue("protectedStr");
            index.time = attributes.getValue("time");
            index.indexStockType = attributes.getValue("indexStockType");
            // Attribute names are not lowercased the way element names are, so this lookup needs
            // the exact capitalised spelling.
            index.effectiveTime = attributes.getValue("EffectiveTime");
            index.xday = attributes.getValue("xday");
            index.permitUser = attributes.getValue("permitUser");

            // The lists start empty, so an index with no child elements still has non-null lists.
            index.defaultParamList = new ArrayList<>();
            index.lineList = new ArrayList<>();
            index.paramList = new ArrayList<>();

            currentIndex = index;

        } else if ("defaultparam".equals(localName)) {

            DefaultParam defaultParam = new DefaultParam();
            defaultParam.name = attributes.getValue("name");
            defaultParam.desc = attributes.getValue("desc");
            defaultParam.max = attributes.getValue("max");
            defaultParam.min = attributes.getValue("min");
            defaultParam.defaultStr = attributes.getValue("default");

            // A defaultparam that appears while no index is open is dropped.
            if (currentIndex != null && currentIndex.defaultParamList != null) {
                currentIndex.defaultParamList.add(defaultParam);
            }

        } else if ("param".equals(localName)) {

            Param param = new Param();
            param.name = attributes.getValue("name");
            param.desc = attributes.getValue("desc");
            param.max = attributes.getValue("max");
            param.min = attributes.getValue("min");
            param.defaultStr = attributes.getValue("default");
            param.bshow = attributes.getValue("bshow");
            param.step = attributes.getValue("step");
            param.userclr = attributes.getValue("userclr");
            param.unit = attributes.getValue("unit"); // 单位

            // Same rule as defaultparam: a param is kept only while an index is open.
            if (currentIndex != null && currentIndex.paramList != null) {
                currentIndex.paramList.add(param);
            }

        } else if ("line".equals(localName)) {

            Line line = new Line();
            line.y = attributes.getValue("y");

            // A line carries only its y attribute and is kept only inside an open index.
            if (currentIndex != null && currentIndex.lineList != null) {
                currentIndex.lineList.add(line);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {

        // Lowercased so the names match the lowercase tests in startElement.
        localName = localName.toLowerCase();
        if ("group2".equals(localName)) {

            // Skips a stray closing group2. Clearing currentGroup means an index that follows
            // outside any group2 is not attached to a closed group.
            if (currentGroup != null) {
                group.indexGroupList.add(currentGroup);
                currentGroup = null;
            }

        } else if ("index".equals(localName)) {

            // An index is linked only if it closes inside a group2. parentName takes the group's
            // already localized name, and the map lets callers find the index by id.
            if (currentGroup != null) {
                currentIndex.parentName = currentGroup.name;
                currentGroup.indexList.add(currentIndex);

                group.mIndexMap.put(currentIndex.id, currentIndex);

                currentIndex = null;
            }
        }
    }

    /**
     * Tries the phrases in order and returns after the first one found. Only that phrase is
     * swapped, though String.replace swaps every occurrence of it. For example, under zh_TW a name
     * of 技术指标公式 becomes the group_name resource text. Under zh_CN, or for null or empty input, the
     * string comes back unchanged.
     */
    private String localizeGroupName(String str) {
        if (!TextUtils.isEmpty(str) && isTraditionalChinese()) {
            if (str.contains("技术指标公式")) {
                return str.replace("技术指标公式", UIUtils.getString(context, R.string.group_name));
            }
            if (str.contains("超买超卖型")) {
                return str.replace("超买超卖型", UIUtils.getString(context, R.string.group_name1));
            }
            if (str.contains("趋势型")) {
                return str.replace("趋势型", UIUtils.getString(context, R.string.group_name2));
            }
            if (str.contains("能量型")) {
                return str.replace("能量型", UIUtils.getString(context, R.string.group_name3));
            }
            if (str.contains("成交量型")) {
                return str.replace("成交量型", UIUtils.getString(context, R.string.group_name4));
            }
            if (str.contains("均线型")) {
                return str.replace("均线型", UIUtils.getString(context, R.string.group_name5));
            }
            if (str.contains("路径型")) {
                return str.replace("路径型", UIUtils.getString(context, R.string.group_name6));
            }
            if (str.contains("停损型")) {
                return str.replace("停损型", UIUtils.getString(context, R.string.group_name7));
            }
            if (str.contains("自编指标")) {
                return str.replace("自编指标", UIUtils.getString(context, R.string.group_name8));
            }
            if (str.contains("霸财特色型")) {
                return str.replace("霸财特色型", UIUtils.getString(context, R.string.group_name9));
            }
        }
        return str;
    }

    /**
     * The first phrase found wins, so a longer phrase must be tested before any shorter phrase it
     * contains. 成交量变异率 is tested before 成交量; otherwise it would become the volume resource text
     * followed by the leftover 变异率.
     */
    private String localizeIndexDesc(String str) {
        if (!TextUtils.isEmpty(str) && isTraditionalChinese()) {
            if (str.contains("经典")) {
                return str.replace("经典", UIUtils.getString(context, R.string.index_kdj_desc2));
            }
            if (str.contains("相对强弱")) {
                return str.replace("相对强弱", UIUtils.getString(context, R.string.index_rsi_desc2));
            }
            if (str.contains("动量线")) {
                return str.replace("动量线", UIUtils.getString(context, R.string.index_mtm_desc2));
            }
            if (str.contains("威廉指标")) {
                return str.replace("威廉指标", UIUtils.getString(context, R.string.index_wr_desc2));
            }
            if (str.contains("变动率指标")) {
                return str.replace("变动率指标", UIUtils.getString(context, R.string.index_roc_desc2));
            }
            if (str.contains("随机指标")) {
                return str.replace("随机指标", UIUtils.getString(context, R.string.index_kd_desc2));
            }
            if (str.contains("平滑异同平均")) {
                return str.replace("平滑异同平均", UIUtils.getString(context, R.string.index_macd_desc2));
            }
            if (str.contains("济安线")) {
                return str.replace("济安线", UIUtils.getString(context, R.string.index_janx_desc2));
            }
            if (str.contains("一目均衡")) {
                return str.replace("一目均衡", UIUtils.getString(context, R.string.index_ichi_desc2));
            }
            if (str.contains("振动升降指标")) {
                return str.replace("振动升降指标", UIUtils.getString(context, R.string.index_asi_desc2));
            }
            if (str.contains("趋向指标")) {
                return str.replace("趋向指标", UIUtils.getString(context, R.string.index_dmi_desc2));
            }
            if (str.contains("威廉变异离散量")) {
                return str.replace("威廉变异离散量", UIUtils.getString(context, R.string.index_wvad_desc2));
            }
            if (str.contains("情绪指标")) {
                return str.replace("情绪指标", UIUtils.getString(context, R.string.index_brar_desc2));
            }
            if (str.contains("带状能量线")) {
                return str.replace("带状能量线", UIUtils.getString(context, R.string.index_cr_desc2));
            }
            if (str.contains("成交量变异率")) {
                return str.replace("成交量变异率", UIUtils.getString(context, R.string.index_vr_desc2));
            }
            if (str.contains("心理线")) {
                return str.replace("心理线", UIUtils.getString(context, R.string.index_psy_desc2));
            }
            if (str.contains("威廉多空力度线")) {
                return str.replace("威廉多空力度线", UIUtils.getString(context, R.string.index_wad_desc2));
            }
            if (str.contains("成交量")) {
                return str.replace("成交量", UIUtils.getString(context, R.string.index_vol_desc2));
            }
            if (str.contains("累积能量线")) {
                return str.replace("累积能量线", UIUtils.getString(context, R.string.index_obv_desc2));
            }
            if (str.contains("移动平均线")) {
                return str.replace("移动平均线", UIUtils.getString(context, R.string.index_ma_desc2));
            }
            if (str.contains("指数平滑移动均线")) {
                return str.replace("指数平滑移动均线", UIUtils.getString(context, R.string.index_ema_desc2));
            }
            if (str.contains("简单移动平均")) {
                return str.replace("简单移动平均", UIUtils.getString(context, R.string.index_sma_desc2));
            }
            if (str.contains("瀑布线")) {
                return str.replace("瀑布线", UIUtils.getString(context, R.string.index_pbx_desc2));
            }
            if (str.contains("布林线")) {
                return str.replace("布林线", UIUtils.getString(context, R.string.index_boll_desc2));
            }
            if (str.contains("麦克线")) {
                return str.replace("麦克线", UIUtils.getString(context, R.string.index_mike_desc2));
            }
            if (str.contains("抛物线转向")) {
                return str.replace("抛物线转向", UIUtils.getString(context, R.string.index_sar_desc2));
            }
            if (str.contains("狙击手")) {
                return str.replace("狙击手", UIUtils.getString(context, R.string.index_jjs_desc2));
            }
            if (str.contains("三线出击")) {
                return str.replace("三线出击", UIUtils.getString(context, R.string.index_sxcj_desc2));
            }
            if (str.contains("简单移动平均")) {
                return str.replace("简单移动平均", UIUtils.getString(context, R.string.index_sma_desc2));
            }
            if (str.contains("霸财指标")) {
                return str.replace("霸财指标", UIUtils.getString(context, R.string.index_cyvivio_desc2));
            }
            // the longer name must be checked before its prefix
            if (str.contains("主力吸筹2")) {
                return str.replace("主力吸筹2", UIUtils.getString(context, R.string.index_zlxc2_desc2));
            }
            if (str.contains("主力吸筹")) {
                return str.replace("主力吸筹", UIUtils.getString(context, R.string.index_zlxc_desc2));
            }
            if (str.contains("主力出货")) {
                return str.replace("主力出货", UIUtils.getString(context, R.string.index_zlch_desc2));
            }
            if (str.contains("庄家抬轿")) {
                return str.replace("庄家抬轿", UIUtils.getString(context, R.string.index_zjtj_desc2));
            }
            if (str.contains("趋势柱线")) {
                return str.replace("趋势柱线", UIUtils.getString(context, R.string.index_qszx_desc2));
            }
        }
        return str;
    }

    /**
     * Unlike the other two tables, every phrase is tried and str is reassigned each time, so one
     * content string can have several phrases replaced.
     */
    private String localizeIndexContent(String str) {
        if (!TextUtils.isEmpty(str) && isTraditionalChinese()) {
            if (str.contains("调整")) {
                str = str.replace("调整", UIUtils.getString(context, R.string.index_sxcj_content1));
            }
            if (str.contains("见顶")) {
                str = str.replace("见顶", UIUtils.getString(context, R.string.index_sxcj_content2));
            }
            if (str.contains("反弹")) {
                str = str.replace("反弹", UIUtils.getString(context, R.string.index_sxcj_content3));
            }
            if (str.contains("捞底")) {
                str = str.replace("捞底", UIUtils.getString(context, R.string.index_sxcj_content4));
            }
            if (str.contains("主力出货")) {
                str = str.replace("主力出货", UIUtils.getString(context, R.string.index_zjtj_content6));
            }
            if (str.contains("高度控盘")) {
                str = str.replace("高度控盘", UIUtils.getString(context, R.string.index_zjtj_content5));
            }
            if (str.contains("有庄控盘")) {
                str = str.replace("有庄控盘", UIUtils.getString(context, R.string.index_zjtj_content4));
            }
            if (str.contains("开始控盘")) {
                str = str.replace("开始控盘", UIUtils.getString(context, R.string.index_zjtj_content3));
            }
            if (str.contains("无庄控盘")) {
                str = str.replace("无庄控盘", UIUtils.getString(context, R.string.index_zjtj_content2));
            }
            // The bare 控盘 comes last because each longer phrase above ends in it. Running it first
            // on 高度控盘 would leave 高度 plus the content1 text, and the content5 match would be lost.
            if (str.contains("控盘")) {
                str = str.replace("控盘", UIUtils.getString(context, R.string.index_zjtj_content1));
            }
            return str;
        }
        return str;
    }

    /**
     * Reads the resource configuration on every call, so each localized attribute sees the locale
     * that is current at that moment.
     */
    private boolean isTraditionalChinese() {
        Configuration cfg = context.getResources().getConfiguration();
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = cfg.getLocales();
            // From Android N, only the first entry of the locale list counts, and an empty list
            // counts as not Traditional Chinese. Older versions read the single cfg.locale
            // instead.
            result = locales.size() > 0 && isTraditionalChinese(locales.get(0));
        } else {
            result = isTraditionalChinese(cfg.locale);
        }
        return result;
    }

    /**
     * Chinese in the Hant script, or with no script in Taiwan, Hong Kong or Macau: zh_TW,
     * zh_Hant_TW and zh_HK count, zh_CN and zh_Hans_HK do not.
     */
    private static boolean isTraditionalChinese(Locale locale) {
        if (locale == null || !"zh".equals(locale.getLanguage())) {
            return false;
        }
        // Locale.getScript returns an empty string, not null, when no script is set. zh_MO has no
        // script and country MO, so it counts; zh_Hant_CN counts because of its script, whatever
        // the country.
        String script = locale.getScript();
        String country = locale.getCountry();
        return script.isEmpty() ? "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                : "Hant".equals(script);
    }
}
