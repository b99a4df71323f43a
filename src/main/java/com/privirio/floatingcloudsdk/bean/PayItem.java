/*
 * Android Parcelable holder for one payment option with seven String fields. writeToParcel writes
 * them in a fixed order and the Parcel constructor reads them back in that same order, with
 * CREATOR giving the framework its way to rebuild items; the other methods just read and assign
 * fields.
 */
package com.privirio.floatingcloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayItem implements Parcelable {
    private String id;
    private String amount;
    private String jb;
    private String payDescription;
    private String vip;
    private String itemType;
    private String cardType;

    /**
     * No-argument constructor for building an item by hand and filling it with setters; restoring
     * from a parcel goes through the Parcel constructor instead.
     */
    public PayItem() {
    }

    /**
     * Reads must follow writeToParcel field for field; because every field is a String, swapping
     * two reads would silently put each value into the other's field.
     */
    protected PayItem(Parcel in) {
        id = in.readString();
        amount = in.readString();
        jb = in.readString();
        payDescription = in.readString();
        vip = in.readString();
        itemType = in.readString();
        cardType = in.readString();
    }

    /**
     * Parcelable needs a public static final field named CREATOR; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<PayItem> CREATOR = new Creator<PayItem>() {
        @Override
        public PayItem createFromParcel(Parcel in) {
            return new PayItem(in);
        }

        @Override
        public PayItem[] newArray(int size) {
            return new PayItem[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getJb() {
        return jb;
    }

    public String getPayDescription() {
        return payDescription;
    }

    public String getVip() {
        return vip;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public void setPayDescription(String payDescription) {
        this.payDescription = payDescription;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Zero means the parcel holds no file descriptors, which fits because only Strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; writeString accepts null, and readString gives it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(amount);
        parcel.writeString(jb);
        parcel.writeString(payDescription);
        parcel.writeString(vip);
        parcel.writeString(itemType);
        parcel.writeString(cardType);
    }
}
