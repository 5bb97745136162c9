/*
 * Runs a room-layout screen where furniture and wall fixtures are dragged from a scrolling icon
 * strip onto a 23x23 tile grid, turned or removed with four floating controls, and then scored by
 * placement rules. Each placed piece is held three ways: in objects, in its per-type vector, and
 * as 1-cells in RoomStuff, and every add or remove updates all three. onTouchEvent notes what a
 * press hit in action_num on ACTION_DOWN, moves the preview on ACTION_MOVE and commits on
 * ACTION_UP. A background thread only asks for redraws, and onDraw paints from the same fields.
 */
package com.calbetia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements Runnable so the same instance is the body of the redraw thread started in the
 * constructor.
 */
public class RoomView_480 extends View implements Runnable 
{
	private Context cont;
	private Paint mPaint;
	/**
	 * 0 while editing (icon strip, first and second buttons as ok and reset); 1 while the result
	 * text is shown (buttons become back and solve or improve); ACTION_UP case 3 switches between
	 * them.
	 */
	private int state;
	
	/**
	 * Milliseconds tick measured since the previous sleep ended; run subtracts it from the 100 ms
	 * frame.
	 */
	private long waittime;
	/**
	 * Time stamp tick measures from; run resets it right after each sleep.
	 */
	private long mtime;
	// The redraw thread; run() loops only while it is this one, so clearing it ends the loop.
	private volatile Thread mythread;
	
	/**
	 * Static, so every instance shares the size passed to the most recent constructor.
	 */
	private static int ScreenWidth;
	private static int ScreenHeight;
	/**
	 * Pixels per tile: the 23-tile room is 368 px square, drawn from (56,163), so its right edge
	 * is at x 424 and its bottom at y 531.
	 */
	private static final byte tileWH = 16;
	/**
	 * Fixed pixel positions and sizes of the arrows, buttons, strip icons and turn controls; they
	 * are not scaled by ScreenWidth or ScreenHeight.
	 */
	private static final int RIGHTARROW_X = 421;
	private static final int RIGHTARROW_Y = 10+575;
	private static final int LEFTARROW_X = 16;
	private static final int LEFTARROW_Y = 10+575;
	private static final int BUTTON_X_1 = 100;	
	private static final int BUTTON_X_2 = 270;
	private static final int BUTTON_Y = 700+10;
	private static final int ICON_X = 73;
	private static final int ICON_Y = 17+575;
	/**
	 * Horizontal step between the four strip slots, so slot i is drawn at ICON_X + i*87.
	 */
	private static final int ICON_delta = 87;	
	private static final int DEL_1 = 10-4;
	/**
	 * Margin added on each side of a turn control when hit-testing it: TURN_W + 2*DEL_2 = 76 px
	 * wide from 10 px left of the control.
	 */
	private static final int DEL_2 = 26-16;
	/**
	 * Gap in pixels between the selected object and each of its four controls.
	 */
	private static final int TURN_delta = 20;
	private static final int BUTTON_W = 64+46;
	private static final int BUTTON_H = 42+18;
	private static final int ARROW_W = 45;
	private static final int ARROW_H = 91;
	private static final int TURN_W = 28*2;
	private static final int TURN_H = 28*2;
	private static final int ICON_W = 75;
	private static final int ICON_H = 75;
	private static final int RoomX = 56;
	private static final int RoomY = 163;
	/**
	 * Grid rows and columns 0 and 22 are the wall ring: doors, windows and balconies must touch
	 * it, and every other type must stay inside it.
	 */
	private static final byte ROOMWH = 23;	// 房间建议大小的23x23
	
	
	// Object
	private static final byte DOOR = 0;//门
	private static final byte WINDOW = 1;//窗
	private static final byte BALCONY = 2;//阳台
	private static final byte WC = 3;//卫生间
	private static final byte KITCHEN = 4;//厨房
	private static final byte SINK = 5;//水槽
	private static final byte ICEBOX = 6;//冰箱
	private static final byte SOFA = 7;//沙发
	private static final byte DINING = 8;//餐桌
	private static final byte DESK = 9;//书桌
	private static final byte CHAIR = 10;//椅子
	private static final byte BED = 11;//床
	private static final byte MIRROR =12;//镜子
	
	
	
	//存档及读档
	public static final String Save_String[]=new String[]
	{		
			"0,2,8,20|11,0,1,1|12,0,16,1|12,0,12,1|1,0,1,0|1,0,6,0|7,1,9,1|8,0,13,2|4,3,17,16|6,1,11,18|2,3,20,1|5,1,11,14|10,0,6,1|3,1,1,15|9,2,1,12|",
			"2,1,0,1|9,1,3,17|11,3,8,17|3,2,15,15|1,2,17,22|1,2,12,22|1,2,7,22|1,2,2,22|7,1,3,4|8,2,7,4|4,3,19,9|0,0,12,0|6,3,20,5|5,3,20,1|1,3,22,10|1,3,22,5|",
			"11,2,17,15|2,0,1,0|1,2,17,22|3,2,1,15|0,1,0,11|8,2,2,4|7,3,10,4|9,2,8,19|10,2,14,20|4,3,19,3|6,1,13,3|5,1,13,7|"

	};


	
	/**
	 * Footprint in tiles per type as {width, height} for faces 0 and 2; faces 1 and 3 swap them.
	 * The code reads width as AREA[type][face%2] and height as AREA[type][1-face%2], so a bed
	 * {5,7} is 5x7 at face 0 and 7x5 at face 1.
	 */
	private static final byte[][] AREA=
		{	
				{3,3},//门
				{5,1},//窗
				{21,3},//阳台
				{7,7},//卫生间
				{6,3},//厨房
				{4,2},//水槽
				{4,2},//冰箱
				{7,3},//沙发
				{6,6},//餐桌
				{5,3},//书桌
				{2,2},//椅子
				{5,7},//床
				{4,1}//镜子	
		};
	
	// 风水提示语
	private static final String Back_String_all[]=new String[]{
	//未摆放任何物品
	"神马都米有，泥逗我大仙玩咩？",
	//缺门
	"师父说，米有门的房子叫夜壶。",
	//缺窗
	"施主，太上老君告诉我们，房价会跌滴，以后不要住地下室了，没窗真可怜。",
	//90分以上
	"施主，你家人杰地灵，英才辈出，财源广进。。。这个。。。就多布施几两银子吧。",
	//80分以上
	"虽非帝王将相，也是人间龙凤，施主印堂红彤彤，如果再请大仙我吃顿好的，那上天会更照顾你。",
	//70分以上
	"努力改善一下，你还是有希望的。",
	//60分以上
	"要请我师父来帮你才行了。",
	//60分以下
	"师父，快走，此处不宜久留。我劝施主你也快快离开的好。"
	};
	 
	
	
