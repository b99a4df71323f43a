// Stand-in for the U8 channel SDK (outside code): the role data the game submits.
package com.u8.sdk;

public class UserExtraData {
    private int dataType, moneyNum, serverID;
    private long roleCreateTime, roleLevelUpTime;
    private String roleID, roleName, roleLevel, serverName;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }

    public int getDataType() { return dataType; }
    public String getRoleID() { return roleID; }
}
