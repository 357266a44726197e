/*
 * Row i of the list is entry i of Data.cards, so a list position maps straight back to a card id
 * in getChecked. onCreate checks the rows found in the current deck, and onClick replaces the
 * whole deck with the checked ids, saves and closes. MergeStep1Activity reuses the list field,
 * getChecked and the layout, with its own click rule.
 */
package com.lorbezo.card.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorbezo.card.cmx.R;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.RawCard;
import com.lorbezo.card.logic.SoundService;

import java.util.ArrayList;
import java.util.List;

// 卡组编辑：勾选参与战斗的卡片
public class CardSelectActivity extends BaseActivity implements View.OnClickListener
{
	protected ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		List<RawCard> owned = new ArrayList<RawCard>();
		for (int card : Data.cards){
			owned.add(RawCard.CARDS[card]);
		}
		list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<RawCard>(this, android.R.layout.simple_list_item_multiple_choice, owned));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// A throwaway copy of the deck is used up one match at a time, because remove(Integer)
		// removes by value and reports whether it found one. With owned [3, 3, 5] and deck [3],
		// only row 0 is checked.
		List<Integer> deck = new ArrayList<Integer>(Data.selectedCards);
		for (int i = 0; i < Data.cards.size(); i++){
			list.setItemChecked(i, deck.remove(Data.cards.get(i)));
		}
		findViewById(R.id.ok).setOnClickListener(this);
	}

	// 勾选的卡片id
	protected List<Integer> getChecked()
	{
		List<Integer> checked = new ArrayList<Integer>();
		// Positions that were never touched read as false, so unchecked rows are skipped.
		SparseBooleanArray positions = list.getCheckedItemPositions();
		for (int i = 0; i < Data.cards.size(); i++){
			if (positions.get(i)){
				checked.add(Data.cards.get(i));
			}
		}
		return checked;
	}

	@Override
	public void onClick(View v)
	{
		SoundService.playClick();
		Data.selectedCards = getChecked();
		Data.saveData(this);
		finish();
	}
}
