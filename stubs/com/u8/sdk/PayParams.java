// Stand-in for the U8 channel SDK (outside code): the order a pay call carries; only the fields the game sets.
package com.u8.sdk;

public class PayParams {
    private String productId, productName, productDesc, roleId, roleName, serverId, serverName, vip;
    private String extension, payNotifyUrl, orderID;
    private int buyNum, coinNum, price, roleLevel, nBuyType;

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setPrice(int price) { this.price = price; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public void setnBuyType(int nBuyType) { this.nBuyType = nBuyType; }

    public String getExtension() { return extension; }
    public String getPayNotifyUrl() { return payNotifyUrl; }
    public String getOrderID() { return orderID; }
    public String getProductDesc() { return productDesc; }
    public int getPrice() { return price; }
}
