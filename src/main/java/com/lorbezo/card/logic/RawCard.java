/*
 * Each line of the raw cards resource that does not start with # becomes one card, and its
 * position in CARDS is the card id stored in Data. Fields are read as name, star, story, attack,
 * defend and power. loadData also files each id into a group by star and story.
 */
package com.lorbezo.card.logic;

import android.content.Context;

import com.lorbezo.card.cmx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

// 卡片数据，从res/raw/cards.txt加载
public class RawCard
{
	public static RawCard[] CARDS;
	// 每个星级按剧情(0~4)分组的卡片id
	public static List<Integer>[] CARDS_1, CARDS_2, CARDS_3, CARDS_4, CARDS_5, CARDS_6;

	public final int star, story, attack, defend, power;
	private final String name;

	private RawCard(String[] f)
	{
		name = f[0];
		star = Integer.parseInt(f[1]);
		story = Integer.parseInt(f[2]);
		attack = Integer.parseInt(f[3]);
		defend = Integer.parseInt(f[4]);
		power = Integer.parseInt(f[5]);
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		// A 3-star card shows three stars, and a star value above 6 throws
		// StringIndexOutOfBoundsException.
		return name + " " + "★★★★★★".substring(0, star) + " 攻击:" + attack + " 防御:" + defend + " 体力:" + power;
	}

	@SuppressWarnings("unchecked")
	public static void loadData(Context context)
	{
		List<RawCard> all = new ArrayList<RawCard>();
		// Indexed by star 0..6 and story 0..4, so stars 1..6 index directly and row 0 goes unused.
		// Values outside these ranges throw ArrayIndexOutOfBoundsException.
		List<Integer>[][] stars = new List[7][5];
		for (List<Integer>[] stories : stars){
			for (int i = 0; i < 5; i++){
				stories[i] = new ArrayList<Integer>();
			}
		}
		Scanner in = new Scanner(context.getResources().openRawResource(R.raw.cards), "UTF-8");
		while (in.hasNextLine()){
			String line = in.nextLine();
			if (line.startsWith("#")){
				continue;
			}
			RawCard card = new RawCard(line.split(","));
			// all.size() before the add is the id this card is about to get.
			stars[card.star][card.story].add(all.size());
			all.add(card);
		}
		in.close();
		CARDS = all.toArray(new RawCard[0]);
		CARDS_1 = stars[1];
		CARDS_2 = stars[2];
		CARDS_3 = stars[3];
		CARDS_4 = stars[4];
		CARDS_5 = stars[5];
		CARDS_6 = stars[6];
	}
}
