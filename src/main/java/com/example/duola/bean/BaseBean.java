/*
 * Root of every reply; handlers check stateVO.code against Common.SUCCEE before anything else.
 */
package com.example.duola.bean;

/** 每个返回都带的状态 */
public class BaseBean {
    public StateVO stateVO;
}
