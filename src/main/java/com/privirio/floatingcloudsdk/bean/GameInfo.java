/*
 * Plain holder for four identifier strings used to set up a game, with one getter and setter each
 * and no validation, so any of them reads null until set.
 */
package com.privirio.floatingcloudsdk.bean;

/**
 * 游戏信息实例类
 *
 */
public class GameInfo {
    private String gameID;           // 游戏id
    private String siteID;           // 渠道id
    private String UMengKey;         // UMeng app key
    private String unionID;          // 加盟商id

    public String getGameID() {
        return gameID;
    }

    public String getSiteID() {
        return siteID;
    }

    public String getUMengKey() {
        return UMengKey;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public void setUMengKey(String UMengKey) {
        this.UMengKey = UMengKey;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }
}
