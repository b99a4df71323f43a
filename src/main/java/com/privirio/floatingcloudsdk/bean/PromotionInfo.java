/*
 * Holds a promotion response as a list of PromotionItem title and URL pairs plus the shared Result
 * status, with plain accessors.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

public class PromotionInfo {
    private List<PromotionItem> items;
    private Result result;

    public List<PromotionItem> getItems() {
        return items;
    }

    public Result getResult() {
        return result;
    }

    public void setItems(List<PromotionItem> items) {
        this.items = items;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class PromotionItem{
        private String Title;

        public String getTitle() {
            return Title;
        }

        public String getURL() {
            return URL;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        /**
         * Declared after the methods that use it, which Java allows; the setter's parameter
         * shadows this field, hence this.URL there.
         */
        private String URL;
    }


}
