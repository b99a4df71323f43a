/*
 * Parses a cloud-message XML string into a CloudMessageItem that carries a Result and a list of
 * message items. One pull-parser pass creates each object at its start tag and attaches it at the
 * matching end tag. The message list is created only when an Items element opens.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.CloudMessageItem;
import com.privirio.floatingcloudsdk.bean.Result;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IXmlParse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
* 获取云端脚本消息
*/
public class CloudMessageItemParserImpl implements IXmlParse<CloudMessageItem> {
	/**
	 * All values are taken by attribute index. Result uses 0 for the result and 1 for the message;
	 * Item uses 0 for sysid, 1 for title, 2 for content, 3 for status and 4 for time. Any element
	 * shorter than that throws from getAttributeValue.
	 */
	@Override
	public CloudMessageItem parse(String xml) throws Exception {
		CloudMessageItem info = null;
		List<CloudMessageItem.Item> list = null;
		CloudMessageItem.Item item = null;
		Result result = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				info = new CloudMessageItem();
				break;
			case XmlPullParser.START_TAG:
				if(parser.getName().equals("Result")) {
					result = new Result();
					String result1 = parser.getAttributeValue(0);
					String message = parser.getAttributeValue(1);
					result.setResult(result1);
					result.setMessage(message);
				} else if(parser.getName().equals("Items")) {
					// Item elements must sit inside Items, because this is the only place the list
					// is created. A second Items block replaces it with a new empty list, so only
					// the last block's items end up attached.
					list = new ArrayList<CloudMessageItem.Item>();
				} else if(parser.getName().equals("Item")) {
					item = new CloudMessageItem.Item();
					String sysid = parser.getAttributeValue(0);
					String title = parser.getAttributeValue(1);
					String content = parser.getAttributeValue(2);
					String mstatus = parser.getAttributeValue(3);
					String time = parser.getAttributeValue(4);
					item.setSysid(sysid);
					item.setTitle(title);
					item.setContent(content);
					item.setMsgStatus(mstatus);
					item.setAddTime(time);
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("Result")) {
					// The Result reaches info only after its element closes, so a document cut off
					// inside Result leaves info without one.
					info.setResult(result);
				} else if(parser.getName().equals("Item")) {
					list.add(item);
					item = null;// help gc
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
	public String serialize(List<CloudMessageItem> list) throws Exception {
		return null;
	}
	
}
