/*
 * Holds one charge-record response: a list of ChargeRecordItem rows plus a shared Result status,
 * set and read only through plain accessors. Nothing is defaulted, so both fields read null until
 * their setters run.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

public class ChargeRecordInfo {
    /**
     * getItems returns this same list object with no copy, so changes made through the returned
     * list change this record.
     */
    private List<ChargeRecordItem> items;
    private Result result;

    public List<ChargeRecordItem> getItems() {
        return items;
    }

    public Result getResult() {
        return result;
    }

    public void setItems(List<ChargeRecordItem> items) {
        this.items = items;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * One charge row with four String values, kept exactly as set; nothing here parses or checks
     * them, so any format rules sit with the code that fills the row.
     */
    public static class ChargeRecordItem{
        private String payDate;
        private String payMoney;
        private String payType;
        private String vip;

        public String getPayDate() {
            return payDate;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getPayType() {
            return payType;
        }

        public String getVip() {
            return vip;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
