/*
 * User profile fields parsed from JSON; userId is the only numeric field.
 */
package com.example.duola.bean;

public class UserVO {
    public long userId;
    public String name;
    public String mdn;
    public String avatarUrl;
    public String referrerCode;
    public String birthday;
    public String sex;
}
