/*
 * Mutable, serializable record of one staff member: number, id, name, phone, manager name and id,
 * an is_fake value, qy_userid, and subcompany name and id. Each field is reached only through its
 * same-named getter and setter, with no checks or derived values. No serialVersionUID is declared,
 * so Java serialization computes a default one from the class shape, and it changes when members
 * are added, removed or retyped.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class StaffBean implements Serializable {

    private String staff_no;
    /**
     * The staff id is held as a String, while staff_manager_id is an int.
     */
    private String staff_id;
    private String staff_name;
    private String staff_phone;
    private String staff_manager;
    /**
     * Primitive int, so an unset manager id reads as 0 rather than null.
     */
    private int staff_manager_id;
    /**
     * Stored as an int, not a boolean; it defaults to 0 and keeps whatever value is set.
     */
    private int staff_is_fake;
    private String qy_userid;
    private String staff_subcompany;
    private String staff_subcompany_id;

    public String getStaff_no() {
        return staff_no;
    }

    public void setStaff_no(String staff_no) {
        this.staff_no = staff_no;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_phone() {
        return staff_phone;
    }

    public void setStaff_phone(String staff_phone) {
        this.staff_phone = staff_phone;
    }

    public String getStaff_manager() {
        return staff_manager;
    }

    public void setStaff_manager(String staff_manager) {
        this.staff_manager = staff_manager;
    }

    public int getStaff_manager_id() {
        return staff_manager_id;
    }

    public void setStaff_manager_id(int staff_manager_id) {
        this.staff_manager_id = staff_manager_id;
    }

    public int getStaff_is_fake() {
        return staff_is_fake;
    }

    public void setStaff_is_fake(int staff_is_fake) {
        this.staff_is_fake = staff_is_fake;
    }

    public String getQy_userid() {
        return qy_userid;
    }

    public void setQy_userid(String qy_userid) {
        this.qy_userid = qy_userid;
    }

    public String getStaff_subcompany() {
        return staff_subcompany;
    }

    public void setStaff_subcompany(String staff_subcompany) {
        this.staff_subcompany = staff_subcompany;
    }

    public String getStaff_subcompany_id() {
        return staff_subcompany_id;
    }

    public void setStaff_subcompany_id(String staff_subcompany_id) {
        this.staff_subcompany_id = staff_subcompany_id;
    }
}
