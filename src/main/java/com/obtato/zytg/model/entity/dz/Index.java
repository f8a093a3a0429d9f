package com.obtato.zytg.model.entity.dz;

import com.obtato.zytg.dz.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class Index extends Node {
    public String parentName;

    public String id;
    public String desc;
    public String name;
    public String kind;
    public String password;
    public String hotkey;
    public String help;
    public String paramhelp;
    public String time;
    public String flag;
    public String xday;
    public String often;
    public String effectiveTime;
    public String content;
    public List<Param> paramList;
    public List<Line> lineList;
    public List<DefaultParam> defaultParamList;
    public String protectedStr;
    public String indexStockType;
    public String permitUser;

    public boolean isMainSkillType() {
        // Only bit 0x100000 matters: a flag parsing to 1048576 or 1048577 gives true, while
        // 1048575 (0xFFFFF) gives false.
        long v = NumberUtils.toLong(flag);

        return (v & 0x100000) != 0;
    }

    public boolean isOften() {
        // Only the exact string 1 counts; null, empty, 0, or 1 with surrounding spaces all give
        // false.
        return "1".equals(often);
    }

    /**
     * Deep copy. Every string field is shared, which is enough since strings are immutable, and
     * each child list is rebuilt from copy() of its elements, so editing the copy's children
     * leaves this object untouched.
     */
    public Index copy() {
        Index result = new Index();

        result.parentName = parentName;
        result.id = id;
        result.desc = desc;
        result.name = name;
        result.kind = kind;
        result.password = password;
        result.hotkey = hotkey;
        result.flag = flag;
        result.content = content;

        result.help = help;
        result.paramhelp = paramhelp;
        result.time = time;
        result.often = often;
        result.protectedStr = protectedStr;
        result.indexStockType = indexStockType;
        result.effectiveTime = effectiveTime;
        result.xday = xday;
        result.permitUser = permitUser;

        // A null list stays null in the copy, while an empty list becomes a new empty list, so the
        // two cases stay distinguishable.
        if (paramList != null) {
            result.paramList = new ArrayList<Param>(paramList.size());

            for (Param p : paramList) {
                result.paramList.add(p.copy());
            }
        }

        if (lineList != null) {
            result.lineList = new ArrayList<Line>(lineList.size());

            for (Line l : lineList) {
                result.lineList.add(l.copy());
            }
        }

        if (defaultParamList != null) {
            result.defaultParamList = new ArrayList<DefaultParam>(
                    defaultParamList.size());

            for (DefaultParam ddp : defaultParamList) {
                result.defaultParamList.add(ddp.copy());
            }
        }

        return result;
    }

    @Override
    public String toXmlString() {
        String ret = "";

        ret += "\t\t\t<index id=\"" + isNull(id) + "\" desc=\""
                + isNull(desc) + "\" ";
        ret += "name=\"" + isNull(name) + "\" kind=\"" + isNull(kind)
                + "\" ";
        ret += "password=\"" + isNull(password) + "\" hotkey=\""
                + isNull(hotkey) + "\" ";
        // The line breaks and tabs between attributes are whitespace inside the tag and do not
        // change any attribute value.
        ret += "\r\n\t\t\t\t";

        // Unlike every other attribute, paramhelp, content and help go through changeGtLt instead
        // of isNull.
        ret += "flag=\"" + isNull(flag) + "\" paramhelp=\""
                + changeGtLt(paramhelp) + "\" ";
        ret += "time=\"" + isNull(time) + "\" often=\"" + isNull(often)
                + "\" ";
        ret += "\r\n\t\t\t\t";

        ret += "protectedStr=\"" + isNull(protectedStr)
                + "\" indexStockType=\"" + isNull(indexStockType) + "\" ";
        // Written as EffectiveTime with a capital E although the field is effectiveTime, so
        // anything reading this XML must use that spelling.
        ret += "EffectiveTime=\"" + isNull(effectiveTime) + "\" xday=\""
                + isNull(xday) + "\" ";
        ret += "permitUser=\"" + isNull(permitUser) + "\" ";
        ret += "\r\n\t\t\t\t";

        ret += "content=\"" + changeGtLt(content) + "\" ";
        ret += "\r\n\t\t\t\t";
        ret += "help=\"" + changeGtLt(help) + "\" >\r\n";

        // Children are written in a fixed order, default params, then params, then lines, each one
        // tab deeper than this element.
        ret += toXmlString(defaultParamList);
        ret += toXmlString(paramList);
        ret += toXmlString(lineList);

        ret += "\t\t\t</index>\r\n";

        return ret;
    }


    /**
     * Returns the name followed by the param defaults in brackets. With name MA and defaults
     * giving 5.0 and 10.7, the title is MA(5,10); with no params, it is just the name.
     */
    public String getTitle() {
        return name + getParamString();
    }

    private String getParamString() {
        StringBuilder sb = new StringBuilder();

        if (hasParams()) {
            sb.append("(");

            int count = paramList.size();

            // Commas go only between values, never after the last one.
            for (int i = 0; i < count; i++) {
                sb.append((int) NumberUtils.toDouble(paramList.get(i).defaultStr));

                if (i != count - 1) {
                    sb.append(",");
                }
            }

            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * Returns the name followed by the n-th param's default as an int. With defaults 5 and 20,
     * getTitle2(1) yields the name plus 20, while an out-of-range n or no params yields an empty
     * string.
     */
    public String getTitle2(int n) {
        int val = getParamBy(n);
        if (val != Integer.MAX_VALUE) {
            return name + val;
        } else {
            return "";
        }
    }

    /**
     * Integer.MAX_VALUE marks that no param is usable: the index is negative or too large, or the
     * list is null or empty.
     */
    private int getParamBy(int index) {
        if (hasParams() && index >= 0 && index < paramList.size()) {
            double val = NumberUtils.toDouble(paramList.get(index).defaultStr);
            return (int) val;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    public boolean hasParams() {
        return paramList != null && paramList.size() > 0;
    }
}
