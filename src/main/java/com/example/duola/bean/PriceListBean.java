/*
 * Price reply with priceDesc text and a list of types, each holding its items; PriceListAdapter
 * shows the types as groups and the items as children.
 */
package com.example.duola.bean;

import java.util.List;

public class PriceListBean extends BaseBean {
    public List<PriceType> price;
    public String priceDesc;

    /** 价格分组 */
    public static class PriceType {
        public String typeName;
        public List<PriceItem> priceList;
    }

    public static class PriceItem {
        public String name;
        public String price;
    }
}
