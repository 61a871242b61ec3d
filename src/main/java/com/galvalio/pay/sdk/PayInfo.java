/*
 * Holds an order id, an order name and an item list set by callers; both string setters trim their
 * input, so passing null to them throws a NullPointerException.
 */
package com.galvalio.pay.sdk;

import java.util.List;

/**
 * 用户选择支付的商品
 *
 */

public class PayInfo {

	private String orderId;
	private String orderName;
	private List items;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId.trim();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getOrderName() {
		return orderName;
	}
	
	public void setOrderName(String orderName) {
		this.orderName = orderName.trim();
	}
	
}
