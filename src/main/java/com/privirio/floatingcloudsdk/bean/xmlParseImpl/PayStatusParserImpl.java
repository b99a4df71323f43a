/*
 * Parses a payment-status XML string into a PayStatus holding a Result, a list of status items and
 * a list of notices. One pull-parser pass handles two independent collections: Items/Item and
 * Notices/Notice each get their own list, created on the container's start tag and attached on its
 * end tag. Notice content is URL-decoded before it is stored.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.NoticeItem;
import com.privirio.floatingcloudsdk.bean.PayStatus;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IXmlParse;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取支付状态
 */
public class PayStatusParserImpl implements IXmlParse<PayStatus> {
	/**
	 * Attributes are positional: Result uses 0 result and 1 message, Item uses 0 id and 1 status,
	 * and Notice uses 0 type and 1 content. An element with fewer attributes makes
	 * getAttributeValue throw out of parse.
	 */
	@Override
	public PayStatus parse(String xml) throws Exception {
		PayStatus info = null;
		List<PayStatus.ParItem> list1 = null;
		PayStatus.ParItem item = null;
		PayStatus.Result result = null;
		List<NoticeItem> list2 = null;
		NoticeItem noticeItem = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				info = new PayStatus();
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName().equals("Result")) {
					// Uses the Result type nested in PayStatus, not the shared Result bean used by
					// the other parsers.
					result = new PayStatus.Result();
					String result1 = parser.getAttributeValue(0);
					String message = parser.getAttributeValue(1);
					result.setResult(result1);
					result.setMessage(message);
				} else if(parser.getName().equals("Items")) {
					list1 = new ArrayList<PayStatus.ParItem>();
				} else if(parser.getName().equals("Item")) {
					item = new PayStatus.ParItem();
					String id = parser.getAttributeValue(0);
					String status = parser.getAttributeValue(1);
					item.setId(id);
					item.setStatus(status);
				} else if(parser.getName().equals("Notices")) {
					// Notice elements need an enclosing Notices element, since this is the only
					// place their list is created.
					list2 = new ArrayList<NoticeItem>();
				} else if(parser.getName().equals("Notice")) {
					noticeItem = new NoticeItem();
					String type = parser.getAttributeValue(0);
					String content = parser.getAttributeValue(1);
					noticeItem.setType(type);
					// URLDecoder turns each + into a space and each %XX sequence into bytes
					// decoded as UTF-8, so a%20b+c becomes "a b c"; a malformed % escape throws
					// IllegalArgumentException, which ends the parse.
					content = URLDecoder.decode(content,"utf-8");
					noticeItem.setContent(content);
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("Result")) {
					info.setResult(result);
				} else if(parser.getName().equals("Item")) {
					list1.add(item);
					item = null;//help gc
				} else if(parser.getName().equals("Items")) {
					info.setItems(list1);
				} else if(parser.getName().equals("Notice")) {
					list2.add(noticeItem);
					noticeItem = null;//help gc
				} else if(parser.getName().equals("Notices")) {
					// The two lists are attached independently, so a document with only Notices
					// leaves the items unset, and the reverse also holds.
					info.setNotices(list2);
				}
				break;
			}
			eventType = parser.next();
		}
		return info;
	}
	
	@Override
	public String serialize(List<PayStatus> list) throws Exception {
		return null;
	}
}
