/*
 * Public static String constants holding the key names errorCode, errorMsg, result and sonlist.
 */
package com.bravenix.wwwwyb.util;

public class Node {
	/**
	 * 错误码
	 */
	public static String errorCode = "errorCode";
	/**
	 * 错误信息
	 */
	public static String errorMsg = "errorMsg";
	/**
	 * 返回成功得到的数据
	 */
	public static String result = "result";
	public static String sonlist = "sonlist";
}
