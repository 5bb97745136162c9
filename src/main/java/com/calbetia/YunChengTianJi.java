package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class YunChengTianJi extends Activity
{
	public static final String margin = " ";

	public static final String tag = "\n";

	public static String sendMsg;

	private ImageButton selectBirth;

	private ImageButton measureLiunian;

	private ImageButton measureLiuyue;

	private TextView tip_1;

	private TextView tip_2;

	private	TextView	title_text;
	
	private ImageView loading;

	private ProgressDialog proDialog;

	private ProgressDialog proDialog_2;

	private TextView birthTimeView;

	private TextView sex;

	private ImageView imgView_male;

	private ImageView imgView_female;

	private TextView searchTimeView;

	private TextView	textView_male,	textView_femal;
	
	public static String jieshuo_1;

	public static String jieshuo_2;

	public static final int id_year = 0;

	public static final int id_month = 1;
	
	public static final int id_birth = 2;

	// true when the selected sex is female
	private boolean sex_female;

	private ImageView line;

	private RelativeLayout reLayout;

	public static String[] stemNames;

	public static int[][] shiShen;

	private int yearNum;

	private int monthNum;

	private int dayNum;

	private int hourNum;

	private int minuteNum;

	private Calendar calendar;

	private ChineseCalendarGB chineseCal = new ChineseCalendarGB();

	public static String[][][] measureInfo;

	private int search_year, search_month, search_day;

	// Handles the downloaded info text: shows it directly or loads its image first
	private Handler handler_2 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
			{
				// Runs on the thread that created this Handler, so dialogs and activity starts
				// here are allowed. Field 0 of the reply is the image URL and field 1 is text
				// split on '$'.
				String[] data = UtilityMethod.getInfo(DownNet.str_dl);
				ZhiMingJianXun.imgUrl = data[0];
				ZhiMingJianXun.con = UtilityMethod.parseString(data[1], '$');
				// The text "null" from the reply, not a null reference, means there is no image.
				if (ZhiMingJianXun.imgUrl.equals("null"))
				{
					proDialog_2.dismiss();
					// Clear the image so the next screen does not show a bitmap kept from an
					// earlier lookup.
					ZhiMingJianXun.img = null;
					startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun2.class));
					// Leaves the switch, so no image download starts.
					break;
				}
				proDialog_2.dismiss();
				// The image result arrives in handler_img, which dismisses proDialog, not
				// proDialog_2.
				processNetWorkingImg();
			}
				break;
			case 2:
			{
				proDialog.dismiss();

				new AlertDialog.Builder(YunChengTianJi.this).setTitle("").setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				}).show();
			}
				break;

			default:
				break;
			}
		}
	};

	// Handles the downloaded image
	private Handler handler_img = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				proDialog.dismiss();
				// Read the shared bitmap before starting the screen that shows it.
				ZhiMingJianXun.img = DownNet.bitmap_dl;
				startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun2.class));
				break;
			case 2:
				proDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	// Handles the downloaded list of ids and names
	private Handler handler_3 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
			{
				String[][] data = UtilityMethod.getList(DownNet.str_dl);

				{
					// Both arrays have the list's length and stay index-aligned. Each row needs at
					// least two fields: id first, then name. An empty list still opens the screen
					// with empty arrays.
					ZhiMingJianXun.zhiming_id = new String[data.length];
					ZhiMingJianXun.zhiming_name = new String[data.length];

					for (int i = 0; i < data.length; i++)
					{
						ZhiMingJianXun.zhiming_id[i] = data[i][0];
						ZhiMingJianXun.zhiming_name[i] = data[i][1];
					}

					proDialog.dismiss();
					startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun.class));
				}
			}
				break;
			case 2:
			{
				proDialog.dismiss();

				new AlertDialog.Builder(YunChengTianJi.this).setTitle("").setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				}).show();
			}

				break;

			default:
				break;
			}
		}
	};

}
