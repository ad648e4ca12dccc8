/*
 * Holds the player's progress and settings in memory: pass counters, gold, best scores, sound
 * toggles, login data and the describe text with its length limit. LoadMetor.initUser fills it
 * from preferences and game_config.xml, and loading reads it to assign stages and build the
 * describe text. setCurpass is the only setter with a rule.
 */
package com.belmenex.crazy.ccmxl.data;

public class UserEntity {
	private int maxpass;
	/**
	 * Starts at 1. Because setCurpass refuses lower values outside study mode, it stays at 1 or
	 * above unless study mode is on.
	 */
	private int curpass = 1;
	/**
	 * initUser replaces this 1 with the stored loop pass, which defaults to 0.
	 */
	private int curLoopPass =1;
	
	private String curGamefilepath;
	private int gold ;
	private int maxScoreToLis;
	private int maxScoreToPic;
	private int tiGold;
	private long loginTime;
	private int day;
	private boolean isMusic;
	private boolean isBgMusic;
	/**
	 * When true, setCurpass accepts any value, including one lower than the current pass.
	 */
	private boolean isStudyMode=false;
	public boolean isStudyMode() {
		return isStudyMode;
	}
	public void setStudyMode(boolean isStudyMode) {
		this.isStudyMode = isStudyMode;
	}
	public int getMaxScoreToLis() {
		return maxScoreToLis;
	}
	public void setMaxScoreToLis(int maxScoreToLis) {
		this.maxScoreToLis = maxScoreToLis;
	}
	public int getMaxScoreToPic() {
		return maxScoreToPic;
	}
	public void setMaxScoreToPic(int maxScoreToPic) {
		this.maxScoreToPic = maxScoreToPic;
	}
	public int getDescribeNumber() {
		return describeNumber;
	}
	public void setDescribeNumber(int describeNumber) {
		this.describeNumber = describeNumber;
	}
	public int getTiGold() {
		return tiGold;
	}
	public void setTiGold(int tiGold) {
		this.tiGold = tiGold;
	}
	/**
	 * LoadMetor stops collecting results once describe exceeds four times this value, and appends
	 * the default text if the result is shorter than this value.
	 */
	private int describeNumber;
	private String describe;
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public boolean isMusic() {
		return isMusic;
	}
	public void setMusic(boolean isMusic) {
		this.isMusic = isMusic;
	}
	public boolean isBgMusic() {
		return isBgMusic;
	}
	public void setBgMusic(boolean isBgMusic) {
		this.isBgMusic = isBgMusic;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}

	public long getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	public int getMaxpass() {
		return maxpass;
	}
	public void setMaxpass(int maxpass) {
		this.maxpass = maxpass;
	}
	public String getCurGamefilepath() {
		return curGamefilepath;
	}
	public void setCurGamefilepath(String curGamefile) {
		this.curGamefilepath = curGamefile;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getCurpass() {
		return curpass;
	}
	/**
	 * Lower values are silently ignored unless study mode is on. With curpass 5, setting 3 keeps 5
	 * and setting 7 gives 7; in study mode, setting 3 gives 3.
	 */
	public void setCurpass(int curpass) {
		if(curpass>=this.curpass ||isStudyMode){
		this.curpass = curpass;
		}
	}
	public int getCurLoopPass() {
		return curLoopPass;
	}
	public void setCurLoopPass(int curLoopPass) {
		this.curLoopPass = curLoopPass;
	}
}
