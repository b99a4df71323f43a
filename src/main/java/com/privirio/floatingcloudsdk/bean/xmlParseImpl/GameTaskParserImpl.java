/*
 * Parses a game-task XML string into a GameTaskInfo that holds a ResultItem and a list of
 * GameTaskItem entries. A pull parser walks the document once: START_DOCUMENT creates the holder
 * and list, start tags fill a fresh ResultItem or task item from positional attributes, and end
 * tags move them into the holder. The list reaches the holder only when Items closes.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseImpl;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.GameTaskInfo;
import com.privirio.floatingcloudsdk.bean.xmlParseInter.IGameTaskParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 游戏任务列表,resultItem的解析
 */
public class GameTaskParserImpl implements IGameTaskParser {
	/**
	 * Each element is read by attribute position, so the server must emit attributes in the exact
	 * order assumed here. Result needs at least 4 attributes and Item at least 17; for example, an
	 * Item with 16 attributes throws at getAttributeValue(16) and aborts the whole parse.
	 */
	@Override
	public GameTaskInfo parse(String xml) throws Exception {
		GameTaskInfo info = null;
		List<GameTaskInfo.GameTaskItem> list = null;
		GameTaskInfo.GameTaskItem item = null;
		GameTaskInfo.ResultItem resultItem = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				//创建ArrayList,还有web总节点对象
				list = new ArrayList<GameTaskInfo.GameTaskItem>();
				info = new GameTaskInfo();
				break;
			case XmlPullParser.START_TAG:
				//获取Result对象
				if(parser.getName().equals("Result")) {
					// Besides the result and message at indexes 0 and 1, the ResultItem takes
					// HaveTile from index 2 and AllTili from index 3.
					resultItem = new GameTaskInfo.ResultItem();
					String result_Result = parser.getAttributeValue(0);
					String result_Message = parser.getAttributeValue(1);
					String result_HaveTile = parser.getAttributeValue(2);
					String result_AllTili = parser.getAttributeValue(3);
					resultItem.setResult(result_Result);
					resultItem.setMessage(result_Message);
					resultItem.setHaveTile(result_HaveTile);
					resultItem.setAllTili(result_AllTili);
				}
				//获取Item对象，同时获取各个属性
				if(parser.getName().equals("Item")) {
					item = new GameTaskInfo.GameTaskItem();
					// Index-to-field map: 0 taskID, 1 pic, 2 taskName, 3 remark, 4 consume, 5
					// progressRate, 6 extremum, 7 reward, 8 status, 9 gameid, 10 roomid, 11 sysID,
					// 12 ShareURL, 13 ShareTitle, 14 ShareDescribe, 15 ShareInviteTop, 16 persent.
					String taskID = parser.getAttributeValue(0);
					String pic = parser.getAttributeValue(1);
					String taskName = parser.getAttributeValue(2);
					String remark = parser.getAttributeValue(3);
					String consume = parser.getAttributeValue(4);
					String progressRate = parser.getAttributeValue(5);
					String extremum = parser.getAttributeValue(6);
					String reward = parser.getAttributeValue(7);
					String status = parser.getAttributeValue(8);
					String gameid = parser.getAttributeValue(9);
					String roomid = parser.getAttributeValue(10);
					String sysID = parser.getAttributeValue(11);
					String ShareURL = parser.getAttributeValue(12);
					String ShareTitle = parser.getAttributeValue(13);
					String ShareDescribe = parser.getAttributeValue(14);
					String ShareInviteTop = parser.getAttributeValue(15);
					String persent = parser.getAttributeValue(16);
					
					item.setTaskID(taskID);
					item.setPic(pic);
					item.setTaskName(taskName);
					item.setRemark(remark);
					item.setConsume(consume);
					item.setProgressRate(progressRate);
					item.setExtremum(extremum);
					item.setReward(reward);
					item.setStatus(status);
					item.setGameid(gameid);
					item.setRoomid(roomid);
					item.setSysID(sysID);
					// The setters run in a different order from the reads, which is harmless
					// because each value was already captured by index into its own local.
					item.setShareURL(ShareURL);
					item.setShareDescribe(ShareDescribe);
					item.setShareInviteTop(ShareInviteTop);
					item.setShareTitle(ShareTitle);
					
					item.setPersent(persent);
				}
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("Result")) {
					// A ResultItem is attached only if its Result element closes; otherwise
					// getResult on the returned info stays unset.
					info.setResult(resultItem);
					resultItem = null;//help gc
				} else if(parser.getName().equals("Item")) {
					list.add(item);
					item = null;//help gc
				} else if(parser.getName().equals("Items")) {
					// Items found before the Items end tag sit only in the local list until this
					// point, so a missing closing tag leaves the holder without items.
					info.setItems(list);
				}
				break;
			}
			eventType = parser.next();
		}//end while
		return info;
	}
	
	@Override
	public String serialize(List<GameTaskInfo> list) throws Exception {
		return null;
	}
}
