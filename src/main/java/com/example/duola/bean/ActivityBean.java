/*
 * Banner entry; linkUrl is the address MainActivity opens when the banner is tapped.
 */
package com.example.duola.bean;

/** 首页活动图 */
public class ActivityBean {
    public String picUrl;
    public String linkUrl;
}
