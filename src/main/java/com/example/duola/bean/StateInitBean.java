/*
 * Init reply whose phone, texts, loadingImg and banner list MainActivity stores and shows after a
 * success code.
 */
package com.example.duola.bean;

import java.util.List;

public class StateInitBean extends BaseBean {
    public String serviceTelphone;
    public String tradeIntroduce;
    public String umengShareContent;
    public String loadingImg;
    public List<ActivityBean> activityList;
}
