/*
 * Order history reply; each entry is an OrderDetailBean.OrderVO shown as one row.
 */
package com.example.duola.bean;

import java.util.List;

public class OrderListBean extends BaseBean {
    public List<OrderDetailBean.OrderVO> orderList;
}
