/*
 * Leaf holding one y string, written as a self-closing line element four tabs deep; copy returns a
 * new Line sharing that string.
 */
package com.obtato.zytg.model.entity.dz;

public class Line extends Node {
    public String y;

    @Override
    public String toXmlString() {
        String ret = "";

        ret += "\t\t\t\t<line y=\"" + isNull(y) + "\" />" + " \r\n";

        return ret;
    }

    public Line copy() {
        Line result = new Line();

        result.y = y;

        return result;
    }
}
