/*
 * One parameter of an index, holding name, desc, min, max, default, step, bshow, userclr and unit
 * as strings. It is written as a self-closing param element four tabs deep.
 */
package com.obtato.zytg.model.entity.dz;

public class Param extends Node {
    public String name;
    public String desc;
    public String min; // 参数最小值
    public String max; // 参数最大值
    public String defaultStr; // 参数默认值
    public String step;
    public String bshow;
    public String userclr;
    public String unit;

    /**
     * Carried over by copy but never written into the XML, so it does not survive a round trip
     * through toXmlString.
     */
    public boolean isDeleted = false; // 本地不保存

    @Override
    public String toXmlString() {
        String ret = "";

        ret += "\t\t\t\t<param name=\"" + isNull(name) + "\" ";
        ret += "desc=\"" + isNull(desc) + "\" min=\"" + isNull(min)
                + "\" ";
        ret += "max=\"" + isNull(max) + "\" default=\"" + isNull(defaultStr)
                + "\" ";
        ret += "step=\"" + isNull(step) + "\" bshow=\"" + isNull(bshow)
                + "\" ";
        ret += "userclr=\"" + isNull(userclr) + "\" unit=\"" + isNull(unit)
                + "\" ";
        ret += "/>" + " \r\n";

        return ret;
    }

    /**
     * Copies all nine strings plus isDeleted into a new Param; sharing the immutable strings keeps
     * the copy independent.
     */
    public Param copy() {
        Param result = new Param();

        result.name = name;
        result.desc = desc;
        result.min = min;
        result.max = max;
        result.defaultStr = defaultStr;
        result.step = step;
        result.bshow = bshow;
        result.userclr = userclr;
        result.unit = unit;
        result.isDeleted = isDeleted;

        return result;
    }

}
