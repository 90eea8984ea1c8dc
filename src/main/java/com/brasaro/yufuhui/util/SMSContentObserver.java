/*
 * Watches for SMS changes and, on the first notification, reads the newest outbox row. It then
 * tells the handler whether that row's body contains the expected text: what 11 with that text as
 * obj on a match, and what 10 otherwise.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

//短信观察者
public class SMSContentObserver extends ContentObserver {
	private Context mContext;
	private Handler mHandler;

	private boolean isGoing = false;

	private String observerContent = null;

	/**
	 * This lock serialises onChange so that two notifications cannot both pass the isGoing check.
	 */
	final Object obj = new Object();

	public SMSContentObserver(Context context, Handler handler, String content) {
		super(handler);
		mContext = context;
		mHandler = handler;
		observerContent = content;

		LogUtil.e("===", "新建了一个短信观察者");
	}

	@Override
	public void onChange(boolean selfChange) {
		synchronized (obj) {
			if (!isGoing) {

				// isGoing is never reset in this class, so every later notification skips the
				// query entirely.
				isGoing = true;

				// 发件箱的地址
				Uri uri = Uri.parse("content://sms/outbox");
				// 查询Uri
				Cursor cursor = mContext.getContentResolver().query(uri, null,
						null, null, null);

				LogUtil.e("===", "准备查询正在发送中的短信");
				String address = null;
				String body = null;
				// Only the first row's address and body are read; the outbox lists newest first.
				if (cursor.moveToFirst()) {
					LogUtil.e("===", "遍历中");
					StringBuffer sb = new StringBuffer();
					address = cursor.getString(cursor
							.getColumnIndex("address"));
					body = cursor.getString(cursor.getColumnIndex("body"));

				}

				// No message is sent when the outbox is empty or when the row lacks an address or
				// a body.
				if ((address != null) && (body != null)) {
					LogUtil.e("===", "找到一个正在发送的短信");
					if (body.contains(observerContent)) {
						LogUtil.e("===", "信息内容匹配");
						Message msg = mHandler.obtainMessage();
						msg.obj = observerContent;
						msg.what = 11;
						msg.sendToTarget();
					} else {
						LogUtil.e("===", "信息内容不匹配");
						Message msg = mHandler.obtainMessage();
						msg.what = 10;
						msg.sendToTarget();
					}
				}

				cursor.close();
			}
		}
	}

}
