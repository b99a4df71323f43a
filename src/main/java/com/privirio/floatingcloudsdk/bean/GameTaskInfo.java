/*
 * Models a game-task response: a list of GameTaskItem rows and one ResultItem summary holding a
 * status, a message and two more values named AllTili and HaveTile. Both nested types are plain
 * String holders with getters and setters and no parsing or defaults, so every value must be
 * converted by the reader and reads null until set.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.List;

public class GameTaskInfo {
    private List<GameTaskItem> items;
    /**
     * Named Result but typed ResultItem, so getResult() returns the summary object and
     * getResult().getResult() returns its status String.
     */
    private ResultItem Result;

    public List<GameTaskItem> getItems() {
        return items;
    }

    public ResultItem getResult() {
        return Result;
    }

    public void setItems(List<GameTaskItem> items) {
        this.items = items;
    }

    public void setResult(ResultItem result) {
        this.Result = result;
    }

    /**
     * Its message and Result fields match the shared Result bean in name, but it is a separate
     * type that also carries AllTili and HaveTile, so the two cannot be swapped for each other.
     */
    public static class ResultItem{
        private String AllTili;
        private String HaveTile;
        private String message;
        private String Result;

        /**
         * Accessor names copy the field spellings exactly, so HaveTile is read with getHaveTile
         * and AllTili with getAllTili; renaming one side alone breaks callers.
         */
        public String getAllTili() {
            return AllTili;
        }

        public String getHaveTile() {
            return HaveTile;
        }

        public String getMessage() {
            return message;
        }

        public String getResult() {
            return Result;
        }

        public void setAllTili(String allTili) {
            AllTili = allTili;
        }

        public void setHaveTile(String haveTile) {
            HaveTile = haveTile;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(String result) {
            Result = result;
        }
    }

    /**
     * One task row with seventeen independent String fields; none is validated, defaulted or
     * derived from another.
     */
    public static class GameTaskItem{
        private String Consume;
        private String Extremum;
        /**
         * Gameid, Roomid, SysID and TaskID use differing capitalisation, and each getter follows
         * its field's spelling, as in getGameid and getSysID.
         */
        private String Gameid;
        private String Persent;
        private String Pic;
        private String ProgressRate;
        private String Remark;
        private String Reward;
        private String Roomid;
        /**
         * The four Share fields are separate strings; nothing here links them or checks that
         * ShareURL is a well-formed address.
         */
        private String ShareDescribe;
        private String ShareInviteTop;
        private String ShareTitle;
        private String ShareURL;
        private String Status;
        private String SysID;
        private String TaskID;
        private String TaskName;

        public String getConsume() {
            return Consume;
        }

        public String getExtremum() {
            return Extremum;
        }

        public String getGameid() {
            return Gameid;
        }

        /**
         * Persent and ProgressRate are separate fields, and nothing here computes one from the
         * other.
         */
        public String getPersent() {
            return Persent;
        }

        public String getPic() {
            return Pic;
        }

        public String getProgressRate() {
            return ProgressRate;
        }

        public String getRemark() {
            return Remark;
        }

        public String getReward() {
            return Reward;
        }

        public String getRoomid() {
            return Roomid;
        }

        public String getShareDescribe() {
            return ShareDescribe;
        }

        public String getShareInviteTop() {
            return ShareInviteTop;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getShareURL() {
            return ShareURL;
        }

        public String getStatus() {
            return Status;
        }

        public String getSysID() {
            return SysID;
        }

        public String getTaskID() {
            return TaskID;
        }

        public String getTaskName() {
            return TaskName;
        }

        /**
         * Parameter names differ from the capitalised fields only by case, so each setter assigns
         * the field directly.
         */
        public void setConsume(String consume) {
            Consume = consume;
        }

        public void setExtremum(String extremum) {
            Extremum = extremum;
        }

        public void setGameid(String gameid) {
            Gameid = gameid;
        }

        public void setPersent(String persent) {
            Persent = persent;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public void setProgressRate(String progressRate) {
            ProgressRate = progressRate;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setReward(String reward) {
            Reward = reward;
        }

        public void setRoomid(String roomid) {
            Roomid = roomid;
        }

        public void setShareDescribe(String shareDescribe) {
            ShareDescribe = shareDescribe;
        }

        public void setShareInviteTop(String shareInviteTop) {
            ShareInviteTop = shareInviteTop;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public void setShareURL(String shareURL) {
            ShareURL = shareURL;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public void setSysID(String sysID) {
            SysID = sysID;
        }

        public void setTaskID(String taskID) {
            TaskID = taskID;
        }

        public void setTaskName(String taskName) {
            TaskName = taskName;
        }
    }
}
