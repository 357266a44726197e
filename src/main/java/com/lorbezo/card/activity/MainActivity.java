/*
 * Runs the game's home screen. Each button either checks the shared static Data store and shows a
 * message dialog, or starts another screen. The two summon buttons spend gold or gems and pick a
 * random card id that CardActivity shows. onCreate wires the buttons, loads the card tables and
 * saved player data, starts the analytics, feedback and update SDKs and the payment helper, and
 * then launches a background login. The login thread posts the player's state, merges the reply
 * into Data and saves it, touching views only through runOnUiThread. onResume redraws the status
 * line so changes made on other screens appear on return.
 */
package com.lorbezo.card.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;
import com.umeng.update.UmengUpdateAgent;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;
import com.lorbezo.card.cmx.R;
import com.lorbezo.card.dialog.ConfirmDialog;
import com.lorbezo.card.dialog.MessageDialog;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.PayUtil;
import com.lorbezo.card.logic.RawCard;
import com.lorbezo.card.logic.SoundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MainActivity extends Activity
{
	private static final String NO_CARD = "卡片数量不足，无法合成";
	private static final String NO_GOLD = "金币不足1000，无法召唤";
	private static final String NO_DIAMOND = "宝石小于10，\n请点击确定免费获取宝石。";
	
	/**
	 * Gem shop rows. A row's position picks both the price in the pay switch and the gems credited
	 * after a successful payment, so this order must stay in step with both switches.
	 */
	private static final String[] ITEMS = new String[]{"免费获取宝石",
		"1元购买100宝石", "5元购买600宝石", "10元购买1500宝石", "30元购买5000宝石", "50元购买10000宝石"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Sound is set up before any click handler can call playClick.
		SoundService.init(this);

		// 冒险
		findViewById(R.id.maoxian).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				// Adventure needs a battle deck, so with no selected cards only a hint dialog
				// appears.
				if (Data.selectedCards.isEmpty()){
					new MessageDialog(MainActivity.this, "请先通过卡组编辑\n选择参与战斗的卡片", null).show();

				} else{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, Maoxian2Activity.class);
					startActivity(intent);
				}
			}
		});
		
		// 合成
		findViewById(R.id.hecheng).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				// Merging consumes two cards, so a collection of fewer than two never reaches the
				// merge screen.
				if (Data.cards.size() < 2){
					new MessageDialog(MainActivity.this, NO_CARD, null).show();
				} else{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, MergeStep1Activity.class);
					startActivity(intent);
				}
			}
		});

		// 编辑
		findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, CardSelectActivity.class);
				startActivity(intent);
			}
		});
		
		// 普通召唤
		findViewById(R.id.putong).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				if (Data.gold < 1000){
					new MessageDialog(MainActivity.this, NO_GOLD, null).show();
				} else{
					// The 1000 gold is taken before the card is drawn.
					Data.gold -= 1000;
					
					int num = -1;
					// rand 0..9 sets the star: 0-5 gives star 1 (60%), 6-8 gives star 2 (30%), 9
					// gives star 3 (10%).
					int rand = new Random().nextInt(10);
					if (rand < 6){
						num = getStoryByRand(1);
					} else if (rand < 9){
						num = getStoryByRand(2);
					} else{
						num = getStoryByRand(3);
					}
					// The same rand picks the matching star table, so num indexes the array that
					// getStoryByRand just measured.
					List<Integer> cards = (rand < 6 ? RawCard.CARDS_1 : (rand < 9 ? RawCard.CARDS_2 : RawCard.CARDS_3))[num];
					// The card is drawn uniformly from the chosen group.
					int card = cards.get(new Random().nextInt(cards.size()));
					Intent intent = new Intent();
					intent.putExtra("card", card);
					intent.setClass(MainActivity.this, CardActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// 特殊召唤
		findViewById(R.id.teshu).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				// With fewer than 10 gems, the confirm dialog offers a way to get gems instead of
				// summoning.
				if (Data.diamond < 10){
					new ConfirmDialog(MainActivity.this, NO_DIAMOND, new Runnable()
					{
						@Override
						public void run()
						{
							// When Data.inCheck is set, confirming opens only the free offer wall
							// and the paid list is never built.
							if (Data.inCheck){
								PayUtil.openWall();
								return;
							}
							
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							builder.setSingleChoiceItems(ITEMS, 0, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, final int pos)
								{
									SoundService.playClick();
									dialog.dismiss();
									// Row 0 opens the offer wall. Rows 1-5 start a paid order
									// whose price and name come from the inner switch.
									switch (pos){
										case 0: // 打开offer墙
											PayUtil.openWall();
											break;
										case 1:
										case 2:
										case 3:
										case 4:
										case 5:
											int price = 0;
											String goods_name = "", goods_desc = "";
											switch (pos){
											case 1:
												price = 1;
												goods_name = "100宝石";
												goods_desc = "1元购买100金币";
												break;
											case 2:
												price = 5;
												goods_name = "600宝石";
												goods_desc = "5元购买600金币";
												break;
											case 3:
												price = 10;
												goods_name = "1500宝石";
												goods_desc = "10元购买1500宝石";
												break;
											case 4:
												price = 30;
												goods_name = "5000宝石";
												goods_desc = "30元购买5000宝石";
												break;
											case 5:
												price = 50;
												goods_name = "10000宝石";
												goods_desc = "50元购买10000宝石";
												break;
											}
											
											// Each attempt gets a fresh random UUID as its order
											// id. pos is final so the result listener can tell
											// which pack was bought.
											PayConnect.getInstance(MainActivity.this).pay(MainActivity.this, UUID.randomUUID().toString(), Data.id, price, goods_name, goods_desc, null, new PayResultListener()
											{
												@Override
												public void onPayFinish(Context payViewContext, String order_id, int resultCode, String resultString, int payType, float amount, String goods_name)
												{
													// The pay view is closed and the order confirmed for
													// every result.
													PayConnect.getInstance(MainActivity.this).closePayView(payViewContext);
													PayConnect.getInstance(MainActivity.this).confirm(order_id, payType);
													
													// 支付成功
													if (resultCode == 0){
														switch (pos){
														case 1:
															Data.diamond += 100;
															break;
														case 2:
															Data.diamond += 600;
															break;
														case 3:
															Data.diamond += 1500;
															break;
														case 4:
															Data.diamond += 5000;
															break;
														case 5:
															Data.diamond += 10000;
															break;
														}
														Data.saveData(MainActivity.this);
													}
												}
											});
											break;
										}
								}
							}).show();
						}
					}, null).show();
				} else{
					// A special summon costs 10 gems. It draws from the star-4 table 9 times in 10
					// and from the star-5 table otherwise.
					Data.diamond -= 10;
					
					List<Integer> cards = new Random().nextInt(10) < 9 ? RawCard.CARDS_4[getStoryByRand(4)] : RawCard.CARDS_5[getStoryByRand(5)];
					int card = cards.get(new Random().nextInt(cards.size()));
					Intent intent = new Intent();
					intent.putExtra("card", card);
					intent.setClass(MainActivity.this, CardActivity.class);
					startActivity(intent);
				}
			}
		});

		// 加载数据
		RawCard.loadData(this);
		// Both loads finish before onCreate returns, so before any button handler or the login
		// thread reads Data.
		Data.loadData(this);
		
		// umeng
		initUmeng();
		
		// 初始化支付
		PayUtil.init(this);
		
		// 相册
		View.OnClickListener listener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AlbumActivity.class);
				startActivity(intent);
			}
		};
		// The album image and its label share one listener.
		findViewById(R.id.album_img).setOnClickListener(listener);
		findViewById(R.id.album_text).setOnClickListener(listener);
		
		// 登录
		login();
	}
	
	/**
	 * Turns on error reporting, online config, reply notifications and the update check, and binds
	 * the feedback buttons.
	 */
	private void initUmeng(){
		// umeng错误分析
		MobclickAgent.onError(this);
		
		// 参数更新
		MobclickAgent.updateOnlineConfig(this);
	            
	   	// 反馈
    	UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
    	
    	// 更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// With the wifi-only flag off, the update check runs on any network.
		UmengUpdateAgent.update(this);
		
		// 反馈
		View.OnClickListener listener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				SoundService.playClick();
				// On submit, the player id is attached as a remark so a feedback entry can be
				// matched to a player.
				FeedBackListener dealfeedback = new FeedBackListener()
				{
					@Override
					public void onSubmitFB(Activity activity){
						Map<String, String> contactMap = new HashMap<String, String>();
						contactMap.put("id", Data.id);
						UMFeedbackService.setRemarkMap(contactMap);
					}
					
					@Override
					public void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap){}
				};
				UMFeedbackService.setFeedBackListener(dealfeedback);
				UMFeedbackService.openUmengFeedbackSDK(MainActivity.this);
			}
		};
		findViewById(R.id.feedback_img).setOnClickListener(listener);
		findViewById(R.id.feedback_text).setOnClickListener(listener);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		SoundService.onResume();
		PayUtil.refresh();
		
		TextView bottom = findViewById(R.id.bottom);
		// The status line is rebuilt on every resume so values changed on other screens show up.
		String tip = String.format("金币:%d　宝石:%d　卡片:%d　攻击:%d　防御:%d　体力:%d",
				Data.gold,
				Data.diamond,
				Data.cards.size(),
				Data.getAttack(),
				Data.getDefend(),
				Data.getPower());
		bottom.setText(tip);
	}

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        SoundService.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	SoundService.onDestroy();
    	PayUtil.clear();
    	// The process ends here, so the sound and payment cleanup above must stay before this
    	// call.
    	System.exit(0);
    }
	
	// 登录，获取id和宝石
	public void login()
	{
		// Network access runs on a worker thread. Any UI change is posted back with runOnUiThread.
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					HttpClient client = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(System.getProperty("login.url", "http://203.0.113.10:9030/login"));
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("id", Data.id));
					nameValuePairs.add(new BasicNameValuePair("money", String.valueOf(Data.diamond)));
					nameValuePairs.add(new BasicNameValuePair("index", String.valueOf(Data.devilReward)));
					nameValuePairs.add(new BasicNameValuePair("score", String.valueOf(Data.devilSuccess)));
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = client.execute(httpPost);
					// The reply is read as comma-separated fields: new id, gem bonus, reward flag.
					// For example, "abc,20,0" sets id abc, adds 20 gems and advances devilReward.
					String[] result = EntityUtils.toString(httpResponse.getEntity()).split(",");
					Data.id = result[0];
					final int m = Integer.parseInt(result[1]);
					// The bonus is added and saved before the flag is parsed, so a reply with only
					// two fields still keeps the id and gems.
					Data.diamond += m;
					Data.saveData(MainActivity.this);
					// The status line is redrawn only for a positive bonus.
					if (m > 0){
						MainActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								TextView bottom = findViewById(R.id.bottom);
								String tip = String.format("金币:%d　宝石:%d　卡片:%d　攻击:%d　防御:%d　体力:%d",
										Data.gold,
										Data.diamond,
										Data.cards.size(),
										Data.getAttack(),
										Data.getDefend(),
										Data.getPower());
								bottom.setText(tip);
							}
						});
					}
					
					final int index = Integer.parseInt(result[2]);
					if (index == 1){
						// The reward card is taken from the current devilReward before it is
						// advanced.
						final int devil = Data.getDevil(Data.devilReward);
						final String message = "您获得了卡片\n" + RawCard.CARDS[devil].getName();
						MainActivity.this.runOnUiThread(new Runnable() 
						{
							@Override
							public void run(){
								new MessageDialog(MainActivity.this, message, new Runnable()
								{
									@Override
									public void run()
									{
										Intent intent = new Intent();
										intent.putExtra("card", devil);
										intent.setClass(MainActivity.this, CardActivity.class);
										startActivity(intent);
										// devilReward advances only once the player closes the
										// reward message.
										Data.devilReward += 1;
									}
								}).show();
							}
						});
					} else if (index == 0){
						// A flag of 0 skips the reward but still advances devilReward and saves
						// it.
						Data.devilReward += 1;
						Data.saveData(MainActivity.this);
					}
				} catch (Exception ex){
					ex.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Picks a group index within a star table, weighted by group size, from groups 0, 1, 2 and 4.
	 * For example, sizes 3, 2, 1 and 4 give rand 0..9: 0-2 returns 0, 3-4 returns 1, 5 returns 2,
	 * 6-9 returns 4. The table needs at least five entries. Any star outside 1-5 uses CARDS_6.
	 */
	public static int getStoryByRand(int star){
		List[] gacha = null;
		switch (star){
		case 1:
			gacha = RawCard.CARDS_1;
			break;
		case 2:
			gacha = RawCard.CARDS_2;
			break;
		case 3:
			gacha = RawCard.CARDS_3;
			break;
		case 4:
			gacha = RawCard.CARDS_4;
			break;
		case 5:
			gacha = RawCard.CARDS_5;
			break;
		default:
			gacha = RawCard.CARDS_6;
			break;
		}
		
		int n1 = gacha[0].size();
		int n2 = gacha[1].size();
		int n3 = gacha[2].size();
		int n5 = gacha[4].size();
		// If the counted groups are all empty, the total is 0 and nextInt throws
		// IllegalArgumentException.
		int rand = new Random().nextInt(n1 + n2 + n3 + n5);
		if (rand < n1){
			return 0;
		} else if (rand < n1 + n2){
			return 1;
		} else if (rand < n1 + n2 + n3){
			return 2;
		} else{
			return 4;
		}
	}
}
