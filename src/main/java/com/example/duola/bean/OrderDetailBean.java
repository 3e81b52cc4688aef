/*
 * Order detail reply holding the order, its address and the logistics person. OrderVO is also
 * reused for every entry of OrderListBean, where state is text that OrderListActivity parses to an
 * int.
 */
package com.example.duola.bean;

import java.util.List;

public class OrderDetailBean extends BaseBean {
    public OrderVO orderVO;
    public AddressVO addressVO;
    public LogisticsVO logisticsVO;

    public static class OrderVO {
        public String orderId;
        public String state;
        public String createDate;
        public List<OrderClothBean> orderItemList;
    }

    /** 物流人员 */
    public static class LogisticsVO {
        public String name;
        public String mdn;
        public String avatarUrl;
        public String score;
    }
}
