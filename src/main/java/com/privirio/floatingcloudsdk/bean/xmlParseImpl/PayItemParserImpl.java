/*
 * Parses a payment-option XML string into a PayItems holder with a Result and a list of PayItem
 * entries. A single pull-parser pass creates objects on start tags and attaches them on end tags.
 * The list is created when Items opens and is attached to the holder when Items closes.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.PayItem;
import com.privirio.floatingcloudsdk.bean.PayItems;
import com.privirio.floatingcloudsdk.bean.Result;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IXmlParse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 支付列表pull解析
 */
public class PayItemParserImpl implements IXmlParse<PayItems> {
	/**
	 * Every value comes from attribute position: Result uses 0 and 1, and Item uses 0 id, 1
	 * amount, 2 jb, 3 description, 4 vip, 5 item type, 6 card type. An Item with attributes in
	 * another order fills the wrong fields, and one with fewer than 7 makes getAttributeValue
	 * throw.
	 */
	@Override
	public PayItems parse(String xml) throws Exception {
		PayItems info = null;
		List<PayItem> list = null;
		PayItem item = null;
		Result result = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType ) {
			case XmlPullParser.START_DOCUMENT:
				info = new PayItems();
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName().equals("Result")) {
					result = new Result();
					String result_Result = parser.getAttributeValue(0);
					String result_Message = parser.getAttributeValue(1);
					result.setResult(result_Result);
					result.setMessage(result_Message);
				}
				// The tag checks are separate ifs, but a tag name can match only one of them, so
				// at most one branch runs per tag.
				if(parser.getName().equals("Items")) {
					// Item elements rely on this list, so they must appear inside Items; a second
					// Items element replaces the list and drops earlier entries from the result.
					list = new ArrayList<PayItem>();
				}
				if(parser.getName().equals("Item")) {
					item = new PayItem();
					String id = parser.getAttributeValue(0);
					String amount = parser.getAttributeValue(1);
					String jb = parser.getAttributeValue(2);
					String descripe = parser.getAttributeValue(3);
					String vip = parser.getAttributeValue(4);
					String itemType = parser.getAttributeValue(5);
					String cardType = parser.getAttributeValue(6);
					item.setId(id);
					item.setAmount(amount);
					item.setJb(jb);
					// The value read as descripe from index 3 is stored through setPayDescription.
					item.setPayDescription(descripe);
					item.setVip(vip);
					item.setItemType(itemType);
					item.setCardType(cardType);
				}
				break;
			case XmlPullParser.END_TAG:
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
		return info;
	}

	@Override
	public String serialize(List<PayItems> list) throws Exception {
		return null;
	}
}
