/*
 * Holds the player state in static fields shared by every screen. loadData fills them from the
 * private "data" preferences, and saveData writes all of them back with commit, which returns only
 * after writing. Lists are stored as comma-joined strings that toList parses again. The stat sums
 * and getDevil read RawCard's tables, so RawCard.loadData must have run first.
 */
package com.lorbezo.card.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// 玩家数据，保存在SharedPreferences
public class Data
{
	public static String id = "";
	public static int gold, diamond, devilReward, devilSuccess;
	public static boolean inCheck;
	public static List<Integer> cards = new ArrayList<Integer>();
	public static List<Integer> selectedCards = new ArrayList<Integer>();
	public static int[] stageProgress = new int[45];

	public static void loadData(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		id = sp.getString("id", "");
		// A fresh install starts with 5000 gold, zero counters and empty lists.
		gold = sp.getInt("gold", 5000);
		diamond = sp.getInt("diamond", 0);
		devilReward = sp.getInt("devilReward", 0);
		devilSuccess = sp.getInt("devilSuccess", 0);
		cards = toList(sp.getString("cards", ""));
		selectedCards = toList(sp.getString("selectedCards", ""));
		List<Integer> progress = toList(sp.getString("stageProgress", ""));
		// A stored list shorter than the array leaves the remaining stages at 0, and extra entries
		// are ignored.
		for (int i = 0; i < stageProgress.length; i++){
			stageProgress[i] = i < progress.size() ? progress.get(i) : 0;
		}
	}

	public static void saveData(Context context)
	{
		List<Integer> progress = new ArrayList<Integer>();
		for (int p : stageProgress){
			progress.add(p);
		}
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
			.putString("id", id)
			.putInt("gold", gold)
			.putInt("diamond", diamond)
			.putInt("devilReward", devilReward)
			.putInt("devilSuccess", devilSuccess)
			.putString("cards", TextUtils.join(",", cards))
			.putString("selectedCards", TextUtils.join(",", selectedCards))
			.putString("stageProgress", TextUtils.join(",", progress))
			.commit();
	}

	private static List<Integer> toList(String text)
	{
		List<Integer> list = new ArrayList<Integer>();
		// An empty string splits into one empty piece, which is skipped here, so it yields an
		// empty list. A non-number throws NumberFormatException.
		for (String s : text.split(",")){
			if (!s.isEmpty()){
				list.add(Integer.parseInt(s));
			}
		}
		return list;
	}

	public static int getAttack()
	{
		return sum(0);
	}

	public static int getDefend()
	{
		return sum(1);
	}

	public static int getPower()
	{
		return sum(2);
	}

	// 卡组的攻击(0)、防御(1)或体力(2)之和
	private static int sum(int stat)
	{
		int sum = 0;
		// A card id listed twice in the deck is counted twice.
		for (int id : selectedCards){
			RawCard card = RawCard.CARDS[id];
			sum += stat == 0 ? card.attack : (stat == 1 ? card.defend : card.power);
		}
		return sum;
	}

	// 第n次恶魔奖励的卡片：六星卡片轮流给出
	public static int getDevil(int n)
	{
		List<Integer> devils = new ArrayList<Integer>();
		for (List<Integer> story : RawCard.CARDS_6){
			devils.addAll(story);
		}
		// Six-star ids are taken in story order and indexed modulo their count, so rewards cycle.
		// With four such cards, n = 5 gives the second one.
		return devils.get(n % devils.size());
	}
}
