/*
 * Turns a charge-record XML string into a ChargeRecordInfo that holds one Result and a list of
 * ChargeRecordItem entries, in a single pull-parser pass. Start tags build the current Result or
 * Item from its attributes, and the matching end tags attach them. The collected list reaches the
 * info object only when Items closes.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.ChargeRecordInfo;
import com.privirio.floatingcloudsdk.bean.Result;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IXmlParse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充值记录的pull解析
 */
public class ChargeRecordParserImpl implements IXmlParse<ChargeRecordInfo> {
	/**
	 * Attributes are read by position, not by name: Result takes result and message from indexes 0
	 * and 1, and Item takes pay type, money, vip and date from 0 to 3. An element with fewer
	 * attributes makes getAttributeValue throw, and reordered attributes land in the wrong
	 * setters.
	 */
	@Override
	public ChargeRecordInfo parse(String xml) throws Exception {
		ChargeRecordInfo info = null;
		List<ChargeRecordInfo.ChargeRecordItem> list = null;
		ChargeRecordInfo.ChargeRecordItem item = null;
		Result result = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list exists from the first event, so Item elements are collected even
				// without an Items start tag, but they are attached to info only when an Items end
				// tag is seen.
				list = new ArrayList<ChargeRecordInfo.ChargeRecordItem>();
				info = new ChargeRecordInfo();
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName().equals("Result")) {
					result = new Result();
					String result_Result = parser.getAttributeValue(0);
					String result_Message = parser.getAttributeValue(1);
					result.setResult(result_Result);
					result.setMessage(result_Message);
				}
				if(parser.getName().equals("Item")) {
					item = new ChargeRecordInfo.ChargeRecordItem();
					String payType = parser.getAttributeValue(0);	
					String payMoney = parser.getAttributeValue(1);
					String vip = parser.getAttributeValue(2);
					String payDate = parser.getAttributeValue(3);
					
					//保存
					item.setPayType(payType);
					item.setPayMoney(payMoney);
					item.setVip(vip);
					item.setPayDate(payDate);
				}
				break;
			case XmlPullParser.END_TAG:
				// A self-closing element still yields a START_TAG followed by an END_TAG, so an
				// empty Result or Item is built and then attached here.
				if(parser.getName().equals("Result")) {
					info.setResult(result);
					result = null;//help gc
				} else if(parser.getName().equals("Item")) {
					list.add(item);
					item = null;//help gc
				} else if(parser.getName().equals("Items")) {
					info.setItems(list);
				}
				break;
			}
			eventType = parser.next();
		}
		// Malformed XML makes the parser throw out of parse; otherwise info is returned, and its
		// result or items stay unset if their closing tags never appeared.
		return info;
	}

	@Override
	public String serialize(List<ChargeRecordInfo> list) throws Exception {
		return null;
	}
}
