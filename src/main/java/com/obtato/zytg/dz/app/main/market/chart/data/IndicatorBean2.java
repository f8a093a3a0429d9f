/*
 * Parses one indicator's JSON into a tree of beans: the indicator name, a list of lines with
 * drawing attributes, and for each line a list of value points holding up to four values and a
 * text. parseJson fills the fields of the instance it is called on, appending LineBean objects to
 * lines and ValueBean objects to each line's values in the order they appear in the JSON arrays.
 * Any parse failure is logged and swallowed, so callers see whatever was filled before the
 * failure.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndicatorBean2 extends BaseModel {
    public String indexName;//指标名称

    public ArrayList<LineBean> lines;

    public IndicatorBean2() {
        this.lines = new ArrayList<>();
    }

    public static class LineBean extends BaseModel {
        public String lineName;//线名称
        public String lineType;//线类型
        public String drawStyle;//绘制样式
        public String lineColor;//线颜色
        public String lineThick;//线粗
        public String extraData;
        public String valueNum;

        public ArrayList<ValueBean> values;

        public LineBean() {
            this.values = new ArrayList<>();
        }
    }

    public static class ValueBean extends BaseModel {
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String valueText;//文本
    }

    /**
     * Appends to the existing lines list rather than replacing it, so calling this twice on one
     * instance accumulates the lines of both documents.
     */
    public void parseJson(String jsonString) {
        try {
            // A malformed string, a missing required key or a wrong value type all land in the
            // catch below; lines fully added before the failing entry stay in the list, and the
            // failing line is dropped.
            JSONObject indexObj = new JSONObject(jsonString);

            this.indexName = indexObj.getString("IndexName");

            JSONArray lineArray = indexObj.getJSONArray("Lines");
            // 开始解析Lines数组
            for (int i = 0; i < lineArray.length(); i++) {
                // The cast requires every Lines element to be a JSON object; anything else throws
                // ClassCastException and ends the parse.
                JSONObject child = (JSONObject) lineArray.get(i);
                LineBean lineItem = new LineBean();
                // These direct casts require the values to be JSON strings; a numeric LName or
                // LColor throws ClassCastException instead of being converted.
                lineItem.lineName = (String) child.get("LName");
                lineItem.lineType = (String) child.get("LType");
                lineItem.drawStyle = (String) child.get("DStyle");
                lineItem.lineColor = (String) child.get("LColor");
                lineItem.lineThick = (String) child.get("LThick");
                lineItem.extraData = child.getString("EData");
                // ValueNum is optional: optString yields an empty string when the key is absent,
                // unlike the required keys above.
                lineItem.valueNum = child.optString("ValueNum");
                JSONArray dataArray = child.getJSONArray("Data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject value = (JSONObject) dataArray.get(j);
                    ValueBean valueBean = new ValueBean();
                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // such values stay null on the bean instead of failing the parse.
                    if (!value.isNull("Value1")) {
                        valueBean.value1 = value.getString("Value1");
                    }
                    if (!value.isNull("Value2")) {
                        valueBean.value2 = value.getString("Value2");
                    }
                    if (!value.isNull("Value3")) {
                        valueBean.value3 = value.getString("Value3");
                    }
                    if (!value.isNull("Value4")) {
                        valueBean.value4 = value.getString("Value4");
                    }
                    if (!value.isNull("ValueText")) {
                        valueBean.valueText = value.getString("ValueText");
                    }
                    lineItem.values.add(valueBean);
                }
                this.lines.add(lineItem);
            }
        } catch (Exception e) {
            ZyLogger.d("KlineIndexBean", "fromJsonString exception" + e.getMessage());
        }
    }
}
