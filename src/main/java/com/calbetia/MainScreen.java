/*
 * Builds the home screen in one of three layout variants chosen by LoadingScreen.version, wires
 * four image buttons to other activities, and loads saved records from RecordStore into the shared
 * infoVec. Every network request first points DownNet.handler at the handler meant for its reply,
 * then calls setRequest; each handler treats msg.what 1 as success and 2 as failure. The news flow
 * chains listHandler, then processNetWorking(int) with newsHandler, then optionally imageHandler.
 * Back asks for confirmation, sends a usage report, saves infoVec and finishes; onDestroy then
 * kills the process.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

public class MainScreen extends Activity {

	/**
	 * Raw bytes read from RecordStore in onCreate, which decode turns into entries of infoVec.
	 */
	private byte[] recordData;

	private TextView title_text;

	private ImageView loading;

	private ImageButton jiugong;
	private ImageButton huanjing;
	private ImageButton yuncheng;
	private ImageButton zhixiang;

	private ProgressDialog progressDialog;
	
	private ProgressDialog newsProgressDialog;

	/**
	 * Separator passed to UtilityMethod.parseString when newsHandler splits a news body.
	 */
	public static final char Tag = '$';
	public static final String content = "这是《大仙》告诉我的哦，你可以到http://service.example/index.html免费下载，查看详情。";
	public static String channelID = "0700060010";
	public static String versionID = "1.4.0";
	/**
	 * Static, so it outlives this activity: onCreate clears and refills it, and exitHandler
	 * encodes it back to RecordStore.
	 */
	public static Vector infoVec = new Vector();
	public static Vector cityVec = new Vector();

	private RelativeLayout reLayout;
	
	/**
	 * The three cases differ only in small ways: case 1 adds the fullscreen flag, text size 24 and
	 * the ImageView03 image; case 2 sets the loading image; case 3 uses white title text. Any
	 * other version sets no content view, so the view fields stay null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (LoadingScreen.version) {
		case 1:
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// requestWindowFeature has to run before setContentView, or the framework throws when
			// the feature is requested after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mainscreen);
			
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);

			title_text = (TextView) findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("大仙");
			((ImageView)findViewById(R.id.ImageView03)).setImageResource(R.drawable.fgx_1);

			jiugong = (ImageButton) findViewById(R.id.ImageButton01);
			jiugong.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							JiuGongFeiXing.class));
				}
			});

			huanjing = (ImageButton) findViewById(R.id.ImageButton02);
			huanjing.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this, main.class));
				}
			});

			yuncheng = (ImageButton) findViewById(R.id.ImageButton03);
			yuncheng.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							YunChengTianJi.class));
				}
			});

			zhixiang = (ImageButton) findViewById(R.id.ImageButton04);
			zhixiang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							ZhiXiangJieXi.class));
				}
			});

			// Clearing before decoding matters because infoVec is static: without it, a second
			// creation of this activity would append the same records again.
			recordData = RecordStore.read(RecordStore.recordName);
			infoVec.removeAllElements();
			RecordStore.decode(recordData, infoVec);
			break;
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mainscreen);

			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			
			title_text = (TextView) findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			title_text.setText("大仙");

			loading = (ImageView) findViewById(R.id.ImageView02);
			loading.setImageResource(R.drawable.loading);

			jiugong = (ImageButton) findViewById(R.id.ImageButton01);
			jiugong.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							JiuGongFeiXing.class));
				}
			});

			huanjing = (ImageButton) findViewById(R.id.ImageButton02);
			huanjing.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this, main.class));
				}
			});

			yuncheng = (ImageButton) findViewById(R.id.ImageButton03);
			yuncheng.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							YunChengTianJi.class));
				}
			});

			zhixiang = (ImageButton) findViewById(R.id.ImageButton04);
			zhixiang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							ZhiXiangJieXi.class));
				}
			});

			recordData = RecordStore.read(RecordStore.recordName);
			infoVec.removeAllElements();
			RecordStore.decode(recordData, infoVec);
			break;
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mainscreen);

			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			
			title_text = (TextView) findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(20);
			title_text.setText("大仙");

			jiugong = (ImageButton) findViewById(R.id.ImageButton01);
			jiugong.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							JiuGongFeiXing.class));
				}
			});

			huanjing = (ImageButton) findViewById(R.id.ImageButton02);
			huanjing.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this, main.class));
				}
			});

			yuncheng = (ImageButton) findViewById(R.id.ImageButton03);
			yuncheng.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							YunChengTianJi.class));
				}
			});

			zhixiang = (ImageButton) findViewById(R.id.ImageButton04);
			zhixiang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainScreen.this,
							ZhiXiangJieXi.class));
				}
			});

			recordData = RecordStore.read(RecordStore.recordName);
			infoVec.removeAllElements();
			RecordStore.decode(recordData, infoVec);
			break;
		default:
			break;
		}
	}

	/**
	 * id indexes zhiming_id and zhiming_name, which listHandler fills, so this may only run after
	 * the list request has succeeded. par_jianxun counts the fetches and is reported by
	 * getAnalysisContent.
	 */
	public void processNetWorking(int id) {
		UtilityMethod.par_jianxun++;
		newsProgressDialog = ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler = newsHandler;
		DownNet.setRequest("http://service.example:80/zmtd/News.do?Newsid="
				+ ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);
		// The title is set when the request is sent, whether or not the reply succeeds.
		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}

	public void processNetWorkingImg() {
		progressDialog = ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler = imageHandler;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}

	/**
	 * Handles the reply for one news item. On success, getInfo yields the image address at index 0
	 * and the body at index 1, and the body is split on Tag.
	 */
	private Handler newsHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[] result;
			switch (msg.what) {
			case 1:
				result = UtilityMethod.getInfo(DownNet.str_dl);

				ZhiMingJianXun.imgUrl = result[0];
				ZhiMingJianXun.con = UtilityMethod
						.parseString(result[1], Tag);

				// The literal text "null" marks an item without an image. img is reset so that the
				// detail screen does not show a bitmap left over from an earlier item.
				if (ZhiMingJianXun.imgUrl.equals("null")) {
					newsProgressDialog.dismiss();
					ZhiMingJianXun.img = null;
					startActivity(new Intent(MainScreen.this,
							ZhiMingJianXun2.class));
				} else {
					// The news dialog is dismissed first because processNetWorkingImg stores a new
					// dialog in progressDialog.
					newsProgressDialog.dismiss();
					processNetWorkingImg();
				}
				
				break;
			case 2:
				newsProgressDialog.dismiss();
				new AlertDialog.Builder(MainScreen.this).setTitle("")
						.setMessage("网络连接失败！").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										dialogInterface.dismiss();
									}
								}).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On success the downloaded bitmap goes to ZhiMingJianXun before the detail screen opens. On
	 * failure only the dialog closes, with no message and no navigation.
	 */
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				ZhiMingJianXun.img = DownNet.bitmap_dl;
				startActivity(new Intent(MainScreen.this, ZhiMingJianXun2.class));
				break;
			case 2:
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids 0, 1, 2 and 4 are the values onOptionsItemSelected switches on, so an id must
		// stay in step with its case there.
		menu.add(0, 0, 0, "常用生辰设置").setIcon(R.drawable.tb_2);
		menu.add(0, 1, 1, "黄历查询").setIcon(R.drawable.tb_3);
		menu.add(0, 2, 2, "大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0, 4, 4, "帮助与更新").setIcon(R.drawable.tb_1);

		return true;
	}

	/**
	 * Requests the news list; listHandler receives the reply.
	 */
	public void processNetWorking(String url) {
		progressDialog = ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler = listHandler;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}

	/**
	 * Each row of getList is an id and a name. For example, three rows give new arrays of length
	 * 3, and the old arrays are replaced rather than appended to.
	 */
	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[][] result;
			switch (msg.what) {
			case 1:
				result = UtilityMethod.getList(DownNet.str_dl);

				ZhiMingJianXun.zhiming_id = new String[result.length];
				ZhiMingJianXun.zhiming_name = new String[result.length];
				for (int i = 0; i < result.length; i++) {
					ZhiMingJianXun.zhiming_id[i] = result[i][0];
					ZhiMingJianXun.zhiming_name[i] = result[i][1];
				}

				// The dialog is dismissed only after both arrays are filled, so ZhiMingJianXun
				// opens with the complete list.
				progressDialog.dismiss();
				startActivity(new Intent(MainScreen.this, ZhiMingJianXun.class));
				break;
			case 2:
				progressDialog.dismiss();
				new AlertDialog.Builder(MainScreen.this).setTitle("")
						.setMessage("网络连接失败！").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										dialogInterface.dismiss();
									}
								}).show();
				break;
			default:
				break;
			}
		}
	};

	public boolean onOptionsItemSelected(MenuItem item) {
		// Always returns true, so every selection counts as handled, including ids with no case.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(this, ChangYongShengChen.class));
			break;
		case 1:
			startActivity(new Intent(this, HuangLiChaXun.class));
			break;
		case 2:
			processNetWorking("http://service.example/zmtd/NewsList.do");
			break;
		case 4:
			startActivity(new Intent(this, HelpAndUpdate.class));
			break;
		case 5:
			startActivity(new Intent(this, ChaJianSheZhi.class));
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Field separator for getAnalysisContent, distinct from Tag.
	 */
	private String tag = "|";

	/**
	 * Reads the local wall-clock time and returns it as {hour, minute}.
	 */
	private int[] getSystemTime() {
		Time time = new Time();
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;
		int[] systemTime = { hour, minute };
		return systemTime;
	}

	/**
	 * Seven counters are joined by "|", then hour and minute are appended with no separator and no
	 * padding. For example, counters 1,0,2,0,0,3,0 at 9:05 give "1|0|2|0|0|3|0|95", and at 14:30
	 * they end in "1430".
	 */
	public String getAnalysisContent() {
		return UtilityMethod.par_jiugong + tag + UtilityMethod.par_yuncheng
				+ tag + UtilityMethod.par_zhixiang + tag
				+ UtilityMethod.par_huanjing + tag + UtilityMethod.par_huangli
				+ tag + UtilityMethod.par_jianxun + tag
				+ UtilityMethod.par_tuijian + tag + getSystemTime()[0]
				+ getSystemTime()[1];
	}

	private String getIMEI() {
		TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Reads the device identifier through the telephony system service.
		String imei = phoneManager.getDeviceId();
		return imei;
	}

	/**
	 * Only the device model is URI-encoded; the content, IMEI, channel, platform and version go
	 * into the query string unchanged.
	 */
	private String msgURL() {
		String model = Build.MODEL;
		String sendMsg = "http://service.example:80/zmtd/Analysis.do?Content="
				+ getAnalysisContent()
				+ "&IMEI="
				+ getIMEI()
				+ "&ChannelID="
				+ channelID
				+ "&Platform="
				+ UtilityMethod.getPlatformID()
				+ "&Device="
				+ Uri.encode(model)
				+ "&Version="
				+ versionID;
		return sendMsg;
	}

	/**
	 * Sends the usage report during exit; the reply goes to exitHandler.
	 */
	public void processNetWorking_exit(String url) {
		progressDialog = ProgressDialog.show(this, "", "请稍候...");
		DownNet.handler = exitHandler;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}

	/**
	 * Success and failure are handled the same way, so exit completes even without a network.
	 * Records are written back before isRun is cleared and the activity finishes.
	 */
	private Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			case 2:
				progressDialog.dismiss();
				byte[] data = RecordStore.encode(infoVec);
				RecordStore.write(RecordStore.recordName, data);
				DownNet.isRun = false;
				MainScreen.this.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Killing the process after super.onDestroy ends any running threads and discards static state
	 * such as infoVec and the ZhiMingJianXun fields.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Process.killProcess(Process.myPid());
	}

	/**
	 * The back key is consumed by returning true, so the default finish never runs. Leaving the
	 * app only happens through the confirm button, the report request and exitHandler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage("确定要退出应用程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();

									// msgURL is built at the moment of confirmation, so the
									// reported counters and time are those at exit.
									processNetWorking_exit(msgURL());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
