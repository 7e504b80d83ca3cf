/*
 * Stores the Application object statically in onCreate; getInstance returns null until onCreate
 * runs.
 */
package com.quarilia.mit_atrade.BJXN;

import android.app.Application;

public class ATradeApp extends Application {

	private static ATradeApp instance;

	public static ATradeApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
