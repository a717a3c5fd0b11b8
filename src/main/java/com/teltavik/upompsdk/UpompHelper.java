/*
 * Launches the UnionPay payment plugin by storing the order fields in static fields of
 * Upomp_Pay_Info, building XML from the signature, and passing its bytes in a Bundle.
 */
package com.teltavik.upompsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.unionpay.upomp.lthj.util.PluginHelper;

public class UpompHelper {
	public void start_upomp_pay(Context context,String merchantOrderId,
			String merchantOrderTime,
			String merchantId,
			String xmlSign){
		Upomp_Pay_Info.merchantOrderId = merchantOrderId;
		Upomp_Pay_Info.merchantOrderTime = merchantOrderTime;
		Upomp_Pay_Info.merchantId = merchantId;
		Upomp_Pay_Info.xmlSign = xmlSign;
        String xml = XmlDefinition.ReturnXml(xmlSign, 3);
		byte[] buffer = xml.getBytes();
		Bundle bundle = new Bundle();
		bundle.putByteArray("xml", buffer);
		bundle.putString("action_cmd", Upomp_Pay_Info.CMD_PAY_PLUGIN);
		bundle.putBoolean("test", false);
		try{
			// The context must be an Activity; otherwise the cast throws ClassCastException, which
			// the catch below prints and the payment never starts.
			PluginHelper.LaunchPlugin((Activity)context, bundle);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