	// 风水化解
	private static final String Solve_String_all[]=new String[]{
	"\u5395\u6240\u5728\u98ce\u6c34\u4e0a\u88ab\u89c6\u4e3a\u201c\u51fa\u79fd\u201d\u7684\u4e0d\u6d01\u4e4b\u5904\uff0c\u6545\u6b64\u6108\u9690\u853d\u4fbf\u6108\u597d\uff0c\u5982\u5bf9\u6b63\u9910\u684c\uff0c\u5f80\u5f80\u5bfc\u81f4\u5bb6\u4eba\u5065\u5eb7\u4e0d\u826f\u3002\u5982\u679c\u9910\u684c\u4e0e\u5395\u6240\u76f4\u51b2\uff0c\u6700\u597d\u4fbf\u662f\u5c3d\u5feb\u628a\u9910\u684c\u79fb\u5230\u522b\u7684\u4f4d\u7f6e\u3002\u82e5\u662f\u786e\u5b9e\u65e0\u6cd5\u79fb\u5f00\uff0c\u4fbf\u8981\u91c7\u7528\u5728\u9910\u684c\u7684\u6b63\u4e2d\u6446\u653e\u4e00\u4e2a\u5c0f\u6c34\u76d8\uff0c\u5f53\u4e2d\u7528\u6c34\u6d78\u517b\u94c1\u6811\u5934\u6216\u5f00\u8fd0\u7af9\uff0c\u4ee5\u6b64\u65b9\u6cd5\u8fdb\u884c\u5316\u89e3\u3002",
	"\u536b\u751f\u95f4\u95e8\u4e0e\u95e8\u76f8\u5bf9\u5982\u79fd\u6c14\u8fce\u4eba\uff0c\u51b2\u8d22\u51b2\u5065\u5eb7\u3002\u6446\u653e\u6843\u6728\u4e2d\u56fd\u7ed3\u662f\u6700\u6709\u6548\u7684\u5316\u89e3\u65b9\u5f0f\u3002",
	"\u536b\u751f\u95f4\u95e8\u4e0e\u7089\u7076\u4e0d\u53ef\u6b63\u5bf9\uff0c\u536b\u751f\u95f4\u4e0e\u53a8\u623f\u4e00\u6c34\u4e00\u706b\uff0c\u4e24\u95e8\u76f8\u5bf9\uff0c\u662f\u6c34\u706b\u4e0d\u5bb9\u7684\u8d25\u5c40\u3002\u5982\u679c\u5bb6\u4e2d\u4f9b\u6709\u795e\u4f4d\uff0c\u5219\u536b\u751f\u95f4\u4e0d\u53ef\u5728\u795e\u4f4d\u540e\u9762\uff0c\u4e5f\u4e0d\u53ef\u4ee5\u5728\u795e\u4f4d\u7684\u697c\u4e0a\u7684\u623f\u95f4\uff0c\u4ee5\u514d\u4eb5\u6e0e\u795e\u7075\u3002",
	"\u536b\u751f\u95f4\u5904\u4e8e\u623f\u5b50\u4e2d\u5fc3\uff0c\u5bf9\u5bb6\u4e2d\u7684\u8d22\u8fd0\u4e0e\u5bb6\u4eba\u8eab\u4f53\u90fd\u4e0d\u597d\u3002\u89e3\u51b3\u65b9\u6cd5\uff1a\u82e5\u5efa\u8bbe\u516c\u53f8\u5df2\u5c06\u9a6c\u6876\u653e\u5728\u4e2d\u5bab\u4f4d\u4e0a\uff0c\u8bd5\u8457\u5c06\u6d17\u8138\u76c6\u548c\u9a6c\u6876\u5bf9\u8c03\uff0c\u6216\u662f\u957f\u671f\u5728\u6d74\u7f38\u4e2d\u84c4\u6c34\uff0c\u53ef\u4ee5\u6539\u5584\u3002\u5c4b\u4e2d\u7684\u9a6c\u6876\u5207\u5fcc\u653e\u5728\u623f\u5c4b\u7684\u201c\u4e2d\u5bab\u201d\u4f4d\u7f6e\u3002",
	"\u5f00\u95e8\u89c1\u7076\uff0c\u94b1\u8d22\u591a\u8017\u201d\u3002\u5373\u5165\u95e8\u89c1\u5230\u7076\uff0c\u706b\u6c14\u51b2\u4eba\uff0c\u4ee4\u8d22\u6c14\u65e0\u6cd5\u8fdb\u5165\u3002 \u6446\u653e\u6843\u6728\u5236\u54c1\u53ef\u4ee5\u5316\u89e3\u3002",
	"\u7089\u7076\u4e0e\u5e8a\u76f8\u5bf9\uff0c\u6cb9\u70df\u718f\u51b2\uff0c\u6613\u81f4\u5c45\u8005\u5934\u660f\u8111\u6da8\uff0c\u813e\u6c14\u66b4\u8e81\u3002",
	"\u7089\u7076\u4e0e\u9633\u53f0\u76f8\u5bf9\uff0c\u957f\u5eca\u538b\u706b\uff0c\u4e3b\u4e0d\u805a\u8d22\uff0c\u6613\u60a3\u9ad8\u8840\u538b\u4e4b\u7c7b\u7684\u75c5\u75c7\u3002",
	"\u51b0\u7bb1\u4ea6\u4ee3\u8868\u8d2e\u85cf\u3001\u805a\u8d22\u4e4b\u6240\uff0c\u5176\u6027\u5c5e\u6c34\uff0c\u6700\u6015\u706b\u653b\uff0c\u5982\u679c\u7089\u7076\u4e0e\u51b0\u7bb1\u76f8\u5bf9\u6613\u81f4\u5bb6\u4eba\u8eab\u4f53\u4e0d\u987a\u3002",
	"\u7089\u7076\u9760\u7740\u6c34\u69fd\uff0c\u6c34\u706b\u653b\u5fc3\uff0c\u51f6\uff01",
	"\u7076\u4e3b\u5bb6\u5ead\u5065\u5eb7\u3001\u5a5a\u59fb\u548c\u529f\u540d\uff0c\u5b9c\u6709\u6240\u4f9d\u9760\uff0c\u80cc\u540e\u4e0d\u53ef\u865a\u7a7a\uff0c\u4e00\u5b9a\u8981\u9760\u5b9e\u5899\uff0c\u5982\u662f\u73bb\u7483\u5899\u90fd\u4e0d\u59a5\u3002",
	"\u4e66\u684c\u4e0d\u53ef\u80cc\u5411\u4e66\u623f\u95e8\uff0c\u80cc\u5411\u4e66\u623f\u95e8\u4e3a\u7f3a\u9760\u5c71\u4e4b\u5c40\uff0c\u8c61\u5f81\u5b66\u751f\u5f97\u4e0d\u5230\u8001\u5e08\u7684\u5ba0\u7231\uff0c\u4e0a\u73ed\u7684\u4eba\u58eb\u8f83\u96be\u5f97\u5230\u4e0a\u53f8\u7684\u8d4f\u8bc6\u548c\u63d0\u643a\u3002",
	"\u4e66\u684c\u5982\u679c\u5728\u623f\u5b50\u4e2d\u5fc3\u662f\u56db\u65b9\u65e0\u9760\u3001\u5b64\u7acb\u65e0\u63f4\u4e4b\u683c\uff0c\u524d\u540e\u5de6\u53f3\u5747\u65e0\u4f9d\u65e0\u9760\uff0c\u8c61\u5f81\u4e3b\u4eba\u5b66\u4e1a\u3001\u4e8b\u4e1a\u90fd\u5b64\u72ec\uff0c\u96be\u4ee5\u5f97\u5230\u53d1\u5c55\u3002",
	"\u5e8a\u4e0d\u53ef\u6b63\u5bf9\u5927\u95e8\uff0c\u5426\u5219\u6613\u8bf1\u4f7f\u5c45\u4f4f\u8005\u803d\u4e8e\u6deb\u4e71\u8272\u6b32\u4e4b\u4e2d\uff0c\u7528\u7384\u5173\u7b49\u963b\u9694\u3002",
	"\u5e8a\u4e0d\u53ef\u4e0e\u955c\u5b50\u76f8\u5bf9\uff0c\u4eba\u5728\u5165\u7761\u65f6\uff0c\u6c14\u80fd\u6700\u5f31\uff0c\u800c\u955c\u5b50\u662f\u53cd\u5c04\u529b\u6781\u5f3a\u7684\u7269\u4f53\uff0c\u6613\u5c06\u4eba\u4f53\u7684\u80fd\u91cf\u53cd\u5c04\u51fa\u53bb\uff0c\u7279\u522b\u662f\u5e74\u8f7b\u592b\u5987\uff0c\u5982\u679c\u5367\u5ba4\u955c\u5bf9\u5e8a\uff0c\u957f\u6b64\u4ee5\u5f80\uff0c\u6613\u60a3\u4e0d\u80b2\u75c7\u3002\u5982\u679c\u7761\u623f\u4e2d\u6709\u955c\u5b50\u5bf9\u5e8a\uff0c\u53ef\u5728\u665a\u4e0a\u76d6\u4f4f\u5b83\u6216\u628a\u5b83\u8f6c\u5411\u5899\u58c1\uff0c\u5f53\u7136\u6700\u597d\u7684\u529e\u6cd5\u662f\u5c06\u955c\u5b50\u9576\u5d4c\u5728\u5367\u5ba4\u8863\u67dc\u5185\u90e8\uff0c\u7167\u955c\u65f6\u6253\u5f00\uff0c\u5e73\u65f6\u4e0d\u7528\u65f6\u5c06\u95e8\u5408\u4e0a\u3002",
	"\u6c99\u53d1\u80cc\u540e\u4e0d\u5b9c\u6709\u5927\u955c\uff0c\u4eba\u5750\u5728\u6c99\u53d1\u4e0a\uff0c\u65c1\u4eba\u4ece\u955c\u5b50\u4e2d\u53ef\u6e05\u695a\u770b\u5230\u5750\u8005\u7684\u540e\u8111\uff0c\u90a3\u4fbf\u5927\u4e3a\u4e0d\u5999\uff0c\u8fd9\u4f1a\u5bfc\u81f4\u5931\u9b42\u843d\u9b44\uff0c\u7cbe\u795e\u4e0d\u5b81\u3002\u800c\u82e5\u662f\u955c\u5b50\u5728\u65c1\u800c\u4e0d\u5728\u540e\uff0c\u540e\u8111\u4e0d\u4f1a\u4ece\u955c\u5b50\u4e2d\u53cd\u7167\u51fa\u6765\uff0c\u90a3\u4fbf\u65e0\u59a8\u3002",
	"\u6c99\u53d1\u4e0e\u95e8\u76f8\u5bf9\u4f1a\u5bfc\u81f4\u5bb6\u4eba\u6d41\u5931\uff0c\u8d22\u6563\u56db\u65b9\u3002\u9047\u5230\u8fd9\u79cd\u60c5\u51b5\uff0c\u6700\u597d\u662f\u628a\u6c99\u53d1\u79fb\u5f00\uff0c\u4ee5\u514d\u4e0e\u5927\u95e8\u76f8\u51b2\uff0c\u5018\u82e5\u65e0\u5904\u53ef\u79fb\uff0c\u90a3\u4fbf\u53ea\u597d\u5728\u4e24\u8005\u4e4b\u95f4\u6446\u653e\u5c4f\u98ce\uff0c\u8fd9\u6837\u4e00\u6765\uff0c\u4ece\u5927\u95e8\u6d41\u8fdb\u5c4b\u5185\u7684\u6c14\u4fbf\u4e0d\u4f1a\u76f4\u51b2\u6c99\u53d1\uff0c\u5bb6\u4eba\u4e0d\u4f1a\u88ab\u51b2\u6563\u800c\u5f97\u4ee5\u805a\u9996\u4e00\u5802\uff0c\u4ea6\u53ef\u4fdd\u8d22\u6c14\u4e0d\u5916\u6cc4\u3002\u800c\u6c99\u53d1\u82e5\u5411\u623f\u95e8\u5219\u5e76\u65e0\u5927\u788d\uff0c\u4e0d\u5fc5\u5de6\u95ea\u53f3\u907f\uff0c\u4ea6\u65e0\u987b\u6446\u653e\u5c4f\u98ce\u5316\u89e3\u3002",
	"\u5927\u95e8\u7684\u4f4d\u7f6e\u4e0d\u8981\u6b63\u5bf9\u9633\u53f0\uff0c\u8fd9\u5f62\u6210\u4e86\u6240\u8c13\u7684\u201c\u7a7f\u5fc3\u201d\uff0c\u5bb6\u4e2d\u4f1a\u4e0d\u6613\u805a\u8d22\uff0c\u8fed\u6709\u7834\u8d22\u4e8b\u3002 \u89e3\u51b3\u65b9\u6cd5\uff1a\u4f5c\u7384\u5173\u67dc\u963b\u9694\u5927\u95e8\u548c\u9633\u53f0\u4e4b\u95f4\u3001\u5728\u5927\u95e8\u5165\u53e3\u5904\u653e\u7f6e\u9c7c\u7f38\uff08\u547d\u4e2d\u5fcc\u6c34\u8005\u4e0d\u53ef\u653e\u9c7c\u7f38\uff0c\u53ef\u4ee5\u5c4f\u98ce\u53d6\u4ee3\uff09\u3002\u53ef\u4f5c\u9633\u53f0\u7a97\u5c06\u9633\u53f0\u963b\u9694\u6216\u79cd\u690d\u76c6\u683d\u53ca\u722c\u85e4\u690d\u7269\uff0c\u7a97\u5e18\u957f\u65f6\u95f4\u62c9\u4e0a\u4e5f\u662f\u53ef\u884c\u7684\u65b9\u6cd5\u3002",
	"\u5ea7\u4f4d\u80cc\u540e\u65e0\u4f9d\uff0c\u4e3b\u4eba\u65e0\u4f9d\u65e0\u9760",
	"\u5ea7\u4f4d\u5207\u4e0d\u53ef\u80cc\u9760\u73bb\u7483\uff0c\u65e0\u4f9d\u65e0\u9760\u3002",
	"2011\u5e74\u4e1c\u65b9\u4e94\u9ec4\u715e\u4f4d\uff0c\u4e0d\u53ef\u5174\u5de5\u52a8\u571f\u5426\u5219\u4f1a\u62db\u6765\u51f6\u9669\u3002\u95e8\uff0c\u7089\u7076\uff0c\u536b\u751f\u95f4\uff0c\u5367\u5ba4\u5728\u6b64\u65b9\uff0c\u8981\u5728\u5065\u5eb7\u3001\u6295\u8d44\u3001\u51fa\u5165\u7b49\u65b9\u9762\u7279\u522b\u5c0f\u5fc3\uff0c\u53ef\u7528\u91d1\u6765\u6cc4\u571f\uff0c\u5982\u7070\u8272\u5730\u6bef\u3001\u4e94\u5c42\u98ce\u94c3\u3001\u91d1\u5c5e\u6216\u5929\u7136\u846b\u82a6\u3001\u516d\u4e2a\u94dc\u94b1\u7b49\u3002",
	"2011\u5e74\u5317\u65b9\u4e09\u78a7\u51f6\u661f\u9a7e\u4e34\u6b64\u65b9\uff0c\u5927\u95e8\u5982\u5728\u6b64\uff0c\u5bb6\u4eba\u60c5\u7eea\u5bb9\u6613\u6fc0\u52a8\uff0c\u6216\u56e0\u6253\u6597\u800c\u60f9\u5b98\u53f8\uff0c\u6216\u56e0\u90bb\u91cc\u4e0d\u5408\u800c\u642c\u8fc1\u8fdc\u884c\uff0c\u8fd0\u52bf\u591a\u963b\u6ede\u78b0\u9ed1\uff0c\u4e14\u6613\u53d7\u56db\u80a2\u4e4b\u4f24\u3002\u5728\u6b64\u65b9\u653e\u7ea2\u8272\u957f\u660e\u706f\u6216\u653e\u7ea2\u8272\u5730\u6bef\u4e0b\u538b\u516d\u4e2a\u94dc\u94b1\u5316\u89e3\u3002",
	"2011\u4e8c\u9ed1\u51f6\u661f\u4e34\u5357\uff0c\u5927\u95e8\u8bbe\u5728\u6b64\u65b9\u5bb9\u6613\u611f\u67d3\u75be\u75c5\uff0c\u751a\u81f3\u8840\u5149\u4e4b\u707e\uff0c\u653e\u516d\u4e2a\u94dc\u94b1\u53ef\u5316\u89e3\uff0c\u4e0d\u6613\u6446\u653e\u9c7c\u7f38\uff0c\u98ce\u6c34\u8f6e\u6709\u201c\u52a8\u8c61\u201d\u4e4b\u7269\u3002"
	};
	
	
	
	/**
	 * Result text split by width into display lines; filled in ACTION_UP case 3 and drawn while
	 * state is 1.
	 */
	private List<String> BackString_textList;
    /**
     * One flag per entry of Solve_String_all, same length; getResult sets entry i to 1 for each
     * rule hit, and the second result button lists text i for every set flag.
     */
    private byte[] Solve_index;
    
    
    
	private Bitmap back_img;
	private Bitmap room_img;
	private Bitmap divide_img;
	
