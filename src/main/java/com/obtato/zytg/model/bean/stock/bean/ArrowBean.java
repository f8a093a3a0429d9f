/*
 * Describes an arrow between two points, a StartBean and an EndBean, together with the arrow's
 * color. Each point carries a time, a code, an offset, a title and a float value, and the two
 * point classes have the same fields and methods. Only the color can be changed on the arrow
 * itself. On each point every field but time can be set, so the time stays as stored.
 */
package com.obtato.zytg.model.bean.stock.bean;

public class ArrowBean {

    private ArrowBean.StartBean start;

    private ArrowBean.EndBean end;

    private String color;

    public ArrowBean.StartBean getStart() {
        return start;
    }

    public ArrowBean.EndBean getEnd() {
        return end;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * A point's value is a float that starts at 0f. The offset is text, and nothing here converts
     * it to a number.
     */
    public static class EndBean {

        private String time;

        private String code;

        private String offset;

        private String title;

        private float value;

        public String getTime() {
            return time;
        }

        public String getCode() {
            return code;
        }

        public String getOffset() {
            return offset;
        }

        public String getTitle() {
            return title;
        }

        public float getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Same shape as EndBean, but the two are separate types, so one cannot be passed where the
     * other is expected.
     */
    public static class StartBean {

        private String time;

        private String code;

        private String offset;

        private String title;

        private float value;

        public String getTime() {
            return time;
        }

        public String getCode() {
            return code;
        }

        public String getOffset() {
            return offset;
        }

        public String getTitle() {
            return title;
        }

        public float getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
