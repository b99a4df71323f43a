/*
 * Models a payment-status response with a list of ParItem id and status pairs, a list of
 * NoticeItem entries and a status result, through plain accessors with no defaults.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

public class PayStatus {
    private List<ParItem> Items;
    private List<NoticeItem> Notices;

    /**
     * Inside PayStatus the simple name Result means the nested PayStatus.Result, which shadows the
     * package-level Result bean, so this field and its accessors use the nested type.
     */
    private Result result;

    public List<ParItem> getItems() {
        return Items;
    }

    public List<NoticeItem> getNotices() {
        return Notices;
    }

    public Result getResult() {
        return result;
    }

    public void setItems(List<ParItem> items) {
        Items = items;
    }

    public void setNotices(List<NoticeItem> notices) {
        Notices = notices;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Both id and status are kept as raw Strings; no status values are checked here.
     */
    public static class ParItem{
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Has the same two fields as the package-level Result but is a distinct type, so values must
     * be copied field by field to move between them.
     */
    public static class Result{
        private String message;
        private String Result;

        public String getMessage() {
            return message;
        }

        public String getResult() {
            return Result;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(String result) {
            Result = result;
        }
    }
}
