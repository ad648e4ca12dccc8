/*
 * A mutable bean for one level: plain getters and setters over its answer, note, progress numbers,
 * media names, choice list, map position and map button, with no checks or logic of its own.
 * Nothing is copied in or out, so every holder of the same instance sees each setter's change at
 * once.
 */
package com.belmenex.crazy.ccmxl.data;

import android.widget.ImageButton;

import java.util.ArrayList;

/**
 * One entry of the game folder's data file, as LoadMetor reads it. Names of media are asset paths
 * inside the game folder; stage is 0 locked, 1 current, 2 passed; x and y are the icon's spot on
 * the level map.
 */
public class GameEntity {
	/**
	 * The answer to spell; GameMainTest sets it to two words with a space, and the space then
	 * takes an answer slot of its own.
	 */
	private String result;
	private String choiceResult;
	private String note;
	private int curpass;
	private int stage;
	private int level;
	private String image_name;
	private String audio_name;
	private String video_name;
	private String text_name;
	/**
	 * Starts as an empty list, so getChoices gives a non-null list unless setChoices is given
	 * null.
	 */
	private ArrayList<String> choices = new ArrayList<String>();
	/**
	 * Keeps a reference to this level's map button; GameMainTest reads its background through it
	 * after a level is passed.
	 */
	private ImageButton passicon;
	private int x;
	private int y;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getChoiceResult() {
		return choiceResult;
	}
	public void setChoiceResult(String choiceResult) {
		this.choiceResult = choiceResult;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getCurpass() {
		return curpass;
	}
	public void setCurpass(int curpass) {
		this.curpass = curpass;
	}
	public int getStage() {
		return stage;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}
	public String getAudio_name() {
		return audio_name;
	}
	public void setAudio_name(String audio_name) {
		this.audio_name = audio_name;
	}
	public String getVideo_name() {
		return video_name;
	}
	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}
	public String getText_name() {
		return text_name;
	}
	public void setText_name(String text_name) {
		this.text_name = text_name;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this entry.
	 */
	public ArrayList<String> getChoices() {
		return choices;
	}
	public void setChoices(ArrayList<String> choices) {
		this.choices = choices;
	}
	public ImageButton getPassicon() {
		return passicon;
	}
	public void setPassicon(ImageButton passicon) {
		this.passicon = passicon;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
}
