/*
 * Stage picker for one story. It loads nine stage images and, on each resume, shows each stage's
 * completion from Data.stageProgress. A tapped stage opens StageActivity, after a confirm that
 * resets progress if the stage is already at 100%.
 */
package com.lorbezo.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbezo.card.cmx.R;
import com.lorbezo.card.dialog.ConfirmDialog;
import com.lorbezo.card.logic.Data;

// 第二页：选择关卡
public class MaoxianActivity extends BaseActivity implements View.OnClickListener
{
	private static final String COMPLETE_TIP = "本关完成度已经达到100%，\n您确定要重新攻略吗？";
	
	private int story;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maoxian);
		
		// story picks the block of nine. Story 2 maps buttons 1-9 to progress indexes 18-26.
		story = getIntent().getIntExtra("story", 0);
		for (int i = 1; i <= 9; i++){
			int id = getResources().getIdentifier("stage" + i, "id", getPackageName());
			ImageView img = findViewById(id);
			// Drawable names count from 1 while progress indexes count from 0. For example, story
			// 2 button 3 shows drawable stage21 and reads index 20.
			id = getResources().getIdentifier("stage" + (story * 9 + i), "drawable", getPackageName());
			img.setImageResource(id);
			img.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The labels are refreshed on each resume, so progress earned in StageActivity shows on
		// return.
		for (int i = 0; i < 9; i++){
			try{
				int id = getResources().getIdentifier("text" + (i + 1), "id", getPackageName());
				TextView text = findViewById(id);
				text.setText("完成度 " + Data.stageProgress[story * 9 + i] + "%");
			} catch (Exception ex){
				ex.printStackTrace();
				// The first missing view or out-of-range index stops the loop, leaving later
				// labels as they were.
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		int stage = 0;
		switch (v.getId()){
		case R.id.stage1:
			stage = story * 9 + 0;
			break;
		case R.id.stage2:
			stage = story * 9 + 1;
			break;
		case R.id.stage3:
			stage = story * 9 + 2;
			break;
		case R.id.stage4:
			stage = story * 9 + 3;
			break;
		case R.id.stage5:
			stage = story * 9 + 4;
			break;
		case R.id.stage6:
			stage = story * 9 + 5;
			break;
		case R.id.stage7:
			stage = story * 9 + 6;
			break;
		case R.id.stage8:
			stage = story * 9 + 7;
			break;
		case R.id.stage9:
			stage = story * 9 + 8;
			break;
		}
		
		// A finished stage asks before replaying. Confirming sets its progress back to 0 in Data
		// before StageActivity opens.
		if (Data.stageProgress[stage] == 100){
			final int i = stage;
			new ConfirmDialog(this, COMPLETE_TIP, new Runnable()
			{
				@Override
				public void run()
				{
					Data.stageProgress[i] = 0;
					Intent intent = new Intent();
					intent.setClass(MaoxianActivity.this, StageActivity.class);
					intent.putExtra("stage", i);
					startActivity(intent);
				}
			}, null).show();
		} else{
			Intent intent = new Intent();
			intent.setClass(this, StageActivity.class);
			intent.putExtra("stage", stage);
			startActivity(intent);
		}
	}
}
