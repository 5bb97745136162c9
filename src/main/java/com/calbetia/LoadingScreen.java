/*
 * Startup screen that picks one of three layout classes from the screen width, shows a spinning
 * loading image and a random tip, then runs two network requests in a fixed order. The news list
 * is fetched first through handlerList, which fills ZhiMingJianXun's static id and name arrays.
 * Whatever the outcome, handlerList then sends the version check to handler_ver. handler_ver
 * decides whether to open MainScreen, offer or require an update, or close. Both requests use
 * DownNet's static handler and reply fields, and proDialog is reused for each request.
 */
package com.calbetia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admogo.AdMogoManager;

import java.util.Random;

// 应用程序入口界面
public class LoadingScreen extends Activity
{
	private ImageView text_daxian;
	private ImageView taoist;
	private ImageView loading;
	private Animation anim_bagua;
	private RelativeLayout reLayout;
	private TextView title_text;
	private TextView tipsView;
	/**
	 * Width and height are read once at startup and kept in public statics so other classes can
	 * read them without querying the display again.
	 */
	public static int screen_width; // 屏幕宽度(像素) 
	public static int screen_height;  // 屏幕高度(像素)
	// 界面版本：1 对应宽度240，2 对应宽度320，3 对应宽度480；其他宽度取不超过它的那一档（不足320的取1）
	public static int version;
	private ProgressDialog proDialog; // 等待对话框
	private Random random;
	private int index;
	public static final String[] tips = 
		{"小贴士：您可以在菜单中保存常用生辰，这样就不用每次预测前都输入一次了。",
			"小贴士：在九宫飞星中点击每一颗星，就能看到它代表的吉凶。",
			"小贴士：从菜单中可以进入黄历查询和知命简讯。",
			"小贴士：在情境风水中，把下方的家具拖动到上方的房间里，就能进行风水评分。",
			"小贴士：点击痣相图中人脸的任何部位，都会告诉您那个位置长痣代表什么。",
			"小贴士：你可以在菜单中找到推荐好友功能，将查到的内容发送给好友。"
		};
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{	
        super.onCreate(savedInstanceState);    
        // 获取当前屏幕分辨率
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕分辨率      
        // Display.getWidth and getHeight return the current orientation's size in pixels.
        screen_width = display.getWidth(); // 获取当前的屏幕宽度 
        screen_height = display.getHeight(); // 获取当前的屏幕高度     	        
        // 根据屏幕的不同版本加载特定的界面    
        // 宽度240
        if(screen_width < 320)
        {
        	version = 1;
        }
        // 宽度320
        else if(screen_width < 480)
        {
        	version = 2;
        }
        // 宽度480
        else
        {
        	version = 3;
        }	
        // The three branches share most steps. Version 1 alone goes fullscreen and sets the
        // separator image. Versions 1 and 3 set the title in black and white respectively. Version
        // 2 leaves the title alone, and versions 2 and 3 take the logo from ImageView01 instead of
        // ImageView04.
        switch(version)
        {
        	case 1:
	        	// 当前版本为1
        		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        	// The window feature must be requested before setContentView below, or Android
	        	// throws.
	        	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	setContentView(R.layout.main);               	        	
	        	reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);       
	    		reLayout.setBackgroundResource(R.drawable.bj);
	    		title_text = (TextView)findViewById(R.id.TextView02);
		        title_text.setTextColor(Color.BLACK);
		        title_text.setTextSize(20);
		        title_text.setText("大仙");
		        ImageView fgx = (ImageView)findViewById(R.id.ImageView01);  
	    		fgx.setImageResource(R.drawable.fgx_1);
	    		// 大仙字样
		        text_daxian = (ImageView)findViewById(R.id.ImageView04);
		        text_daxian.setImageResource(R.drawable.logo_daxian);
	    	loading = (ImageView)findViewById(R.id.ImageView03); // 提示
	        loading.setImageResource(R.drawable.loading_da);         	
	    	// Every screen class uses the same spin animation resource on the loading image.
	    	anim_bagua = AnimationUtils.loadAnimation(this, R.anim.spin_bagua_big); //装入图片动画
	    	loading.startAnimation(anim_bagua); // 开始动画             	
	        taoist = (ImageView)findViewById(R.id.ImageView02); // 小道士
	        taoist.setImageResource(R.drawable.xiaodaoshi);         
	        tipsView = (TextView)findViewById(R.id.TextView01);
	        tipsView.setTextColor(Color.BLACK);
	        
	        random = new Random();
	        // Example: if nextInt returns -13, abs gives 13, and 13 % 6 = 1, so the second of the
	        // six tips is shown.
	        index = Math.abs(random.nextInt()) % tips.length;
	        tipsView.setTextSize(16);
	        tipsView.setText(tips[index]);      
	        // 开启网络连接，下载知命简讯
	        new DownNet();
	        // Starts the first of the two chained requests. The version check is sent only from
	        // handlerList, once this request has reported back.
	        processNetWorking("http://api.example/zmtd/NewsList.do", handlerList);
	        break;      
	        
        case 2:
        	// 当前版本为2
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	setContentView(R.layout.main);               	        	
        	reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);       
    		reLayout.setBackgroundResource(R.drawable.bj);    		
    		// 大仙字样
    		text_daxian = (ImageView)findViewById(R.id.ImageView01);
    		text_daxian.setImageResource(R.drawable.logo_daxian);    		
    		// 悬念图像
	    	loading = (ImageView)findViewById(R.id.ImageView03); // 提示
	        loading.setImageResource(R.drawable.loading_da);         	
	    	anim_bagua = AnimationUtils.loadAnimation(this, R.anim.spin_bagua_big); //装入图片动画
	    	loading.startAnimation(anim_bagua); // 开始动画             	
	        taoist = (ImageView)findViewById(R.id.ImageView02); // 小道士
	        taoist.setImageResource(R.drawable.xiaodaoshi);         
	        tipsView = (TextView)findViewById(R.id.TextView01);
	        tipsView.setTextColor(Color.BLACK);
	        
