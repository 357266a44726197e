/*
 * Shows the card whose catalogue index comes in the "card" extra, which defaults to index 0, and
 * adds that index to the player's collection.
 */
package com.lorbezo.card.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.RawCard;

// 显示得到的卡片，并加入玩家的卡片
public class CardActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int card = getIntent().getIntExtra("card", 0);
		TextView text = new TextView(this);
		text.setText("您获得了卡片\n" + RawCard.CARDS[card]);
		setContentView(text);
		// The card is granted only on a fresh create, so a recreated screen that gets saved state
		// does not add the same card twice.
		if (savedInstanceState == null){
			Data.cards.add(card);
			Data.saveData(this);
		}
	}
}
