/*
 * One garment in an order; ClothListAdapter shows its name, barCode and price.
 */
package com.example.duola.bean;

/** 订单中的衣物 */
public class OrderClothBean {
    public String name;
    public String barCode;
    public String price;
}
