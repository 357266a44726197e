/*
 * Reuses the deck list with no rows checked and demands exactly two. Both chosen cards leave the
 * collection, and CardActivity is handed a random card one star above the weaker of the two, at
 * most six stars. CardActivity then adds that card and saves.
 */
package com.lorbezo.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbezo.card.dialog.MessageDialog;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.RawCard;
import com.lorbezo.card.logic.SoundService;

import java.util.Collections;
import java.util.List;
import java.util.Random;

// 合成：选两张卡片，得到一张高一星的卡片
public class MergeStep1Activity extends CardSelectActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Drops the deck marks the parent just set, so nothing starts preselected.
		list.clearChoices();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClick(View v)
	{
		SoundService.playClick();
		List<Integer> checked = getChecked();
		if (checked.size() != 2){
			new MessageDialog(this, "请选择两张卡片进行合成", null).show();
			return;
		}
		int star = 6;
		for (int card : checked){
			// Starting at 6 caps the result: a 2-star and a 4-star give min(6, 3, 5) = 3.
			star = Math.min(star, RawCard.CARDS[card].star + 1);
			Data.cards.remove(Integer.valueOf(card));
			// The deck may not keep more copies of an id than the collection. With owned [1, 1]
			// and deck [1, 1], removing one owned copy here also drops one deck copy.
			if (Collections.frequency(Data.selectedCards, card) > Collections.frequency(Data.cards, card)){
				Data.selectedCards.remove(Integer.valueOf(card));
			}
		}
		List<Integer>[][] gacha = new List[][]{RawCard.CARDS_1, RawCard.CARDS_2, RawCard.CARDS_3, RawCard.CARDS_4, RawCard.CARDS_5, RawCard.CARDS_6};
		// Row star-1 of the table holds that star level's story groups, and the column is the
		// story picked by MainActivity.getStoryByRand.
		List<Integer> cards = gacha[star - 1][MainActivity.getStoryByRand(star)];
		Data.saveData(this);
		Intent intent = new Intent();
		intent.putExtra("card", cards.get(new Random().nextInt(cards.size())));
		intent.setClass(this, CardActivity.class);
		startActivity(intent);
		finish();
	}
}