	        random = new Random();
	        index = Math.abs(random.nextInt()) % tips.length;
	        tipsView.setTextSize(16);
	        tipsView.setText(tips[index]);
	        // 开启网络连接，下载知命简讯
	        new DownNet();
	        processNetWorking("http://api.example/zmtd/NewsList.do", handlerList);
        	break;   
	    case 3:
	    	// 当前版本为3
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	setContentView(R.layout.main);               	        	
        	reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);       
    		reLayout.setBackgroundResource(R.drawable.bj);
    		title_text = (TextView)findViewById(R.id.TextView02);
	        title_text.setTextColor(Color.WHITE);
	        title_text.setTextSize(20);
	        title_text.setText("大仙");
    		// 大仙字样
    		text_daxian = (ImageView)findViewById(R.id.ImageView01);
    		text_daxian.setImageResource(R.drawable.logo_daxian);    		
    		// 悬念图像
	    	loading = (ImageView)findViewById(R.id.ImageView03); // 提示
	        loading.setImageResource(R.drawable.loading_da);         	
	    	anim_bagua = AnimationUtils.loadAnimation(this, R.anim.spin_bagua_big); //装入图片动画
	    	loading.startAnimation(anim_bagua); // 开始动画           	
	        taoist = (ImageView)findViewById(R.id.ImageView02); // 小道士
	        taoist.setImageResource(R.drawable.xiaodaoshi);          
	        tipsView = (TextView)findViewById(R.id.TextView01);
	        tipsView.setTextColor(Color.BLACK);
	        
	        random = new Random();
	        index = Math.abs(random.nextInt()) % tips.length;
	        tipsView.setTextSize(16);
	        tipsView.setText(tips[index]);
	        // 开启网络连接，下载知命简讯
	        new DownNet();
	        processNetWorking("http://api.example/zmtd/NewsList.do", handlerList);
        	break;
        default:
        	break;
        }		        
    }
	
	/**
	 * The target handler is set on DownNet before the request starts so the reply reaches it. The
	 * progress dialog created here is the one that handler later dismisses, and each call replaces
	 * the previous dialog.
	 */
	private void processNetWorking(String url, Handler handler)
	{
		proDialog = ProgressDialog.show(LoadingScreen.this, "", "网络连接中...");
		DownNet.handler = handler;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}	
	
	/**
	 * Runs on the main thread. On what 1 it parses DownNet.str_dl with getList into rows of id and
	 * name, then rebuilds both ZhiMingJianXun arrays at the same length so index i refers to the
	 * same item in each.
	 */
	private Handler handlerList = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 1:	
					// 下载知命简讯					
					String str_dl = DownNet.str_dl;
					String[][] data = UtilityMethod.getList(str_dl);
					// The arrays are replaced rather than appended to, so they hold only this
					// download's items.
					ZhiMingJianXun.zhiming_id = new String[data.length];
					ZhiMingJianXun.zhiming_name = new String[data.length];
					for(int i = 0; i < data.length; i++)
					{
						ZhiMingJianXun.zhiming_id[i] = data[i][0];
						ZhiMingJianXun.zhiming_name[i] = data[i][1];
					}
					// 关闭对话框
					proDialog.dismiss();			
					break;
				// On failure the ZhiMingJianXun arrays keep whatever they held before.
				case 2:
					// 网络连接失败
					// 关闭对话框
					proDialog.dismiss();				
					break;
				default:
					break;
			}
			// 下载完知命简讯，再获取新版本信息
	    	String ver = "http://api.example/zmtd/Version.do?" +
	    		"ChannelID=" + MainScreen.channelID +
	    		"&Platform=" + UtilityMethod.getPlatformID() +
	    		"&Version=" + MainScreen.versionID;
	    	// The version check runs after the switch, so it is sent whether the news download
	    	// succeeded, failed or reported another code. Startup therefore always moves on to
	    	// handler_ver.
	    	processNetWorking(ver, handler_ver);
		}
	};
	
	/**
	 * Decides where startup goes once the version reply arrives: straight to MainScreen, to an
	 * update dialog, or on a failed connection also to MainScreen.
	 */
	private Handler handler_ver = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);		
			
			switch(msg.what)
			{
				case 1:
					// 关闭对话框
					proDialog.dismiss();
					
					final String str_dl = DownNet.str_dl;
					String[] data = UtilityMethod.getUpdate(str_dl);
					// If either the code or the URL is missing, startup goes straight to
					// MainScreen without asking about updates.
					if(data[0] == null || data[1] == null)
					{
						proDialog.dismiss();
						startActivity(new Intent(LoadingScreen.this, MainScreen.class));
                    	finish();
                    	break;
					}
					final String str_code = data[0];
					final String str_url = data[1];
					// Code 0 means up to date, 1 means an optional update and 2 means a required
					// update. parseInt expects a decimal integer here.
					int code = Integer.parseInt(str_code);
					if(code == 0)
					{
						// 当前版本就是最新
						startActivity(new Intent(LoadingScreen.this, MainScreen.class));
                    	finish();						
					}
					else if(code == 1)
					{
						new AlertDialog.Builder(LoadingScreen.this)
						.setTitle("")
						.setMessage("当前有可更新版本，需要版本升级吗？")
			            .setPositiveButton("确定",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) 
			                        {
			                        	dialog.dismiss();
			                        	// Accepting opens the download page, requests a restart of
			                        	// this package and finishes this screen, so MainScreen is
			                        	// not opened.
			                        	goToURL(str_url);
			                			ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);    
			                			manager.restartPackage(getPackageName()); 														
			                			LoadingScreen.this.finish();
			                        }
			                    })
			            .setNegativeButton("取消",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) 
			                        {
			                        	dialog.dismiss();
			                        	// Declining the optional update continues into MainScreen
			                        	// as if the version were current.
			                        	LoadingScreen.this.startActivity(new Intent(LoadingScreen.this, MainScreen.class));
			                        	LoadingScreen.this.finish();
			                        }
			                    }).show();                  			                             
					}
					else if(code == 2)
					{
						// 当前版本过低，需要立即升级
						new AlertDialog.Builder(LoadingScreen.this)
						.setTitle("")
						.setMessage("当前版本过低，需要立即升级！")
			            .setPositiveButton("确定",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) {
			                        	dialog.dismiss();
			                        	goToURL(str_url);
			                			ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);    
			                			manager.restartPackage(getPackageName());                         
			                			LoadingScreen.this.finish();
			                        }
			                    })
			            .setNegativeButton("取消",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) 
			                        {
			                        	dialog.dismiss();
			                        	// Declining a required update finishes the loading screen
			                        	// without opening MainScreen, so the app does not continue
			                        	// on the old version.
			                        	LoadingScreen.this.finish();
			                        }
			                    }).show();  
					}
					break;
				case 2:
					// 网络连接失败
					// 关闭对话框
					proDialog.dismiss();
					// A failed version check does not block startup; MainScreen opens as if no
					// update were needed.
					startActivity(new Intent(LoadingScreen.this, MainScreen.class));
                	finish();
					break;
				default:
					break;
			}
		}
	};
	
	// 使用系统浏览器打开一个网址
	private void goToURL(String url) 
	{
		// Needs an installed app that handles ACTION_VIEW for this URI.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		// Back is consumed and ignored, so the user cannot leave while the requests and update
		// dialogs are pending.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 屏蔽返回键
		{
			handled = true;
		} 
		else 
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	protected void onDestroy() 
	{
		// The ad manager is cleared when this screen is destroyed, which follows each finish()
		// call made in the handlers above.
		AdMogoManager.clear();
		super.onDestroy();
	}
}
