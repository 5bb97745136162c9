package com.calbetia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The nine palaces for the query made in JiuGongFeiXing. The centre holds star JiuGongFeiXing.index_mid, and along
 * the flying order each palace holds the next star (九 is followed by 一). The stars start hidden, and
 * JiuGongFeiXing's timer shows starView one a second. Tapping a star opens JiuGongFeiXing3 on it.
 */
public class JiuGongFeiXing2 extends Activity
{
	// Index i is star 9-i, as JiuGongFeiXing's arithmetic reads it.
	public static String[] starName = {"九紫", "八白", "七赤", "六白", "五黄", "四绿", "三碧", "二黑", "一白"};
	// The palaces in the flying order of palaceName.
	public static ImageView[] starView = new ImageView[9];
	
	private static final String[] palaceName = {"中宫", "西北方", "西方", "东北方", "南方", "北方", "西南方", "东方", "东南方"};
	// star_N lies in the palace of Lo Shu number N (1 北, 2 西南, 3 东, 4 东南, 5 中, 6 西北, 7 西, 8 东北, 9 南).
	private static final int[] palaceId = {R.id.star_5, R.id.star_6, R.id.star_7, R.id.star_8, R.id.star_9,
		R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4};
	// Pictures in the order of starName.
	private static final int[] xiao = {R.drawable.xiao_9, R.drawable.xiao_8, R.drawable.xiao_7, R.drawable.xiao_6,
		R.drawable.xiao_5, R.drawable.xiao_4, R.drawable.xiao_3, R.drawable.xiao_2, R.drawable.xiao_1};
	private static final int[] xiao_da = {R.drawable.xiao_da_9, R.drawable.xiao_da_8, R.drawable.xiao_da_7,
		R.drawable.xiao_da_6, R.drawable.xiao_da_5, R.drawable.xiao_da_4, R.drawable.xiao_da_3, R.drawable.xiao_da_2,
		R.drawable.xiao_da_1};
	private static final int[] da = {R.drawable.da_9, R.drawable.da_8, R.drawable.da_7, R.drawable.da_6,
		R.drawable.da_5, R.drawable.da_4, R.drawable.da_3, R.drawable.da_2, R.drawable.da_1};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		TextView title_text;
		// The grid's pictures, and the pictures JiuGongFeiXing3 shows and maps.
		int[] shown, opened;
		switch (LoadingScreen.version)
		{
		case 1:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing2);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			shown = xiao;
			opened = xiao;
			break;
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing2);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			shown = xiao_da;
			opened = da;
			break;
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing2);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(18);
			shown = xiao_da;
			opened = da;
			break;
		default:
			return;
		}
		title_text.setText("九宫飞星");
		((RelativeLayout)findViewById(R.id.RelativeLayout01)).setBackgroundResource(R.drawable.bj);
		
		for (int k = 0; k < starView.length; k++)
		{
			int i = (JiuGongFeiXing.index_mid - k + starName.length) % starName.length;
			final String info = palaceName[k] + "：" + starName[i];
			final int picture = opened[i];
			
			starView[k] = (ImageView)findViewById(palaceId[k]);
			starView[k].setImageResource(shown[i]);
			starView[k].setVisibility(View.INVISIBLE);
			starView[k].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					JiuGongFeiXing3.jiugongInfo = info;
					JiuGongFeiXing3.star_drawable_id = picture;
					startActivity(new Intent(JiuGongFeiXing2.this, JiuGongFeiXing3.class));
				}
			});
		}
	}
}
