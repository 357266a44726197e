/*
 * Builds one list row per entry of RawCard.CARDS, in catalogue order, on the shared list layout.
 * The ok button is hidden because this screen has nothing to confirm.
 */
package com.lorbezo.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorbezo.card.cmx.R;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.RawCard;

import java.util.ArrayList;
import java.util.List;

// 相册：已有的卡片显示名字，其余隐藏
public class AlbumActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		findViewById(R.id.ok).setVisibility(View.GONE);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < RawCard.CARDS.length; i++){
			// Data.cards holds catalogue indices, so owning any copy of index i reveals row i, and
			// extra copies change nothing.
			items.add(Data.cards.contains(i) ? RawCard.CARDS[i].toString() : "？？？");
		}
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}
}
