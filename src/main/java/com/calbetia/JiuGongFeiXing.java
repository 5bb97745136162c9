/*
 * Shows a date-entry screen and, from the chosen date, computes a star start index by year, month
 * or day, then opens JiuGongFeiXing2 to show it. The chosen solar date is converted to a lunar one
 * and kept in public static fields. Each search button checks those fields, stores a mode and a
 * start index in index_feixing and index_mid, opens JiuGongFeiXing2 and starts a one-second Timer.
 * Each tick goes through mHandler and reveals one entry of JiuGongFeiXing2.starView. The static
 * search flag is set when a search starts, blocks new searches and the date picker, and is cleared
 * after the last star shows. The options menu opens other screens or fetches news through DownNet,
 * whose single static handler slot is pointed at handlerList, handlerInfo or handler_img before
 * each request.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most state here is public static, so it outlives one instance: onCreate resets the date fields
 * to today, but search and timer keep whatever value a previous screen left.
 */
public class JiuGongFeiXing extends Activity
{
	private TextView title_text;
	private TextView tip_1;
	
	private TextView content;
	
	private ImageView line_up;
	private ImageView line_down;
	private ImageView loading;
	
	private RelativeLayout reLayout;
	
	private Calendar calendar;
	/**
	 * Today's solar date as display text, built in onCreate and shown in dateView at layout time;
	 * later picks write straight to dateView and leave this field as it was.
	 */
	public static String dateText = " ";
	private TextView dateView;
	private ProgressDialog proDialog;
	private ProgressDialog proDialogInfo;
	
	/**
	 * True from the start of a search until showNextStar has shown every star; while true the date
	 * picker does not open and the three search methods return without doing anything.
	 */
	public static boolean search = false;
	
	/**
	 * Lunar year, month and day from Utility.Calendar.sCalendarSolarToLundar for the chosen date;
	 * the year and month searches use them directly, and isDateCorrect treats any zero here as no
	 * date chosen.
	 */
	public static int yearNum = 0;
	public static int monthNum = 0;
	public static int dayNum = 0;
	
	/**
	 * Solar year, month (1-12) and day of the chosen date, starting as today's date;
	 * countFlystar_day range-checks this year before doing anything else.
	 */
	public static int yearNum2 = 0;
	public static int monthNum2 = 0;
	public static int dayNum2 = 0;
	
	/**
	 * Search mode set by the buttons: 1 by year, 2 by month, 3 by day.
	 */
	public static int index_feixing = 0;
	/**
	 * Start position in JiuGongFeiXing2.starName computed by the most recent search.
	 */
	public static int index_mid;
	
	private ImageButton buttonSearch_day;
	private ImageButton buttonSearch_year;
	private ImageButton buttonSearch_month;
	
	/**
	 * Handles the news-detail reply from DownNet: what 1 means text arrived in DownNet.str_dl, and
	 * what 2 means the request failed. Both paths dismiss proDialogInfo.
	 */
	private Handler handlerInfo = new Handler()
	{    
        public void handleMessage(Message msg)
        {
        	super.handleMessage(msg);
        	
        	switch(msg.what)
        	{
        	case 1:
        		{
        			// getInfo splits the reply so that element 0 is an image address and element 1
        			// is the body text, which parseString breaks on the '$' character before it is
        			// stored.
        			String str_dl[] = UtilityMethod.getInfo(DownNet.str_dl);
                	
                	ZhiMingJianXun.imgUrl = str_dl[0];
                	ZhiMingJianXun.con = UtilityMethod.parseString(str_dl[1], '$');
                	
                	// A missing image comes back as the literal text "null", not a Java null, so
                	// the check is a string comparison. With an image, a second request fetches it
                	// before ZhiMingJianXun2 opens; without one, the detail screen opens at once
                	// with img cleared.
                	if(!ZhiMingJianXun.imgUrl.equals("null"))
                	{
                		proDialogInfo.dismiss();
                		processNetWorkingImg();
                	}
                	else
                	{
                		proDialogInfo.dismiss();  				
                		ZhiMingJianXun.img = null;              	
                		startActivity(new Intent(JiuGongFeiXing.this, ZhiMingJianXun2.class));
                	}
        		}
    			break;
    		case 2:
    			{
    				proDialogInfo.dismiss();		 	
    		    	// On failure no detail screen opens; the user is left on this screen with the
    		    	// alert.
    		    	new AlertDialog.Builder(JiuGongFeiXing.this)
		    	    .setTitle("")
		    	    .setMessage("网络连接失败！")
		    	    .setPositiveButton("确定", new DialogInterface.OnClickListener()
		    	    {				
						public void onClick(DialogInterface dialogInterface, int which)
						{
							dialogInterface.dismiss();						
						}	
					 }).show();
    			}
    			break;
        	}
        }
		};
		
