// Stand-in for the U8 channel SDK (outside code): a real-name answer.
package com.u8.sdk.verify;

public class URealNameInfo {
    private final int resultType;
    private final boolean realname;
    private final int age;

    public URealNameInfo(int resultType, boolean realname, int age) {
        this.resultType = resultType;
        this.realname = realname;
        this.age = age;
    }

    public int getResultType() { return resultType; }
    public boolean isRealname() { return realname; }
    public int getAge() { return age; }
}