	/**
	 * Row 0 is the left arrow and row 1 the right; leftarrow_state and rightarrow_state pick the
	 * column.
	 */
	private Bitmap[][] arrow_img=new Bitmap[2][3];
	private int[][] arrow_index={
			{R.drawable.arrow_left_1,R.drawable.arrow_left_2,R.drawable.arrow_left_3},
			{R.drawable.arrow_right_1,R.drawable.arrow_right_2,R.drawable.arrow_right_3}
	};
	/**
	 * Rows in the order used by ACTION_UP case 6: 0 and 1 turn the face up or down, 2 discards the
	 * piece, 3 places it. buff_turn puts them left of, right of, below and above the piece. Column
	 * 1 is the pressed image.
	 */
	private Bitmap[][] turn_img=new Bitmap[4][2];
	private int[][] turn_index={		
			{R.drawable.turn_left_1,R.drawable.turn_left_2},
			{R.drawable.turn_right_1,R.drawable.turn_right_2},
			{R.drawable.delete_1,R.drawable.delete_2},
			{R.drawable.ok_1,R.drawable.ok_2}
	};
	/**
	 * Rows by index: 0 and 1 are the editing buttons, 2 is the result screen's first button, and 3
	 * and 4 are its second button. Column 1 is the pressed look.
	 */
	private Bitmap[][] button_img=new Bitmap[5][2];
	private int[][] button_index={
			{R.drawable.button_ok_1,R.drawable.button_ok_2},
			{R.drawable.button_reset_1,R.drawable.button_reset_2},
			{R.drawable.button_back_1,R.drawable.button_back_2},
			{R.drawable.button_solve_1,R.drawable.button_solve_2},
			{R.drawable.button_improve_1,R.drawable.button_improve_2}
	};
	private Bitmap[] icon_img=new Bitmap[13];
	private int[] icon_index={
			R.drawable.icon_door,
			R.drawable.icon_window,
			R.drawable.icon_balcony,
			R.drawable.icon_wc,
			R.drawable.icon_kitchen,
			R.drawable.icon_sink,
			R.drawable.icon_icebox,
			R.drawable.icon_sofa,
			R.drawable.icon_dining,
			R.drawable.icon_desk,
			R.drawable.icon_chair,
			R.drawable.icon_bed,
			R.drawable.icon_mirror
	};
	/**
	 * Column 0 is the face-0 picture and column 1 the face-1 picture; faces 2 and 3 are drawn by
	 * turning these 180 degrees.
	 */
	private Bitmap[][] object_img=new Bitmap[13][2];
	private int[][] object_index={
			{R.drawable.door_1,R.drawable.door_2},
			{R.drawable.window_1,R.drawable.window_2},
			{R.drawable.balcony_1,R.drawable.balcony_2},
			{R.drawable.wc_1,R.drawable.wc_2},
			{R.drawable.kitchen_1,R.drawable.kitchen_2},
			{R.drawable.sink_1,R.drawable.sink_2},
			{R.drawable.icebox_1,R.drawable.icebox_2},
			{R.drawable.sofa_1,R.drawable.sofa_2},
			{R.drawable.dining_1,R.drawable.dining_2},
			{R.drawable.desk_1,R.drawable.desk_2},
			{R.drawable.chair_1,R.drawable.chair_2},
			{R.drawable.bed_1,R.drawable.bed_2},
			{R.drawable.mirror_1,R.drawable.mirror_2}
	};
	
	
	
	/**
	 * Image column of each pressed element: 1 from ACTION_DOWN until ACTION_UP sets it back to 0.
	 */
	private int leftarrow_state=0;
	private int rightarrow_state=0;
	private int button_state=0;		
	private int object_state=0;
	private int turn_state=0;	
	/**
	 * What the current press is doing: 1 left arrow, 2 right arrow, 3 first button, 4 dragging a
	 * new piece from the strip, 5 a placed piece just picked up, 6 a turn control, 7 dragging the
	 * selected piece, 8 second button; 0 means none. ACTION_UP acts on it and then clears it.
	 */
	private int action_num=0; 
	
	/**
	 * Type shown in the first strip slot, kept in 0..12.
	 */
	private int icon_now;
	/**
	 * Types shown in the four slots, (icon_now+i) wrapped modulo 13; icon_now 11 gives 11, 12, 0,
	 * 1.
	 */
	private int[] icon_list=new int[4];
	
	/**
	 * Strip slot 0..3 whose type is being dragged, or -1; that slot's icon is not drawn while
	 * dragging.
	 */
	private int icon_selection=-1;
	/**
	 * -1 when no piece is selected; any other value (the old list index, or 999 for a new piece)
	 * only means buff_obj is the selected piece.
	 */
	private int object_selection=-1;
	private int turn_selection=-1;
	private int button_selection=-1;
	
	/**
	 * Occupancy grid indexed [tileX][tileY]: 1 where a placed piece covers the cell. The selected
	 * piece is not marked, and facetoface and backtoface read it to find blocking pieces.
	 */
	private byte[][] RoomStuff=new byte[ROOMWH][ROOMWH];
	    
	private String Back_String;
	/**
	 * Index into the result texts from getResult: 0 empty room, 1 no door, 2 no window, 3..7 score
	 * bands; only 3 and up get the score prefixed.
	 */
	private int Back_String_index;
	private String Solve_String;
	
	
	
	
    private MediaPlayer player = null;
    
    
    /**
     * Releases the previous player before making a new one, so at most one MediaPlayer is held at
     * a time.
     */
    private void playSound(int id){
    	if (player != null) player.release();
    	player = MediaPlayer.create(cont, id);
    	player.start();
	}
	
    
    /**
     * Last score from getResult; 100 also means evaluation stopped early or nothing was deducted,
     * which hides the second result button.
     */
    private int score;
	
	/**
	 * width and height are stored in the static screen size; images are loaded before the thread
	 * starts, so the first redraw already has bitmaps to paint.
	 */
	public RoomView_480(Context context, int width, int height) 
	{
		super(context);
		
		BackString_textList= new ArrayList<String>();
		Solve_index=new byte[Solve_String_all.length];
		
		cont=context;
		this.setFocusable(true);
		ScreenWidth=width;
		ScreenHeight=height;
		
		loadImage();
		mPaint = new Paint(); 
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		state = 0;
		icon_now=0;
		// First strip shows types 0, 1, 2, 3.
		for(int i=0;i<4;i++)
			icon_list[i]=((icon_now+i)>12)?(icon_now+i-13):(icon_now+i);
		
		for(int i=0;i<RoomStuff.length;i++)
		 for(int j=0;j<RoomStuff[i].length;j++)
			RoomStuff[i][j]=0;
		
		// Seeds mtime so the first tick measures from here.
		mtime=System.currentTimeMillis();
		
		// The thread starts here; onAttachedToWindow only starts another after
		// onDetachedFromWindow has cleared mythread.
		mythread = new Thread(this);
		mythread.start();
		
		
}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Attached again after a detach: the redraw thread comes back.
		if(mythread==null)
		{
			mythread = new Thread(this);
			mythread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// The screen is gone: the redraw thread ends and the last player is freed.
		mythread=null;
		if (player != null) player.release();
	}

	/**
	 * Decodes every bitmap once; an entry stays null if its decode fails.
	 */
	private void loadImage() 
	{
		back_img=GetImage(R.drawable.bj);
		room_img=GetImage(R.drawable.room);
		divide_img=GetImage(R.drawable.divide);
		
		for(int i=0;i<arrow_img.length;i++)
		  	for(int j=0;j<arrow_img[i].length;j++)
		  		arrow_img[i][j]=GetImage(arrow_index[i][j]);	  
		 
		for(int i=0;i<turn_img.length;i++)
		  	for(int j=0;j<turn_img[i].length;j++)
		  		turn_img[i][j]=GetImage(turn_index[i][j]);	
		
		for(int i=0;i<button_img.length;i++)
		  	for(int j=0;j<button_img[i].length;j++)
		  		button_img[i][j]=GetImage(button_index[i][j]);	
		
		for(int i=0;i<object_img.length;i++)
		  	for(int j=0;j<object_img[i].length;j++)
		  		object_img[i][j]=GetImage(object_index[i][j]);
		
		for(int i=0;i<icon_img.length;i++)
			icon_img[i]=GetImage(icon_index[i]);
	}
	
	/**
	 * Returns null when decoding throws; decodeResource itself may also return null.
	 */
	private Bitmap GetImage(int id)
	{
	    Bitmap img = null;
	    try 
	    {
    	 img = BitmapFactory.decodeResource(getResources(), id );
	    } catch (Exception ex) {}
	    return img;
	}
	  	

	/**
	 * Background loop: it only measures time and requests redraws, until the view is detached.
	 * postInvalidate is used because invalidate must not be called off the UI thread.
	 */
	@Override
  	public void run() 
	{
		// Overwritten each pass before it is used.
		int GameSleepTime=100;
		while(mythread==Thread.currentThread())
		{
			this.tick();
			try 
		    {
               // Subtracts the time spent since the last sleep: if tick measured 3 ms, the thread
               // sleeps 97 ms. A value over 100 gives a negative sleep, whose
               // IllegalArgumentException is caught and skipped.
               GameSleepTime=100-(int)waittime;
		       Thread.sleep(GameSleepTime); 
		    } catch (Exception e) {} 
			// Stamps the end of the sleep, which is what the next tick measures from.
			mtime=System.currentTimeMillis();
			this.postInvalidate(); 			
		}			
		
	}
	
	/**
	 * waittime is the milliseconds elapsed since the previous sleep ended.
	 */
	private void tick() 
	{
		long ctime= System.currentTimeMillis();
		waittime = ctime - mtime;
		mtime= ctime;
	}

