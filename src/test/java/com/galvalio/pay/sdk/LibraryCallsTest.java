/*
 * Checks that ProductResponse reads its one-letter JSON keys with defaults, and that the PayParams
 * and PayInfo setters trim their values.
 */
package com.galvalio.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The payment library's own calls: the product reply and the order's fields. */
public class LibraryCallsTest {

	@Test
	public void productReadsShortKeysAndDefaultsMissingOnes() throws Exception {
		ProductResponse product = new ProductResponse();
		// Keys a, b, d and e fill id, name, timestamp and count; keys that are absent or null read
		// back as empty strings or 0.
		product.fromJson(new JSONObject("{\"a\":\"p1\",\"b\":\"钻石\",\"d\":1700000000000,\"e\":20,\"i\":null}"));
		assertEquals("p1", product.getId());
		assertEquals("钻石", product.getName());
		assertEquals(1700000000000L, product.getTimestamp());
		assertEquals(20, product.getCount());
		assertEquals("", product.getDetail());
		assertEquals("", product.getImageUrl());
		assertEquals(0, product.getStatus());
	}

	@Test
	public void orderFieldsAreTrimmedAndSeparatorMeansNone() {
		PayParams params = new PayParams();
		params.setOrderNo(" 42 ");
		// The separator "#*#", even with spaces around it, reads back as null for channel code and
		// extra info, while other values are only trimmed.
		params.setChannelCode(" #*# ");
		params.setExtraInfo("#*#");
		params.setNotifyUrl(" http://pay.example/notify ");
		assertEquals("42", params.getOrderNo());
		assertNull(params.getChannelCode());
		assertNull(params.getExtraInfo());
		assertEquals("http://pay.example/notify", params.getNotifyUrl());
		params.setChannelCode(" TX ");
		params.setExtraInfo(" level=3 ");
		assertEquals("TX", params.getChannelCode());
		assertEquals("level=3", params.getExtraInfo());
		PayInfo info = new PayInfo();
		info.setOrderId(" 7 ");
		info.setOrderName(" 首充礼包 ");
		assertEquals("7", info.getOrderId());
		assertEquals("首充礼包", info.getOrderName());
	}
}
