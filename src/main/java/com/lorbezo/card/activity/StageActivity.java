/*
 * Runs one fight against an enemy whose stats grow with the stage index from the "stage" extra.
 * The player's stamina is copied from the deck once at creation, while attack and defence are read
 * from Data on every hit. Clicks continue until either side reaches zero or below. end then locks
 * the button, pays out on a win and saves.
 */
package com.lorbezo.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbezo.card.cmx.R;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.SoundService;

// 第三页：关卡战斗，卡组对敌人
public class StageActivity extends BaseActivity implements View.OnClickListener
{
	private int stage, power, enemyAttack, enemyDefend, enemyPower;
	private boolean boss;
	private TextView info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stage);
		stage = getIntent().getIntExtra("stage", 0);
		// 每章第九关是首领，强度加倍
		boss = stage % 9 == 8;
		int times = boss ? 2 : 1;
		// Stage 9 gives attack 120, defence 55 and stamina 370. Boss stage 8 gives 110, 50 and
		// 340, doubled to 220, 100 and 680.
		enemyAttack = (30 + stage * 10) * times;
		enemyDefend = (10 + stage * 5) * times;
		enemyPower = (100 + stage * 30) * times;
		power = Data.getPower();
		info = findViewById(R.id.info);
		findViewById(R.id.attack).setOnClickListener(this);
		if (boss){
			SoundService.playBoss();
		}
		show();
	}

	@Override
	protected void onPause()
	{
		// Boss music stops when the screen is left, not only when the fight ends.
		super.onPause();
		if (boss){
			SoundService.pauseBoss();
		}
	}

	private void show()
	{
		info.setText("第" + (stage + 1) + "关" + (boss ? " 首领" : "")
				+ "\n我方 体力:" + power + " 攻击:" + Data.getAttack() + " 防御:" + Data.getDefend()
				+ "\n敌方 体力:" + enemyPower + " 攻击:" + enemyAttack + " 防御:" + enemyDefend);
	}

	// 每次攻击双方各打一回合
	@Override
	public void onClick(View v)
	{
		SoundService.playAttack();
		// Each hit does at least 1 damage, even when defence outweighs attack.
		enemyPower -= Math.max(1, Data.getAttack() - enemyDefend);
		// The enemy strikes back only if it survived, so a killing blow costs the player nothing.
		if (enemyPower > 0){
			power -= Math.max(1, enemyAttack - Data.getDefend());
		}
		show();
		if (enemyPower <= 0 || power <= 0){
			end(enemyPower <= 0);
		}
	}

	private void end(boolean win)
	{
		findViewById(R.id.attack).setEnabled(false);
		if (boss){
			SoundService.pauseBoss();
		}
		String result = "战斗失败";
		if (win){
			// Stage 9 pays 100 + 9 * 20 = 280 gold.
			int gold = 100 + stage * 20;
			Data.gold += gold;
			// Each win adds 25, capped at 100, so four wins complete a stage.
			Data.stageProgress[stage] = Math.min(100, Data.stageProgress[stage] + 25);
			if (boss){
				Data.devilSuccess += 1;
			}
			SoundService.playHoly();
			result = "战斗胜利，获得金币" + gold;
		}
		Data.saveData(this);
		info.append("\n" + result + "\n完成度 " + Data.stageProgress[stage] + "%");
	}
}
