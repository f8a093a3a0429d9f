/*
 * Plain holder for an indicator configuration: a RegexBean of five strings, three strings
 * (js_version, js_ind, fq), an IconsBean of eleven strings, a config-wide ColorsBean, and a list
 * of ItemsBean. Each item carries its own colour triple and a list of ComposeBean parts. Unlike
 * the other entity types here, it does not extend EntityBase, so it has no envelope fields. Every
 * object field is null and every int is 0 until set, and nothing fills in defaults or checks
 * values. Readers must null-check each level (items, compose, targets) before walking it.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class ZyIndicatorConfigEntity {

    /**
     * The five strings inside are stored exactly as given, with no checking here.
     */
    private RegexBean regex;
    /**
     * These three strings are stored verbatim, and the field names keep their snake_case form,
     * which matters to anything that maps values by field name.
     */
    private String js_version;
    private String js_ind;
    private String fq;
    private IconsBean icons;
    /**
     * This is the outer ColorsBean with six named strings, not ItemsBean.ColorsBean, which has a
     * different shape.
     */
    private ColorsBean colors;
    /**
     * Each element pairs an ind_code and title with its own colour triple and compose list; the
     * list is null, not empty, until set.
     */
    private List<ItemsBean> items;

    public RegexBean getRegex() {
        return regex;
    }

    public void setRegex(RegexBean regex) {
        this.regex = regex;
    }

    public String getJs_version() {
        return js_version;
    }

    public void setJs_version(String js_version) {
        this.js_version = js_version;
    }

    public String getJs_ind() {
        return js_ind;
    }

    public void setJs_ind(String js_ind) {
        this.js_ind = js_ind;
    }

    public String getFq() {
        return fq;
    }

    public void setFq(String fq) {
        this.fq = fq;
    }

    public IconsBean getIcons() {
        return icons;
    }

    public void setIcons(IconsBean icons) {
        this.icons = icons;
    }

    public ColorsBean getColors() {
        return colors;
    }

    public void setColors(ColorsBean colors) {
        this.colors = colors;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Eleven string slots, all null until set; the values are kept exactly as received and never
     * interpreted here.
     */
    public static class IconsBean {

        private String indicator_light;
        private String indicator_eye;
        private String indicator_sell;
        private String indicator_buy;
        private String indicator_money;
        /**
         * The rotate_90, rotate_91 and rotate_92 fields are independent strings; their order in
         * the class (91 and 92, then 90 later) has no effect on behaviour.
         */
        private String rotate_91;
        private String rotate_92;
        private String indicator_moon;
        private String rotate_90;
        private String indicator_sun;
        private String indicator_mine;

        public String getIndicator_light() {
            return indicator_light;
        }

        public void setIndicator_light(String indicator_light) {
            this.indicator_light = indicator_light;
        }

        public String getIndicator_eye() {
            return indicator_eye;
        }

        public void setIndicator_eye(String indicator_eye) {
            this.indicator_eye = indicator_eye;
        }

        public String getIndicator_sell() {
            return indicator_sell;
        }

        public void setIndicator_sell(String indicator_sell) {
            this.indicator_sell = indicator_sell;
        }

        public String getIndicator_buy() {
            return indicator_buy;
        }

        public void setIndicator_buy(String indicator_buy) {
            this.indicator_buy = indicator_buy;
        }

        public String getIndicator_money() {
            return indicator_money;
        }

        public void setIndicator_money(String indicator_money) {
            this.indicator_money = indicator_money;
        }

        public String getRotate_91() {
            return rotate_91;
        }

        public void setRotate_91(String rotate_91) {
            this.rotate_91 = rotate_91;
        }

        public String getRotate_92() {
            return rotate_92;
        }

        public void setRotate_92(String rotate_92) {
            this.rotate_92 = rotate_92;
        }

        public String getIndicator_moon() {
            return indicator_moon;
        }

        public void setIndicator_moon(String indicator_moon) {
            this.indicator_moon = indicator_moon;
        }

        public String getRotate_90() {
            return rotate_90;
        }

        public void setRotate_90(String rotate_90) {
            this.rotate_90 = rotate_90;
        }

        public String getIndicator_sun() {
            return indicator_sun;
        }

        public void setIndicator_sun(String indicator_sun) {
            this.indicator_sun = indicator_sun;
        }

        public String getIndicator_mine() {
            return indicator_mine;
        }

        public void setIndicator_mine(String indicator_mine) {
            this.indicator_mine = indicator_mine;
        }
    }

    /**
     * Six strings stored as given without parsing. This is the config-wide set, separate from the
     * per-item colour triple below.
     */
    public static class ColorsBean {

        private String red;
        private String magenta;
        private String tianxian;
        private String green;
        private String blue;
        private String dixian;

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getMagenta() {
            return magenta;
        }

        public void setMagenta(String magenta) {
            this.magenta = magenta;
        }

        public String getTianxian() {
            return tianxian;
        }

        public void setTianxian(String tianxian) {
            this.tianxian = tianxian;
        }

        public String getGreen() {
            return green;
        }

        public void setGreen(String green) {
            this.green = green;
        }

        public String getBlue() {
            return blue;
        }

        public void setBlue(String blue) {
            this.blue = blue;
        }

        public String getDixian() {
            return dixian;
        }

        public void setDixian(String dixian) {
            this.dixian = dixian;
        }
    }

    /**
     * One configured entry made of an ind_code and title, its own colour triple, and a list of
     * ComposeBean parts.
     */
    public static class ItemsBean {

        /**
         * Separate from each ComposeBean's own ind_code field; nothing here ties the two values
         * together.
         */
        private String ind_code;
        private String title;
        /**
         * Inside ItemsBean, the simple name ColorsBean resolves to the nested
         * ItemsBean.ColorsBean, not the outer ZyIndicatorConfigEntity.ColorsBean, so code outside
         * must qualify the name to pick the right type.
         */
        private ColorsBean colors;
        private List<ComposeBean> compose;

        public String getInd_code() {
            return ind_code;
        }

        public void setInd_code(String ind_code) {
            this.ind_code = ind_code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ColorsBean getColors() {
            return colors;
        }

        public void setColors(ColorsBean colors) {
            this.colors = colors;
        }

        public List<ComposeBean> getCompose() {
            return compose;
        }

        public void setCompose(List<ComposeBean> compose) {
            this.compose = compose;
        }

        /**
         * Holds three strings, color, aboveColor and belowColor; unlike most fields in this file,
         * these use camelCase names.
         */
        public static class ColorsBean {

            private String color;
            private String aboveColor;
            private String belowColor;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getAboveColor() {
                return aboveColor;
            }

            public void setAboveColor(String aboveColor) {
                this.aboveColor = aboveColor;
            }

            public String getBelowColor() {
                return belowColor;
            }

            public void setBelowColor(String belowColor) {
                this.belowColor = belowColor;
            }
        }

        /**
         * One part of an item, with a mode, its own ind_code, a strategy, title, description and a
         * list of target strings.
         */
        public static class ComposeBean {

            /**
             * A primitive int, so an absent value reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int mode;
            private String ind_code;
            private String strategy;
            private String title;
            private String desc;
            /**
             * Null until set; a null list and an empty list are distinct states that callers must
             * both handle.
             */
            private List<String> targets;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public String getInd_code() {
                return ind_code;
            }

            public void setInd_code(String ind_code) {
                this.ind_code = ind_code;
            }

            public String getStrategy() {
                return strategy;
            }

            public void setStrategy(String strategy) {
                this.strategy = strategy;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<String> getTargets() {
                return targets;
            }

            public void setTargets(List<String> targets) {
                this.targets = targets;
            }
        }
    }


    /**
     * Five strings, all null until set; nothing here reads or checks them beyond the getters.
     */
    public static class RegexBean {

        private String zhongying;
        private String radar;
        private String zone;
        private String stock;
        private String sector;

        public String getZhongying() {
            return zhongying;
        }

        public void setZhongying(String zhongying) {
            this.zhongying = zhongying;
        }

        public String getRadar() {
            return radar;
        }

        public void setRadar(String radar) {
            this.radar = radar;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSector() {
            return sector;
        }

        public void setSector(String sector) {
            this.sector = sector;
        }
    }
}
