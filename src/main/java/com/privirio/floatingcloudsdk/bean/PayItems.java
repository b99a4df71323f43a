/*
 * Wraps a payment-option response: a list of PayItem entries and the shared Result status, with
 * plain accessors.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

/**
 * 支付类型
 *
 */
public class PayItems {
    private List<PayItem> Items;
    private Result result;

    public List<PayItem> getItems() {
        return Items;
    }

    public Result getResult() {
        return result;
    }

    public void setItems(List<PayItem> items) {
        Items = items;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
