/*
 * Serializable base that gives every model here errorCode and errorMsg; toString returns errorMsg,
 * which may be null.
 */
package com.bravenix.wwwwyb.model;

import java.io.Serializable;

/**
 * 
 * base实体类
 *
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String errorCode;

	public String errorMsg;

	@Override
	public String toString() {
		return errorMsg;
	}
}