	/**
	 * Paints back to front: room, strip or result text, buttons, placed pieces, and last the
	 * translucent preview with its controls.
	 */
	@Override
    public void onDraw(Canvas canvas)
    {	
		this.drawBack(canvas);
		this.drawArrowandIcon(canvas);
		this.drawButton(canvas);
		this.drawObjects(canvas);
		if(icon_selection!=-1||object_selection!=-1)
		{
			this.drawBuff(canvas);
		}
	}	
	
	
	/**
	 * Writes every placed piece in objects order as "type,face,tileX,tileY|", the same format load
	 * reads; the selected piece is not in objects and is left out. An empty room stores an empty
	 * string.
	 */
	public void save()
	{
		String temp="";
		
		
		
		for(int i=0;i<objects.size();i++)
		{
			Object obj=objects.get(i);
			temp+=(obj.type+","+obj.face+","+obj.tileX+","+obj.tileY+"|");
		}
		// commit writes synchronously; the layout sits under the key "username" in the "android"
		// preferences file.
		SharedPreferences settings =cont.getSharedPreferences("android", Context.MODE_PRIVATE);
		settings.edit().putString("username", temp).commit();
	}
	/**
	 * k 0..2 loads a built-in layout, anything else the saved one. Records are appended: pieces
	 * already placed are not cleared first.
	 */
	public void load(int k)
	{
		String temp;
		if(k<3)
			temp=Save_String[k];
		else
		{
	        SharedPreferences settings = cont.getSharedPreferences("android", Context.MODE_PRIVATE);
	        temp=settings.getString("username", "").toString();
		}
        // Nothing saved yet reads back as "", which returns here with nothing added.
        if(temp==null||temp.length()==0)
        	return;
      
        int index;
        
        System.out.println(temp);
        index=temp.indexOf("|");
        int type;
        int face;
        int tileX;
        int tileY;
        int i;
    	// Loops while a "|" remains after position 0; each pass cuts one record off the front of
    	// temp. A malformed field makes Integer.parseInt throw NumberFormatException, which is not
    	// caught here.
    	if(index!=-1) //在文本中找到分隔符“|”的索引值
    		while(index>0)
    		{	    				
    			// Takes type, face and tileX up to each comma, then tileY up to the "|".
    			i=temp.indexOf(",");
    			type=Integer.parseInt(temp.substring(0,i));
    			temp=temp.substring(i+1);
    			i=temp.indexOf(",");
    			face=Integer.parseInt(temp.substring(0,i));
    			temp=temp.substring(i+1);
    			i=temp.indexOf(",");
    			tileX=Integer.parseInt(temp.substring(0,i));
    			temp=temp.substring(i+1);
    			i=temp.indexOf("|");
    			tileY=Integer.parseInt(temp.substring(0,i));
    			temp=temp.substring(i+1);
    			
    			// The constructor takes (type, x, y, face), not the record order, and derives the
    			// pixel position.
    			buff_obj = new Object(type,tileX,tileY,face);
    			objects.addElement(buff_obj);
    			switch(buff_obj.type)
    			{
    				case DOOR:
	    				door_objects.addElement(buff_obj);
	    				break;
	    			case WINDOW:
	    				window_objects.addElement(buff_obj);
	    				break;
	    			case BALCONY:
	    				balcony_objects.addElement(buff_obj);
	    				break;
	    			case WC:
	    				wc_objects.addElement(buff_obj);
	    				break;
	    			case KITCHEN:
	    				kitchen_objects.addElement(buff_obj);
	    				break;
	    			case SINK:
	    				sink_objects.addElement(buff_obj);
	    				break;
	    			case ICEBOX:
	    				icebox_objects.addElement(buff_obj);
	    				break;
	    			case SOFA:
	    				sofa_objects.addElement(buff_obj);
	    				break;
	    			case DINING:
	    				dining_objects.addElement(buff_obj);
	    				break;
	    			case DESK:
	    				desk_objects.addElement(buff_obj);
	    				break;
	    			case CHAIR:
	    				chair_objects.addElement(buff_obj);
	    				break;
	    			case BED:
	    				bed_objects.addElement(buff_obj);
	    				break;
	    			case MIRROR:
	    				mirror_objects.addElement(buff_obj);
	    				break;
    			
    			}
    			// Marks the piece's footprint in the grid, width and height swapped for odd faces,
    			// as placing does.
    			for(int ii=buff_obj.tileX;ii<buff_obj.tileX+AREA[buff_obj.type][(buff_obj.face)%2];ii++)
    				for(int j=buff_obj.tileY;j<buff_obj.tileY+AREA[buff_obj.type][1-(buff_obj.face)%2];j++)
    					RoomStuff[ii][j]=1;
    			buff_obj=null;
    			
    			index=temp.indexOf("|");
    		}		
      }
    
    
    /**
     * Shows msg in a dialog whose single button only closes it.
     */
    public void ShowDialog(String msg)
    {
	  new AlertDialog.Builder(cont).setTitle("化解").setMessage(msg)
	  .setPositiveButton("关闭",new DialogInterface.OnClickListener(){
	   public void onClick(DialogInterface dialog,int which)
	    {}
	  }).show();   
    }

    
   
    
    /**
     * Centre of the preview in screen pixels; the preview is drawn from it minus half the
     * footprint.
     */
    int buff_X;
    int buff_Y;
    /**
     * Last finger position during an action-7 drag, so each move shifts the piece by the finger's
     * step.
     */
    int buff_Y2;	
    int buff_X2;
    /**
     * Face for a piece dragged from the strip. It persists between drags, and for wall types
     * drawBuff sets it from the wall under the finger.
     */
    int buff_face;
    /**
     * Top-left pixel of each of the four controls, rows in turn_img order; filled whenever a piece
     * becomes selected or snaps.
     */
    int[][] buff_turn=new int[4][2];
    /**
     * Selected piece. It is out of objects and the grid while selected, and only the place control
     * puts it back.
     */
    Object  buff_obj;
    Vector<Object> objects=new Vector<Object>();
    /**
     * Finger offset from the piece centre at the start of an action-7 drag; locals of the same
     * name hide these in drawBuff and onTouchEvent's ACTION_UP.
     */
    private int deltaX;
    private int deltaY;
    /**
     * False until the dragged footprint first fits wholly inside the room; from then on moves are
     * clamped to keep it inside. Wall types never set it, so they move freely.
     */
    private boolean inRoom;
    /**
     * Draws the preview of a strip drag or of the selected piece, with a red box where canplace
     * refuses its current tiles.
     */
    private void drawBuff(Canvas canvas)
	{
		int deltaX,deltaY;
		int tileX,tileY;
	    Paint paint; 
	    if(icon_selection!=-1)
	    {	
	    	deltaX=AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2; 
	    	deltaY=AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2;
	    	// Nearest tile of the footprint's top-left: adding half a tile before the integer
	    	// division rounds. For a 2x2 chair centred at x 100, (100-56-16+8)/16 = 2.
	    	tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
	    	tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;		
	    	
	    	paint = new Paint(); 
			// Picks the face from the edge strip under the finger: left 1, right 3, top 0, bottom
			// 2. Later tests win, so in the top-left corner the face is 0. ACTION_UP case 4 uses
			// whatever face the last drawn frame chose.
			if(icon_list[icon_selection]==DOOR||icon_list[icon_selection]==WINDOW||icon_list[icon_selection]==BALCONY)//门、窗、阳台
			{
		    	if(buff_X>=RoomX&&buff_X<=RoomX+tileWH)
		         buff_face=1;
		    	if(buff_X>=RoomX+(ROOMWH-1)*tileWH&&buff_X<=RoomX+(ROOMWH-1)*tileWH+tileWH)
		         buff_face=3;
		    	if(buff_Y>=RoomY&&buff_Y<=RoomY+tileWH)
		         buff_face=0;
		    	if(buff_Y>=RoomY+(ROOMWH-1)*tileWH&&buff_Y<=RoomY+(ROOMWH-1)*tileWH+tileWH)
				 buff_face=2;
			}	
			if(!canplace(icon_list[icon_selection],buff_face,tileX,tileY))
			{
				paint.setColor(Color.RED); 
				paint.setStyle(Paint.Style.FILL);// 充满
				canvas.drawRect(buff_X-deltaX, buff_Y-deltaY,buff_X+deltaX, buff_Y+deltaY, paint);  
			}
			
			paint.setColor(Color.BLUE);
			// Alpha 96 of 255 draws the preview translucent over the room.
			paint.setAlpha(96);
			// Faces 0 and 1 have their own pictures; 2 and 3 reuse the picture of face-2.
			if(buff_face<2)
				canvas.drawBitmap(object_img[icon_list[icon_selection]][buff_face], buff_X-deltaX,buff_Y-deltaY,paint); 	
			else
			{ 
				// Scaling by -1 on both axes turns the image 180 degrees, and the translate by its
				// width and height moves it back to positive coordinates for createBitmap.
				Matrix srcMatrix=new Matrix();
				srcMatrix.postScale(-1,-1);
				srcMatrix.postTranslate(object_img[icon_list[icon_selection]][buff_face-2].getWidth(),object_img[icon_list[icon_selection]][buff_face-2].getHeight());
			    Bitmap bitmap = Bitmap.createBitmap(object_img[icon_list[icon_selection]][buff_face-2], 0, 0, object_img[icon_list[icon_selection]][buff_face-2].getWidth(), object_img[icon_list[icon_selection]][buff_face-2].getHeight(), srcMatrix, false);
				canvas.drawBitmap(bitmap, buff_X-deltaX,buff_Y-deltaY,paint); 	
			}
	    }
		// Same preview for a selected piece, but changes its face directly when a wall type sits
		// over a wall strip.
		if(object_selection!=-1)
		{	
    		deltaX=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
	    	deltaY=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
	    	tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
	    	tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;		
	    	
	    	paint = new Paint(); 
			if(buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY)//门、窗、阳台
			{
		    	if(buff_X>=RoomX&&buff_X<=RoomX+tileWH)
		    		buff_obj.face=1;
		    	if(buff_X>=RoomX+(ROOMWH-1)*tileWH&&buff_X<=RoomX+(ROOMWH-1)*tileWH+tileWH)
		    		buff_obj.face=3;
		    	if(buff_Y>=RoomY&&buff_Y<=RoomY+tileWH)
		    		buff_obj.face=0;
		    	if(buff_Y>=RoomY+(ROOMWH-1)*tileWH&&buff_Y<=RoomY+(ROOMWH-1)*tileWH+tileWH)
		    		buff_obj.face=2;
			}	
			if(!canplace(buff_obj.type,buff_obj.face,tileX,tileY))
			{
				paint.setColor(Color.RED); 
				paint.setStyle(Paint.Style.FILL);// 充满
				canvas.drawRect(buff_X-deltaX, buff_Y-deltaY,buff_X+deltaX, buff_Y+deltaY, paint); 
			}
					
							
			paint.setColor(Color.BLUE);
			paint.setAlpha(96);
			if(buff_obj.face<2)
				canvas.drawBitmap(object_img[buff_obj.type][buff_obj.face], buff_X-deltaX,buff_Y-deltaY,paint); 	
			else
			{ 
				Matrix srcMatrix=new Matrix();
				srcMatrix.postScale(-1,-1);
				srcMatrix.postTranslate(object_img[buff_obj.type][buff_obj.face-2].getWidth(),object_img[buff_obj.type][buff_obj.face-2].getHeight());
			    Bitmap bitmap = Bitmap.createBitmap(object_img[buff_obj.type][buff_obj.face-2], 0, 0, object_img[buff_obj.type][buff_obj.face-2].getWidth(), object_img[buff_obj.type][buff_obj.face-2].getHeight(), srcMatrix, false);
				canvas.drawBitmap(bitmap, buff_X-deltaX,buff_Y-deltaY,paint); 	
			}	
			// Controls are hidden while object_state is 1, that is, while the piece is being
			// pressed or dragged; the pressed control uses its second image.
			if(object_state==0)
			{	
				for(int i=0;i<turn_img.length;i++)
				{
					int temp=0;
					if(turn_state==1&&i==turn_selection)
					{
						temp=1;	
					}
					canvas.drawBitmap(turn_img[i][temp], buff_turn[i][0],buff_turn[i][1],mPaint); 	
				}
			}			    	   
		}   
		
	}
	
	/**
	 * Placed pieces are drawn at posX/posY fixed at construction, with faces 2 and 3 rotated as in
	 * drawBuff.
	 */
	private void drawObjects(Canvas canvas)
	{
		Object obj;
		for(int i=0;i<objects.size();i++)
		{
			obj=objects.elementAt(i);
			
			if(obj.face<2)
				canvas.drawBitmap(object_img[obj.type][obj.face], obj.posX,obj.posY,mPaint); 	
			else
			{ 
				Matrix srcMatrix=new Matrix();
				srcMatrix.postScale(-1,-1);
				srcMatrix.postTranslate(object_img[obj.type][obj.face-2].getWidth(),object_img[obj.type][obj.face-2].getHeight());
			    Bitmap bitmap = Bitmap.createBitmap(object_img[obj.type][obj.face-2], 0, 0, object_img[obj.type][obj.face-2].getWidth(), object_img[obj.type][obj.face-2].getHeight(), srcMatrix, false);
				canvas.drawBitmap(bitmap, obj.posX,obj.posY,mPaint); 	
			}
		}
	}
	
	private void drawBack(Canvas canvas)
	{  		  		
		canvas.drawBitmap(back_img, 0, 0,mPaint);
		int fontsize=30;
		mPaint.setTextSize(fontsize);
		mPaint.setColor(Color.WHITE);
		String BackPic_Text="环境风水";
		// Centres the title by counting 35 px per character: 4 characters on a 480 px screen start
		// at x 170, baseline y 49.
		canvas.drawText(BackPic_Text, (ScreenWidth-BackPic_Text.length()*35)/2, (fontsize+69)/2,mPaint);
	  
		mPaint.setStyle(Paint.Style.FILL);// 充满
		mPaint.setColor(Color.WHITE);
		// White frame 16 px wider than the 368 px room on every side, drawn under the room image.
		canvas.drawRect(RoomX-16, RoomY-16, RoomX+ROOMWH*tileWH+16, RoomY+ROOMWH*tileWH+16, mPaint);
		canvas.drawBitmap(room_img, RoomX, RoomY,mPaint);
	   
	}
		
