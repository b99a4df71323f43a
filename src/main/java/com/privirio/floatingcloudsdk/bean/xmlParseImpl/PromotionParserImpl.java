/*
 * Parses a promotion XML string into a PromotionInfo with a Result and a list of PromotionItem
 * entries, each holding a title and URL. One pull-parser pass builds objects on start tags and
 * attaches them on end tags. The list is created at document start and is attached only when an
 * Items end tag appears.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.PromotionInfo;
import com.privirio.floatingcloudsdk.bean.Result;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IXmlParse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取广告列表
 */
public class PromotionParserImpl implements IXmlParse<PromotionInfo> {
	/**
	 * Values are read by attribute index: Result takes 0 and 1, and Item takes its title from 0
	 * and its URL from 1. An Item written as url first and title second swaps the two fields, and
	 * an Item with one attribute throws.
	 */
	@Override
	public PromotionInfo parse(String xml) throws Exception {
		PromotionInfo info = null;
		List<PromotionInfo.PromotionItem> list = null;
		PromotionInfo.PromotionItem item = null;
		Result result = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Because the list is created at document start rather than at Items, Item
				// elements are collected wherever they appear, though they are attached to info
				// only at the Items end tag.
				list = new ArrayList<PromotionInfo.PromotionItem>();
				info = new PromotionInfo();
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
					item = new PromotionInfo.PromotionItem();
					String title = parser.getAttributeValue(0);
					String url = parser.getAttributeValue(1);
					item.setTitle(title);
					item.setURL(url);	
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
		// Returns the holder built at START_DOCUMENT, with result or items left unset when their
		// closing tags never appeared.
		return info;
	}
	
	@Override
	public String serialize(List<PromotionInfo> list) throws Exception {
		return null;
	}
}
