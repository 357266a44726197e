package com.wanpu.pay;

import android.content.Context;

// Part of the payment service stand-in (see PayConnect).
public interface PayResultListener
{
	void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString, int payType, float amount, String goodsName);
}
