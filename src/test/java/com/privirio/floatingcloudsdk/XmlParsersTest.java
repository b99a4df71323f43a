/*
 * Feeds hand-built XML strings to each bean parser and to the static helpers in XmlUtil, then
 * reads the results back through the bean getters. The cases show that several parsers pick
 * attributes by their position in the element rather than by name, and that only some values get
 * URL-decoded. They also show how malformed input fails and whether XmlUtil's list parsers start
 * fresh on each call or keep adding to an earlier list. The last case writes a token file to a
 * temp path and reads it into XmlUtil's static wxMap.
 */
package com.privirio.floatingcloudsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.privirio.floatingcloudsdk.bean.ChargeRecordInfo;
import com.privirio.floatingcloudsdk.bean.CloudMessageItem;
import com.privirio.floatingcloudsdk.bean.GameMenuItems;
import com.privirio.floatingcloudsdk.bean.GameTaskInfo;
import com.privirio.floatingcloudsdk.bean.GameTaskItems;
import com.privirio.floatingcloudsdk.bean.PayItems;
import com.privirio.floatingcloudsdk.bean.PayStatus;
import com.privirio.floatingcloudsdk.bean.PromotionInfo;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.ChargeRecordParserImpl;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.CloudMessageItemParserImpl;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.GameTaskParserImpl;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.PayItemParserImpl;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.PayStatusParserImpl;
import com.privirio.floatingcloudsdk.bean.xmlParseImpl.PromotionParserImpl;
import com.privirio.floatingcloudsdk.utils.XmlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class XmlParsersTest {
    /**
     * Shared Result element that most cases put first under the root; its two attributes come back
     * through getResult() and getMessage().
     */
    private static final String RESULT = "<Result Result=\"1\" message=\"ok\"/>";

    @Test
    public void payItemsParseEveryAttributeInOrder() throws Exception {
        // The description d and the seventh attribute c must land in the description and card
        // type, and the non-ASCII description must come through unchanged.
        PayItems items = new PayItemParserImpl().parse("<R>" + RESULT
                + "<Items><Item id=\"7\" amount=\"6\" jb=\"60000\" d=\"6万金币\" vip=\"1\" t=\"8\" c=\"yd\"/></Items></R>");
        assertEquals("1", items.getResult().getResult());
        assertEquals("ok", items.getResult().getMessage());
        assertEquals(1, items.getItems().size());
        assertEquals("7", items.getItems().get(0).getId());
        assertEquals("6万金币", items.getItems().get(0).getPayDescription());
        assertEquals("yd", items.getItems().get(0).getCardType());
    }

    @Test
    public void payStatusDecodesNoticeContentOnly() throws Exception {
        PayStatus status = new PayStatusParserImpl().parse("<R><Result Result=\"0\" message=\"m\"/>"
                + "<Items><Item id=\"1\" status=\"0\"/></Items>"
                + "<Notices><Notice type=\"a+b\" content=\"a+b%21\"/></Notices></R>");
        // A Result of 0 is passed through as a plain string, and the items and notices are still
        // filled in.
        assertEquals("0", status.getResult().getResult());
        assertEquals("0", status.getItems().get(0).getStatus());
        // Only the notice content is URL-decoded: the type keeps its plus sign, while in the
        // content a+b%21 becomes a b! because + turns into a space and %21 into an exclamation
        // mark.
        assertEquals("a+b", status.getNotices().get(0).getType());
        assertEquals("a b!", status.getNotices().get(0).getContent());
    }

    @Test
    public void chargeRecordsCloudMessagesAndPromotions() throws Exception {
        // Two Item elements give two entries in document order; the second entry shows a read as
        // the pay type and d as the pay date.
        ChargeRecordInfo records = new ChargeRecordParserImpl().parse("<R>" + RESULT
                + "<Items><Item a=\"wx\" b=\"6\" c=\"0\" d=\"2026-01-01\"/><Item a=\"ali\" b=\"30\" c=\"1\" d=\"2026-01-02\"/></Items></R>");
        assertEquals(2, records.getItems().size());
        assertEquals("ali", records.getItems().get(1).getPayType());
        assertEquals("2026-01-02", records.getItems().get(1).getPayDate());

        // For cloud messages, s becomes the sysid and the fifth attribute a becomes the add time.
        CloudMessageItem messages = new CloudMessageItemParserImpl().parse("<R>" + RESULT
                + "<Items><Item s=\"9\" t=\"title\" c=\"body\" m=\"1\" a=\"noon\"/></Items></R>");
        assertEquals("9", messages.getItems().get(0).getSysid());
        assertEquals("noon", messages.getItems().get(0).getAddTime());

        PromotionInfo promotions = new PromotionParserImpl().parse("<R>" + RESULT
                + "<Items><Item t=\"sale\" u=\"http://h/a%20b\"/></Items></R>");
        assertEquals("sale", promotions.getItems().get(0).getTitle());
        assertEquals("http://h/a%20b", promotions.getItems().get(0).getURL());
    }

    @Test
    public void gameTasksReadSeventeenAttributes() throws Exception {
        // Builds one Item with 17 attributes a0 to a16 holding v0 to v16, so each getter's value
        // shows which position it reads: task ID from 0, share title from 13, percent from 16.
        StringBuilder item = new StringBuilder("<Item");
        for (int i = 0; i < 17; i++) {
            item.append(" a").append(i).append("=\"v").append(i).append('"');
        }
        // The Result attribute names r, m, h and a differ from those in the other cases, yet h and
        // a still yield HaveTile 3 and AllTili 10, so this result is also read by position.
        GameTaskInfo info = new GameTaskParserImpl().parse("<R><Result r=\"1\" m=\"ok\" h=\"3\" a=\"10\"/><Items>"
                + item + "/></Items></R>");
        assertEquals("3", info.getResult().getHaveTile());
        assertEquals("10", info.getResult().getAllTili());
        GameTaskInfo.GameTaskItem task = info.getItems().get(0);
        assertEquals("v0", task.getTaskID());
        assertEquals("v13", task.getShareTitle());
        assertEquals("v16", task.getPersent());
    }

    @Test
    public void malformedInputsThrow() throws Exception {
        // An Item directly under the root, with no enclosing Items, is expected to end in
        // NullPointerException because no item list exists yet.
        try {
            new PayItemParserImpl().parse("<R><Item a=\"1\" b=\"\" c=\"\" d=\"\" e=\"\" f=\"\" g=\"\"/></R>");
            fail("an Item outside Items has no list");
        } catch (NullPointerException expected) {
        }
        try {
            // %G1 is not a valid percent escape, so decoding the notice content throws
            // IllegalArgumentException instead of returning a partial string.
            new PayStatusParserImpl().parse("<R><Notices><Notice type=\"1\" content=\"%G1\"/></Notices></R>");
            fail("a malformed escape cannot be decoded");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The item has one attribute where the promotion parser reads two, which gives
            // IndexOutOfBoundsException; this shows the attributes are fetched by index.
            new PromotionParserImpl().parse("<R><Items><Item t=\"only\"/></Items></R>");
            fail("an Item with too few attributes");
        } catch (IndexOutOfBoundsException expected) {
        }
        // With no Items element the list is never created, so getItems() returns null rather than
        // an empty list.
        assertNull(new PromotionParserImpl().parse("<R>" + RESULT + "</R>").getItems());
    }

    @Test
    public void xmlUtilListParsersClearOrAppend() throws Exception {
        // Both Items sit directly under the root; the first carries an n attribute and the second
        // only id, so the map-based items hold whatever attributes are present.
        String xml = "<R><Result Result=\"1\" message=\"ok\" HaveTile=\"2\" AllTili=\"5\"/><Item id=\"1\" n=\"a\"/><Item id=\"2\"/></R>";
        GameTaskItems tasks = XmlUtil.parserGameTaskItems(xml);
        // Parsing the same XML twice still gives two task items, so this parser builds its list
        // anew on each call.
        tasks = XmlUtil.parserGameTaskItems(xml);
        assertEquals(2, tasks.getMessageList().size());
        // Task items are maps keyed by attribute name.
        assertEquals("a", tasks.getMessageList().get(0).get("n"));
        GameMenuItems menu = XmlUtil.parserGameItems(xml);
        assertEquals("ok", menu.getMessage());
        assertEquals(2, menu.getGameMenuList().size());
        // The cloud-message parser keeps adding to a list that outlives the call: after a second
        // parse the count is the earlier count plus this XML's two items, so the test compares
        // sizes relative to each other, not fixed ones.
        int before = XmlUtil.parserCloudMessageItems(xml).getMessageList().size();
        assertEquals(before + 2, XmlUtil.parserCloudMessageItems(xml).getMessageList().size());
        assertEquals("1", XmlUtil.parserChargeRecordItems(xml).getResult());
        assertEquals("ok", XmlUtil.parserHuoDongItems(xml).getMessage());
    }

    @Test
    public void weChatTokenFileRoundTrip() throws Exception {
        File file = File.createTempFile("wxlogin", ".xml");
        // createXml writes the three values to the file, and parserXml reads them back into the
        // static wxMap under the ACCESSTOKEN, OPENID and REFESHTOKEN keys, so wxMap holds the
        // values of the last file parsed.
        XmlUtil.createXml(file.getPath(), "token-1", "open-2", "refresh-3");
        XmlUtil.parserXml(file.getPath());
        assertEquals("token-1", XmlUtil.wxMap.get(XmlUtil.ACCESSTOKEN));
        assertEquals("open-2", XmlUtil.wxMap.get(XmlUtil.OPENID));
        assertEquals("refresh-3", XmlUtil.wxMap.get(XmlUtil.REFESHTOKEN));
    }
}
