/*
 * Narrows the XML parser contract to GameTaskInfo beans.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseInter;

import com.privirio.floatingcloudsdk.bean.GameTaskInfo;

public interface IGameTaskParser extends IXmlParse<GameTaskInfo> {
}
