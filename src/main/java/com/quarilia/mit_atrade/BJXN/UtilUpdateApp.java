/*
 * Checks a server for a newer build of the app, asks the user, downloads the APK to external
 * storage with a progress notification, then opens the system installer.
 * startCheckVersion(boolean) checks the network and asks for confirmation; CheckVersionThread then
 * posts the current versionCode to the update URL via getJsonStringData. Results come back as
 * messages to handlerCheckVersion, which shows toasts or showUpdataDialog; accepting there runs
 * downLoadApk and getFileFromServer on a worker thread. The static fields isShowDialogOrToast,
 * progressdialog, downloading and notifiyProgressbar are shared by all instances and threads.
 */
package com.quarilia.mit_atrade.BJXN;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UtilUpdateApp {

	private Context context;

	/**
	 * Message codes for handlerCheckVersion; worker threads send them so toasts, dialogs and
	 * notification updates run on the handler's thread.
	 */
	public final static int CHECKVERSIONMSG = 100;
	public final static int UPDATAPB = 101;
	public final static int DOWNLOADOVER = 102;
	public final static int WRONG = 103;
	public final static int SDCARDNOTAVAILABLE = 104;
	public final static int NOVERSION = 105;
	public final static int NONETWORK = 106;
	public final static int NETUNWELL = 107;
	/**
	 * When false, the update dialog can only be left by its update button or the back key, and
	 * NOVERSION shows a toast; when true, a cancel button appears and NOVERSION is only logged.
	 */
	public static boolean isShowDialogOrToast;

	private static ProgressDialog progressdialog;
	private AlertDialog alert;
	
	
	protected void installApk(File file) {
		//安装apk程序
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		
		context.startActivity(intent);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * object must be created on a thread with a looper, normally the UI thread.
	 */
	Handler handlerCheckVersion = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SDCARDNOTAVAILABLE:
				showCenterToast(context, "当前SD卡不可用,无法加载");
				break;

			case NONETWORK:
				showCenterToast(context, context.getResources().getString(
						R.string.network_except));
				break;

			case CHECKVERSIONMSG:
				Log.i(TAG, "get checkVersion data :" + msg.obj.toString());
				// Any body other than "fail" is taken as the APK download URL and passed to the
				// dialog.
				if (!msg.obj.toString().equals("fail")) {
					Log.i(TAG, "检测到新版本");
					showUpdataDialog(msg.obj.toString());
				} else {
					handlerCheckVersion.sendEmptyMessage(NOVERSION);
					Log.i(TAG, "没有检测到新版本");
				}
				break;
			case WRONG:
				if (isShowDialogOrToast) {
					Toast.makeText(context, "无法获取数据", Toast.LENGTH_SHORT).show();
					notificationManager.cancel(NOTIFICATION_ID);
				}
				break;

			case NETUNWELL:
				showCenterToast(context, "亲，你的网络不给力哦！");
				break;

			case NOVERSION:
				if (isShowDialogOrToast) {
					Log.i(TAG, "已经是最新版本不提示");
				} else {
					showCenterToast(context, "已经是最新版本");
				}
				break;
				
			case UPDATAPB:
				// Uses 100L so the product is computed as long and does not overflow for files
				// over about 21 MB; e.g. 512000 of 2048000 bytes gives 25. fileSize is above zero
				// here because UPDATAPB is only sent from the fileSize > 0 branch.
				final int progress = (int) (downLoadFileSize * 100L / fileSize);
				Log.i("bai", "下载新版本:" + progress);
				notification.contentView.setTextViewText(R.id.content_view_text1,
						progress + "%");
				notification.contentView.setProgressBar(
						R.id.content_view_progress, 100, progress, false);
				// Reusing NOTIFICATION_ID replaces the same notification, so the bar updates in
				// place.
				notificationManager.notify(NOTIFICATION_ID, notification);
				break;
			case DOWNLOADOVER:
				Toast.makeText(context, "文件下载完成", Toast.LENGTH_SHORT).show();
				notificationManager.cancel(NOTIFICATION_ID);
				break;
			default:
				break;
			}

		}
	};

	private static final String TAG = "UpdateAppUtill";

	/**
	 * Content length of the current download, set in getFileFromServer and read by the UPDATAPB
	 * case.
	 */
	private int fileSize;

	/**
	 * Bytes written so far, written by the download thread and read by the handler.
	 */
	private int downLoadFileSize;

	private NotificationManager notificationManager;
	private Notification notification;
	private static int NOTIFICATION_ID = 148634;
	private static boolean downloading;

	public UtilUpdateApp(Context context, boolean isShowAlertDialog) {
		this.context = context;
		initNotification();
		this.isShowDialogOrToast = isShowAlertDialog;

		// The dialog is created and dismissed at once so startCheckVersion can show it later;
		// because the field is static, the last instance built owns it.
		progressdialog = ProgressDialog.show(context, null, "正在检查新版本，请稍等......", true,
				false);
		progressdialog.setCanceledOnTouchOutside(true);
		if (progressdialog.isShowing()) {
			progressdialog.dismiss();
		}

	}

	// 初始化
	private void initNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ic_launcher, "下载",
				System.currentTimeMillis());

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.y_content_view);
		notification.contentView = contentView;
		// The notification's tap intent is an empty Intent, with the app_name resource id as the
		// request code.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.string.app_name, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
	}

	//从服务器读取文件流,写入数据存入SD卡
	public File getFileFromServer(String path, String fileName)
			throws Exception {

		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Only reached when external storage is mounted; otherwise SDCARDNOTAVAILABLE is sent
			// and null is returned.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(connectTimeOut);
			// 获取到文件的大小
			fileSize = conn.getContentLength();
			InputStream is = conn.getInputStream();
			// A length of zero or less, such as -1 when the server sends no length, makes the
			// method throw instead of writing a file.
			if (fileSize > 0) {
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				// The file goes in the storage root under fileName; an existing file with that
				// name is overwritten.
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];

				int count = 0;
				int total = 0;

				downloading = true;
				notifiyProgressbar = true;

				// 每300毫秒允许刷新一次进度通知
				new Thread() {

					@Override
					public void run() {
						while (downloading) {
							try {
								Thread.sleep(300);
								notifiyProgressbar = !notifiyProgressbar;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

				}.start();

				while ((count = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
					total += count;
					downLoadFileSize = total;
					if (notifiyProgressbar) {
						// Clearing the flag here means each flip to true allows just one UPDATAPB
						// message.
						notifiyProgressbar = false;
						Log.i("bai", "更新notification");

						handlerCheckVersion.sendEmptyMessage(UPDATAPB);
					}

				}
				fos.close();
				bis.close();
				is.close();

				handlerCheckVersion.sendEmptyMessage(DOWNLOADOVER);

				try {
					// Ends the toggle thread's loop; this is reached only after the streams are
					// closed and DOWNLOADOVER is sent.
					downloading = false;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return file;
			} else {
				throw new RuntimeException("无法获知文件大小 ");
			}

		}
		handlerCheckVersion.sendEmptyMessage(SDCARDNOTAVAILABLE);
		return null;

	}

	private static boolean notifiyProgressbar = false;

	// 下载更新
	public void downLoadApk(final String url) {
		new Thread() {
			public void run() {
				try {
					// The file name is the text after the last '/', e.g. "path/app.apk" becomes
					// "app.apk".
					File file = getFileFromServer(url, url.substring(url.lastIndexOf("/")+1));

					// Waits two seconds after the download before starting the installer; any
					// exception from download or install is only printed.
					sleep(2000);
					installApk(file);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}.start();

	}

	// 提示对话框
	protected void showUpdataDialog(final String url) {

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		builer.setIcon(android.R.drawable.stat_sys_download)
				.setTitle("版本升级")
				.setMessage("检测到新版本！\n")
				// 设置内容
				.setPositiveButton("现在更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								downLoadApk(url);
								dialog.dismiss();
							}
						});
		// In the forced mode there is no cancel button, so only the update button or the back key
		// closes the dialog.
		if (!isShowDialogOrToast) {
			Log.e(TAG, "必须更新");
		} else {
			builer.setNegativeButton("以后再说",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
		}
		builer.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				// Back is consumed and closes the dialog in both modes.
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					return true;
				default:
					return false;
				}

			}
		});
		// 创建对话框
		alert = builer.create();
		// 设置不能点击对话框之外其他地方
		if (!isShowDialogOrToast) {
			Log.i("AlertDialog", "setCanceledOnTouchOutsidefalse");
			alert.setCanceledOnTouchOutside(false);

		} else {
			alert.setCanceledOnTouchOutside(true);
		}
		alert.show();

	}

	/**
	 * Starts the check at once, with no network check, confirmation or progress dialog.
	 */
	public void startCheckVersion() {

		new CheckVersionThread().start();
	}

	// 开启检查更新
	public void startCheckVersion(boolean isShowAlertDialog) {

		this.isShowDialogOrToast = isShowAlertDialog;
		Log.i("AlertDialog", "isShowDialogOrToast" + isShowDialogOrToast);
		if (!isNetworkAvailable()) {
			handlerCheckVersion.sendEmptyMessage(NONETWORK);
			return;
		}

		// The thread is built now but only started if the user confirms; cancel does nothing.
		final CheckVersionThread checkVersionThread = new CheckVersionThread();
		new AlertDialog.Builder(context)
				.setTitle("检查新版本")
				.setMessage("是否检查新版本?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								if (!progressdialog.isShowing()) {
									progressdialog.show();

								}
								checkVersionThread.start();

							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	private class CheckVersionThread extends Thread {

		public CheckVersionThread() {

		}

		public void run() {
			super.run();
			try {
				// The update URL is a string resource formatted with this app's installed
				// versionCode.
				String dataString = getJsonStringData(context.getString(R.string.update_url,
						context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
				if (progressdialog.isShowing()) {
					progressdialog.dismiss();
				}
				// An empty response body is treated as no newer version.
				if (dataString.equals("")) {
					Log.i("bai", "在线升级，返回数据为空");
					handlerCheckVersion.sendEmptyMessage(NOVERSION);
					return;
				}

				Message msg = new Message();

				msg.obj = dataString;
				msg.what = UtilUpdateApp.CHECKVERSIONMSG;
				handlerCheckVersion.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void showCenterToast(Context context, String string) {
		Log.i(TAG, "信息提醒：" + string);
		Toast toast = Toast.makeText(context, string, 3000);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Milliseconds, used as the connection timeout for both HTTP clients and as the socket read
	 * timeout for the POST.
	 */
	private static final int connectTimeOut = 5000;

	/**
	 * Returns the UTF-8 body of a POST when the status is 200. It returns null when there is no
	 * network (sending no message) and null on any other status. On ConnectException it returns
	 * null and sends NETUNWELL; on any other exception it returns null and sends WRONG.
	 */
	public String getJsonStringData(String dataUrl) {
		String dataString = null;
		try {
			if (isNetworkAvailable()) {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(dataUrl);

				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT,
						connectTimeOut);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, connectTimeOut);
				HttpResponse response = client.execute(post);// client指客户端访问（httpclientant）
				Log.i("bai", "在线升级返回结果吗:"
						+ response.getStatusLine().getStatusCode());
				if (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode()) {
					dataString = EntityUtils.toString(response.getEntity(),
							HTTP.UTF_8);

					Log.i("bai", "在线升级联网，获取到json数据" + dataString);
				} else {
					dataString = null;
					Log.e("bai", "在线升级联网，获取数据失败");
				}
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			handlerCheckVersion.sendEmptyMessage(NETUNWELL);
			return dataString;
		} catch (Exception e) {
			e.printStackTrace();
			handlerCheckVersion.sendEmptyMessage(WRONG); // 服务器无法连接
			return dataString;
		}
		return dataString;
	}

	/**
	 * Static and based on the application singleton, so it works without an instance; true as soon
	 * as any network reports CONNECTED.
	 */
	public static boolean isNetworkAvailable() {
		// 得到连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) ATradeApp
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null)
			return false;
	
		NetworkInfo[] networkinfo = connectivityManager.getAllNetworkInfo();

		if (networkinfo != null) {
			for (int i = 0; i < networkinfo.length; i++) {
				if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;

	}

}
