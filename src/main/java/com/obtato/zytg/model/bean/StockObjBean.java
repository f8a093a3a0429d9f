/*
 * Serializable item with a name, an id, radio, light and title flags, and a granted int. Three
 * constructors set growing subsets of these fields, and any field a constructor skips keeps its
 * Java default.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class StockObjBean implements Serializable {
    private String name;
    private int id;
    private boolean isRadio;
    /**
     * No constructor sets this, so it starts false until setLight is called.
     */
    private boolean isLight;
    private boolean isTitle;
    /**
     * An int, so it is 0 unless the five-argument constructor or setGranted sets it.
     */
    private int granted;//是否有权限

    /**
     * Leaves isTitle and isLight false and granted 0.
     */
    public StockObjBean(String name, int id, boolean isRadio) {
        this.name = name;
        this.id = id;
        this.isRadio = isRadio;
    }

    /**
     * Same as the first constructor, plus isTitle; granted stays 0.
     */
    public StockObjBean(String name, int id, boolean isRadio, boolean isTitle) {
        this.name = name;
        this.id = id;
        this.isRadio = isRadio;
        this.isTitle = isTitle;
    }

    public StockObjBean(String name, int id, boolean isRadio, boolean isTitle, int granted) {
        this.name = name;
        this.id = id;
        this.isRadio = isRadio;
        this.isTitle = isTitle;
        this.granted = granted;
    }

    public int getGranted() {
        return granted;
    }

    public void setGranted(int granted) {
        this.granted = granted;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * The setter drops the is prefix, so setTitle is what writes isTitle.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean light) {
        isLight = light;
    }
}
