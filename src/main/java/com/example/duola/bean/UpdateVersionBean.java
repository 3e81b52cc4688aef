/*
 * Holds version update fields: platform, version, description and a download URL.
 */
package com.example.duola.bean;

public class UpdateVersionBean {
    private String downUrl;
    public String platform;
    public String version;
    public String desc;
}
