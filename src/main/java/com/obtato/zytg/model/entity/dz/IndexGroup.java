/*
 * A named list of Index entries, written as a group2 element two tabs deep that wraps each index's
 * own XML.
 */
package com.obtato.zytg.model.entity.dz;

import java.util.List;

public class IndexGroup extends Node {
    public List<Index> indexList;
    public String name;

    @Override
    public String toXmlString() {
        String ret = "";
        ret += "\t\t<group2 name=\"" + isNull(name) + "\">\r\n";
        ret += toXmlString(indexList);

        ret += "\t\t</group2>" + " \r\n";
        return ret;
    }

}
