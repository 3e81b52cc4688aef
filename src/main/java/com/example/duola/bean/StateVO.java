/*
 * Reply status; code is compared with Common.SUCCEE, and msg is toasted when it differs.
 */
package com.example.duola.bean;

public class StateVO {
    public int code;
    public String msg;
}
