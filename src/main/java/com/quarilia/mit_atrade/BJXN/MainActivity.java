/*
 * Has no layout of its own; onCreate hands straight to UtilUpdateApp, which the tests show then
 * raises the version-check confirm dialog.
 */
package com.quarilia.mit_atrade.BJXN;

import android.app.Activity;
import android.os.Bundle;

// 启动界面：创建 UtilUpdateApp 并开始检查新版本
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UtilUpdateApp(this, true).startCheckVersion(true);
	}

}
