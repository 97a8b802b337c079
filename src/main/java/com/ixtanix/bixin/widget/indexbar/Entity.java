package com.ixtanix.bixin.widget.indexbar;

import java.io.Serializable;

/**
 * One row of the brand list: a car brand (id, name, logo, first letter) or, with index set, the
 * section header of a first letter.
 */
public class Entity implements Serializable {
    private String id;
    private String name;
    private String brands_logo;
    private String first_num;
    private boolean index;

    public Entity() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrands_logo() {
        return brands_logo;
    }

    public String getFirst_num() {
        return first_num;
    }

    public void setFirst_num(String first_num) {
        this.first_num = first_num;
    }

    public boolean isIndex() {
        return index;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "Entity{id=" + id + ", name=" + name + ", first_num=" + first_num + ", index=" + index + "}";
    }
}
