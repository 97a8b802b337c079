/*
 * Serializable result that wraps the brand list; getData returns the stored list itself, not a
 * copy.
 */
package com.ixtanix.bixin.bean;

import com.ixtanix.bixin.widget.indexbar.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 汽车品牌列表，每个品牌是一个 {@link Entity}。
 */
public class BrandChooseBean extends BaseBean implements Serializable {
    private List<Entity> data;

    public List<Entity> getData() {
        return data;
    }
}
