/*
 * Login reply with a session id plus user and address objects parsed from JSON.
 */
package com.example.duola.bean;

public class LoginBean extends BaseBean {
    public String sessionId;
    public UserVO userVO;
    public AddressVO addressVO;
}
