/*
 * Serializable record of one user's account, profile, currency, level, VIP and month-card fields,
 * plus a password string and a Result/Message pair. Most fields are public and also have plain
 * get/set pairs, so callers may read or write either way and both reach the same storage. Result
 * and Message are private, so their accessors are the only way to reach them. No accessor checks
 * or converts the value it handles.
 */
package com.privirio.floatingcloudsdk.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * here is a String or an int, so each one is written with the object.
 */
public class UserInfo implements Serializable{

	public String account;
	public String Nickname;
	public String Userid;//sysID
	public int Gameid;
	public int OuterID;
	public int Faceid;//头像id
	public int Sex;//性别 0女 1男 10未知
	public int ExpiredGlodEgg;//过期的金蛋
	public int GamePoint;//游戏积分，表示游戏币
	public int GoldEgg;//未过期的金蛋
	public int Level;
	public int Experience;
	public int ExperienceNext;//升一级所需经验
	public int Vip;
	public int Score;
	public int Isvisitorzz;//游客转正 1 已转正 0未转正
	public String MemberOverdate;//vip过期时间
	public int loginType;//登录类型 游客==0；账号登陆==1；微信==2；qq==3;微博==4
	public int Monthcardlevel;//月卡等级0无,1小月卡，2大月卡
	/**
	 * Held as a plain String, so nothing here checks that the value follows the yyyyMMdd pattern.
	 */
	public String Monthcarddate;//购买日期 yyyyMMdd
	public int IsReceivemonthcard;//是否领取月卡0否，1是
	
	public String password;//用于储存密码
	
	/**
	 * These two are private, unlike every other field, so getResult/setResult and
	 * getMessage/setMessage are the only access; both stay null until set.
	 */
	private String Result;
	private String Message;
	
	
	/**
	 * Getters return the field unchanged, so ints read as 0 and Strings as null until something
	 * sets them; a new instance gives getLevel() == 0 and getNickname() == null.
	 */
	public String getAccount() {
		return account;
	}
	public int getExperience() {
		return Experience;
	}
	public int getExperienceNext() {
		return ExperienceNext;
	}
	public int getExpiredGlodEgg() {
		return ExpiredGlodEgg;
	}
	public int getFaceid() {
		return Faceid;
	}
	public int getGamePoint() {
		return GamePoint;
	}
	public int getGameid() {
		return Gameid;
	}
	public int getGoldEgg() {
		return GoldEgg;
	}
	public int getIsReceivemonthcard() {
		return IsReceivemonthcard;
	}
	public int getIsvisitorzz() {
		return Isvisitorzz;
	}
	public int getLevel() {
		return Level;
	}
	public int getLoginType() {
		return loginType;
	}
	public String getMemberOverdate() {
		return MemberOverdate;
	}
	public String getMessage() {
		return Message;
	}
	public String getMonthcarddate() {
		return Monthcarddate;
	}
	public int getMonthcardlevel() {
		return Monthcardlevel;
	}
	public String getNickname() {
		return Nickname;
	}
	public int getOuterID() {
		return OuterID;
	}
	public String getPassword() {
		return password;
	}
	public String getResult() {
		return Result;
	}
	public int getScore() {
		return Score;
	}
	public int getSex() {
		return Sex;
	}
	public String getUserid() {
		return Userid;
	}
	public int getVip() {
		return Vip;
	}
	/**
	 * Setters assign without validation: setSex(5) stores 5 even though only 0, 1 and 10 are
	 * listed for that field, and setLoginType accepts any int.
	 */
	public void setAccount(String account) {
		this.account = account;
	}
	public void setExperience(int experience) {
		Experience = experience;
	}
	public void setExperienceNext(int experienceNext) {
		ExperienceNext = experienceNext;
	}
	public void setExpiredGlodEgg(int expiredGlodEgg) {
		ExpiredGlodEgg = expiredGlodEgg;
	}
	public void setFaceid(int faceid) {
		Faceid = faceid;
	}
	public void setGamePoint(int gamePoint) {
		GamePoint = gamePoint;
	}
	public void setGameid(int gameid) {
		Gameid = gameid;
	}
	public void setGoldEgg(int goldEgg) {
		GoldEgg = goldEgg;
	}
	public void setIsReceivemonthcard(int isReceivemonthcard) {
		IsReceivemonthcard = isReceivemonthcard;
	}
	public void setIsvisitorzz(int isvisitorzz) {
		Isvisitorzz = isvisitorzz;
	}
	public void setLevel(int level) {
		Level = level;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setMemberOverdate(String memberOverdate) {
		MemberOverdate = memberOverdate;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setMonthcarddate(String monthcarddate) {
		Monthcarddate = monthcarddate;
	}
	public void setMonthcardlevel(int monthcardlevel) {
		Monthcardlevel = monthcardlevel;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public void setOuterID(int outerID) {
		OuterID = outerID;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setResult(String result) {
		Result = result;
	}
	public void setScore(int score) {
		Score = score;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public void setVip(int vip) {
		Vip = vip;
	}
	
	
}
