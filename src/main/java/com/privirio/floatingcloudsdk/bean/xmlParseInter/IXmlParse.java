/*
 * A generic two-way contract. Both methods may throw any exception, so callers must handle
 * failures.
 */
package com.privirio.floatingcloudsdk.bean.xmlParseInter;

import java.util.List;

/**
 * Turns a server reply in XML into its bean, and a list of beans back into XML.
 */
public interface IXmlParse<T> {
    T parse(String xml) throws Exception;

    String serialize(List<T> list) throws Exception;
}
