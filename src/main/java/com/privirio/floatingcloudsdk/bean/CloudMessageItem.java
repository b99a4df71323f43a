/*
 * Models a cloud-message response as a list of Item rows plus the shared Result status, using
 * plain getters and setters with no logic or defaults.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

/**
 * 云消息
 *
 */
public class CloudMessageItem {
    private List<Item> items;
    private Result result;

    public List<Item> getItems() {
        return items;
    }

    public Result getResult() {
        return result;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * One message row with five String fields, each kept exactly as set, so any parsing of time or
     * status values is left to the caller.
     */
    public static class Item{
        private String AddTime;
        private String Content;
        private String MsgStatus;
        private String Sysid;
        private String Title;


        public String getAddTime() {
            return AddTime;
        }

        public String getContent() {
            return Content;
        }

        public String getMsgStatus() {
            return MsgStatus;
        }

        public String getSysid() {
            return Sysid;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * The parameter names differ from the capitalised field names only by case, so these
         * setters assign the fields directly without a this prefix.
         */
        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setMsgStatus(String msgStatus) {
            MsgStatus = msgStatus;
        }

        public void setSysid(String sysid) {
            Sysid = sysid;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
