/*
 * Story picker: each of five buttons passes its story number 0-4 to the stage screen, which uses
 * it to pick a block of nine stages.
 */
package com.lorbezo.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbezo.card.cmx.R;
import com.lorbezo.card.logic.SoundService;

// 第一页：选择剧情
public class Maoxian2Activity extends BaseActivity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maoxian2);
		findViewById(R.id.story1).setOnClickListener(this);
		findViewById(R.id.story2).setOnClickListener(this);
		findViewById(R.id.story3).setOnClickListener(this);
		findViewById(R.id.story4).setOnClickListener(this);
		findViewById(R.id.story5).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		SoundService.playClick();
		// An unmatched view id keeps the default of story 0.
		int story = 0;
		switch (v.getId()){
		case R.id.story1:
			story = 0;
			break;
		case R.id.story2:
			story = 1;
			break;
		case R.id.story3:
			story = 2;
			break;
		case R.id.story4:
			story = 3;
			break;
		case R.id.story5:
			story = 4;
			break;
		}
		
		Intent intent = new Intent();
		intent.setClass(this, MaoxianActivity.class);
		intent.putExtra("story", story);
		startActivity(intent);
	}
}
