/*
 * Tracks which indicators the user has picked, kept in two lists split by Index.isMainSkillType.
 * The constructor loads the saved selections through IndexCacheUtils, resolves each cached id
 * against the Group's index map, and then indexes the Group's IndexGroups by name. Toggling adds
 * or removes an Index and raises the matching changed flag. getMainSkillData and getSubSkillData
 * turn the current lists back into IndexCacheData for saving. With a null Group, both selection
 * lists and the group list start empty.
 */
package com.obtato.zytg.dz.app.main.index;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.model.entity.dz.IndexGroup;
import com.obtato.zytg.model.entity.dz.Param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexSelectionCache {
    /**
     * Holds resolved Index objects rather than cached entries; order follows the saved order, and
     * later toggles append at the end.
     */
    private List<Index> mainSkills;

    private List<Index> subSkills;

    private Group group;

    private List<IndexGroup> indexGroups;

    private HashMap<String, IndexGroup> groupMap;

    private boolean mainChanged = false;

    private boolean subChanged = false;

    public IndexSelectionCache(Context context, Group g) {
        // Must be assigned before resolveIndexes runs, because that method reads this field.
        group = g;
        {
            List<IndexCacheData> mainSkills = IndexCacheUtils.readMainSkillList(context);
            // Resolving needs a Group; without one the saved selection is discarded.
            this.mainSkills = g != null ? resolveIndexes(mainSkills) : new ArrayList<Index>(0);
        }
        {
            List<IndexCacheData> subSkills = IndexCacheUtils.readSubSkillList(context);
            this.subSkills = g != null ? resolveIndexes(subSkills) : new ArrayList<Index>(0);
        }
        if (g != null) {
            if (g.indexGroupList != null) {
                indexGroups = g.indexGroupList;
            }
        }
        // The empty fallbacks let getIndexGroups and getGroupIndexes run without null checks.
        if (indexGroups != null) {
            groupMap = new HashMap<>(indexGroups.size());
            for (IndexGroup gr : indexGroups) {
                // If two groups share a name, the later one wins in the map, while both stay in
                // indexGroups.
                groupMap.put(gr.name, gr);
            }
        } else {
            groupMap = new HashMap<>(0);
            indexGroups = new ArrayList<>(0);
        }
    }

    /**
     * Cached ids with no match in the Group's index map are dropped, so the selection shrinks when
     * the configuration loses an indicator: saved ids a, b, c with only a and c known yield [a,
     * c].
     */
    private List<Index> resolveIndexes(List<IndexCacheData> subSkills) {
        List<Index> indexList = new ArrayList<>(subSkills.size());
        Index index;
        for (IndexCacheData data : subSkills) {
            index = group.mIndexMap.get(data.id);
            if (index != null) {
                indexList.add(index);
            }
        }
        return indexList;
    }

    /**
     * 获取指标的分组。
     */
    public List<IndexGroup> getIndexGroups() {
        return indexGroups;
    }

    /**
     * 根据名称查找分组。
     */
    private IndexGroup findGroup(String label) {
        return groupMap.get(label);
    }

    /**
     * 获取指定分组的指标列表。如果分组名不存在返回一个空的list。
     */
    public List<Index> getGroupIndexes(String group) {
        IndexGroup g = findGroup(group);
        if (g != null) {
            if (g.indexList != null) {
                // Returns the group's own list, so a caller that changes it changes the Group.
                return g.indexList;
            }
        }
        return new ArrayList<>(0);
    }

    public Index findIndex(String name) {
        return group.findIndexBy(name);
    }

    public Param findParam(String indexName, String paramName) {
        Index index = findIndex(indexName);
        if (index != null && index.paramList != null) {
            for (Param param : index.paramList) {
                // A null or empty paramName never matches; the first param with an equal name is
                // returned.
                if (!TextUtils.isEmpty(paramName) && paramName.equals(param.name)) {
                    return param;
                }
            }
        }

        return null;
    }

    public boolean isSelected(Index index) {
        // The index type picks which list is searched, and membership uses List.contains, so it
        // relies on Index.equals.
        if (index.isMainSkillType()) {
            return mainSkills.contains(index);
        } else {
            return subSkills.contains(index);
        }
    }

    public void toggleIndex(Index index) {
        if (index.isMainSkillType()) {
            toggleInList(index, mainSkills, true);
        } else {
            toggleInList(index, subSkills, false);
        }
    }

    private void toggleInList(Index index, List<Index> indexes, boolean isMainSkill) {
        if (indexes.contains(index)) {
            indexes.remove(index);
        } else {
            indexes.add(index);
        }

        // The flag is set on every toggle, even one that restores the earlier selection, and
        // nothing in this class clears it.
        if (isMainSkill) {
            mainChanged = true;
        } else {
            subChanged = true;
        }
    }

    public List<IndexCacheData> getMainSkillData() {
        return toCacheData(mainSkills);
    }

    public List<IndexCacheData> getSubSkillData() {
        return toCacheData(subSkills);
    }

    public boolean isMainChanged() {
        return mainChanged;
    }

    public boolean isSubChanged() {
        return subChanged;
    }

    /**
     * Builds fresh IndexCacheData records from the current Index values; the id stored here is the
     * key resolveIndexes looks up on the next load.
     */
    private List<IndexCacheData> toCacheData(List<Index> indexes) {
        IndexCacheData cd;
        List<IndexCacheData> datas = new ArrayList<>(indexes.size());
        for (Index index : indexes) {
            cd = new IndexCacheData();
            cd.id = index.id;
            cd.desc = index.desc;
            cd.name = index.name;
            cd.isMainSkill = index.isMainSkillType();
            datas.add(cd);
        }
        return datas;
    }

    /**
     * Counts both lists together: 3 main plus 2 sub selections gives 5.
     */
    public final int getSelectedCount() {
        return mainSkills.size() + subSkills.size();
    }

    public final Group getGroup() {
        return group;
    }
}
