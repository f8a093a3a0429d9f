/*
 * Root of the XML tree. Group writes the declaration and an XMLDATA element around a group1
 * element, in which each IndexGroup writes a group2, each Index an index element, and each Param,
 * DefaultParam and Line a leaf, one tab deeper per level.
 */
package com.obtato.zytg.model.entity.dz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group extends Node {
    public String version;
    public String app;
    public String codetype;
    public String data;

    public String name;
    public List<IndexGroup> indexGroupList = new ArrayList<IndexGroup>();

    public Map<String, Index> mIndexMap = new HashMap<String, Index>();

    /**
     * Looks up by title in mIndexMap and returns null for a title with no entry.
     */
    public Index findIndexBy(String title) {
        return mIndexMap.get(title);
    }

    @Override
    public String toXmlString() {
        String ret = "";
        ret += "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\r\n";
        ret += "<XMLDATA version=\"" + isNull(version) + "\" ";
        ret += "app=\"" + isNull(app) + "\" data=\"" + isNull(data)
                + "\" codetype=\"" + isNull(codetype) + "\"> \r\n";
        ret += "\t<group1 name=\"" + isNull(name) + "\">\r\n";
        ret += toXmlString(indexGroupList);
        ret += "\t</group1>\r\n";
        ret += "</XMLDATA>";
        return ret;
    }
}
