/*
 * Drives UtilUpdateApp end to end under Robolectric against a real local HTTP server that
 * UpdateServer starts over a temporary folder of APK files. Helpers write those files, start the
 * server on the port taken from the app's update_url, and poll with waitFor while idling the main
 * looper, so callbacks from background threads get delivered. Each test builds MainActivity,
 * answers the dialogs it raises, and asserts on the latest dialog title, toast, notifications,
 * saved file or started Intent. The After hook stops the server, so the next test can bind the
 * same port again.
 */
package com.quarilia.mit_atrade.BJXN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

// A1 检查新版本、A2 下载并安装：从启动界面经 UtilUpdateApp，对本机的更新服务器替身
@RunWith(RobolectricTestRunner.class)
public class UtilUpdateAppTest {

	/**
	 * Every served APK file holds these bytes, so the download test can compare the saved file
	 * byte for byte.
	 */
	private static final byte[] APK = "新版本 APK 的字节".getBytes(StandardCharsets.UTF_8);

	@Rule
	public TemporaryFolder apks = new TemporaryFolder();
	private HttpServer server;

	// 替身在 update_url 配置的端口上提供这些 APK
	private void serve(String... names) throws Exception {
		for (String name : names) {
			Files.write(new File(apks.getRoot(), name).toPath(), APK);
		}
		Context app = RuntimeEnvironment.getApplication();
		// update_url is formatted with 1 only so its port can be parsed; binding there makes the
		// app's requests reach this server.
		server = UpdateServer.start(apks.getRoot(), Uri.parse(app.getString(R.string.update_url, 1)).getPort());
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 seconds; on timeout it returns quietly and the
		// following assertion reports the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Idle after each sleep so messages that worker threads posted to the main thread run
			// and can change the state being polled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String latestDialogTitle() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	// 启动应用，在“检查新版本”确认框点“确定”，等到检查的回答
	private static Activity checkFromStart(BooleanSupplier answered) throws InterruptedException {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking the positive button of the first dialog confirms the version check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(answered);
		return activity;
	}

	// A1：服务器有更新的 APK，弹出“版本升级”
	@Test
	public void a1_checkFindsNewerVersion() throws Exception {
		// Version 2 above the installed version 1 is what makes the check offer an upgrade.
		serve("ATrade-1.apk", "ATrade-2.apk");
		checkFromStart(() -> "版本升级".equals(latestDialogTitle()));
		assertEquals("版本升级", latestDialogTitle());
	}

	// A1 的分支：没有网络、服务器回答 fail、服务器连不上
	@Test
	public void noNetworkToast() {
		// With no active default network the check stops before any dialog, so no click or server
		// is needed.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_except),
				ShadowToast.getTextOfLatestToast());
	}

	// 服务器回答 "fail"（只有已安装的版本）：不静默时提示已是最新
	@Test
	public void failAnswerIsNewestToast() throws Exception {
		serve("ATrade-1.apk");
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		new UtilUpdateApp(activity, false).startCheckVersion();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableServerToast() throws Exception {
		// No serve call here, so nothing listens on the configured port and the request fails.
		checkFromStart(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("亲，你的网络不给力哦！", ShadowToast.getTextOfLatestToast());
		// 进度框在提示出现时已关闭
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	// A2：“现在更新”下载到外部存储，进度通知，下载完成后取消通知并发出安装 Intent
	@Test
	public void a2_downloadAndInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		serve("ATrade-2.apk");
		ShadowActivity activity = shadowOf(checkFromStart(() -> "版本升级".equals(latestDialogTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Run tasks one at a time until the upgrade dialog is dismissed, without draining queued
		// download messages yet.
		while (dialog.isShowing()) {
			main.runOneTask();
		}
		// The download runs off the main thread; wait up to about 10 seconds until an activity
		// start is recorded, without idling the looper.
		for (int i = 0; i < 200 && activity.peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
		}
		// 下载线程发来的消息逐个处理：先有进度通知，下载完成时取消
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		boolean notified = false;
		while (!main.isIdle()) {
			main.runOneTask();
			// Record whether a notification existed at any step, since the final messages cancel
			// it.
			notified |= shadowOf(nm).size() > 0;
		}
		assertTrue(notified);
		assertEquals(0, shadowOf(nm).size());
		assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
		File file = new File(Environment.getExternalStorageDirectory(), "ATrade-2.apk");
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
		Intent install = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	// A2：下载超过 21,474,836 字节的 APK，进度显示到 100%
	@Test
	public void a2_largeDownloadProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		serve();
		try (RandomAccessFile big = new RandomAccessFile(new File(apks.getRoot(), "ATrade-2.apk"), "rw")) {
			// setLength makes a 25,000,000-byte file without writing it. 21,474,837 × 100 =
			// 2,147,483,700 exceeds Integer.MAX_VALUE 2,147,483,647, so this size passes the point
			// where a byte count times 100 no longer fits an int.
			big.setLength(25_000_000);
		}
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Calls getFileFromServer directly with the server's actual port, skipping the dialogs.
		new UtilUpdateApp(activity, true).getFileFromServer(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/apk/ATrade-2.apk", "ATrade-2.apk");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("bai").stream().anyMatch(l -> l.msg.equals("下载新版本:100")));
	}

	// A2 的分支：没有 SD 卡
	@Test
	public void noSdCardToast() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// External storage is never set to mounted in this test, so no server is started for this
		// URL.
		new UtilUpdateApp(activity, true).downLoadApk("http://127.0.0.1/apk/ATrade-2.apk");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前SD卡不可用,无法加载", ShadowToast.getTextOfLatestToast());
	}

}
