/*
 * Plays the game's audio through static state that init fills once: two looping MediaPlayer
 * tracks, background and boss, and three short effects in a SoundPool. onResume and onPause start
 * and pause the background track, while playBoss and pauseBoss drive the boss track on their own.
 * onDestroy releases all three players. Each method catches and prints failures, so a call before
 * init or after onDestroy only logs.
 */
package com.lorbezo.card.logic;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lorbezo.card.cmx.R;

public class SoundService {
	
	private static MediaPlayer bgm;
	private static SoundPool pool;
	/**
	 * click, attack and holy hold the sample IDs that SoundPool.load returns, which play needs,
	 * not raw resource IDs.
	 */
	private static int click;
	private static MediaPlayer boss;
	private static int attack;
	private static int holy;

	public static void init(Activity act) {
		try {
		act.setVolumeControlStream(AudioManager.STREAM_MUSIC);//控制音乐/声音键级别
		// At most 10 effects can sound at once.
		pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); //载入音频流，第一参数是可允许有多少个音频； 第二个参数是音频流类型； 第三个参数是声音的品质，现在默认是0
		click = pool.load(act, R.raw.click, 0);
		attack = pool.load(act, R.raw.attack, 0);
		holy = pool.load(act, R.raw.holy, 0);
		bgm = MediaPlayer.create(act, R.raw.bgm); 
		bgm.setLooping(true); //设置是否循环播放
		boss = MediaPlayer.create(act, R.raw.boss); 
		boss.setLooping(true); //设置是否循环播放
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onResume() {
		try {
		bgm.start(); //开始播放
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onPause() {
		try {
		bgm.pause();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void playBoss() {
		try {
		boss.start(); //开始播放
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void pauseBoss() {
		try {
		boss.pause();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void onDestroy(){
		try {
		bgm.release(); //释放该播放器
		pool.release(); //释放音效池
		// If an earlier release throws, the players after it are left unreleased.
		boss.release(); //释放该播放器
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playClick() {
		try {
		// Full left and right volume, priority 0, no looping and normal rate.
		pool.play(click, 1, 1, 0, 0, 1);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void playAttack() {
		try {
		pool.play(attack, 1, 1, 0, 0, 1);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void playHoly() {
		try {
		pool.play(holy, 1, 1, 0, 0, 1);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
