/*
 * Describes one coupon: an amount, a type code, value and name, title and subtitle, a start and
 * end Date, an expiry status, range text, packages and a code; every field except selected has
 * only a getter.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;
import java.util.Date;

public class CouponBean {

    /**
     * BigDecimal keeps the amount exact, so sums avoid binary floating-point rounding.
     */
    private BigDecimal amount;

    private int type;

    private String sub_title;

    private String type_value;

    private String type_name;

    private String title;

    private Date start_time;

    private Date end_time;

    private int expire_status;

    /**
     * The one field callers may change, through setSelected; it starts false for each new coupon,
     * and the bean does nothing else with it.
     */
    private boolean selected;

    private String range_description;

    private String packages;

    private String code;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getType_value() {
        return type_value;
    }

    public String getType_name() {
        return type_name;
    }

    public String getTitle() {
        return title;
    }

    public Date getStart_time() {
        return start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getRange_description() {
        return range_description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPackages() {
        return packages;
    }

    public String getCode() {
        return code;
    }
}
