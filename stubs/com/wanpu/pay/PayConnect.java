package com.wanpu.pay;

import android.content.Context;

// Stand-in for the payment service (not the real one): no money moves; every payment answers unpaid
// (resultCode -1) unless a test sets paid.
public class PayConnect
{
	public static boolean paid;
	private static final PayConnect INSTANCE = new PayConnect();

	public static PayConnect getInstance(Context context)
	{
		return INSTANCE;
	}

	public void pay(Context context, String orderId, String userId, int price, String goodsName, String goodsDesc, String notifyUrl, PayResultListener listener)
	{
		listener.onPayFinish(context, orderId, paid ? 0 : -1, paid ? "支付成功" : "未支付", 0, price, goodsName);
	}

	public void closePayView(Context context){}

	public void confirm(String orderId, int payType){}
}