	private void drawArrowandIcon(Canvas canvas)
	{  
		// Dividers above the strip and above the button row.
		canvas.drawBitmap(divide_img, 0, 577, mPaint);	
		canvas.drawBitmap(divide_img, 0, 687, mPaint);	
		if(state==0)
		{	
			canvas.drawBitmap(arrow_img[0][leftarrow_state], LEFTARROW_X, LEFTARROW_Y,mPaint);
			canvas.drawBitmap(arrow_img[1][rightarrow_state], RIGHTARROW_X, RIGHTARROW_Y, mPaint);
		   
			// Skips the slot being dragged, so its icon seems lifted out of the strip.
			for(int i=0;i<4;i++)
				if(i!=icon_selection)
					canvas.drawBitmap(icon_img[icon_list[i]], ICON_X+i*ICON_delta, ICON_Y,mPaint);
		}
		else
		{
			int fontsize=24; //字号
			mPaint.setTextSize(fontsize); 
			mPaint.setColor(Color.BLACK);
			int temp;
		    for(int i=0;i<BackString_textList.size();i++)
		    {
		    	// Result lines start at y 607 and step 30 px (24 px font plus 6).
		    	temp=BUTTON_Y-103+i*(fontsize+6);
		        canvas.drawText(BackString_textList.get(i),20, temp,mPaint);	
			}
		}
	}
	
