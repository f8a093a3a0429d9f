/*
 * Holds one default parameter entry (name, desc, min, max, default) as strings and renders it as a
 * self-closing defaultparam element indented four tabs, the depth used for children of an index
 * element.
 */
package com.obtato.zytg.model.entity.dz;

import java.io.Serializable;

public class DefaultParam extends Node implements Serializable {
    public String name;

    public String desc;
    public String min;
    public String max;
    public String defaultStr;

    @Override
    public String toXmlString() {
        String ret = "";

        ret += "\t\t\t\t<defaultparam name=\"" + isNull(name)
                + "\" desc=\"" + isNull(desc) + "\" ";
        ret += "min=\"" + isNull(min) + "\" max=\""
                + isNull(max) + "\" ";

        // The defaultStr field is written under the attribute name default.
        ret += "default=\"" + isNull(defaultStr) + "\" />"
                + " \r\n";

        return ret;
    }

    /**
     * Copies the five string fields into a new object; since strings are immutable, sharing them
     * gives an independent copy.
     */
    public DefaultParam copy() {
        DefaultParam result = new DefaultParam();

        result.name = name;
        result.desc = desc;
        result.min = min;
        result.max = max;
        result.defaultStr = defaultStr;

        return result;
    }
}
