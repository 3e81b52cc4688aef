/*
 * Card trade reply carrying recharge and balance strings beside the shared state.
 */
package com.example.duola.bean;

public class CardTradeBean extends BaseBean {
    public String recharge;
    public String balance;
}