		/**
		 * Handles the image request started by processNetWorkingImg; on success the bitmap in
		 * DownNet.bitmap_dl is handed to ZhiMingJianXun before the detail screen starts.
		 */
		private Handler handler_img = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				
				switch(msg.what)
				{
				case 1:
					proDialog.dismiss();
					
					ZhiMingJianXun.img = DownNet.bitmap_dl;
					
					startActivity(new Intent(JiuGongFeiXing.this, ZhiMingJianXun2.class));
					
					break;
				// A failed image download only closes the dialog and opens nothing, unlike a
				// failed text request, which shows an alert.
				case 2:
					proDialog.dismiss();
					break;
				}
			}
		};

		//节气日期数据
  static
  {
  	// Row r holds two reference dates for year 2009 + r, a January one and a July one, each as
  	// {year, month, day, start index}; the last value is the star index that getIndex counts from.
  	solarTermsDate = new int[][][] 
	  			{	
	  				{{2009, 1, 19, 8}, {2009, 7, 18, 0}},
	  				{{2010, 1, 14, 8}, {2010, 7, 13, 0}},
	  				{{2011, 1, 9, 8}, {2011, 7, 8, 0}},
	  				{{2012, 1, 4, 8}, {2012, 7, 2, 0}}
	  			};
  }

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		

		//获取系统当前日期
		Calendar calendar_sys = Calendar.getInstance(); 		
		yearNum2 = calendar_sys.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to match the 1-12 months used everywhere
		// else in this class.
		monthNum2 = calendar_sys.get(Calendar.MONTH) + 1;
		dayNum2 = calendar_sys.get(Calendar.DAY_OF_MONTH);						
		dateText = yearNum2 + "年" + monthNum2 + "月"
			+ dayNum2 + "日";
		// The returned array holds lunar year, month and day in elements 0, 1 and 2; the year and
		// month searches read these, and the day search converts them back to solar.
		int[] date = Utility.Calendar.sCalendarSolarToLundar(yearNum2, monthNum2, dayNum2);
		
		yearNum = date[0];
		monthNum = date[1];
		dayNum = date[2];

		// LoadingScreen.version picks one of three setups of the same layout, which differ in text
		// sizes and colours; version 2 also adds a help line and a loading image. Any other value
		// sets no content view and wires no buttons.
		switch (LoadingScreen.version)
		{
		case 1:
			// The window flags and requestWindowFeature must come before setContentView, because
			// Android refuses a feature request once content has been added.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing);
			
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			
			// Its date is fixed when the screen is created, so the picker always opens on that day
			// rather than on the last date picked.
			calendar = Calendar.getInstance();
			
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("九宫飞星");
			
			content = (TextView)findViewById(R.id.TextView02);
			content.setTextColor(Color.BLACK);
			content.setTextSize(16);
			content.setText("       天有九星，地有九宫，通过时间和方位的变化推算家宅、家庭成员的吉凶祸福，并提供相对化解增运的方法。");
			content.setEms(18);
			
			line_up = (ImageView)findViewById(R.id.ImageView05);
			line_up.setImageResource(R.drawable.fgx_1);
			
			dateView = (TextView)findViewById(R.id.TextView10);
			dateView.setBackgroundResource(R.drawable.srk_shuzi_1);
			dateView.setTextColor(Color.WHITE);
			dateView.setTextSize(18);
			dateView.setText(dateText);
			dateView.setOnClickListener(new View.OnClickListener()
			{						
				@Override
				public void onClick(View arg0)
				{
					if(!search)
					{
						DatePickerDialog dialog = new DatePickerDialog(JiuGongFeiXing.this,
								new DatePickerDialog.OnDateSetListener()
						{
										
							@Override
							public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
							{
								// Only 2010 and 2011 are accepted, the years whose rows, and the
								// rows before them, are in solarTermsDate. monthOfYear is
								// zero-based, hence the +1. A rejected pick leaves every date
								// field unchanged and only shows the alert.
								if(year >= 2010 && year <= 2011)
								{
									yearNum2 = year;
									monthNum2 = monthOfYear + 1;
									dayNum2 = dayOfMonth;
									dateView.setText(yearNum2
										+ "年" + monthNum2 + "月" + dayNum2 + "日");
									
									// The lunar fields are refreshed together with the solar ones,
									// so the year and month searches see the new pick.
									int[] date = Utility.Calendar.sCalendarSolarToLundar(yearNum2, monthNum2, dayNum2);
									
									yearNum = date[0];
									monthNum = date[1];
									dayNum = date[2];
								}
								else
								{
									new AlertDialog.Builder(JiuGongFeiXing.this)
		        			    	    .setTitle("提示")
		        			    	    .setMessage("请选择2010年至2011年之间的年份！")
		        			    	    .setPositiveButton("确定", new DialogInterface.OnClickListener()
		        			    	    {				
		        							public void onClick(DialogInterface dialogInterface, int which)
		        							{
		        								dialogInterface.dismiss();						
		        							}	
		        						 }).show();
								}							
							}					
						},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
					
						dialog.show();
					}
				}
			});
			
			tip_1 = (TextView)findViewById(R.id.TextView11);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(20);
			tip_1.setText("请输入所要查询的日期");
			
			line_down = (ImageView)findViewById(R.id.ImageView06);
			line_down.setImageResource(R.drawable.fgx_1);	
			
			//按日查询
			buttonSearch_day = (ImageButton)findViewById(R.id.ImageButton05);
			// The buttons only call their search; each search method does its own date check and
			// busy check.
			buttonSearch_day.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View arg0)
				{
					countFlystar_day();
				}
			});
			
			//按月查询
			buttonSearch_month = (ImageButton)findViewById(R.id.ImageButton06);
			buttonSearch_month.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_month();
				}
			});
			
			//按年查询
			buttonSearch_year = (ImageButton)findViewById(R.id.ImageButton07);
			buttonSearch_year.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_year();
				}
			}); 
			
			break;
		// Same setup as version 1 but without the full-screen flag, with a smaller title, and with
		// the extra help line and loading image added at the end.
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing);
			
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			
			calendar = Calendar.getInstance();
			
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			title_text.setText("九宫飞星");
			
			content = (TextView)findViewById(R.id.TextView02);
			content.setTextColor(Color.BLACK);
			content.setTextSize(16);
			content.setText("       天有九星，地有九宫，通过时间和方位的变化推算家宅、家庭成员的吉凶祸福，并提供相对化解增运的方法。");
			content.setEms(18);
			
			line_up = (ImageView)findViewById(R.id.ImageView05);
			line_up.setImageResource(R.drawable.fgx_1);
			
			dateView = (TextView)findViewById(R.id.TextView10);
			dateView.setBackgroundResource(R.drawable.srk_shuzi_1);
			dateView.setTextColor(Color.WHITE);
			dateView.setTextSize(18);
			dateView.setText(dateText);
			dateView.setOnClickListener(new View.OnClickListener()
			{						
				@Override
				public void onClick(View arg0)
				{
					if(!search)
					{
						DatePickerDialog dialog = new DatePickerDialog(JiuGongFeiXing.this,
								new DatePickerDialog.OnDateSetListener()
						{
										
							@Override
							public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
							{
								if(year >= 2010 && year <= 2011)
								{
									yearNum2 = year;
									monthNum2 = monthOfYear + 1;
									dayNum2 = dayOfMonth;
									dateView.setText(yearNum2
										+ "年" + monthNum2 + "月" + dayNum2 + "日");
									
									int[] date = Utility.Calendar.sCalendarSolarToLundar(yearNum2, monthNum2, dayNum2);
									
									yearNum = date[0];
									monthNum = date[1];
									dayNum = date[2];
								}
								else
								{
									new AlertDialog.Builder(JiuGongFeiXing.this)
		        			    	    .setTitle("提示")
		        			    	    .setMessage("请选择2010年至2011年之间的年份！")
		        			    	    .setPositiveButton("确定", new DialogInterface.OnClickListener()
		        			    	    {				
		        							public void onClick(DialogInterface dialogInterface, int which)
		        							{
		        								dialogInterface.dismiss();						
		        							}	
		        						 }).show();
								}							
							}					
						},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
					
						dialog.show();
					}
				}
			});
			
			tip_1 = (TextView)findViewById(R.id.TextView11);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(18);
			tip_1.setText("请输入所要查询的日期");
			
			line_down = (ImageView)findViewById(R.id.ImageView06);
			line_down.setImageResource(R.drawable.fgx_1);	
			
			//按日查询
			buttonSearch_day = (ImageButton)findViewById(R.id.ImageButton05);
			buttonSearch_day.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View arg0)
				{
					countFlystar_day();
				}
			});
			
			//按月查询
			buttonSearch_month = (ImageButton)findViewById(R.id.ImageButton06);
			buttonSearch_month.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_month();
				}
			});
			
			//按年查询
			buttonSearch_year = (ImageButton)findViewById(R.id.ImageButton07);
			buttonSearch_year.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_year();
				}
			}); 
			
			TextView helpTip = (TextView)findViewById(R.id.TextView12);
			helpTip.setTextColor(Color.BLACK);
			helpTip.setTextSize(18);
			helpTip.setText("请选择相应按钮，进行相应运程查询。");
			
			loading = (ImageView)findViewById(R.id.ImageView01);
			loading.setImageResource(R.drawable.loading);
			
			break;
		// Same as version 2 without the help line and loading image, and with a white title.
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing);
			
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			
			calendar = Calendar.getInstance();
			
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(18);
			title_text.setText("九宫飞星");
			
			content = (TextView)findViewById(R.id.TextView02);
			content.setTextColor(Color.BLACK);
			content.setTextSize(16);
			content.setText("       天有九星，地有九宫，通过时间和方位的变化推算家宅、家庭成员的吉凶祸福，并提供相对化解增运的方法。");
			content.setEms(18);
			
			line_up = (ImageView)findViewById(R.id.ImageView05);
			line_up.setImageResource(R.drawable.fgx_1);
			
			dateView = (TextView)findViewById(R.id.TextView10);
			dateView.setBackgroundResource(R.drawable.srk_shuzi_1);
			dateView.setTextColor(Color.WHITE);
			dateView.setTextSize(18);
			dateView.setText(dateText);
			dateView.setOnClickListener(new View.OnClickListener()
			{						
				@Override
				public void onClick(View arg0)
				{
					if(!search)
					{
						DatePickerDialog dialog = new DatePickerDialog(JiuGongFeiXing.this,
								new DatePickerDialog.OnDateSetListener()
						{
										
							@Override
							public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
							{
								if(year >= 2010 && year <= 2011)
								{
									yearNum2 = year;
									monthNum2 = monthOfYear + 1;
									dayNum2 = dayOfMonth;
									dateView.setText(yearNum2
										+ "年" + monthNum2 + "月" + dayNum2 + "日");
									
									int[] date = Utility.Calendar.sCalendarSolarToLundar(yearNum2, monthNum2, dayNum2);
									
									yearNum = date[0];
									monthNum = date[1];
									dayNum = date[2];
								}
								else
								{
									new AlertDialog.Builder(JiuGongFeiXing.this)
		        			    	    .setTitle("提示")
		        			    	    .setMessage("请选择2010年至2011年之间的年份！")
		        			    	    .setPositiveButton("确定", new DialogInterface.OnClickListener()
		        			    	    {				
		        							public void onClick(DialogInterface dialogInterface, int which)
		        							{
		        								dialogInterface.dismiss();						
		        							}	
		        						 }).show();
								}							
							}					
						},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
					
						dialog.show();
					}
				}
			});
			
			tip_1 = (TextView)findViewById(R.id.TextView11);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(18);
			tip_1.setText("请输入所要查询的日期");
			
			line_down = (ImageView)findViewById(R.id.ImageView06);
			line_down.setImageResource(R.drawable.fgx_1);	
			
			//按日查询
			buttonSearch_day = (ImageButton)findViewById(R.id.ImageButton05);
			buttonSearch_day.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View arg0)
				{
					countFlystar_day();
				}
			});
			
			//按月查询
			buttonSearch_month = (ImageButton)findViewById(R.id.ImageButton06);
			buttonSearch_month.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_month();
				}
			});
			
			//按年查询
			buttonSearch_year = (ImageButton)findViewById(R.id.ImageButton07);
			buttonSearch_year.setOnClickListener(new View.OnClickListener()
			{							
				@Override
				public void onClick(View arg0)
				{
					countFlystar_year();
				}
			});
			
			break;
		}
	}
	
	/**
	 * Starts the download of one news item chosen by its position itemId in
	 * ZhiMingJianXun.zhiming_id, which handlerList must have filled first; the reply arrives in
	 * handlerInfo.
	 */
	public void processNetWorking(int itemId)
	{	
		// Counted before the request is made, so a request that later fails is counted too.
		UtilityMethod.par_jianxun ++;
		
		proDialogInfo = ProgressDialog.show(this,"","网络连接中...");
		// DownNet.handler is one static slot shared by all three requests in this class, so it is
		// pointed at this request's handler before setRequest is called.
		DownNet.handler = handlerInfo;		
		// The second argument selects the kind of result. Here TYPE_STRING is used for text, while
		// processNetWorkingImg passes TYPE_IMAGE and then reads DownNet.bitmap_dl.
		DownNet.setRequest("http://service.example:80/zmtd/News.do?Newsid=" + ZhiMingJianXun.zhiming_id[itemId], DownNet.TYPE_STRING);
		
		// The title is taken now from the same position, so it is already in place when the reply
		// opens the detail screen.
		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[itemId];
	}
	
	/**
	 * Called from handlerInfo once the text reply names an image; it reuses proDialog and the
	 * shared DownNet.handler slot.
	 */
	public void processNetWorkingImg()
	{
		proDialog = ProgressDialog.show(this,"","网络连接中...");
		DownNet.handler = handler_img;		
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}
	
	//按年查询
	public void countFlystar_year()
	{
		// isDateCorrect only checks that the lunar fields are non-zero.
		if(isDateCorrect())
		{
			if(!search)
			{
				// Set before starting the next screen. It also blocks the date picker until
				// showNextStar clears it after the last star appears.
				search = true;
				UtilityMethod.par_jiugong ++;
				
				index_feixing = 1;
				
				// The index grows by one per lunar year, with 2010 giving 1. Java's % keeps the
				// sign of the left side, so before 2010 a negative remainder is shifted up by the
				// length: if the length were 9, 2008 gives (2008 + 1 - 2010) % 9 = -1, which
				// becomes 8.
				if(yearNum >= 2010)
					index_mid = (yearNum + 1 - 2010) % JiuGongFeiXing2.starName.length;
				else
				{
					int temp = (yearNum + 1 - 2010) % JiuGongFeiXing2.starName.length;
					index_mid = (temp < 0) ? JiuGongFeiXing2.starName.length + temp : temp;
				}
				
				// The star screen opens first, and the timer then reveals its stars one per
				// second, the first after one second; index_star is reset so the reveal starts at
				// star 0.
				startActivity(new Intent(JiuGongFeiXing.this, JiuGongFeiXing2.class));
		    	
		        index_star = 0;
				timer = new Timer();
				timer.schedule(new timerTask(), 1000, 1000);
			}
		}
	}
	
	//按月查询
	public void countFlystar_month()
	{	
		if(isDateCorrect())
		{
			if(!search)
			{
				search = true;
				UtilityMethod.par_jiugong ++;
				
				index_feixing = 2;
				
				// Counts lunar months from 2010 month 1, which gives 7, adding one per month: if
				// the length were 9, 2010 month 3 gives (0 + 7 - 1 + 3) % 9 = 0.
				if(yearNum >= 2010)
					index_mid = ((yearNum - 2010) * 12 + 7 - 1 + monthNum) % JiuGongFeiXing2.starName.length;
				else
				{
					// Before 2010 it counts the months back to 2010 month 1 and subtracts them
					// from 7, kept non-negative, which matches the forward formula modulo the
					// length. If the length were 9, 2009 month 12 is 1 month back, (1 - 7) % 9 =
					// -6, then (9 + 6) % 9 = 6, the same as (-12 + 6 + 12) % 9.
					index_mid = (JiuGongFeiXing2.starName.length - (((2010 - yearNum -1) * 12 + 1 + (12 - monthNum) - 7) % JiuGongFeiXing2.starName.length)
							) % JiuGongFeiXing2.starName.length;
				}
				
				startActivity(new Intent(JiuGongFeiXing.this, JiuGongFeiXing2.class));
		    	
		        index_star = 0;
				timer = new Timer();
				timer.schedule(new timerTask(), 1000, 1000);
			}
		}
	}
	
	//按日查询
	public static int solarTermsDate[][][];
	/**
	 * Day search: it range-checks the solar year in yearNum2, but computes from the lunar date
	 * converted back to solar. It then picks a reference date from solarTermsDate and counts the
	 * days from it with getIndex.
	 */
	public void countFlystar_day()
	{
		// The screen opens on today's date, whose year solarTermsDate may not hold.
		if(yearNum2 < 2010 || yearNum2 > 2011)
			new AlertDialog.Builder(JiuGongFeiXing.this).setTitle("提示").setMessage("请选择2010年至2011年之间的年份！").setPositiveButton("确定", null).show();
		else if(isDateCorrect())
		{
			if(!search)
			{
				search = true;
				UtilityMethod.par_jiugong ++;
				
				index_feixing = 3;
				
				// The lunar date is turned back into a solar date, because the reference table and
				// the day count both work in solar dates.
				int[] result = Utility.Calendar.sCalendarLundarToSolar(yearNum, monthNum, dayNum);			
				int yearNum_true = result[0];
				int monthNum_true = result[1];
				int dayNum_true = result[2];
				
				// Row number is the solar year minus the table's first year, 2009. Table rows must
				// stay one per year, in consecutive order. Only 2010 and 2011 come here: the table
				// holds their rows and the rows before them, which the first branch below reads.
				int index = yearNum_true - solarTermsDate[0][0][0];
				Log.i("---------------------------------------index:", String.valueOf(index));
				// There are three cases. A January date before this year's January entry counts
				// forward from last year's July entry. A date on or after this year's July entry
				// counts forward from that entry. Any other date counts backward from this year's
				// January entry. For example, 2010/7/20 is after 2010/7/13, so if getDayDiffer
				// gives 7 and the length is 9, the index is 0 + 7 = 7.
				long n = 0L;
				
				//判断所选时间属于哪个节气
				if(monthNum_true <= solarTermsDate[index][0][1] && dayNum_true < solarTermsDate[index][0][2])
				{
					//计算两日相差天数
					n = UtilityMethod.getDayDiffer(yearNum_true + "/" + monthNum_true + "/" + dayNum_true,
					solarTermsDate[index-1][1][0] + "/" + solarTermsDate[index-1][1][1] + "/" + solarTermsDate[index-1][1][2]);
					//计算查询结果
					index_mid = getIndex(solarTermsDate[index-1][1][3], n, false) ;	
				}		
				else if(monthNum_true >= solarTermsDate[index][1][1] 
				                && !(monthNum_true == solarTermsDate[index][1][1] && dayNum_true < solarTermsDate[index][1][2]))
				{		
					//计算两日相差天数			
					n = UtilityMethod.getDayDiffer(yearNum_true + "/" + monthNum_true + "/" + dayNum_true,
					solarTermsDate[index][1][0] + "/" + solarTermsDate[index][1][1] + "/" + solarTermsDate[index][1][2]);
					index_mid = getIndex(solarTermsDate[index][1][3], n, false);					
				}
				else
				{
					//计算两日相差天数		
					n = UtilityMethod.getDayDiffer(yearNum_true + "/" + monthNum_true + "/" + dayNum_true,
					solarTermsDate[index][0][0] + "/" + solarTermsDate[index][0][1] + "/" + solarTermsDate[index][0][2]);
					// Between the two entries, the count runs backward (backward true) from the first
					// entry's start index.
					index_mid = getIndex(solarTermsDate[index][0][3], n, true);					
				}
				
				startActivity(new Intent(JiuGongFeiXing.this, JiuGongFeiXing2.class));
		    	
		        index_star = 0;
				timer = new Timer();
				timer.schedule(new timerTask(), 1000, 1000);
			}
		}		
	}
	
	/**
	 * Static and replaced by each new search; only one reveal runs at a time because search stays
	 * true until showNextStar cancels this timer.
	 */
	public static Timer timer; 
	 
    /**
     * An inner, non-static class so it can reach mHandler; each run happens on the timer's own
     * thread, sends one message and touches no views.
     */
    public class timerTask extends TimerTask
    {     
        @Override
        public void run()
        {   
            Message message = new Message();      
            message.what = 1;
            /*
             *   TimerTask 不能直接修改UI元素
             *   通过重写Handler来进行修改UI元素
             */
            mHandler.sendMessage(message);  		
        }       
    }
    
    /**
     * Position of the next star to show; reset to 0 before each timer starts.
     */
    int index_star = 0;
    /**
     * Created with the activity on the main thread, so showNextStar runs there and may change
     * views.
     */
    Handler mHandler = new Handler() 
    {
    	  public void handleMessage(Message msg)
    	  {
    		  switch (msg.what)
    		  {
    		  	case 1:
    		  		showNextStar();
    		  		break;
    		  }
    	  }
    };
    
    /**
     * Reads JiuGongFeiXing2.starView on each tick, so that array must be filled by the first tick,
     * one second after the star screen starts. When the last star shows, search is cleared and the
     * timer cancelled, which ends the reveal and lets new searches run.
     */
    public void showNextStar()
    {
    	JiuGongFeiXing2.starView[index_star].setVisibility(View.VISIBLE);
        
    	index_star++;
        
    	if(index_star == JiuGongFeiXing2.starView.length)
        {
        	search = false;
        	
            timer.cancel();
        }
    }
	
	/**
	 * Moves from the table's start index by n days within the length of JiuGongFeiXing2.starName.
	 * When backward is true it counts backward, otherwise forward. n is reduced modulo that length
	 * first. If the length were 9, an index of 8 with n 12 counting backward gives 12 % 9 = 3, so
	 * the result is 5.
	 */
	public int getIndex(int index, long n, boolean backward)
	{
		int nowIndex = 0;
		
		if(backward)
		{	
			// Reducing n modulo the length first keeps temp above minus the length when index is
			// in range, so adding the length once makes any negative value non-negative.
			int temp = (int) (index - n % JiuGongFeiXing2.starName.length);	
			nowIndex = (temp < 0) ? JiuGongFeiXing2.starName.length + temp : temp;
		}
		else
		{
			// Counting forward, temp stays below twice the length when index is in range, so one
			// subtraction wraps it: if the length were 9, index 5 with n 7 gives 12, then 3.
			int temp = (int) (index + n % JiuGongFeiXing2.starName.length);
			nowIndex = (temp < JiuGongFeiXing2.starName.length) ? temp : (temp - JiuGongFeiXing2.starName.length);
		}	
		
		return nowIndex;
	}
	
	/**
	 * The menu offers ids 0, 1, 2 and 4, each matched by a case in onOptionsItemSelected, and each
	 * item's order equals its id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, 0, 0, "常用生辰设置").setIcon(R.drawable.tb_2);
		menu.add(0, 1, 1, "黄历查询").setIcon(R.drawable.tb_3);
		menu.add(0, 2, 2, "大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0, 4, 4, "帮助与更新").setIcon(R.drawable.tb_1);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		
		switch(item.getItemId())
		{
		case 0:
			startActivity(new Intent(JiuGongFeiXing.this, ChangYongShengChen.class));			
			break;
			
		case 1:
			startActivity(new Intent(JiuGongFeiXing.this, HuangLiChaXun.class));
			break;
			
		case 2:
			// Fetches the news list; handlerList opens ZhiMingJianXun once the list arrives.
			processNetWorking("http://service.example/zmtd/NewsList.do");
			break;
			
		case 4:
			startActivity(new Intent(JiuGongFeiXing.this, HelpAndUpdate.class));
			break;
			
		case 5:
			startActivity(new Intent(JiuGongFeiXing.this, ChaJianSheZhi.class));
			break;
		}	
		
		return true;
	}
	
	private void processNetWorking(String url)
	{	
		// handlerList dismisses this dialog on either result.
		proDialog = ProgressDialog.show(this,"","网络连接中...");
		// The news list result goes to handlerList, which fills the id and name arrays used later by
		// processNetWorking(int).
		DownNet.handler = handlerList;		
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}
	
	/**
	 * Each row from getList is {id, name}. Both arrays are rebuilt at the row count, so an empty
	 * list gives empty arrays and still opens the list screen.
	 */
	private Handler handlerList = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
			case 1:
				{
					String[][] str_out = UtilityMethod.getList(DownNet.str_dl);
        		
	        		ZhiMingJianXun.zhiming_id = new String[str_out.length];
	        		ZhiMingJianXun.zhiming_name = new String[str_out.length];
	        		
	        		for(int i = 0; i < str_out.length; i++)
	        		{
	        			ZhiMingJianXun.zhiming_id[i] = str_out[i][0];
	        			ZhiMingJianXun.zhiming_name[i] = str_out[i][1];
	        		}	 
	        		
	    			// The arrays are complete before the list screen starts, so that screen and
	    			// processNetWorking(int) can index them.
	    			proDialog.dismiss();
		        					        					        		
					startActivity(new Intent(JiuGongFeiXing.this, ZhiMingJianXun.class));
				}
				break;
			case 2:
				{
					proDialog.dismiss();
	    	 	
			    	new AlertDialog.Builder(JiuGongFeiXing.this)
			    	    .setTitle("")
			    	    .setMessage("网络连接失败！")
			    	    .setPositiveButton("确定", new DialogInterface.OnClickListener()
			    	    {				
							public void onClick(DialogInterface dialogInterface, int which)
							{
								dialogInterface.dismiss();						
							}	
						 }).show();
				}
				break;
			}
		}
	};
	
	/**
	 * Back closes only this screen, and returning true stops the default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Any zero among the lunar fields counts as no date chosen; onCreate fills them from today's
	 * date before any button can be pressed.
	 */
	public boolean isDateCorrect()
	{
		if(yearNum == 0 || monthNum == 0 || dayNum == 0)
			return false;
		else
			return true;
	}
}
