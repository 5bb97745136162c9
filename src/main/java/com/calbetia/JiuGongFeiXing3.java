/*
 * Shows one flying star of the nine palaces for a chosen year, month or day, taking the star image
 * and info text from static fields set before launch and the period and dates from JiuGongFeiXing.
 * onCreate picks one of three screen setups by LoadingScreen.version and maps the star image to an
 * index 0..8 through getJiuGongExplain. That index then selects the explanation, the remedy text
 * and the summary used for the SMS share. The options menu opens other screens, shares by SMS, or
 * starts a chain of downloads through DownNet. Before each request, DownNet's static handler is
 * pointed at one of three handlers, and each handler closes its progress dialog and moves on to
 * the next screen or step.
 */
package com.calbetia;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Reads jiugongInfo and star_drawable_id only in onCreate, so the launching screen must set both
 * before starting it.
 */
public class JiuGongFeiXing3 extends Activity {
	/**
	 * SMS text built at the end of onCreate; it stays null when onCreate returns early for version
	 * 0 or an unknown version.
	 */
	private String sendMsg;
	
	/**
	 * Star position 0..8, that is the star number minus one; written only by getJiuGongExplain and
	 * read by getExplain and the sendMsg build.
	 */
	private int index;
	public final static String margin=" ";
	public static String jiugongInfo;
	/**
	 * Drawable id of the star image; da_1..da_9 (large) or xiao_1..xiao_9 (small) select the
	 * texts, and any other id leaves index unchanged.
	 */
	public static int star_drawable_id;
	private TextView title_text,date,info;
	private TextView explain;
	private ScrollView scroll_explain;
	private ImageView starView;
	/**
	 * Nine one-line star summaries, slot i for star i+1, used as the middle part of the SMS text.
	 */
	public final static String[] sendMsgExplain={
		"一白贪狼水星当令，吉，主事业名利，文贵财富。",
		"二黑巨门土星当令，凶，主疾病伤痛，血光凶灾。",
		"三碧禄存木星当令，凶，主口舌是非，疾病伤痛。",
		"四绿文昌木星当令，吉，主子孙荣贵，家和兴旺。",
		"五黄廉贞土星当令，凶，主招灾惹祸，疾病血光。",
		"六白武曲金星当令，吉，主贵人武官，丁财大旺。",
		"七赤破军金星当令，凶，主官非小人，破财招灾。",
		"八白左辅土星当令，吉，主财富事业，添丁升官。",
		"九紫右弼火星当令，吉，主喜庆嫁娶，财富置业。",
	};
	/**
	 * Long yearly explanations, chosen when index_feixing is 1.
	 */
	public final static String[] JiuGongExplain={
		"一白贪狼水星为吉星，专管事业，主名利，仕途，文贵，财富，人缘与桃花，如风水布局合理，尤其对升职，工作事业等会有极大帮助。如金生水，主发财运，名扬四海，利登科，名利亨通，星宫相生，感情幸福，万事顺利;但东北艮卦，水被土克，主疾病，亲人不和，男女易犯桃花劫，招是非口舌，会影响财运等方面。",
		"二黑巨门土星为凶星，容易引起身心两方面的问题，主疾病伤痛，招血光凶灾，不可轻视，此星又号称病符星。此方宜静不宜动，不宜动土，亦不宜摆放风水鱼缸、流动水、植物等物品，因为这样会生旺此方煞气，随时会令病符星更凶而有伤亡及惹官司的情况发生。如果家中大门，房门或睡床设在此方，容易疾病缠身。",
		"三碧禄存木星为凶星，主口舌是非，如卧室或家中大门在此方，会使人情绪波动较大，易发脾气，有疾病缠身或伤痛。北方坎宫水会生三碧木，水木相生会使家中小孩头脑灵活，得名利富贵，财运亨特，但不喜欢听长辈劝告，经常多争吵。",
		"四绿文昌木星为吉星，专管智慧，学业，青龙入宅，子孙荣贵，财运亨通，家和兴旺，荣华富贵。如把写字台朝此方位，结合孩子的命理五行来进行风水布局的调整，会使其聪慧，人缘好，学业成绩会有很大的进步。此方位风水布置得当，也可以有助于事业运程，易得贵人相助，获取更好的发展。但遇木土相克，容易家庭不和谐，女主人会疾病缠身，有意外破财的情况发生，做事会多有不顺，所以此方今年也宜静不宜动。",
		"五黄廉贞土星为凶星，专门招灾惹祸，是九星中的凶性最大的一颗星，此方不可兴工动土、修造，否则会招来凶险，主疾病、血光、灾祸、伤人破财、意外等凶事。如屋宅大门、卧室、厨房或神位等设立在此方，而屋外又有其他形煞，那必须进行风水布局调整化解。",
		"六白武曲金星为吉星，主多贵人，管武官，升职撑权，主丁财大旺，发男丁，得贵人助。风水布局得当会事事顺利，相反，则有损伤，意外，手足跌伤，筋骨疼痛，喘咳，损六畜败财等情况发生。由于此吉星会影响运程，对于命理和风水不同的人来说此位或吉或凶，不可大意。",
		"七赤破军金星为凶星，主官非、破财招灾，易引小人陷害，但此星又主管偏财运，所以凶吉无常，宜泄不宜克。七赤破军星属退运，如果家居风水布局不当，则会阻碍事业发展，易被朋友亲人出卖，破财伤身，或血光之灾，官非缠身等情况;今年宫星相克，当其旺，易得财富，但注意当其衰，会有桃花之劫，或因口舌是非引起祸端，不可贪心，避免因财生灾。",
		"八白左辅土星是八运中当旺的财星，主钱财的出入、有添丁升官、加薪、吉庆、置业、创业及嫁娶、发财等好事临门。屋宅在此方，流年会使家运兴旺，吉上加吉，主财运亨通，主健康、长寿、善良、得姻缘、添丁财运亨通，大富大贵，如不在此方则差之。",
		"九紫右弼火星专管婚姻喜庆、财富、嫁娶、桃花、置业等吉事。此位适宜开门、置业、安床、办公等，这样可以促进个人运势，如果此方位风水布局适当，或家中大门或房门正在此吉星飞临方位，会有利家运，如能将主人命理与屋宅风水调整相结合，则会有如添丁、升职、创业成功等喜事临门，使男女聪慧、富贵。"
	};
	/**
	 * Remedy texts shown in the dialog of the remedy button, indexed the same way as the
	 * explanations.
	 */
	public final static String[] JiuGongMethod={
		"可在此方位摆放风水鱼缸、六帝铜钱，或水种宽叶植物等来化煞、催旺运势。",
		"二黑病符星是土，旺则凶，所以需用金去洩土气，使土生金，金生水，可以在此方挂放五帝铜钱或镇宅大铜钱等物品来减少二黑凶星之煞气，保家人平安健康，也可达到消灾解难目的。",
		"在此方摆放天然紫色水晶球或挂放红色中国结与一枚化煞铜钱，即可减少三碧禄存木星带来的煞气，可使家人心平气和，合家欢乐。",
		"在此方位摆放文昌符和文昌塔，或文昌笔等开运物品来催旺运势，无论在学业或是事业方面都会有很大的帮助。",
		"一切宜静不宜动，应加倍小心，不可在此方摆放如鱼缸、风水轮等物品，这样会加重五黄的凶煞;可以在此方放置金属铜钟或真六帝铜钱等来减少五黄带来的煞气。最好不要自己随意调整此处风水，如风水布局出错必会引起血光之灾，定要屋主命理风水与家居风水相结合，再通过用以上化解，才可保家人平安幸福，万事顺利。",
		"在此方位摆放六帝化煞铜钱、金属风铃，或铜象等吉祥镇宅物即可有趋吉避凶之效。",
		"可在此方位摆放鱼缸，或放置有水之容器、水生植物、黑色装饰物品等，目的为以水泄金气，来减少七赤破军金星带来的煞气，也助招财纳气，提升偏财运。",
		"此方摆放风水鱼缸、风水轮，或红色地毯可以增强此方气场，此吉方最好宜动不宜静，易在动中生财旺运。",
		"可以在此方位摆放如天然黄色水晶球等吉祥开运物品，来生旺化煞，使家人生活和谐幸福。"
	};
	/**
	 * Monthly explanations, chosen when index_feixing is 2.
	 */
	public final static String[] JiuGongExplain_2={
			"一白贪狼水星为吉星，本月有利于相关影响人的事业、仕途、财富，人缘与桃花，尤其对升职，工作事业等会有极大帮助。",
			"二黑巨门土星为凶星，本月不利于相关影响人的身体健康，需额外注意。",
			"三碧禄存木星为凶星，本月相关影响人需注意口舌是非，避免情绪波动。",
			"四绿文昌木星为吉星，本月有利于相关影响人学业和财运，易得贵人相助。",
			"五黄廉贞土星为凶星，本月相关影响人易招灾惹祸，需小心注意",
			"六白武曲金星为吉星，本月有利于相关影响人事业和财运，事事顺利，升职待望。",
			"七赤破军金星为凶星，本月相关影响人易惹官非、破财招灾，需防小人陷害。",
			"八白左辅土星为吉星，本月相关影响人财运亨通、身体健康，宜置业、举办吉庆活动。",
			"九紫右弼火星为吉星，本月相关影响人桃花旺盛、宜嫁娶、举办喜庆活动。",
	};
	/**
	 * Daily explanations, chosen when index_feixing is 3.
	 */
	public final static String[] JiuGongExplain_3={
		"一白贪狼水星为吉星，本日有利于相关影响人的事业、仕途、财富，人缘与桃花，尤其对升职，工作事业等会有极大帮助。",
		"二黑巨门土星为凶星，本日不利于相关影响人的身体健康，需额外注意。",
		"三碧禄存木星为凶星，本日相关影响人需注意口舌是非，避免情绪波动。",
		"四绿文昌木星为吉星，本日有利于相关影响人学业和财运，易得贵人相助。",
		"五黄廉贞土星为凶星，本日相关影响人易招灾惹祸，需小心注意",
		"六白武曲金星为吉星，本日有利于相关影响人事业和财运，事事顺利，升职待望。",
		"七赤破军金星为凶星，本日相关影响人易惹官非、破财招灾，需防小人陷害。",
		"八白左辅土星为吉星，本日相关影响人财运亨通、身体健康，宜置业、举办吉庆活动。",
		"九紫右弼火星为吉星，本日相关影响人桃花旺盛、宜嫁娶、举办喜庆活动。",
	};
	
