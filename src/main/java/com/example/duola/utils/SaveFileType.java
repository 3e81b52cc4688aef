/*
 * Names the two kinds of locally saved JSON data, LOADINGIMG and PRICE.
 */
package com.example.duola.utils;

/** 本地保存的json文件类型 */
public enum SaveFileType {
	LOADINGIMG, PRICE
}
