/*
 * Recharge history reply; TradeListActivity builds one row for each TradeVO.
 */
package com.example.duola.bean;

import java.util.List;

public class TradeListBean extends BaseBean {
    public List<TradeVO> tradeList;

    /** 充值记录 */
    public static class TradeVO {
        public String code;
        public String amount;
        public String balance;
        public String createDate;
    }
}
