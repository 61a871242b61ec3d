/*
 * Contract for models that read from and write to JSON.
 */
package com.galvalio.pay.model;

import org.json.JSONObject;

/**
 * 可与JSON互相转换的数据模型
 *
 */
public interface JsonModel {

	void fromJson(JSONObject jsonobj);

	String toJson();

}
