/*
 * Shows the help screen with the app's version text, styled for the screen class that
 * LoadingScreen chose, and lets the user check for updates on demand. Tapping the update button
 * builds a version query, shows a progress dialog and passes the request to DownNet together with
 * this activity's handler. DownNet answers by message: what 1 means the reply is ready in
 * DownNet.str_dl, and 2 means the connection failed. The handler splits the reply into a status
 * code and a download URL and shows the matching dialog. Accepting an update opens that URL in the
 * browser.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpAndUpdate extends Activity {

	private TextView title_text;
	private TextView info;
	/**
	 * This Handler is created with the activity on the main thread, so handleMessage runs there
	 * and can dismiss and show dialogs directly. It relies on processNetWorking having set
	 * proDialog before DownNet posts any message.
	 */
	private Handler handler = new Handler()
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
					// getUpdate gives the status code in slot 0 and the download URL in slot 1.
					// Both are held in final locals so the click listeners below can capture them.
					String[] data = UtilityMethod.getUpdate(DownNet.str_dl);
					final String str_code = data[0];
					final String str_url = data[1];
					int code;
					// A null code is treated as 0, which means up to date. A non-null code must be
					// a decimal integer, because parseInt throws otherwise.
					if(str_code == null)
					{
						code = 0;
					}
					else
					{
						code = Integer.parseInt(str_code);
					}
					// Code 0 means up to date, 1 means an optional update the user may decline,
					// and 2 means a required update offered with a confirm button only. Any other
					// value closes the progress dialog and shows nothing.
					if(code == 0)
					{
						// 当前版本就是最新
						new AlertDialog.Builder(HelpAndUpdate.this)
						.setTitle("")
						.setMessage("当前已是最新版本！")
			            .setPositiveButton("确定",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int whichButton) {
			                        	
			                            dialog.dismiss();
			                        }
			                    }).show();  
					}
					else if(code == 1)
					{
						new AlertDialog.Builder(HelpAndUpdate.this)
						.setTitle("")
						.setMessage("当前有可更新版本，需要版本升级吗？")
			            .setPositiveButton("确定",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) 
			                        {
			                        	dialog.dismiss();
			                        	// The browser intent is started first, then the
			                        	// ActivityManager is asked to restart this app's package.
			                        	goToURL(str_url);
			                			ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);    
			                			manager.restartPackage(getPackageName()); 														
			                        }
			                    })
			            .setNegativeButton("取消",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int which) 
			                        {
			                        	dialog.dismiss();
			                        }
			                    }).show();                  			                             
					}
					else if(code == 2)
					{
						// 当前版本过低，需要立即升级
						new AlertDialog.Builder(HelpAndUpdate.this)
						.setTitle("")
						.setMessage("当前版本过低，需要立即升级！")
			            .setPositiveButton("确定",
			                    new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,
			                                int i) {
			                        	dialog.dismiss();
			                        	// Same accept path as the optional update: open the
			                        	// download URL, then request a restart of this package.
			                        	goToURL(str_url);
			                			ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);    
			                			manager.restartPackage(getPackageName());                         
			                        }
			                    }).show();  
					}
					break;
				// On a failed connection the progress dialog is closed and an error notice is
				// shown; nothing is retried.
				case 2:
					// 网络连接失败
					// 关闭对话框
					proDialog.dismiss();
					new AlertDialog.Builder(HelpAndUpdate.this)
					.setTitle("")
					.setMessage("网络连接失败！")
		            .setPositiveButton("确定",
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog,
		                                int i) 
		                        {
		                        	dialog.dismiss();                        	                      
		                        }
		                    }).show();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Progress dialog for the request in flight. It is replaced on each processNetWorking call and
	 * dismissed by the handler on either outcome.
	 */
	private ProgressDialog proDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{	
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helpandupdate);
        
        RelativeLayout reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
        reLayout.setBackgroundResource(R.drawable.bj);
        
        // version is the static screen class set in LoadingScreen.onCreate: 1 below 320 px wide, 2
        // below 480, otherwise 3. Only class 1 goes fullscreen, and the title size drops from 24
        // to 20 to 18 while the title colour turns white on class 3.
        switch(LoadingScreen.version)
        {
	        case 1:
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        title_text = (TextView)findViewById(R.id.TextView01);
		        title_text.setTextColor(Color.BLACK);
		        title_text.setTextSize(24);
		        title_text.setText("帮助与更新");
		        info = (TextView)findViewById(R.id.TextView02);
		        info.setTextSize(16);
		        info.setTextColor(Color.BLACK);
		        break;
	        case 2:	        	
		        title_text = (TextView)findViewById(R.id.TextView01);     
		        title_text.setTextSize(20);
		        title_text.setTextColor(Color.BLACK);
		        title_text.setText("帮助与更新");
		        info = (TextView)findViewById(R.id.TextView02);
		        info.setTextSize(16);
		        info.setTextColor(Color.BLACK);
		        break;
	        case 3:	        	
		        title_text = (TextView)findViewById(R.id.TextView01);
		        title_text.setTextColor(Color.WHITE);
		        title_text.setTextSize(18);
		        title_text.setText("帮助与更新");
		        info = (TextView)findViewById(R.id.TextView02);
		        info.setTextSize(16);
		        info.setTextColor(Color.BLACK);
		        break;
	        default:
	        	break;
        }			
        
		// Combines the version ID from MainScreen with fixed credit and description lines.
		info.setText("大仙 v" + MainScreen.versionID + "\n" + 
        		"星河科技  出品\n" +
        		"为您详解您的运程、面相，家居环境，增添生活情趣、祝您事业成功、生活美满！\n" +
        		"更多精彩内容添加中...");
		
        ImageButton update = (ImageButton)this.findViewById(R.id.ImageButton01);
        update.setOnClickListener(new View.OnClickListener(){
            // The query carries the channel ID, the platform ID from UtilityMethod and the current
            // version ID, the same three parameters LoadingScreen sends at startup.
            public void onClick(View v)
            {
            	//处理联网更新
            	String ver = "http://api.example/zmtd/Version.do?" +
            		"ChannelID=" + MainScreen.channelID +
            		"&Platform=" + UtilityMethod.getPlatformID() +
            		"&Version=" + MainScreen.versionID;
            	processNetWorking(ver);
            }
        });          
    }
	
	private void processNetWorking(String url)
	{
		// DownNet.handler is assigned before setRequest so the reply is routed here. Because this
		// field is static and shared, whichever screen set it last receives DownNet's messages.
		proDialog = ProgressDialog.show(HelpAndUpdate.this, "", "网络连接中...");
		DownNet.handler = handler;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		// Back finishes this screen and consumes the key; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 捕捉返回建事件
		{
			finish();
			handled = true;
		} 
		else 
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	// 使用系统浏览器打开一个网址
	private void goToURL(String url) 
	{
		// Needs an installed app that handles ACTION_VIEW for this URI; otherwise startActivity
		// throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
