/*
 * Holds a user's account-security details, namely a phone string, two question strings and two int
 * flags, through plain accessors.
 */
package com.privirio.floatingcloudsdk.bean;

public class UserCenterInfo {
    private String Phone;
    /**
     * As an int, it reads 0 on a fresh instance until setIsPhoneBind runs, and nothing here limits
     * it to 0 or 1; IsSetProtect behaves the same way.
     */
    private int IsPhoneBind; //0 没有绑定 1. 绑定
    private String Question1; // first question
    private String Question2; // second question
    private int IsSetProtect;  // 0 没有问题保护 1 问题保护
    public String getPhone() {
        return Phone;
    }

    public int getIsPhoneBind() {
        return IsPhoneBind;
    }

    public int getIsSetProtect() {
        return IsSetProtect;
    }

    public String getQuestion1() {
        return Question1;
    }

    public String getQuestion2() {
        return Question2;
    }

    public void setIsPhoneBind(int isPhoneBind) {
        IsPhoneBind = isPhoneBind;
    }

    public void setIsSetProtect(int isSetProtect) {
        IsSetProtect = isSetProtect;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setQuestion1(String question1) {
        Question1 = question1;
    }

    public void setQuestion2(String question2) {
        Question2 = question2;
    }
}
