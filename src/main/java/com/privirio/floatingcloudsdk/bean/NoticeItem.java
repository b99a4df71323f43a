/*
 * Plain holder with a getter and setter for each of its two strings. Whoever fills it sets both
 * values, and nothing here checks them.
 */
package com.privirio.floatingcloudsdk.bean;

/**
 * One notice of a pay status reply: its type and its (URL-decoded) content.
 */
public class NoticeItem {
    private String type;
    private String content;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