	// picks the year, month or day text depending on the selected period
	private String getExplain(){
		String explain=null;
		// Any index_feixing other than 1, 2 or 3 matches no case, so the method returns null.
		switch(JiuGongFeiXing.index_feixing){
		case 3:
			explain=JiuGongExplain_3[index];
			break;
		case 2:
			explain=JiuGongExplain_2[index];
			break;
		case 1:
			explain=JiuGongExplain[index];
			break;
		}
		return explain;
	}
	
	private ImageButton button_view;
	
	private ImageView line_up;
	private ImageView line_down;
	private ImageView loading;
	private RelativeLayout relLayout;
	
	/**
	 * The three branches repeat the same wiring with small differences: version 1 alone asks for
	 * full screen and looks up remedies from the small images, and version 2 alone sets the scroll
	 * background and loading image and leaves the title and divider lines untouched.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch(LoadingScreen.version){
		case 3:
			// requestWindowFeature must run before setContentView or Android throws, and every
			// branch keeps that order.
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing3);		
			relLayout=(RelativeLayout)findViewById(R.id.RelativeLayout01);
			relLayout.setBackgroundResource(R.drawable.bj);
			date=(TextView)findViewById(R.id.TextView01);
			date.setTextColor(Color.BLACK);
			date.setTextSize(12);
			// The date line grows with the period: year only for 1, year and month for 2, and
			// year, month and day for 3, each shown as a Gregorian line and then a lunar line.
			if(JiuGongFeiXing.index_feixing==1)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年");
			else if(JiuGongFeiXing.index_feixing==2)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月");
			else if(JiuGongFeiXing.index_feixing==3)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+JiuGongFeiXing.dayNum2+"日"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月"+JiuGongFeiXing.dayNum+"日");

			info=(TextView)findViewById(R.id.TextView02);
			info.setTextColor(Color.BLACK);
			info.setText(jiugongInfo);
			info.setTextSize(18);
			
			starView=(ImageView)findViewById(R.id.ImageView01);
			starView.setImageResource(star_drawable_id);
			
			line_up=(ImageView)findViewById(R.id.ImageView03);
			line_up.setImageResource(R.drawable.fgx_1);
			line_down=(ImageView)findViewById(R.id.ImageView04);
			line_down.setImageResource(R.drawable.fgx_1);
				
			scroll_explain=(ScrollView)findViewById(R.id.ScrollView01);
			explain=(TextView)findViewById(R.id.TextView03);
			explain.setTextColor(Color.BLACK);
			explain.setTextSize(16);
			// getJiuGongExplain also sets index, and the sendMsg build after the switch depends on
			// it, so this call must stay ahead of that line.
			explain.setText(getJiuGongExplain());
			
			button_view=(ImageButton)findViewById(R.id.ImageButton01);
			// The remedy button is shown only for the yearly view.
			if(JiuGongFeiXing.index_feixing!=1)
				button_view.setVisibility(View.GONE);
			button_view.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// getJiuGongMethod matches only the large da_ images; for a small image it
					// returns null and the dialog has no message.
					ShowDialog(getJiuGongMethod());
				}
			});
			title_text=(TextView)findViewById(R.id.TextView04);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(18);
			title_text.setText("九宫飞星");
			break;
		case 1:
			// The full-screen flags are set on the window before the content view, like the title
			// feature.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing3);	
			relLayout=(RelativeLayout)findViewById(R.id.RelativeLayout01);
			relLayout.setBackgroundResource(R.drawable.bj);
			title_text=(TextView)findViewById(R.id.TextView04);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("九宫飞星");
			date=(TextView)findViewById(R.id.TextView01);
			date.setTextColor(Color.BLACK);
			date.setTextSize(12);
			if(JiuGongFeiXing.index_feixing==1)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年");
			else if(JiuGongFeiXing.index_feixing==2)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月");
			else if(JiuGongFeiXing.index_feixing==3)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+JiuGongFeiXing.dayNum2+"日"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月"+JiuGongFeiXing.dayNum+"日");

			info=(TextView)findViewById(R.id.TextView02);
			info.setTextColor(Color.BLACK);
			info.setText(jiugongInfo);
			info.setTextSize(18);
			
			starView=(ImageView)findViewById(R.id.ImageView01);
			starView.setImageResource(star_drawable_id);
			
			line_up=(ImageView)findViewById(R.id.ImageView03);
			line_up.setImageResource(R.drawable.fgx_1);
			line_down=(ImageView)findViewById(R.id.ImageView04);
			line_down.setImageResource(R.drawable.fgx_1);
				
			scroll_explain=(ScrollView)findViewById(R.id.ScrollView01);
			
			explain=(TextView)findViewById(R.id.TextView03);
			explain.setTextColor(Color.BLACK);
			explain.setTextSize(16);
			explain.setText(getJiuGongExplain());
			
			button_view=(ImageButton)findViewById(R.id.ImageButton01);
			if(JiuGongFeiXing.index_feixing!=1)
				button_view.setVisibility(View.GONE);
			button_view.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// Version 1 uses the small-image lookup. For example, xiao_5 gives
					// JiuGongMethod[4], while a da_ image gives null.
					ShowDialog(getJiuGongMethod_240());
				}
			});
			break;
		case 2:
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jiugongfeixing3);	
			relLayout=(RelativeLayout)findViewById(R.id.RelativeLayout01);
			relLayout.setBackgroundResource(R.drawable.bj);
			date=(TextView)findViewById(R.id.TextView01);
			date.setTextColor(Color.BLACK);
			date.setTextSize(12);
			if(JiuGongFeiXing.index_feixing==1)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年");
			else if(JiuGongFeiXing.index_feixing==2)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月");
			else if(JiuGongFeiXing.index_feixing==3)
				date.setText("公历："+JiuGongFeiXing.yearNum2+"年"+JiuGongFeiXing.monthNum2+"月"+JiuGongFeiXing.dayNum2+"日"+"\n"+"农历："+JiuGongFeiXing.yearNum+"年"+JiuGongFeiXing.monthNum+"月"+JiuGongFeiXing.dayNum+"日");
			
			info=(TextView)findViewById(R.id.TextView02);
			info.setTextColor(Color.BLACK);
			info.setText(jiugongInfo);
			info.setTextSize(16);
			
			starView=(ImageView)findViewById(R.id.ImageView01);
			starView.setImageResource(star_drawable_id);
			
			scroll_explain=(ScrollView)findViewById(R.id.ScrollView01);
			// Only version 2 gives the explanation scroll area its own background.
			scroll_explain.setBackgroundResource(R.drawable.dhk_da_1);
			explain=(TextView)findViewById(R.id.TextView03);
			explain.setTextColor(Color.BLACK);
			explain.setTextSize(16);
			explain.setText(getJiuGongExplain());
			
			button_view=(ImageButton)findViewById(R.id.ImageButton01);
			if(JiuGongFeiXing.index_feixing!=1)
				button_view.setVisibility(View.GONE);
			button_view.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					ShowDialog(getJiuGongMethod());
				}
			});
			loading=(ImageView)findViewById(R.id.ImageView02);
			loading.setImageResource(R.drawable.loading);
			break;		
		case 0:
		default:
			// Version 0 and unknown versions return before any content view is set, so no views
			// are wired and sendMsg stays null.
			return;
		}
		// Example: with star da_5 and the year view, index is 4, so the message is the trimmed
		// date line, then the trimmed info text, then sendMsgExplain[4], then a fixed closing
		// sentence.
		sendMsg=parseStr(date)+parseStr(info)+sendMsgExplain[index]+"这是《大仙》告诉我的哦，你可以到http://fortune.example/index.html免费下载，查看详情。";
	}
	
	/**
	 * Receives the news-list result. what 1 is handled as success with the text in DownNet.str_dl,
	 * and 2 as failure; other values are ignored and leave the dialog open.
	 */
	private Handler handlerList=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// Each parsed row gives an id in column 0 and a name in column 1. Both arrays are
				// rebuilt together at the same length so that a list position indexes both, as
				// processNetWorking(int) expects.
				String[][] tmp=UtilityMethod.getList(DownNet.str_dl);
				ZhiMingJianXun.zhiming_id=new String[tmp.length];
				ZhiMingJianXun.zhiming_name=new String[tmp.length];
				for(int i=0;i<tmp.length;i++){
					ZhiMingJianXun.zhiming_id[i]=tmp[i][0];
					ZhiMingJianXun.zhiming_name[i]=tmp[i][1];
				}
				// The spinner is closed before the list screen starts; the failure case closes it
				// too, then shows an error dialog.
				proDialog.dismiss();
				startActivity(new Intent(JiuGongFeiXing3.this,ZhiMingJianXun.class));
				break;
			case 2:
				proDialog.dismiss();
				new AlertDialog.Builder(JiuGongFeiXing3.this)
				.setTitle("")
				.setMessage("网络连接失败！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
				break;
			}
		}
	};
	
	private Handler handlerInfo=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// data[0] is the image address and data[1] the body, which is split on '$' into
				// parts for the detail screen.
				String[] data=UtilityMethod.getInfo(DownNet.str_dl);
				ZhiMingJianXun.imgUrl=data[0];
				ZhiMingJianXun.con=UtilityMethod.parseString(data[1], '$');
				// The literal text "null" marks an item without an image. img is cleared so a
				// bitmap left from an earlier item is not reused, and the detail screen opens at
				// once without an image request.
				if(ZhiMingJianXun.imgUrl.equals("null")){
					proDialogInfo.dismiss();
					ZhiMingJianXun.img=null;
					startActivity(new Intent(JiuGongFeiXing3.this,ZhiMingJianXun2.class));
				}
				else{
					proDialogInfo.dismiss();
					// Otherwise a second request fetches the image, and handlerImg opens the
					// detail screen when it arrives.
					processNetWorkingImg();
				}
				break;
			case 2:
				proDialogInfo.dismiss();
				new AlertDialog.Builder(JiuGongFeiXing3.this)
				.setTitle("")
				.setMessage("网络连接失败！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
				break;
			}
		}
	};
	
	/**
	 * On what 2 only the dialog is closed; the detail screen is not opened and no message is
	 * shown.
	 */
	private Handler handlerImg=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				proDialog.dismiss();
				ZhiMingJianXun.img=DownNet.bitmap_dl;
				startActivity(new Intent(JiuGongFeiXing3.this,ZhiMingJianXun2.class));
				break;
			case 2:
				proDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Used by the list and image requests; a new request replaces the reference and its handler
	 * dismisses it.
	 */
	private ProgressDialog proDialog;
	/**
	 * Used only by the detail request, so its handler can dismiss it before the image step reuses
	 * proDialog.
	 */
	private ProgressDialog proDialogInfo;
	
	private void processNetWorking(String url){
		proDialog=ProgressDialog.show(this, "", "网络连接中...");
		// DownNet.handler is a single static slot, so it must be set before setRequest. The latest
		// request decides which handler gets the next result.
		DownNet.handler=handlerList;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}
	
	/**
	 * Takes a position in the arrays filled by handlerList, so the list must be loaded first. It
	 * counts the visit, requests the item by its id and sets the title from the matching name.
	 */
	public void processNetWorking(int id){
		UtilityMethod.par_jianxun++;
		proDialogInfo=ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler=handlerInfo;
		DownNet.setRequest("http://fortune.example:80/zmtd/News.do?Newsid="+ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);
		ZhiMingJianXun.title=ZhiMingJianXun.zhiming_name[id];
	}
	
	public void processNetWorkingImg(){
		proDialog=ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler=handlerImg;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}
	
	/**
	 * A plain dialog with one button that only closes it; here it carries the remedy text.
	 */
	public void ShowDialog(String msg){
		new AlertDialog.Builder(this)
		.setTitle("增运化解")
		.setMessage(msg)
		.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	// maps the star image (large, or small in version 1) to the star index, then returns its explanation
	public String getJiuGongExplain(){
		// index keeps its previous value (0 on a fresh activity) when star_drawable_id is none of
		// da_1..da_9 and xiao_1..xiao_9. In that case the explanation and the shared message both
		// fall back to the first star.
		switch(star_drawable_id){
		case R.drawable.da_1:case R.drawable.xiao_1:index=0;break;
		case R.drawable.da_2:case R.drawable.xiao_2:index=1;break;
		case R.drawable.da_3:case R.drawable.xiao_3:index=2;break;
		case R.drawable.da_4:case R.drawable.xiao_4:index=3;break;
		case R.drawable.da_5:case R.drawable.xiao_5:index=4;break;
		case R.drawable.da_6:case R.drawable.xiao_6:index=5;break;
		case R.drawable.da_7:case R.drawable.xiao_7:index=6;break;
		case R.drawable.da_8:case R.drawable.xiao_8:index=7;break;
		case R.drawable.da_9:case R.drawable.xiao_9:index=8;break;
		}
		return getExplain();
	}
	
	/**
	 * Small-image variant used by version 1. Any da_ id or unknown id leaves msg null.
	 */
	public String getJiuGongMethod_240(){
		String msg=null;
		switch(star_drawable_id){
		case R.drawable.xiao_1:msg=JiuGongMethod[0];break;
		case R.drawable.xiao_2:msg=JiuGongMethod[1];break;
		case R.drawable.xiao_3:msg=JiuGongMethod[2];break;
		case R.drawable.xiao_4:msg=JiuGongMethod[3];break;
		case R.drawable.xiao_5:msg=JiuGongMethod[4];break;
		case R.drawable.xiao_6:msg=JiuGongMethod[5];break;
		case R.drawable.xiao_7:msg=JiuGongMethod[6];break;
		case R.drawable.xiao_8:msg=JiuGongMethod[7];break;
		case R.drawable.xiao_9:msg=JiuGongMethod[8];break;
		}
		return msg;
	}
	
	/**
	 * Large-image variant; it returns null for small or unknown ids.
	 */
	public String getJiuGongMethod(){
		switch(star_drawable_id){
		case R.drawable.da_1:return JiuGongMethod[0];
		case R.drawable.da_2:return JiuGongMethod[1];
		case R.drawable.da_3:return JiuGongMethod[2];
		case R.drawable.da_4:return JiuGongMethod[3];
		case R.drawable.da_5:return JiuGongMethod[4];
		case R.drawable.da_6:return JiuGongMethod[5];
		case R.drawable.da_7:return JiuGongMethod[6];
		case R.drawable.da_8:return JiuGongMethod[7];
		case R.drawable.da_9:return JiuGongMethod[8];
		}
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0..4 are the values switched on in onOptionsItemSelected.
		menu.add(0,0,0,"常用生辰设置").setIcon(R.drawable.tb_2);
		menu.add(0,1,1,"黄历查询").setIcon(R.drawable.tb_3);
		menu.add(0,2,2,"大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0,3,3,"推荐给朋友").setIcon(R.drawable.tb_5);
		menu.add(0,4,4,"帮助与更新").setIcon(R.drawable.tb_1);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(JiuGongFeiXing3.this,ChangYongShengChen.class));
			break;
		case 1:
			startActivity(new Intent(JiuGongFeiXing3.this,HuangLiChaXun.class));
			break;
		case 2:
			// Fetches the news list; handlerList opens the list screen when it arrives.
			processNetWorking("http://fortune.example/zmtd/NewsList.do");
			break;
		case 3:
			// Shares the summary built in onCreate.
			sendMessage(sendMsg);
			break;
		case 4:
			startActivity(new Intent(JiuGongFeiXing3.this,HelpAndUpdate.class));
			break;
		case 5:
			startActivity(new Intent(JiuGongFeiXing3.this,ChaJianSheZhi.class));
			break;
		}
		return true;
	}
	
	/**
	 * Counts the share, then opens the SMS composer with no recipient and the given text prefilled
	 * through the sms_body extra.
	 */
	public void sendMessage(String info){
		UtilityMethod.par_tuijian++;
		Intent smsIntent=new Intent(Intent.ACTION_SENDTO,Uri.parse("sms:"));
		smsIntent.putExtra("sms_body",info);
		startActivity(smsIntent);
	}

	/**
	 * Trims the view's text so that spaces and line breaks at either end don't carry into the
	 * joined message.
	 */
	public String parseStr(TextView v){
		return v.getText().toString().trim();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and returns true so the key is not passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
