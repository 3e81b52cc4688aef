/*
 * Name, mdn and address parsed from JSON inside login and order-detail replies.
 */
package com.example.duola.bean;

public class AddressVO {
    public String name;
    public String mdn;
    public String address;
}
