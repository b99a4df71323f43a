/*
 * Writes three token strings into a small XML file and reads such a file back into the static
 * wxMap. It also turns XML response strings into shared item objects using Android's pull parser.
 * createXml relies on init() to give it a fresh DOM Document in the static document field.
 * parserXml fills wxMap with the element names and text it finds two levels below the root. Each
 * parserXxx method reads the Result tag's attributes into setters and turns each Item tag into an
 * attribute map. It then returns the object obtained from getIntance.
 */
package com.privirio.floatingcloudsdk.utils;

import android.util.Xml;

import com.privirio.floatingcloudsdk.bean.ChargeRecordItems;
import com.privirio.floatingcloudsdk.bean.CloudMessageItems;
import com.privirio.floatingcloudsdk.bean.GameMenuItems;
import com.privirio.floatingcloudsdk.bean.GameTaskItems;
import com.privirio.floatingcloudsdk.bean.HuoDongItems;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {
	/**
	 * Shared with createXml; init replaces it with a new empty Document, so the appended root is
	 * the tree's only root element.
	 */
	private static Document document = null;
	/**
	 * These names become element names in createXml, and parserXml keys wxMap by the node names it
	 * reads back. With the defaults, the keys are "accessToken", "openID" and "refresh_token".
	 * They are not final, so changing one after a file is written changes which key the old value
	 * lands under.
	 */
	public static String ACCESSTOKEN = "accessToken";
	public static String OPENID = "openID";
	public static String REFESHTOKEN = "refresh_token";
	public static Map<String, String> wxMap = new HashMap<String, String>();// 微信返回的数据

	// 创建XML文件
	public static void createXml(String path, String _accessToken, String _openID, String _refreshToken) {
		// Without this fresh Document, appending a second root element to an already filled
		// document would fail.
		init();// 初始化
		// 创建根结点
		Element wxlogin = document.createElement("wxlogin");
		document.appendChild(wxlogin);

		// The resulting tree is wxlogin > wxinfo > accessToken, openID, refresh_token, each
		// holding its value as a text node.
		Element wxinfo = document.createElement("wxinfo");
		wxlogin.appendChild(wxinfo);

		Element accessToken = document.createElement(ACCESSTOKEN);
		accessToken.appendChild(document.createTextNode(_accessToken));
		wxinfo.appendChild(accessToken);

		Element openID = document.createElement(OPENID);
		openID.appendChild(document.createTextNode(_openID));
		wxinfo.appendChild(openID);

		Element refreshToken = document.createElement(REFESHTOKEN);
		refreshToken.appendChild(document.createTextNode(_refreshToken));
		wxinfo.appendChild(refreshToken);

		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			Transformer transformer = tf.newTransformer();

			DOMSource source = new DOMSource(document);
			// The XML header declares gb2312, and indentation is requested for the output.
			transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// FileOutputStream creates or truncates the file at path, and throws
			// FileNotFoundException if it cannot be opened.
			PrintWriter pw = new PrintWriter(new FileOutputStream(path));
			StreamResult result = new StreamResult(pw);

			transformer.transform(source, result);
			// Closing flushes the PrintWriter's buffer to the file; this line is reached only when
			// transform succeeds.
			pw.close();
			TLog.e("生成XML文件成功!");

		} catch (TransformerConfigurationException e) {
			// Each failure is only printed and the method returns normally, so callers get no
			// signal that the file was not written.
			System.out.println(e.getMessage());
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		} catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (TransformerException e) {
			System.out.println(e.getMessage());
		}
	}

	public static void init() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The document built here is used by createXml; parserXml builds and parses its own.
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			TLog.e(e.getMessage());
		}
	}

	// 提取Result和Item节点数据
	public static CloudMessageItems parserCloudMessageItems(String xml) throws XmlPullParserException, IOException {
		// The object from getIntance is filled in place and returned. No clear call precedes
		// parsing here, unlike parserGameTaskItems and parserGameItems.
		CloudMessageItems cloudMessageItems = CloudMessageItems.getIntance();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(new StringReader(xml));

		// The parser starts at START_DOCUMENT and each next() yields one event; only START_TAG is
		// acted on, until END_DOCUMENT ends the loop.
		int eventType = parser.getEventType();
		int index = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				// Names match case-sensitively. For example, <Result Result="1" message="ok"/>
				// calls setResult("1") and setMessage("ok"), and any other attributes are ignored.
				if ("Result".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						if ("Result".equals(attributeName)) {
							String Result = parser.getAttributeValue(i);
							System.out.println("Result=" + Result);
							cloudMessageItems.setResult(Result);
						}
						if ("message".equals(attributeName)) {
							String message = parser.getAttributeValue(i);
							System.out.println("message=" + message);
							cloudMessageItems.setMessage(message);
						}
					}

				} else if ("Item".equals(parser.getName())) {
					// Each Item tag anywhere in the document, whatever its parent, becomes one map
					// of all its attributes; for example, <Item id="3" name="a"/> gives {id=3,
					// name=a}. The index counter only feeds the printout.
					int count = parser.getAttributeCount();
					Map<String, Object> map = new HashMap<String, Object>();
					map.clear();
					System.out.println("ddddddd");
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						String attribeValue = parser.getAttributeValue(i);
						if (map == null) {
							map = new HashMap<String, Object>();
						}
						map.put(attributeName, attribeValue);

					}
					cloudMessageItems.addMessageList(map);
					System.out.println("index=" + index);
					index++;
				}
				break;
			}
			// A malformed document makes next() throw XmlPullParserException. Setters already
			// called stay applied to the object.
			eventType = parser.next();
		}
		return cloudMessageItems;
	}

	// 提取Result和Item节点数据
	public static HuoDongItems parserHuoDongItems(String xml) throws XmlPullParserException, IOException {
		// Uses the same Result and Item handling as parserCloudMessageItems, applied to the
		// HuoDongItems object.
		HuoDongItems huodongItems = HuoDongItems.getIntance();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(new StringReader(xml));

		int eventType = parser.getEventType();
		int index = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("Result".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						if ("Result".equals(attributeName)) {
							String Result = parser.getAttributeValue(i);
							System.out.println("Result=" + Result);
							huodongItems.setResult(Result);
						}
						if ("message".equals(attributeName)) {
							String message = parser.getAttributeValue(i);
							System.out.println("message=" + message);
							huodongItems.setMessage(message);
						}
					}

				} else if ("Item".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					Map<String, Object> map = new HashMap<String, Object>();
					map.clear();
					System.out.println("ddddddd");
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						String attribeValue = parser.getAttributeValue(i);
						if (map == null) {
							map = new HashMap<String, Object>();
						}
						map.put(attributeName, attribeValue);

					}
					huodongItems.addMessageList(map);
					System.out.println("index=" + index);
					index++;
				}
				break;
			}
			eventType = parser.next();
		}
		return huodongItems;
	}

	// 提取gametaskitem节点数据
	public static GameTaskItems parserGameTaskItems(String xml) throws XmlPullParserException, IOException {
		GameTaskItems gameTaskItems = GameTaskItems.getIntance();
		// Clearing first means the list holds only the Item maps from this xml string.
		gameTaskItems.clearMessageList();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(new StringReader(xml));

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("Result".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						if ("Result".equals(attributeName)) {
							String Result = parser.getAttributeValue(i);
							System.out.println("Result=" + Result);
							gameTaskItems.setResult(Result);
						}
						if ("message".equals(attributeName)) {
							String message = parser.getAttributeValue(i);
							System.out.println("message=" + message);
							gameTaskItems.setMessage(message);
						}
						// The attribute "HaveTile" feeds setHaveTiLi and "AllTili" feeds
						// setAllTiLi; the spellings must match exactly.
						if ("HaveTile".equals(attributeName)) {
							String haveTili = parser.getAttributeValue(i);
							System.out.println("HaveTile=" + haveTili);
							gameTaskItems.setHaveTiLi(haveTili);
						}
						if ("AllTili".equals(attributeName)) {
							String allTiLi = parser.getAttributeValue(i);
							System.out.println("allTili=" + allTiLi);
							gameTaskItems.setAllTiLi(allTiLi);
						}
					}

				} else if ("Item".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					Map<String, Object> map = new HashMap<String, Object>();
					map.clear();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						String attribeValue = parser.getAttributeValue(i);
						if (map == null) {
							map = new HashMap<String, Object>();
						}
						map.put(attributeName, attribeValue);

					}
					gameTaskItems.addMessageList(map);
				}
				break;
			}
			eventType = parser.next();
		}
		return gameTaskItems;
	}
	
	
	// 提取Result和Item节点数据
	public static ChargeRecordItems parserChargeRecordItems(String xml) throws XmlPullParserException, IOException {
		// Uses the same Result and Item handling as parserCloudMessageItems, for charge records.
		ChargeRecordItems chargeRecordItems = ChargeRecordItems.getIntance();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(new StringReader(xml));

		int eventType = parser.getEventType();
		int index = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("Result".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						if ("Result".equals(attributeName)) {
							String Result = parser.getAttributeValue(i);
							System.out.println("Result=" + Result);
							chargeRecordItems.setResult(Result);
						}
						if ("message".equals(attributeName)) {
							String message = parser.getAttributeValue(i);
							System.out.println("message=" + message);
							chargeRecordItems.setMessage(message);
						}
					}

				} else if ("Item".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					Map<String, Object> map = new HashMap<String, Object>();
					map.clear();
					System.out.println("ddddddd");
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						String attribeValue = parser.getAttributeValue(i);
						if (map == null) {
							map = new HashMap<String, Object>();
						}
						map.put(attributeName, attribeValue);

					}
					chargeRecordItems.addMessageList(map);
					System.out.println("index=" + index);
					index++;
				}
				break;
			}
			eventType = parser.next();
		}
		return chargeRecordItems;
	}
	
	
	
	
	// 提取Result和Item节点数据
	public static GameMenuItems parserGameItems(String xml) throws XmlPullParserException, IOException {
		GameMenuItems gameMenuItems = GameMenuItems.getIntance();
		// Emptied first, so the menu list reflects only this xml string's Item tags.
		gameMenuItems.clearGameMenuList();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		parser.setInput(new StringReader(xml));

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				if ("Result".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						if ("Result".equals(attributeName)) {
							String Result = parser.getAttributeValue(i);
							System.out.println("Result=" + Result);
							gameMenuItems.setResult(Result);
						}
						if ("message".equals(attributeName)) {
							String message = parser.getAttributeValue(i);
							System.out.println("message=" + message);
							gameMenuItems.setMessage(message);
						}
					}
				} else if ("Item".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					Map<String, Object> map = new HashMap<String, Object>();
					map.clear();
					for (int i = 0; i < count; i++) {
						String attributeName = parser.getAttributeName(i);
						String attribeValue = parser.getAttributeValue(i);
						if (map == null) {
							map = new HashMap<String, Object>();
						}
						map.put(attributeName, attribeValue);
					}
					gameMenuItems.addGameMenuList(map);
				}
				break;
			}
			eventType = parser.next();
		}
		return gameMenuItems;
	}
	

	/**
	 * 解析XML文件并填入wxMap
	 * 
	 * @param path
	 */
	public static void parserXml(String path) {
		try {
			init();
			// Parsing reads the file from disk; a missing path surfaces as FileNotFoundException
			// or IOException and leaves wxMap untouched.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

			Document doc = builder.parse(new File(path));
			// The document's children are the root element (wxlogin in files from createXml), plus
			// any top-level comments or processing instructions.
			final NodeList wxlogList = doc.getChildNodes();// 获取wxlogin结点列表

			// The map is cleared only after a successful parse, so a failed parse keeps the
			// previous entries.
			wxMap.clear();
			// 取出wxlogin节点下wxinfo子结点
			for (int i = 0; i < wxlogList.getLength(); i++) {
				NodeList wxinfoNode = wxlogList.item(i).getChildNodes();

				for (int j = 0; j < wxinfoNode.getLength(); j++) {

					// These are grandchildren of the root, such as accessToken under wxinfo.
					// Deeper elements are not walked separately; getTextContent folds their text
					// in.
					NodeList result = wxinfoNode.item(j).getChildNodes();
					// 结点改成Map
					for (int k = 0; k < result.getLength(); k++) {
						// Later nodes with the same name overwrite earlier ones. Whitespace text
						// nodes between elements, if present, are stored under the DOM name
						// "#text".
						wxMap.put(result.item(k).getNodeName(), result.item(k).getTextContent());
						TLog.e(result.item(k).getNodeName());
					}
				}
			}
			TLog.e("解析完毕");
		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before IOException because it is a subclass; in the
			// reverse order the later catch would not compile.
			System.out.println(e.getMessage());
		} catch (ParserConfigurationException e) {
			System.out.println(e.getMessage());
		} catch (SAXException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
}
