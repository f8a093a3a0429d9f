package com.obtato.zytg.model.entity.dz;

import java.io.Serializable;
import java.util.List;

/**
 * One element of the indicator definition tree (group, index group, index, line, param). Each
 * writes itself out as its XML element.
 */
public abstract class Node implements Serializable {

    public abstract String toXmlString();

    /**
     * An absent attribute is written as empty text rather than "null".
     */
    protected String isNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Free text such as formulas and help may hold comparisons; &, <, > and " are escaped so the
     * attribute stays well-formed XML.
     */
    protected String changeGtLt(String value) {
        return isNull(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The children's elements in list order; a missing list writes nothing.
     */
    protected String toXmlString(List<? extends Node> nodes) {
        String ret = "";
        if (nodes == null) {
            return ret;
        }
        for (Node node : nodes) {
            if (node != null) {
                ret += node.toXmlString();
            }
        }
        return ret;
    }
}
