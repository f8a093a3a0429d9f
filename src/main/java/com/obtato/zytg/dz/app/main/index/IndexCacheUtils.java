/*
 * Stores chart indicator settings in two preference stores. One SharedPreferences file, named by
 * getName, holds the main and sub indicator lists as JSON arrays of IndexCacheData. The
 * "index_name" store, reached through PreferencesUtils, holds the chosen chart names and a weight
 * type. When nothing usable is stored, reads return built-in default ids. On every read, each
 * entry's name and desc are refreshed through getSkillName and getSkillDesc. Those two methods use
 * fixed string resources for some ids, then the Index from the Group in
 * IndexThreadLocals.currentGroup for the calling thread, and finally the id itself.
 */
package com.obtato.zytg.dz.app.main.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexCacheUtils {

    /**
     * getName returns this file name for every caller.
     */
    private static final String SP_NAME_GUEST = "index_cache_guest";
    /**
     * Preference file used for chart selections and the weight type.
     */
    private static final String INDEX_NAME = "index_name";

    private static final String SP_NAME_USER = "index_cache_user_";

    /**
     * The read default equals VALUE_INDEX_VERSION, so a file that was never written reports the
     * same version as one that was.
     */
    private static final String KEY_INDEX_VERSION = "key_index_version";
    private static final String VALUE_INDEX_VERSION = "1.0";
    /**
     * Key for the stored JSON array of main indicator entries; KEY_SUB_SKILL holds the sub
     * indicator entries.
     */
    private static final String KEY_MAIN_SKILL = "key_main_skill";
    private static final String KEY_SUB_SKILL = "key_sub_skill";

    /**
     * 主图线缓存
     */
    private static final String KEY_MAIN_CHART = "main_chart_view";
    /**
     * Key for the JSON array of chosen sub-chart names in the "index_name" store.
     */
    private static final String KEY_SUB_CHART = "sub_chart_view";

    /**
     * Integer weight type in the "index_name" store, read with a default of 1.
     */
    private static final String KEY_MAIN_CHART_WEIGHT = "main_chart_weight_view";


    /**
     * The private constructor prevents instances; the class has only static methods.
     */
    private IndexCacheUtils() {
    }

    static String readIndexFileVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        return sp.getString(KEY_INDEX_VERSION, "1.0");
    }

    public static void writeIndexFileVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        sp.edit().putString(KEY_INDEX_VERSION, VALUE_INDEX_VERSION).apply();
    }

    /**
     * Stored order is kept. The labels are recomputed on each read, so they follow the current
     * resources and group rather than stored text. An empty result falls back to the six main
     * defaults.
     */
    public static List<IndexCacheData> readMainSkillList(Context context) {
        List<IndexCacheData> attrsList = readSkillListBy(context, KEY_MAIN_SKILL);
        if (attrsList.size() > 0) {
            for(IndexCacheData data: attrsList) {
                // update cache list card name and desc
                data.name = getSkillName(context, data.id);
                data.desc = getSkillDesc(context, data.id);
            }
            return attrsList;
        } else {
            return getDefaultSkillList(context, KEY_MAIN_SKILL);
        }
    }

    /**
     * Entries are keyed by id, and a later entry with the same id replaces an earlier one.
     */
    public static Map<String, IndexCacheData> readMainSkillMap(Context context) {
        List<IndexCacheData> attrsList = readSkillListBy(context, KEY_MAIN_SKILL);
        if (attrsList.size() > 0) {
            Map<String, IndexCacheData> map = new HashMap<>(attrsList.size());
            for(IndexCacheData data: attrsList) {
                // update cache list card name and desc
                data.name = getSkillName(context, data.id);
                data.desc = getSkillDesc(context, data.id);
                map.put(data.id, data);
            }
            return map;
        } else {
            return toMap(getDefaultSkillList(context, KEY_MAIN_SKILL));
        }
    }

    public static void writeMainSkillList(Context context, List<IndexCacheData> list) {
        writeSkillList(context, KEY_MAIN_SKILL, list);
    }

    /**
     * Same as the main variant, but with the four sub defaults as the fallback.
     */
    public static List<IndexCacheData> readSubSkillList(Context context) {
        List<IndexCacheData> attrsList = readSkillListBy(context, KEY_SUB_SKILL);
        if (attrsList.size() > 0) {
            for(IndexCacheData data: attrsList) {
                // update cache list card name and desc
                data.name = getSkillName(context, data.id);
                data.desc = getSkillDesc(context, data.id);
            }
            return attrsList;
        } else {
            return getDefaultSkillList(context, KEY_SUB_SKILL);
        }
    }

    public static Map<String, IndexCacheData> readSubSkillMap(Context context) {
        List<IndexCacheData> attrsList = readSkillListBy(context, KEY_SUB_SKILL);
        if (attrsList.size() > 0) {
            Map<String, IndexCacheData> map = new HashMap<>(attrsList.size());
            for(IndexCacheData data: attrsList) {
                // update cache list card name and desc
                data.name = getSkillName(context, data.id);
                data.desc = getSkillDesc(context, data.id);
                map.put(data.id, data);
            }
            return map;
        } else {
            return toMap(getDefaultSkillList(context, KEY_SUB_SKILL));
        }
    }

    /**
     * Keys by id. With duplicate ids, the last entry wins.
     */
    private static Map<String, IndexCacheData> toMap(List<IndexCacheData> attrsList) {
        Map<String, IndexCacheData> map = new HashMap<>(attrsList.size());
        for(IndexCacheData data: attrsList) {
            map.put(data.id, data);
        }
        return map;
    }

    public static void writeSubSkillList(Context context, List<IndexCacheData> list) {
        writeSkillList(context, KEY_SUB_SKILL, list);
    }

    /**
     * Main entries come first, then sub entries. Each list may independently be the stored or the
     * default one.
     */
    public static List<IndexCacheData> getEnableSkillList(Context context) {
        List<IndexCacheData> mainList = readMainSkillList(context);
        List<IndexCacheData> subList = readSubSkillList(context);
        List<IndexCacheData> skillList = new ArrayList<>(mainList.size() + subList.size());
        skillList.addAll(mainList);
        skillList.addAll(subList);
        return skillList;
    }

    /**
     * A missing key reads as "[]" and gives an empty list. Array items that are not objects are
     * skipped. Malformed text is caught and also gives an empty list, which callers then replace
     * with defaults.
     */
    private static List<IndexCacheData> readSkillListBy(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        String attrsStr = sp.getString(key, "[]");
        try {
            JSONArray array = new JSONArray(attrsStr);
            int len = array.length();
            List<IndexCacheData> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++){
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    IndexCacheData data = new IndexCacheData();
                    data.toAttrs(obj);
                    list.add(data);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>(0);
        }
    }

    private static void writeSkillList(Context context, String key, List<IndexCacheData> list) {
        // An empty list writes nothing and keeps the previous value. Because of this, an emptied
        // selection reads back as the stored list or the defaults. apply() writes asynchronously.
        if (!list.isEmpty()) {
            JSONArray array = new JSONArray();
            for (IndexCacheData data : list) {
                array.put(data.toJson());
            }
            SharedPreferences sp = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
            sp.edit().putString(key, array.toString()).apply();
        }
    }

    private static List<IndexCacheData> getDefaultSkillList(Context context, String key) {
        List<String> defaultIds;
        // The key decides both the default ids and the isMainSkill flag on each entry.
        boolean isMainSkill = KEY_MAIN_SKILL.equals(key);
        if (isMainSkill) {
            defaultIds = getDefaultMainSkillList();
        } else {
            defaultIds = getDefaultSubSkillList();
        }
        List<IndexCacheData> skillAttrs = new ArrayList<>(defaultIds.size());
        for (String id : defaultIds) {
            IndexCacheData data = new IndexCacheData();
            data.id = id;
            data.name = getSkillName(context, id);
            data.desc = getSkillDesc(context, id);
            data.isMainSkill = isMainSkill;
            skillAttrs.add(data);
        }
        return skillAttrs;
    }

    /**
     * Default main ids in display order: six entries.
     */
    private static List<String> getDefaultMainSkillList() {
        List<String> list = new ArrayList<>(6);
        list.add("MA");
        list.add("BOLL");
        list.add("EMA");
        list.add("SAR");
        list.add("JANX");
        list.add("ICHI");
        return list;
    }

    /**
     * Default sub ids in display order: four entries.
     */
    private static List<String> getDefaultSubSkillList() {
        List<String> list = new ArrayList<>(8);
        list.add("VOL");
        list.add("MACD");
        list.add("KDJ");
        list.add("RSI");
        return list;
    }


    /**
     * JANX and ICHI come from resources, and VOL is literal. Other ids use the current group's
     * Index name. A missing group, a missing index or any exception returns the id itself. For
     * example, "KDJ" with no group set on this thread gives "KDJ".
     */
    public static String getSkillName(Context context, String id) {
        try {
            if ("JANX".equals(id)) {
                return ChartUtils.getString(context, R.string.index_janx_line);
            } else if ("ICHI".equals(id)) {
                return ChartUtils.getString(context, R.string.index_ymjh_line);
            } else if ("VOL".equals(id)) {
                return "VOL";
            }
            Index index = getCacheIndexBy(id);
            if (index != null) {
                return index.name;
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Description resources cover more ids than the name lookup does, for example MA, BOLL and
     * SAR. Ids outside the list use the group's Index desc, and otherwise the id itself is
     * returned.
     */
    public static String getSkillDesc(Context context, String id) {
        try {
            if ("JANX".equals(id)) {
                return ChartUtils.getString(context, R.string.index_janx_line_desc);
            } else if ("ICHI".equals(id)) {
                return ChartUtils.getString(context, R.string.index_ymjh_line_desc);
            } else if ("MA".equals(id)) {
                return ChartUtils.getString(context, R.string.ma_line_desc);
            } else if ("BOLL".equals(id)) {
                return ChartUtils.getString(context, R.string.index_boll_line_desc);
            } else if ("EMA".equals(id)) {
                return ChartUtils.getString(context, R.string.index_ema_line_desc);
            } else if ("SAR".equals(id)) {
                return ChartUtils.getString(context, R.string.index_sar_line_desc);
            } else if ("SMA".equals(id)) {
                return ChartUtils.getString(context, R.string.index_sma_line_desc);
            } else if ("PBX".equals(id)) {
                return ChartUtils.getString(context, R.string.index_pbx_line_desc);
            } else if ("MIKE".equals(id)) {
                return ChartUtils.getString(context, R.string.index_mike_line_desc);
            } else if ("KD".equals(id)) {
                return ChartUtils.getString(context, R.string.index_kd_line_desc);
            } else if ("ASI".equals(id)) {
                return ChartUtils.getString(context, R.string.index_asi_line_desc);
            } else if ("PSY".equals(id)) {
                return ChartUtils.getString(context, R.string.index_psy_line_desc);
            } else if ("CR".equals(id)) {
                return ChartUtils.getString(context, R.string.index_cr_line_desc);
            } else if ("VR".equals(id)) {
                return ChartUtils.getString(context, R.string.index_vr_line_desc);
            } else if ("BRAR".equals(id)) {
                return ChartUtils.getString(context, R.string.index_brar_line_desc);
            } else if ("VOL".equals(id)) {
                return ChartUtils.getString(context, R.string.index_volume);
            }
            Index index = getCacheIndexBy(id);
            if (index != null) {
                return index.desc;
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * The context is not used, so every account shares SP_NAME_GUEST.
     */
    private static String getName(Context context) {
        return SP_NAME_GUEST;
    }

    /**
     * Appends one name to the stored sub-chart array; the list overload replaces the whole array.
     */
    public static void writeSubChart(Context context, String subIndexName) {
        write(context, subIndexName, KEY_SUB_CHART);
    }
    public static void writeSubChart(Context context, List<String> subIndexNames, String subIndexName) {
        write(context, subIndexNames, KEY_SUB_CHART, subIndexName);
    }

    public static void writeMainChart(Context context, List<String> mainIndexNames, String mainIndexName) {
        write(context, mainIndexNames, KEY_MAIN_CHART, mainIndexName);
    }

    public static void writeMainChart(Context context,String mainIndexName) {
        write(context, mainIndexName, KEY_MAIN_CHART);
    }

    /**
     * 主图or副图缓存
     * 读取已保存的列表，未包含该指标时追加后重新保存
     *
     * @param context
     * @param indexName
     * @param key
     */
    private static void write(Context context, String indexName, String key) {
        try {
            // An empty name returns without touching storage.
            if(TextUtils.isEmpty(indexName)){
                return;
            }
            String json = null;
            String str = PreferencesUtils.getString(context, INDEX_NAME,
                    key, null);

            // The check compares the name with each stored element. For example, stored ["MA"] and name
            // "MA" writes nothing. Stored text that isn't a JSON array throws inside the try, and
            // nothing is written.
            if (!TextUtils.isEmpty(str)) {
                JSONArray mainArray = new JSONArray(str);
                boolean found = false;
                for (int i = 0; i < mainArray.length() && !found; i++) {
                    found = indexName.equals(mainArray.optString(i));
                }
                if (!found) {
                    mainArray.put(indexName);
                    json = mainArray.toString();
                }
            } else {
                // Nothing stored yet: the value starts as a one-element array. For example, "MA"
                // gives ["MA"].
                JSONArray mainArray = new JSONArray();
                mainArray.put(indexName);
                json = mainArray.toString();
            }
            // json stays null when the name was already present, so nothing is rewritten.
            if (!TextUtils.isEmpty(json)) {
                PreferencesUtils.putString(context, INDEX_NAME,
                        key, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void write(Context context, List<String> mainIndexNames, String key, String mainIndexName) {
        // Non-empty input replaces the stored array with these names in their order.
        if (mainIndexNames != null &&mainIndexNames.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (String key1 : mainIndexNames) {
                    jsonArray.put(key1);
                }
                PreferencesUtils.putString(context, INDEX_NAME,
                        key, jsonArray.toString());
            } catch (Exception e) {
                // When the list is null or empty, or building it fails, the stored value is the
                // bracketed text of the single name. For example, "MA" becomes [MA], with no
                // quotes.
                PreferencesUtils.putString(context, INDEX_NAME,
                        key, "[" + mainIndexName + "]");
            }

        } else {
            PreferencesUtils.putString(context, INDEX_NAME,
                    key, "[" + mainIndexName + "]");
        }
    }

    /**
     * 读取副图缓存
     *
     * @param context
     * @return
     */
    public static List<String> readSubChart(Context context) {
        return getNewSkillList(context, KEY_SUB_CHART);
    }

    public static List<String> readMainChart(Context context) {
        return getNewSkillList(context, KEY_MAIN_CHART);
    }

    /**
     * An absent, empty or unparseable value, or an empty array, gives an empty list. Otherwise the
     * elements are converted with optString in stored order.
     */
    private static List<String> getNewSkillList(Context context, String key) {
        List<String> list = null;
        String value = PreferencesUtils
                .getString(context, INDEX_NAME, key, null);
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                if (jsonArray.length() > 0) {
                    int len = jsonArray.length();
                    list = new ArrayList<>(len);
                    for (int i = 0; i < len; ++i) {
                        String name = jsonArray.optString(i);
                        list.add(name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list == null) {
            list = new ArrayList<>(0);
        }
        return list;
    }

    public static String readNewMainIndexType(Context context) {

        String value = PreferencesUtils
                .getString(context, INDEX_NAME, KEY_MAIN_CHART, "");

        // Returns the raw stored text, which the writers store as array text such as ["MA"]. "MA"
        // is returned only when nothing is stored.
        return !TextUtils.isEmpty(value) ? value : "MA";
    }

    public static int readWeightType(Context context) {
       return PreferencesUtils
                .getInt(context, INDEX_NAME, KEY_MAIN_CHART_WEIGHT, 1);
    }

    public static void writeWeightType(Context context, int  type) {
       PreferencesUtils.putInt(context, INDEX_NAME, KEY_MAIN_CHART_WEIGHT, type);
    }

    /**
     * Keeps the order of checkSkills and drops ids missing from the chosen map. For example,
     * ["MA","VOL"] with main=true and the defaults gives ["MA"], because VOL is only a sub
     * default.
     */
    public static List<String> filterSkillFromCommonMap(Context context, List<String> checkSkills, boolean main) {
        Map<String, IndexCacheData> commonMap;
        if (main) {
            commonMap = readMainSkillMap(context);
        } else {
            commonMap = readSubSkillMap(context);
        }
        List<String> list = new ArrayList<>(checkSkills.size());
        for (String item : checkSkills) {
            if (commonMap.get(item) != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 根据id从当前分组中获取缓存的指标
     */
    public static Index getCacheIndexBy(String id) {
        // Reads the group set on the calling thread. A thread that never set one gets null, and
        // callers then fall back to the id.
        Group group = IndexThreadLocals.currentGroup.get();
        if (group != null) {
            return group.findIndexBy(id);
        }
        return null;
    }
}