	private void drawButton(Canvas canvas)
	{
		if(state==0)
		{	
			int temp=0;
			if(button_selection==0)
				temp=button_state;
			canvas.drawBitmap(button_img[0][temp],BUTTON_X_1,BUTTON_Y, mPaint);	
			temp=0;
			if(button_selection==1)
				temp=button_state;
			canvas.drawBitmap(button_img[1][temp],BUTTON_X_2,BUTTON_Y, mPaint);		   
		}
		else
		{
			int temp=0;
			if(button_selection==0)
				temp=button_state;
			int offset_x;
			// A full score centres the first button and draws no second one; onTouchEvent tests
			// the same positions.
			if(score!=100)
				offset_x=BUTTON_X_1;
			else
			{
				offset_x=(ScreenWidth-button_img[2][0].getWidth())>>1;
			}
			canvas.drawBitmap(button_img[2][temp],offset_x,BUTTON_Y, mPaint);		
			
			if(score!=100)
			{
				temp=0;
				if(button_selection==1)
					temp=button_state;
				// Scores of 85 or more show button row 4, anything lower row 3.
				if(score>=85)
				  canvas.drawBitmap(button_img[4][temp],BUTTON_X_2,BUTTON_Y, mPaint);
				else if(score>=70)
				  canvas.drawBitmap(button_img[3][temp],BUTTON_X_2,BUTTON_Y, mPaint);
				else
				  canvas.drawBitmap(button_img[3][temp],BUTTON_X_2,BUTTON_Y, mPaint);
			}
		}
	}
    
  
	/**
	 * Always returns true, so the view keeps receiving the MOVE and UP events of each press.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) 
	{
		int x = (int) e.getX();
		int y = (int) e.getY();
		switch (e.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			if(state==0)
			{
				
				// Arrows, buttons, strip and placed pieces respond only when nothing is selected.
				// Later tests overwrite action_num, so a placed piece under the finger wins over a
				// strip slot.
				if(icon_selection==-1&&object_selection==-1)
				{
					// The left arrow's hit box reaches 10 px further left than its image.
					if(inRect(x,y,LEFTARROW_X-10,LEFTARROW_Y,ARROW_W+10,ARROW_H))
					{
						action_num=1; 
						leftarrow_state=1;
					}
					if(inRect(x,y,RIGHTARROW_X,RIGHTARROW_Y,ARROW_W+10,ARROW_H))
					{
						action_num=2; 
						rightarrow_state=1;
					}
					// Button hit boxes reach 10 px beyond the image on the sides and top and 30 px
					// below it.
					if(inRect(x,y,BUTTON_X_1-10,BUTTON_Y-10,BUTTON_W+20,BUTTON_H+40))
					{	
						button_selection=0;
						action_num=3; 
						button_state=1;
					}
					if(inRect(x,y,BUTTON_X_2-10,BUTTON_Y-10,BUTTON_W+20,BUTTON_H+40))
					{
						
						button_selection=1;
						action_num=8; 
						button_state=1;
					}
					
					// Each slot's box starts at ICON_X and grows with i, and the first match wins.
					// Slot 0 spans x 73..148 and slot 1 73..235, so x 200 picks slot 1.
					for(int i=0;i<icon_list.length;i++)
						if(inRect(x,y,ICON_X,ICON_Y,i*ICON_delta+ICON_W,ICON_H))
						{
							action_num=4;
							icon_selection=i;
							buff_X=x;
							buff_Y=y;
							inRoom=false;
							break;
						}
					// Picking a piece up takes it out of objects, its type vector and the grid, so
					// canplace and the rules stop seeing it until it is placed again.
					for(int i=0;i<objects.size();i++)
					{
						buff_obj=objects.elementAt(i);
						if(inRect(x,y,buff_obj.posX,buff_obj.posY,AREA[buff_obj.type][(buff_obj.face)%2]*tileWH,AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH))
						{
							action_num=5;
							object_selection=i;
							objects.removeElementAt(object_selection);
							switch(buff_obj.type)
							{
								case DOOR:
									door_objects.removeElement(buff_obj);
									break;
		    	    			case WINDOW:
									window_objects.removeElement(buff_obj);
									break;
								case BALCONY:
									balcony_objects.removeElement(buff_obj);
									break;
								case WC:
									wc_objects.removeElement(buff_obj);
									break;
								case KITCHEN:
									kitchen_objects.removeElement(buff_obj);
									break;
								case SINK:
									sink_objects.removeElement(buff_obj);
									break;
								case ICEBOX:
									icebox_objects.removeElement(buff_obj);
									break;
								case SOFA:
									sofa_objects.removeElement(buff_obj);
									break;
								case DINING:
									dining_objects.removeElement(buff_obj);
									break;
								case DESK:
									desk_objects.removeElement(buff_obj);
									break;
								case CHAIR:
									chair_objects.removeElement(buff_obj);
									break;
								case BED:
									bed_objects.removeElement(buff_obj);
									break;
								case MIRROR:
									mirror_objects.removeElement(buff_obj);
									break;
							
							}
							for(int ii=buff_obj.tileX;ii<buff_obj.tileX+AREA[buff_obj.type][(buff_obj.face)%2];ii++)
			    				for(int j=buff_obj.tileY;j<buff_obj.tileY+AREA[buff_obj.type][1-(buff_obj.face)%2];j++)
			    					RoomStuff[ii][j]=0;
							object_state=1;
							inRoom=false;
							// Centre of the picked piece in pixels, the anchor for dragging,
							// snapping and rotation.
							buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
							buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
							// Controls sit TURN_delta px off each side of the footprint: left and
							// right level with the centre, one centred below and one above.
							buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
							buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
							buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
							buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
							buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
							buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
							buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
							buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;
							break;
						}
					}						
				}
				else if(object_selection!=-1)
				{
					boolean turn_hit=false;
					for(int i=0;i<turn_img.length;i++)
					{
						// Each control's hit box adds 10 px on every side.
						if(inRect(x,y,buff_turn[i][0]-10,buff_turn[i][1]-10,TURN_W+2*DEL_2,TURN_H+2*DEL_2))
						{
							action_num=6;
							turn_state=1;
							turn_selection=i;
							turn_hit=true;
							break;
						}
					}
					int dw=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH;
					int dh=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH;
					// 未点中操作按钮时，按在物体及按钮所围区域内则开始拖动
					if(!turn_hit&&inRect(x,y,buff_turn[0][0]-10,buff_turn[3][1]-10,turn_img[0][0].getWidth()*2+dw+60,turn_img[0][0].getHeight()*2+dh+60))
					{
						action_num=7;
						object_state=1;
						buff_X2=x;
						buff_Y2=y;
						// Keeps the finger's offset from the centre so the piece does not jump
						// under the finger.
						deltaX=buff_X2-buff_X;
						deltaY=buff_Y2-buff_Y;
					}

				}				   
			}
			else 
			{
				// Same hit boxes as in editing, with the first button's x following where
				// drawButton put it.
				if(inRect(x,y,(score!=100?BUTTON_X_1:(ScreenWidth-button_img[2][0].getWidth())>>1)-10,BUTTON_Y-10,BUTTON_W+20,BUTTON_H+40))
				{	
					button_selection=0;
					action_num=3; 
					button_state=1;
				}
				if(score!=100&&inRect(x,y,BUTTON_X_2-10,BUTTON_Y-10,BUTTON_W+20,BUTTON_H+40)) //表示点击化解二字
				{
					button_selection=1;
					action_num=8; 
					button_state=1;
				}
				
				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A strip or picked-up piece follows the finger with its centre under it until the
			// whole footprint first fits inside the 368 px room.
			if(action_num==4||action_num==5)
			{
				if(action_num==4)
				{
					if(!inRoom)
					{						
						buff_X=x;
				        buff_Y=y;
						if(x-AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2>=RoomX&&AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2+x<=RoomX+(ROOMWH-1)*tileWH+tileWH
				        &&y-AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2>=RoomY&&AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2+y<=RoomY+(ROOMWH-1)*tileWH+tileWH)
				        {
							if(icon_list[icon_selection]==DOOR||icon_list[icon_selection]==WINDOW||icon_list[icon_selection]==BALCONY)//门、窗、阳台
								inRoom=false;
							else
								inRoom=true;
						}	
					}
					else
					{
						// Once inside, the centre is clamped so the footprint stays in the room: x
						// stays between RoomX + half width and 424 - half width.
						if(x-AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2<=RoomX)//左
							buff_X=RoomX+AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2; 
						else if(x+AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2>=RoomX+(ROOMWH-1)*tileWH+tileWH)//右
							buff_X=RoomX+(ROOMWH-1)*tileWH+tileWH-AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2; 
						else
							buff_X=x;
						if(y-AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2<=RoomY)//上
							buff_Y=RoomY+AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2; 
						else if(y+AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2>=RoomY+(ROOMWH-1)*tileWH+tileWH)//下
							buff_Y=RoomY+(ROOMWH-1)*tileWH+tileWH-AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2; 
						else
						{
					        buff_Y=y;		
					    }
					}	
				}
				else
				{
					if(!inRoom)
					{
						buff_X=x;
				        buff_Y=y;
				        if(x-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2>=RoomX&&AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2+x<=RoomX+(ROOMWH-1)*tileWH+tileWH
				           &&y-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2>=RoomY&&AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+y<=RoomY+(ROOMWH-1)*tileWH+tileWH)
				        {
							if(buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY)//门、窗、阳台
								inRoom=false;
							else
								inRoom=true;
				        }								
					}						
					else
					{
						if(x-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2<=RoomX)//左
							buff_X=RoomX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
						else if(x+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2>=RoomX+(ROOMWH-1)*tileWH+tileWH)//右
							buff_X=RoomX+(ROOMWH-1)*tileWH+tileWH-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
						else
							buff_X=x;
						if(y-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2<=RoomY)//上
							buff_Y=RoomY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2; 
						else if(y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2>=RoomY+(ROOMWH-1)*tileWH+tileWH)//下
							buff_Y=RoomY+(ROOMWH-1)*tileWH+tileWH-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2; 
						else
						{
					        buff_Y=y;		
					    }
					}	
				}					
			}
			// Moves the selected piece by the finger's step instead of centring it, and tests the
			// fit at finger minus the starting offset.
			if(action_num==7)
			{
				if(!inRoom)
				{
					buff_X+=x-buff_X2;
					buff_X2=x;
					buff_Y+=y-buff_Y2;
					buff_Y2=y;
					if(x-deltaX-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2>=RoomX&&x-deltaX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2<=RoomX+(ROOMWH-1)*tileWH+tileWH
						&&y-deltaY-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2>=RoomY&&y-deltaY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2<=RoomY+(ROOMWH-1)*tileWH+tileWH)
					{
						if(buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY)//门、窗、阳台
							inRoom=false;
						else
							inRoom=true;
					}
				}
				else
				{
					// At a wall the centre is pinned and buff_X2 reset to centre plus offset, so
					// the next step starts from the pinned place.
					if(x-deltaX-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2<=RoomX)//左
					{
						buff_X=RoomX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
						buff_X2=buff_X+deltaX;
					}
					else if(x-deltaX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2>=RoomX+(ROOMWH-1)*tileWH+tileWH)//右
					{
						buff_X=RoomX+(ROOMWH-1)*tileWH+tileWH-AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
						buff_X2=buff_X+deltaX;
					}
					else
					{
						buff_X+=x-buff_X2;
						buff_X2=x;
					}
					if(y-deltaY-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2<=RoomY)//上
					{
						buff_Y=RoomY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2; 
						buff_Y2=buff_Y+deltaY;
					}
					else if(y-deltaY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2>=RoomY+(ROOMWH-1)*tileWH+tileWH)//下
					{
						buff_Y=RoomY+(ROOMWH-1)*tileWH+tileWH-AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2; 
						buff_Y2=buff_Y+deltaY;
					}
					else
					{
						buff_Y+=y-buff_Y2;
						buff_Y2=y;
				    }
				}
			}
			break;
		// Press visuals are cleared first, then the action recorded on ACTION_DOWN runs, and
		// action_num goes back to 0.
		case MotionEvent.ACTION_UP: 
			leftarrow_state=0;
			rightarrow_state=0;
			button_state=0;
			object_state=0;
			turn_state=0;
			int deltaX,deltaY;
			int tileX,tileY;
	    	switch(action_num)
			{
			// Turns the strip back one type, wrapping past 0: icon_now 0 becomes 12 and shows 12,
			// 0, 1, 2.
			case 1:
				icon_now--;
				if(icon_now<0)
					icon_now+=12+1;
				for(int i=0;i<4;i++)
					icon_list[i]=((icon_now+i)>12)?(icon_now+i-13):(icon_now+i);
				break;
			// Turns the strip forward one type; 12 wraps to 0.
			case 2:
				icon_now++;
				if(icon_now>12)
					icon_now-=12+1;
				for(int i=0;i<4;i++)
					icon_list[i]=((icon_now+i)>12)?(icon_now+i-13):(icon_now+i);
				break;
			
			case 3:
				if(state==0)
				{	
					// getResult also sets score and the advice flags read by the second result
					// button.
					Back_String_index= getResult();     //风水结果表现
					if(Back_String_index>2)
					  Back_String=" "+score+"分，"+Back_String_all[Back_String_index];
					else
					  Back_String=Back_String_all[Back_String_index];
					int String_count=0;
					// Empties the line list before it is refilled.
					BackString_textList.removeAll(BackString_textList);
					StringBuilder strBuilder=new StringBuilder();
					strBuilder.append(Back_String);
					mPaint.setTextSize(24);   
					// Lines are measured at the 24 px font drawn on the result screen, 20 px in
					// from each side.
					int line_len_of_display=ScreenWidth-40;// the lenth of one line little than 480
			        do
					{ 
			        	mPaint.setTextSize(24);
			        	// breakText returns how many leading characters fit in one line; they are
			        	// cut off the builder, and the loop stops once all characters of
			        	// Back_String are used.
			        	int seg_len=mPaint.breakText(strBuilder.substring(0),true,line_len_of_display, null);//计算一行宽度内能容纳的字符数
						String tempStr = new String(strBuilder.substring(0,seg_len));
						strBuilder.delete(0, seg_len);
						BackString_textList.add(tempStr);
						String_count += seg_len;
				    }while(String_count<Back_String.length());
					state=1;
				}
				else
				state=0;
				button_selection=-1;
				break;
			// Snaps a strip drag to tiles from the finger's release point and makes it the
			// selected piece. It is not in objects until the place control succeeds.
			case 4:
				deltaX=AREA[icon_list[icon_selection]][(buff_face)%2]*tileWH/2; 
		    	deltaY=AREA[icon_list[icon_selection]][1-(buff_face)%2]*tileWH/2;
		    	tileX=(x-RoomX-deltaX+tileWH/2)/tileWH;		
		    	tileY=(y-RoomY-deltaY+tileWH/2)/tileWH;		
		    	
		    	// Wall types are clamped to the full grid 0..23 and other types one tile inside
		    	// it; the chair at finger x 60 gives tileX 0 and is clamped to 1.
		    	if((icon_list[icon_selection]==DOOR||icon_list[icon_selection]==WINDOW||icon_list[icon_selection]==BALCONY))
		    	{
		    		if(tileX<0)
		    			tileX=0;
		    		if(tileX+AREA[icon_list[icon_selection]][(buff_face)%2]>ROOMWH)
		    			tileX=ROOMWH-AREA[icon_list[icon_selection]][(buff_face)%2];
		    		if(tileY<0)
		    			tileY=0;
		    		if(tileY+AREA[icon_list[icon_selection]][1-(buff_face)%2]>ROOMWH)
		    			tileY=ROOMWH-AREA[icon_list[icon_selection]][1-(buff_face)%2];
		    	}
		    	else
		    	{
		    		if(tileX<1)
		    			tileX=1;
		    		if(tileX+AREA[icon_list[icon_selection]][(buff_face)%2]>ROOMWH-1)
		    			tileX=ROOMWH-1-AREA[icon_list[icon_selection]][(buff_face)%2];
		    		if(tileY<1)
		    			tileY=1;
		    		if(tileY+AREA[icon_list[icon_selection]][1-(buff_face)%2]>ROOMWH-1)
		    			tileY=ROOMWH-1-AREA[icon_list[icon_selection]][1-(buff_face)%2];
		    	}
	    		buff_obj=new Object(icon_list[icon_selection],tileX,tileY,buff_face);
				// Marks a new piece as selected; the value is only ever compared with -1.
				object_selection=999;
				buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
				buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
				buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
				buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
				buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
				buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
				buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
				buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;
				icon_selection=-1;
				break;
			// A picked piece released without a drag snaps to the tile under its centre and stays
			// selected with its controls.
			case 5:
	    		deltaX=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
		    	deltaY=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
		    	tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
		    	tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;		
		    	
		    	if((buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY))
		    	{
		    		if(tileX<0)
		    			tileX=0;
		    		if(tileX+AREA[buff_obj.type][(buff_obj.face)%2]>ROOMWH)
		    			tileX=ROOMWH-AREA[buff_obj.type][(buff_obj.face)%2];
		    		if(tileY<0)
		    			tileY=0;
		    		if(tileY+AREA[buff_obj.type][1-(buff_obj.face)%2]>ROOMWH)
		    			tileY=ROOMWH-AREA[buff_obj.type][1-(buff_obj.face)%2];
		    	}
		    	else
		    	{
		    		if(tileX<1)
		    			tileX=1;
		    		if(tileX+AREA[buff_obj.type][(buff_obj.face)%2]>ROOMWH-1)
		    			tileX=ROOMWH-1-AREA[buff_obj.type][(buff_obj.face)%2];
		    		if(tileY<1)
		    			tileY=1;
		    		if(tileY+AREA[buff_obj.type][1-(buff_obj.face)%2]>ROOMWH-1)
		    			tileY=ROOMWH-1-AREA[buff_obj.type][1-(buff_obj.face)%2];
		    	}
	    		buff_obj=new Object(buff_obj.type,tileX,tileY,buff_obj.face);
	    		buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
				buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
				buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
				buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
				buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
				buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
				buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
				buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;
				break;	
			// Turning rebuilds the piece around the same centre, since the constructor is the only
			// place posX/posY are set.
			case 6:
				switch(turn_selection)
				{
				// Example: a bed at face 0, tile (3,4), has centre (144,283). At face 1 it is 7x5,
				// so tileX = (144-56-56+8)/16 = 2 and tileY = (283-163-40+8)/16 = 5, the same
				// centre. Nothing is clamped, so a turn near a wall can leave the room until the
				// piece is moved.
				case 0:
					buff_obj.face++;
					if(buff_obj.face>3)
						buff_obj.face=0;
					deltaX=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
			    	deltaY=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
					buff_obj.tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
			    	buff_obj.tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;									
											
		    		buff_obj=new Object(buff_obj.type,buff_obj.tileX,buff_obj.tileY,buff_obj.face);
		    		buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
					buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
					buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
					buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
					buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
					buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
					buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
					buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
					buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
					buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;										
					
					break;
				case 1:
					buff_obj.face--;
					if(buff_obj.face<0)
						buff_obj.face=3;
					deltaX=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
			    	deltaY=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
					buff_obj.tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
			    	buff_obj.tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;									
											
		    		buff_obj=new Object(buff_obj.type,buff_obj.tileX,buff_obj.tileY,buff_obj.face);
		    		buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
					buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
					buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
					buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
					buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
					buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
					buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
					buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
					buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
					buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;									
				    	
				    break;
				// Discards the piece; it is already out of objects and the grid, or was never
				// added.
				case 2:
					buff_obj=null;
					object_selection=-1;
					break;
				// Places the piece only where canplace agrees, else plays the error sound and
				// keeps it selected.
				case 3:
					if(canplace(buff_obj.type,buff_obj.face,buff_obj.tileX,buff_obj.tileY))
					{
						// canplace accepts a wall piece on either opposite wall whatever its face,
						// so the face is reset to point into the room: a face-0 window on the
						// bottom row (tileY 22, height 1, 22+1 = 23) becomes face 2.
						if(buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY)//门、窗、阳台
						{
							if(buff_obj.face==0&&buff_obj.tileY+AREA[buff_obj.type][1-(buff_obj.face)%2]==ROOMWH)
								buff_obj.face=2;
							
							if(buff_obj.face==1&&buff_obj.tileX+AREA[buff_obj.type][(buff_obj.face)%2]==ROOMWH)
								buff_obj.face=3;
							
							if(buff_obj.face==2&&buff_obj.tileY==0)
								buff_obj.face=0;
							
							if(buff_obj.face==3&&buff_obj.tileX==0)
								buff_obj.face=1;	
						}					
						// The piece joins objects, its type vector and the grid together, as the
						// rules need.
						objects.addElement(buff_obj);
						switch(buff_obj.type)
						{
							case DOOR:
								door_objects.addElement(buff_obj);
								break;
	    	    			case WINDOW:
								window_objects.addElement(buff_obj);
								break;
							case BALCONY:
								balcony_objects.addElement(buff_obj);
								break;
							case WC:
								wc_objects.addElement(buff_obj);
								break;
							case KITCHEN:
								kitchen_objects.addElement(buff_obj);
								break;
							case SINK:
								sink_objects.addElement(buff_obj);
								break;
							case ICEBOX:
								icebox_objects.addElement(buff_obj);
								break;
							case SOFA:
								sofa_objects.addElement(buff_obj);
								break;
							case DINING:
								dining_objects.addElement(buff_obj);
								break;
							case DESK:
								desk_objects.addElement(buff_obj);
								break;
							case CHAIR:
								chair_objects.addElement(buff_obj);
								break;
							case BED:
								bed_objects.addElement(buff_obj);
								break;
							case MIRROR:
								mirror_objects.addElement(buff_obj);
								break;
						
						}
						for(int i=buff_obj.tileX;i<buff_obj.tileX+AREA[buff_obj.type][(buff_obj.face)%2];i++)
		    				for(int j=buff_obj.tileY;j<buff_obj.tileY+AREA[buff_obj.type][1-(buff_obj.face)%2];j++)
		    					RoomStuff[i][j]=1;
						buff_obj=null;
						object_selection=-1;
						playSound(R.raw.plant);
					}
					else
						playSound(R.raw.error);
					break;
				}
				turn_selection=-1;
				break;
			// Snaps the dragged piece to tiles the same way case 5 does, including the clamping.
			case 7:
	    		deltaX=AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2; 
		    	deltaY=AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
		    	tileX=(buff_X-RoomX-deltaX+tileWH/2)/tileWH;		
		    	tileY=(buff_Y-RoomY-deltaY+tileWH/2)/tileWH;		
		    	
		    	if((buff_obj.type==DOOR||buff_obj.type==WINDOW||buff_obj.type==BALCONY))
		    	{
		    		if(tileX<0)
		    			tileX=0;
		    		if(tileX+AREA[buff_obj.type][(buff_obj.face)%2]>ROOMWH)
		    			tileX=ROOMWH-AREA[buff_obj.type][(buff_obj.face)%2];
		    		if(tileY<0)
		    			tileY=0;
		    		if(tileY+AREA[buff_obj.type][1-(buff_obj.face)%2]>ROOMWH)
		    			tileY=ROOMWH-AREA[buff_obj.type][1-(buff_obj.face)%2];
		    	}
		    	else
		    	{
		    		if(tileX<1)
		    			tileX=1;
		    		if(tileX+AREA[buff_obj.type][(buff_obj.face)%2]>ROOMWH-1)
		    			tileX=ROOMWH-1-AREA[buff_obj.type][(buff_obj.face)%2];
		    		if(tileY<1)
		    			tileY=1;
		    		if(tileY+AREA[buff_obj.type][1-(buff_obj.face)%2]>ROOMWH-1)
		    			tileY=ROOMWH-1-AREA[buff_obj.type][1-(buff_obj.face)%2];
		    	}
	    		buff_obj=new Object(buff_obj.type,tileX,tileY,buff_obj.face);
	    		buff_X=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH/2;
				buff_Y=buff_obj.posY+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2;
				buff_turn[0][0]=buff_obj.posX-turn_img[0][0].getWidth()-TURN_delta;
				buff_turn[0][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[1][0]=buff_obj.posX+AREA[buff_obj.type][(buff_obj.face)%2]*tileWH+TURN_delta;
				buff_turn[1][1]=buff_Y-turn_img[0][0].getHeight()/2;
				buff_turn[2][0]=buff_X-turn_img[2][0].getWidth()/2;
				buff_turn[2][1]=buff_Y+AREA[buff_obj.type][1-(buff_obj.face)%2]*tileWH/2+TURN_delta;
				buff_turn[3][0]=buff_X-turn_img[3][0].getWidth()/2;
				buff_turn[3][1]=buff_obj.posY-turn_img[3][0].getHeight()-TURN_delta;
				break;	
			// In editing this clears every piece from the lists and the grid; on the result screen
			// it shows the advice for each set flag.
			case 8:   //重置或化解
				if(state==0)
				{
					objects.removeAllElements();
					door_objects.removeAllElements();
		    		window_objects.removeAllElements();
		    		balcony_objects.removeAllElements();
		    		wc_objects.removeAllElements();
		    		kitchen_objects.removeAllElements();
		    		sink_objects.removeAllElements();
		    		icebox_objects.removeAllElements();
		    		sofa_objects.removeAllElements();
		    		dining_objects.removeAllElements();
		    		desk_objects.removeAllElements();
		    		chair_objects.removeAllElements();
		    		bed_objects.removeAllElements();
		    		mirror_objects.removeAllElements();
		    		for(int i=0;i<RoomStuff.length;i++)
		   			 for(int j=0;j<RoomStuff[i].length;j++)
		   				RoomStuff[i][j]=0;
				   
				}
				else
				{
					// The button is shown only when score is below 100; each deduction in
					// getResult also sets a flag, so the list is never empty.
					if(Back_String_index>2&&score!=100)
					{
						Solve_String="";
						for(int i=0;i<Solve_index.length;i++)
							if(Solve_index[i]==1)
								Solve_String+="●"+Solve_String_all[i]+"\n";
						ShowDialog(Solve_String);
					}
				}
				button_selection=-1;
				break;
			
			}
			action_num=0;
			break;
		}
		
		return true;
	}
	/**
	 * Starts at 100 and subtracts 10 or 6 for each rule hit, counting once per pair of pieces
	 * involved. The first three checks return before the flags are reset and leave score at 100.
	 * Two hits of 6, say door facing kitchen and toilet in the centre, give 88, index 4.
	 */
	private int getResult() 
	{
		// Counts evaluations in a static counter of UtilityMethod.
		UtilityMethod.par_huanjing++;
		score=100;
        if(objects.size()==0)
        	return 0;
        if(door_objects.size()==0)
        	return 1;
        if(window_objects.size()==0)
        	return 2;
		// Clears flags from the previous evaluation.
		for(int i=0;i<Solve_index.length;i++)
			Solve_index[i]=0;
		
 		//门不能对着厕所、厨房、书桌、床、沙发、阳台
        for(int i=0;i<door_objects.size();i++)
        {
 			Object obj1=door_objects.elementAt(i);	
 			
 			// Faces 0 and 2 are the top and bottom walls, where tileX 8..13 costs 10; face 3 costs
 			// 10 for tileY 8..13; face 1 carries no position cost.
 			if(obj1.face==1)
 			{}
 			else if(obj1.face==0)
 			{
 				if(obj1.tileX>7&&obj1.tileX<14)
 	 			{
 					score-=10; 
 					Solve_index[20]=1;
 	 			}
 			}
 			else if(obj1.face==2)
 			{
 				if(obj1.tileX>7&&obj1.tileX<14)
 	 			{
 					score-=10; 
 					Solve_index[21]=1;
 	 			}
 			}
 			else 
 			{
 				if(obj1.tileY>7&&obj1.tileY<14)
 	 			{
 					score-=10; 
 					Solve_index[19]=1;
 	 			}
 			}
 			
        	// A door and a toilet count only when they look straight at each other and their faces
        	// differ by exactly 2.
        	for(int j=0;j<wc_objects.size();j++)
            {
            	Object obj2=wc_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		if((obj1.face-obj2.face==2)||(obj2.face-obj1.face==2))
            		{
            			score-=6;
            			Solve_index[1]=1;
            		}
            	}
            }
        	for(int j=0;j<kitchen_objects.size();j++)
            {
            	Object obj2=kitchen_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6;
         			Solve_index[4]=1;
            	}
            }
        	for(int j=0;j<desk_objects.size();j++)
            {
            	Object obj2=desk_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6;
         			Solve_index[10]=1;
            	}
            }
        	for(int j=0;j<bed_objects.size();j++)
            {
            	Object obj2=bed_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6;
         			Solve_index[12]=1;
            	}
            }	
        	for(int j=0;j<sofa_objects.size();j++)
            {
            	Object obj2=sofa_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6;
         			Solve_index[15]=1;
            	}
            }
        	for(int j=0;j<balcony_objects.size();j++)
            {
            	Object obj2=balcony_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6;
         			Solve_index[16]=1;
            	}
            }
        }  
        
        //炉灶不宜位于东侧，且须靠墙
        for(int i=0;i<kitchen_objects.size();i++)
        {
 			Object obj1=kitchen_objects.elementAt(i);	
 			// Takes the footprint's centre tile (tileX + width/2, tileY + height/2) and tests it
 			// against the region x 15..23, y 8..15 inclusive. A 6x3 kitchen at (16,9) has centre
 			// (19,10) and loses 10.
 			if(inRect(obj1.tileX+AREA[obj1.type][(obj1.face)%2]/2,obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]/2,15,8,8,7))
 			{
 				score-=10; 
 				Solve_index[19]=1;
 			}
 			// Costs 6 unless the footprint touches the inner ring on some side: left or top at
 			// tile 1, right or bottom edge at 22.
 			if(obj1.tileX!=1&&obj1.tileY!=1 &&obj1.tileX+AREA[obj1.type][(obj1.face)%2]!=ROOMWH-1&&obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]!=ROOMWH-1)
 			{
 				score-=6; 
 				Solve_index[9]=1;
 			}
 			//3.炉灶不能与卧室相对
        	for(int j=0;j<bed_objects.size();j++)
            {
            	Object obj2=bed_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[5]=1;
            	}
            }
        	//6.厨房不能与阳台相对
        	for(int j=0;j<balcony_objects.size();j++)
            {
            	Object obj2=balcony_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[6]=1;
            	}
            }
        	
           	//7.厨房不能与冰箱相对
        	for(int j=0;j<icebox_objects.size();j++)
            {
            	Object obj2=icebox_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[7]=1;
            	}
            }
        	
           	//4.厕所不能与炉灶相对
        	for(int j=0;j<wc_objects.size();j++)
            {
            	Object obj2=wc_objects.elementAt(j);
            	// Arguments swapped: here it is the toilet's face that must point at the kitchen.
            	if(facetoface(obj2,obj1))
            	{
            		score-=6; 
         			Solve_index[2]=1;
            	}
            }
        	//8.炉灶不能紧靠水槽
        	for(int j=0;j<sink_objects.size();j++)
            {
            	Object obj2=sink_objects.elementAt(j);
            	// Counts when the two footprints overlap or touch, including at a corner.
            	if(nexttonext(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[8]=1;
            	}
            }
        	//9.炉灶不能紧靠窗户
         	for(int j=0;j<window_objects.size();j++)
             {
             	Object obj2=window_objects.elementAt(j);
             	if(nexttonext(obj1,obj2))
             	{
             		score-=6; 
          			Solve_index[9]=1;
             	}
           }
        }
        //10.卫生间不要处于房子中心
        for(int i=0;i<wc_objects.size();i++)
        {
 			Object obj1=wc_objects.elementAt(i);
 			if(inRect(obj1.tileX+AREA[obj1.type][(obj1.face)%2]/2,obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]/2,15,8,8,7))
 			{
 				score-=10; 
 				Solve_index[19]=1;
 			}
			// Centre tile in 8..15 on both axes, the middle of the room.
			if(inRect(obj1.tileX+AREA[obj1.type][(obj1.face)%2]/2,obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]/2,8,8,7,7))
			{
				score-=6; 
				Solve_index[3]=1;
			}
 			//11.卫生间不能与餐桌相对
            for(int j=0;j<dining_objects.size();j++)
            {
            	Object obj2=dining_objects.elementAt(j);
            	if(facetoface(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[0]=1;
            	}
            }
        }
      //13.床不宜有镜子对着
       for(int i=0;i<bed_objects.size();i++)
       {
			Object obj1=bed_objects.elementAt(i);
			if(inRect(obj1.tileX+AREA[obj1.type][(obj1.face)%2]/2,obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]/2,15,8,8,7))
 			{
 				score-=10; 
 				Solve_index[19]=1;
 			}
			for(int j=0;j<mirror_objects.size();j++)
            {
            	Object obj2=mirror_objects.elementAt(j);
            	// The mirror is passed first, so the mirror's face decides whether it looks at the bed.
            	if(facetoface(obj2,obj1))
            	{
            		score-=6; 
         			Solve_index[13]=1;
            	}
            }
       }
      //椅子须靠墙，且不宜紧靠窗户
       for(int i=0;i<chair_objects.size();i++)
       {
			Object obj1=chair_objects.elementAt(i);
			if(obj1.tileX!=1&&obj1.tileY!=1 &&obj1.tileX+AREA[obj1.type][(obj1.face)%2]!=ROOMWH-1&&obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]!=ROOMWH-1)
			{
				score-=6; 
				Solve_index[17]=1;
			}
			for(int j=0;j<window_objects.size();j++)
            {
            	Object obj2=window_objects.elementAt(j);
            	if(nexttonext(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[18]=1;
            	}
            }
       }
      //14.书桌不要无依傍
       for(int i=0;i<desk_objects.size();i++)
       {
			Object obj1=desk_objects.elementAt(i);
			// The desk uses the same middle region as the toilet.
			if(inRect(obj1.tileX+AREA[obj1.type][(obj1.face)%2]/2,obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]/2,8,8,7,7))
			{
				score-=6; 
				Solve_index[11]=1;
			}
       }
       
      for(int i=0;i<sofa_objects.size();i++)
       {
			Object obj1=sofa_objects.elementAt(i);
			for(int j=0;j<mirror_objects.size();j++)
            {
            	Object obj2=mirror_objects.elementAt(j);
            	// Counts when sofa and mirror face the same way and the mirror sits behind the
            	// sofa with free cells between.
            	if(backtoface(obj1,obj2))
            	{
            		score-=6; 
         			Solve_index[14]=1;
            	}
            }
       }
       
       // Bands: 90+ gives 3, 80+ gives 4, 70+ gives 5, 60+ gives 6, anything lower, negative
       // included, gives 7.
       if(score>=90)
    	   return 3;
       else if(score>=80)
    	   return 4;
       else if(score>=70)
    	   return 5;
       else if(score>=60)
    	   return 6;
       else 
    	   return 7;
    }
	
	/**
	 * True when obj1 looks straight at obj2 with nothing between them. The face sets the direction
	 * obj1 looks: 0 toward larger tileY, 1 toward larger tileX, 2 toward smaller tileY, 3 toward
	 * smaller tileX. obj2 must lie wholly on that side and share at least one column (or row) with
	 * obj1. No occupied cell may sit in the shared columns, scanned from the cell next to obj1's
	 * far edge up to obj2's near edge. The argument order matters: only obj1's face is used.
	 */
	private boolean facetoface(Object obj1,Object obj2)
    {
	 switch(obj1.face)
	 {
	 case 0:
		// Example: a door at face 0 on (8,0), 3x3, and a 6x3 kitchen on (7,15): 3 is not past 15,
		// and 8 lies between 7-3 and 7+6, so they share columns.
		if(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]>obj2.tileY)
			return false;
		else if(obj1.tileX>obj2.tileX-AREA[obj1.type][(obj1.face)%2]&&obj1.tileX<obj2.tileX+AREA[obj2.type][(obj2.face)%2])
		{//与obj2有重叠区域
			// Scans the shared columns 8..10 over rows 3..14; any 1 there blocks the view.
			for(int i=Math.max(obj1.tileX, obj2.tileX);i<Math.min(obj1.tileX+AREA[obj1.type][(obj1.face)%2],obj2.tileX+AREA[obj2.type][(obj2.face)%2]);i++)
				for(int j=obj1.tileY+AREA[obj1.type][1-(obj1.face)%2];j<obj2.tileY;j++)
					if(RoomStuff[i][j]==1)
						return false;
		}
		else//与obj2没有重叠区域
			return false;
		break;
	case 1:
		if(obj1.tileX+AREA[obj1.type][(obj1.face)%2]>obj2.tileX)
			return false;
		else if(obj1.tileY>obj2.tileY-AREA[obj1.type][1-(obj1.face)%2]&&obj1.tileY<obj2.tileY+AREA[obj2.type][1-(obj2.face)%2])
		{//与obj2有重叠区域
			for(int i=Math.max(obj1.tileY, obj2.tileY);i<Math.min(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2],obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]);i++)
				for(int j=obj1.tileX+AREA[obj1.type][(obj1.face)%2];j<obj2.tileX;j++)
					if(RoomStuff[j][i]==1)
						return false;
		}
		else//与obj2没有重叠区域
			return false;
		break;
	case 2:
		if(obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]>obj1.tileY)
			return false;
		else if(obj1.tileX>obj2.tileX-AREA[obj1.type][(obj1.face)%2]&&obj1.tileX<obj2.tileX+AREA[obj2.type][(obj2.face)%2])
		{//与obj2有重叠区域
			for(int i=Math.max(obj1.tileX, obj2.tileX);i<Math.min(obj1.tileX+AREA[obj1.type][(obj1.face)%2],obj2.tileX+AREA[obj2.type][(obj2.face)%2]);i++)
				for(int j=obj2.tileY+AREA[obj2.type][1-(obj2.face)%2];j<obj1.tileY;j++)
					if(RoomStuff[i][j]==1)
						return false;
		}
		else//与obj2没有重叠区域
			return false;
		break;
	case 3:
		if(obj2.tileX+AREA[obj2.type][(obj2.face)%2]>obj1.tileX)
			return false;
		else if(obj1.tileY>obj2.tileY-AREA[obj1.type][1-(obj1.face)%2]&&obj1.tileY<obj2.tileY+AREA[obj2.type][1-(obj2.face)%2])
		{//与obj2有重叠区域
			for(int i=Math.max(obj1.tileY, obj2.tileY);i<Math.min(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2],obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]);i++)
				for(int j=obj2.tileX+AREA[obj2.type][(obj2.face)%2];j<obj1.tileX;j++)
					if(RoomStuff[j][i]==1)
						return false;
		}
		else//与obj2没有重叠区域
			return false;
		break;
	}
	return true;
  }
	
	/**
	 * Each case has the geometry of facetoface for the opposite face, so obj2 must lie behind
	 * obj1, the side its face points away from.
	 */
	private boolean backtoface(Object obj1,Object obj2)
    {
		if(obj1.face!=obj2.face)
			return false;
		else
		 switch(obj1.face)
		 {
		 case 0:
			if(obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]>obj1.tileY)
				return false;
			else if(obj1.tileX>obj2.tileX-AREA[obj1.type][(obj1.face)%2]&&obj1.tileX<obj2.tileX+AREA[obj2.type][(obj2.face)%2])
			{//与obj2有重叠区域
				for(int i=Math.max(obj1.tileX, obj2.tileX);i<Math.min(obj1.tileX+AREA[obj1.type][(obj1.face)%2],obj2.tileX+AREA[obj2.type][(obj2.face)%2]);i++)
					for(int j=obj2.tileY+AREA[obj2.type][1-(obj2.face)%2];j<obj1.tileY;j++)
						if(RoomStuff[i][j]==1)
							return false;
			}
			else//与obj2没有重叠区域
				return false;
			break;
		case 1:
			if(obj2.tileX+AREA[obj2.type][(obj2.face)%2]>obj1.tileX)
				return false;
			else if(obj1.tileY>obj2.tileY-AREA[obj1.type][1-(obj1.face)%2]&&obj1.tileY<obj2.tileY+AREA[obj2.type][1-(obj2.face)%2])
			{//与obj2有重叠区域
				for(int i=Math.max(obj1.tileY, obj2.tileY);i<Math.min(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2],obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]);i++)
					for(int j=obj2.tileX+AREA[obj2.type][(obj2.face)%2];j<obj1.tileX;j++)
						if(RoomStuff[j][i]==1)
							return false;
			}
			else//与obj2没有重叠区域
				return false;
			break;
		case 2:
			if(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2]>obj2.tileY)
				return false;
			else if(obj1.tileX>obj2.tileX-AREA[obj1.type][(obj1.face)%2]&&obj1.tileX<obj2.tileX+AREA[obj2.type][(obj2.face)%2])
			{//与obj2有重叠区域
				for(int i=Math.max(obj1.tileX, obj2.tileX);i<Math.min(obj1.tileX+AREA[obj1.type][(obj1.face)%2],obj2.tileX+AREA[obj2.type][(obj2.face)%2]);i++)
					for(int j=obj1.tileY+AREA[obj1.type][1-(obj1.face)%2];j<obj2.tileY;j++)
						if(RoomStuff[i][j]==1)
							return false;
			}
			else//与obj2没有重叠区域
				return false;
			break;
		case 3:
			if(obj1.tileX+AREA[obj1.type][(obj1.face)%2]>obj2.tileX)
				return false;
			else if(obj1.tileY>obj2.tileY-AREA[obj1.type][1-(obj1.face)%2]&&obj1.tileY<obj2.tileY+AREA[obj2.type][1-(obj2.face)%2])
			{//与obj2有重叠区域
				for(int i=Math.max(obj1.tileY, obj2.tileY);i<Math.min(obj1.tileY+AREA[obj1.type][1-(obj1.face)%2],obj2.tileY+AREA[obj2.type][1-(obj2.face)%2]);i++)
					for(int j=obj1.tileX+AREA[obj1.type][(obj1.face)%2];j<obj2.tileX;j++)
						if(RoomStuff[j][i]==1)
							return false;
			}
			else//与obj2没有重叠区域
				return false;
			break;
		}
		return true;
	}
	
		
	private boolean nexttonext(Object obj1,Object obj2)
	{
       // True when obj1's top-left lies in the box from obj2's corner minus obj1's size to obj2's
       // far edges, ends included. A 6x3 kitchen at (4,5) against a 4x2 sink at (10,5): 4 is in
       // [4,14] and 5 in [2,7], so the kitchen's right edge meets the sink.
       return inRect(obj1.tileX,obj1.tileY,obj2.tileX-AREA[obj1.type][(obj1.face)%2],obj2.tileY-AREA[obj1.type][1-(obj1.face)%2],AREA[obj1.type][(obj1.face)%2]+AREA[obj2.type][(obj2.face)%2],AREA[obj1.type][1-(obj1.face)%2]+AREA[obj2.type][1-(obj2.face)%2]);
	}
	
	/**
	 * Placement rule for a footprint of this type at the given face and top-left tile. The
	 * selected object was taken out of objects when it was picked up, so it never collides with
	 * itself here.
	 */
	private boolean canplace(int type,int face,int tileX,int tileY)
    {
		// Strict comparisons mean only a shared cell is a clash; a 2x2 at (5,5) beside a 2x2 at
		// (7,5) fails 5 > 5 and may be placed.
		for(int i=0;i<objects.size();i++)
		{
			Object obj=objects.elementAt(i);
			if(tileX>obj.tileX-AREA[type][(face)%2]&&tileX<obj.tileX+AREA[obj.type][(obj.face)%2]&&
					tileY>obj.tileY-AREA[type][1-(face)%2]&&tileY<obj.tileY+AREA[obj.type][1-(obj.face)%2])
				return false;
		}
		// A wall piece must fit along its wall and touch row 0 or 22, or column 0 or 22, by its
		// face's axis, on either side. Every other type must lie within tiles 1..22.
		if(type==DOOR||type==WINDOW||type==BALCONY)//门、窗、阳台
		{
			switch(face)
			{
			case 0:
			case 2:
				if(tileX>=0&&AREA[type][(face)%2]+tileX<=ROOMWH&&(tileY==0||AREA[type][1-(face)%2]+tileY==ROOMWH)) 
					return true;
				else
					return false;
			case 3:
			case 1:
				if(tileY>=0&&AREA[type][1-(face)%2]+tileY<=ROOMWH&&(tileX==0||AREA[type][(face)%2]+tileX==ROOMWH)) 
					return true;
				else
					return false;
			}		
		}
		else//其它物
			if(tileX>=1&& AREA[type][(face)%2]+tileX<=ROOMWH-1
				&&tileY>=1&& AREA[type][1-(face)%2]+tileY<=ROOMWH-1)
		    return true;
			else
			{
			return false;
			}
		return true;
    }
	
	private boolean inRect(int TouchX, int TouchY, int x, int y, int w, int h) 
	{
		// Bounds are inclusive on both ends, so a box w wide covers w+1 positions.
		return (TouchX >= x && TouchX <= x + w && TouchY >= y && TouchY <= y + h);
	}
	
	
	/**
	 * Pieces by type, holding the same instances as objects; the rules loop over these.
	 */
	Vector<Object> door_objects=new Vector();
	Vector<Object> window_objects=new Vector();
	Vector<Object> balcony_objects=new Vector();
	Vector<Object> wc_objects=new Vector();
	Vector<Object> kitchen_objects=new Vector();
	Vector<Object> sink_objects=new Vector();
	Vector<Object> icebox_objects=new Vector();
	Vector<Object> sofa_objects=new Vector();
	Vector<Object> dining_objects=new Vector();
	Vector<Object> desk_objects=new Vector();
	Vector<Object> chair_objects=new Vector();
	Vector<Object> bed_objects=new Vector();
	Vector<Object> mirror_objects=new Vector();
	
	/**
	 * Inside this view, Object names this class, not java.lang.Object. A piece on the grid: type
	 * code, top-left tile and face 0..3, with its top-left pixel position fixed at construction.
	 */
	class Object
	{
		int type;
		int tileX;
		int tileY;
		int posX;
		int posY;		
		int face;
	
		private Object(int type,int x,int y,int face)
		{
			this.type=type;
			this.tileX=x;
			this.tileY=y;
			this.face=face;
			// Pixel position from tiles: tile (3,4) is at (56+48, 163+64) = (104,227). Changing
			// tileX later does not move it, which is why turning and snapping build a new
			// instance.
			this.posX=x*tileWH+RoomX;
			this.posY=y*tileWH+RoomY;
	    }
	}

}
