/*
 * Mutable row model for a multi-type list adapter. getItemType returns whatever was last passed to
 * setItemType, and the adapter uses that value to pick the row's view type. Three content and type
 * pairs hold up to three entries for the row.
 */
package com.ixtanix.bixin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 司机详情里的一行标签：一到三个标签（content）及其类型（type，决定图标）。
 */
public class GenerationMultipleItem implements MultiItemEntity {

    /**
     * Defaults to 0 until setItemType is called, so an unset row is treated as item type 0.
     */
    private int itemType;
    /**
     * Each contentN pairs with typeN; unused slots stay null.
     */
    private String content1;
    private String content2;
    private String content3;
    private String type1;
    private String type2;
    private String type3;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }
}
