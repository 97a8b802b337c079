/*
 * Result holding a list of model entries, each an id and a type string; toString reports only the
 * code and the list size.
 */
package com.ixtanix.bixin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某个品牌下的车型列表。
 */
public class BrandChooseChildBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public String toString() {
        // A null list is reported as size 0, so this toString never dereferences a missing list.
        return "BrandChooseChildBean{code=" + getCode() + ", size=" + (data == null ? 0 : data.size()) + "}";
    }
}
