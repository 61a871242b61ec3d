/*
 * Holds the fields of a payment request, and most setters trim their input. For the channel code,
 * extra info and notify URL, a value equal to the separator token after trimming is stored as
 * null.
 */
package com.galvalio.pay.sdk;

public class PayParams {
	private String cpId;
	private String productId;
	private String channelCode;
	private String orderNo;
	private String extraInfo;
	private String notifyUrl;
	
	/**
	 * Marker that the three nullable setters treat as an empty value; for example, setNotifyUrl("
	 * #*# ") stores null.
	 */
	private final String SEPARATOR = "#*#";

	public String getCpId() {
		return cpId;
	}

	/**
	 * Unlike the other setters, this one stores the value untrimmed and accepts null.
	 */
	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setProductId(String productId) {
		this.productId = productId.trim();
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo.trim();
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setChannelCode(String channelCode) {
		channelCode = channelCode.trim();
		if(SEPARATOR.equals(channelCode)){
			this.channelCode = null;
		}else{
			this.channelCode = channelCode;
		}
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setExtraInfo(String extraInfo) {
		extraInfo = extraInfo.trim();
		if(SEPARATOR.equals(extraInfo)){
			this.extraInfo = null;
		}else{
			this.extraInfo = extraInfo;
		}
	}

	public void setNotifyUrl(String notifyUrl) {
		notifyUrl = notifyUrl.trim();
		if(SEPARATOR.equals(notifyUrl)){
			this.notifyUrl = null;
		}else{
			this.notifyUrl = notifyUrl;
		}
	}
	
}
