/*
 * Runs an interactive room-layout screen on a 14×12 tile grid. The user drags item icons from a
 * two-slot carousel into the room, rotates, deletes or confirms them, and then asks for a score
 * with advice text. Each committed item is held in three places: the objects vector, one per-type
 * vector, and the 1-cells of RoomStuff. Both load and the ok control write all three, and picking
 * an item up removes it from all three, so canplace, getResult and the facing queries see only
 * committed items. Touches drive an action_num state machine from press to release, while a
 * background thread only requests a repaint about every 100 ms. Layouts round-trip through a
 * 'type,face,tileX,tileY|' string in save and load.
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
 * Extends View and runs its own repaint thread through Runnable; all touch, drawing and layout
 * state live on this instance. The inner Object class shadows java.lang.Object throughout the
 * file, so every Object and Vector<Object> here means a placed item.
 */
public class RoomView_240
		extends View
		implements Runnable {

	/**
	 * UI 位置控制参数
	 */
	private final static int DEL_1 = 6;
	/**
	 * DEL_1 is the gap between the room and the first divider bar (26 + 12*16 + 6 = 224). DEL_2
	 * widens the arrow hit boxes outward by 10 px: the left one to the left and the right one to
	 * the right.
	 */
	private final static int DEL_2 = 10;
	private final static int LEFTARROW_X = 8;
	private final static int RIGHTARROW_X = 202;
	private final static int ARROW_Y = 226;
	private final static int ARROW_W = 30;
	private final static int ARROW_H= 51;
	private final static int BUTTON_W = 70;
	private final static int BUTTON_H = 30;
	/**
	 * Horizontal spacing of the two carousel slots: slot i is drawn at x = 59 + 72i.
	 */
	private final static int ICON_delta = 72;
	private final static int BUTTON_Y = 284;
	private final static int BUTTON_X_1 = 35;
	private final static int BUTTON_X_2 = 135;
	private final static int ICON_W = 50;
	private final static int ICON_H = 50;
	private final static int ICON_Y = 226;
	private final static int TURN_W = 31;
	private final static int TURN_H = 35;
	/**
	 * Gap in pixels between a held item's footprint and each of its four controls.
	 */
	private final static int TURN_delta = 4;
	private final static int ICON_X = 59;
	/**
	 * Top-left pixel of the room image and of tile (0,0). Tile (tx,ty) starts at (8 + 16tx, 26 +
	 * 16ty); Object derives posX/posY this way, and every pixel-to-tile formula first subtracts
	 * RoomX/RoomY.
	 */
	private final static int RoomX = 8;
	private final static int RoomY = 26;
	
	/**
	 * Tile大小      16x16
	 */
	private final static byte tileWH = 16;
	
	/**
	 * Room_Stuff大小   14x12
	 */
	private final static byte ROOMW = 14;
	/**
	 * RoomStuff is indexed [x][y], 14 columns by 12 rows, so the room spans pixels x 8..232 and y
	 * 26..218. The outer ring of tiles is for doors, windows and balconies only; every other item
	 * must fit inside columns 1..12 and rows 1..10.
	 */
	private final static byte ROOMH = 12;
	//存放Stuff信息
	private byte[][] RoomStuff;
	
	/**
	 * Object 种类枚举
	 */
	private final static byte DOOR = 0;
	/**
	 * Type codes double as row indexes into AREA, object_img, icon_img and object_index, and as
	 * the first field of a save record. AREA[type] gives {width, height} in tiles for faces 0 and
	 * 2; faces 1 and 3 swap them. That is why AREA[type][face % 2] is read as width and
	 * AREA[type][1 - face % 2] as height: a bed {3,4} is 3×4 facing 0 and 4×3 facing 1.
	 */
	private final static byte WINDOW = 1;
	private final static byte BALCONY = 2;
	private final static byte WC = 3;
	private final static byte KITCHEN = 4;
	private final static byte SINK = 5;
	private final static byte ICEBOX = 6;
	private final static byte SOFA = 7;
	private final static byte DINING = 8;
	private final static byte DESK = 9;
	private final static byte CHAIR = 10;
	private final static byte BED = 11;
	private final static byte MIRROR = 12;
	
	//存放所有List中对象的区域信息
	private final static byte[][] AREA = {{2,2},{4,1},{10,3},{3,3},{4,2},{2,2},	{3,2},{3,2},{3,3},{3,2},{2,2},{3,4},{2,1}};
	
	/**
	 * 当前正在放置或移动的对象
	 */
	Object buff_obj;
	/**
	 * Pixel centre of the held item (buff_obj, which stays out of objects and RoomStuff until
	 * confirmed). buff_X2/buff_Y2 hold the last finger position during a relative drag (code 7).
	 * After every release the centre is reset to the snapped item's centre.
	 */
	int buff_X;
	int buff_Y;
	int buff_X2;
	int buff_Y2;
	/**
	 * Face given to a new item dragged from the carousel. It keeps its last value between drags,
	 * and for wall types drawBuff overwrites it according to which wall band the centre is in.
	 */
	int buff_face;
	
	//存放已放置的对象
	Vector<Object> objects;
	/**
	 * Top-left pixels of the four controls around a held item, indexed like turn_img: 0 left of
	 * it, 1 right of it, 2 below its centre, 3 above its centre. They are recomputed after every
	 * snap or rotation so that taps in onTouchEvent land where drawBuff drew them.
	 */
	int[][] buff_turn;
	
	/**
	 * Three preset layouts for load(0..2), each a run of records. The first record here, 0,2,5,10,
	 * is a DOOR facing 2 at tile (5,10); with AREA {2,2} it covers rows 10..11, so its bottom edge
	 * is the bottom wall (10 + 2 = 12 = ROOMH).
	 */
	public static final String[] Save_String = 	
			{"0,2,5,10|" +
			 "11,0,1,1|" +
			 "12,0,9,1|" +
			 "12,0,7,1|" +
			 "1,0,1,0|" +
			 "1,0,5,0|" +
			 "7,1,5,1|" +
			 "8,0,7,2|" +
			 "4,3,9,7|" +
			 "6,1,7,8|" +
			 "2,3,11,1|" +
			 "5,1,5,6|" +
			 "10,0,4,4|" +
			 "3,1,1,8|" +
			 "9,2,1,6|",
			 "2,1,0,1|" +
			 "9,1,3,8|" +
			 "11,3,5,8|" +
			 "3,2,10,8|" +
			 "1,2,9,11|" +
			 "1,2,5,11|" +
			 "1,2,1,11|" +
			 "7,1,3,1|" +
			 "8,2,5,2|" +
			 "4,3,11,4|" +
			 "0,0,7,0|" +
			 "6,3,11,1|" +
			 "5,3,9,1|" +
			 "1,3,13,5|" +
			 "1,3,13,1|",
			 "11,2,9,7|" +
			 "2,0,2,0|" +
			 "1,2,9,11|" +
			 "3,2,1,8|" +
			 "0,1,0,6|" +
			 "8,2,1,3|" +
			 "7,3,5,3|" +
			 "9,2,4,9|" +
			 "10,2,7,9|" +
			 "4,3,9,3|" +
			 "6,1,7,3|" +
			 "5,1,6,6|"};
	/**
	 * Builds the name passed to RecordStore.write and is incremented after each save; being
	 * static, it keeps counting across instances of this view within one process.
	 */
	static public int saveindex = 0;
	
	//按种类分组的对象
	Vector<Object> door_objects;
	/**
	 * Each per-type vector holds the same instances as objects, so getResult can walk, say, every
	 * door without filtering. Placing an item adds it to both; picking it up removes it from both.
	 */
	Vector<Object> window_objects;
	Vector<Object> balcony_objects;	
	Vector<Object> wc_objects;
	Vector<Object> kitchen_objects;
	Vector<Object> sink_objects;
	Vector<Object> icebox_objects;
	Vector<Object> sofa_objects;
	Vector<Object> dining_objects;
	Vector<Object> desk_objects;
	Vector<Object> chair_objects;
	Vector<Object> bed_objects;
	Vector<Object> mirror_objects;

	/**
	 * 提示信息
	 */
	private final static String[] Back_String_all = 
	{"\u795e\u9a6c\u90fd\u7c73\u6709\uff0c\u6ce5\u9017\u6211\u5927\u4ed9\u73a9\u54a9\uff1f",
	 "\u5e08\u7236\u8bf4\uff0c\u7c73\u6709\u95e8\u7684\u623f\u5b50\u53eb\u591c\u58f6\u3002",
	 "\u65bd\u4e3b\uff0c\u592a\u4e0a\u8001\u541b\u544a\u8bc9\u6211\u4eec\uff0c\u623f\u4ef7\u4f1a\u8dcc\u6ef4\uff0c\u4ee5\u540e\u4e0d\u8981\u4f4f\u5730\u4e0b\u5ba4\u4e86\uff0c\u6ca1\u7a97\u771f\u53ef\u601c\u3002",
	 "\u65bd\u4e3b\uff0c\u4f60\u5bb6\u4eba\u6770\u5730\u7075\uff0c\u82f1\u624d\u8f88\u51fa\uff0c\u8d22\u6e90\u5e7f\u8fdb\u3002\u3002\u3002\u8fd9\u4e2a\u3002\u3002\u3002\u5c31\u591a\u5e03\u65bd\u51e0\u4e24\u94f6\u5b50\u5427\u3002",
	 "\u867d\u975e\u5e1d\u738b\u5c06\u76f8\uff0c\u4e5f\u662f\u4eba\u95f4\u9f99\u51e4\uff0c\u65bd\u4e3b\u5370\u5802\u7ea2\u5f64\u5f64\uff0c\u5982\u679c\u518d\u8bf7\u5927\u4ed9\u6211\u5403\u987f\u597d\u7684\uff0c\u90a3\u4e0a\u5929\u4f1a\u66f4\u7167\u987e\u4f60\u3002",
	 "\u52aa\u529b\u6539\u5584\u4e00\u4e0b\uff0c\u4f60\u8fd8\u662f\u6709\u5e0c\u671b\u7684\u3002",
	 "\u8981\u8bf7\u6211\u5e08\u7236\u6765\u5e2e\u4f60\u624d\u884c\u4e86\u3002",
	 "\u5e08\u7236\uff0c\u5feb\u8d70\uff0c\u6b64\u5904\u4e0d\u5b9c\u4e45\u7559\u3002\u6211\u529d\u65bd\u4e3b\u4f60\u4e5f\u5feb\u5feb\u79bb\u5f00\u7684\u597d\u3002"};
	
	/**
	 * 化解建议
	 */
	private final static String[] Solve_String_all = 
	{"\u5395\u6240\u5728\u98ce\u6c34\u4e0a\u88ab\u89c6\u4e3a\u201c\u51fa\u79fd\u201d\u7684\u4e0d\u6d01\u4e4b\u5904\uff0c\u6545\u6b64\u6108\u9690\u853d\u4fbf\u6108\u597d\uff0c\u5982\u5bf9\u6b63\u9910\u684c\uff0c\u5f80\u5f80\u5bfc\u81f4\u5bb6\u4eba\u5065\u5eb7\u4e0d\u826f\u3002\u5982\u679c\u9910\u684c\u4e0e\u5395\u6240\u76f4\u51b2\uff0c\u6700\u597d\u4fbf\u662f\u5c3d\u5feb\u628a\u9910\u684c\u79fb\u5230\u522b\u7684\u4f4d\u7f6e\u3002\u82e5\u662f\u786e\u5b9e\u65e0\u6cd5\u79fb\u5f00\uff0c\u4fbf\u8981\u91c7\u7528\u5728\u9910\u684c\u7684\u6b63\u4e2d\u6446\u653e\u4e00\u4e2a\u5c0f\u6c34\u76d8\uff0c\u5f53\u4e2d\u7528\u6c34\u6d78\u517b\u94c1\u6811\u5934\u6216\u5f00\u8fd0\u7af9\uff0c\u4ee5\u6b64\u65b9\u6cd5\u8fdb\u884c\u5316\u89e3\u3002",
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
	 "2011\u4e8c\u9ed1\u51f6\u661f\u4e34\u5357\uff0c\u5927\u95e8\u8bbe\u5728\u6b64\u65b9\u5bb9\u6613\u611f\u67d3\u75be\u75c5\uff0c\u751a\u81f3\u8840\u5149\u4e4b\u707e\uff0c\u653e\u516d\u4e2a\u94dc\u94b1\u53ef\u5316\u89e3\uff0c\u4e0d\u6613\u6446\u653e\u9c7c\u7f38\uff0c\u98ce\u6c34\u8f6e\u6709\u201c\u52a8\u8c61\u201d\u4e4b\u7269\u3002"};
	
	/**
	 * 需要显示的化解建议
	 */
	private byte[] Solve_index = new byte[Solve_String_all.length];
	
	/**
	 * Result message; for indexes above 2 it is prefixed with the score.
	 */
	private String Back_String;
	private String Solve_String;
	/**
	 * Index into Back_String_all from getResult: 0 for no items, 1 for no door, 2 for no window,
	 * 3..7 for score bands.
	 */
	private int Back_String_index;
	/**
	 * Starts at 100 in getResult and loses 6 or 10 per finding. A value of exactly 100 also
	 * decides which result-screen buttons exist.
	 */
	private int score;
	/**
	 * The message split into lines that fit ScreenWidth - 20 px at text size 12; they are drawn 14
	 * px apart.
	 */
	private List<String>  BackString_textList = new ArrayList<String>();
	
	/*********************************/
	/*            画布               */
	/*********************************/
	private static int ScreenWidth;
	private static int ScreenHeight;
	/**
	 * mtime is when the last tick or sleep ended, and waittime is the time tick measured since
	 * then; run subtracts it from the next sleep.
	 */
	private long mtime;
	private long waittime;
	/**
	 * The repaint thread; run() loops only while it is this one, so clearing it ends the loop.
	 */
	private volatile Thread mythread;
	/**
	 * Shared paint for bitmaps and text. drawBack and drawArrowandIcon set its text size and
	 * colour on every frame before drawing text.
	 */
	private Paint mPaint;
	private Context cont;

	
	/**
	 * 	页面状态
	 */
	private int state;			//现在处于什么状态
	private int icon_now;		//icon库采取循环列表的方式，此刻活动的Icon位置
	private Bitmap back_img;	//页面背景图
	private Bitmap room_img;	//页面房间图
	private Bitmap divide_img;	
	/**
	 * Image tables are [kind][pressed]: column 0 is drawn normally and column 1 while the element
	 * is pressed. Each *_index table holds the resource ids that loadImage decodes into the bitmap
	 * table of the same shape.
	 */
	private Bitmap[][] arrow_img;
	private int[][] arrow_index;
	private Bitmap[][] turn_img;
	private int[][] turn_index;
	private Bitmap[][] button_img;
	private int[][] button_index;
	private Bitmap[] icon_img;
	private int[] icon_index;
	private Bitmap[][] object_img;
	private int[][] object_index;
	/**
	 * Press flags, set to 1 on ACTION_DOWN and all cleared on ACTION_UP. button_state applies only
	 * to the button named by button_selection.
	 */
	private int leftarrow_state;
	private int rightarrow_state;
	private int button_state;
	/**
	 * 1 hides the held item's controls during a pick-up or drag; 0 shows them.
	 */
	private int object_state;
	/**
	 * 1 draws the control at turn_selection with its pressed image.
	 */
	private int turn_state;
	/**
	 * Chosen on ACTION_DOWN, read by ACTION_MOVE and ACTION_UP, and reset to 0 after every
	 * release, so a release with no recognised press does nothing.
	 */
	private int action_num;
	private int[] icon_list = new int[2];		//可以看到的两个Icon
	/**
	 * Slot 0 or 1 of icon_list whose icon is being dragged as a new item, or -1. While it is set,
	 * that slot's icon is left out of the carousel drawing.
	 */
	private int icon_selection = -1;
	/**
	 * -1 when nothing is held. Otherwise it is the objects index the item had when picked up, or
	 * 999 for a new carousel item; after pick-up only its difference from -1 matters, because the
	 * held item itself is always buff_obj.
	 */
	private int object_selection = -1;
	/**
	 * Tapped control of the held item, 0..3 as in turn_index, or -1.
	 */
	private int turn_selection = -1;
	/**
	 * 0 for the left bottom button, 1 for the right one, -1 for none.
	 */
	private int button_selection = -1;
	/**
	 * Becomes true once a dragged non-wall item's whole footprint is inside the room; from then on
	 * ACTION_MOVE clamps its centre to the room instead of following the finger. It stays false
	 * for wall types, so they follow the finger freely and can reach the wall bands.
	 */
	private boolean inRoom;
	/**
	 * Finger offset from the held item's centre when a relative drag starts. ACTION_MOVE uses it
	 * to test and clamp the centre the finger implies.
	 */
	private int deltaX;
	private int deltaY;
	/**************/
	/*  声音部分  */
	/**************/
	private MediaPlayer Plant_player = null;
	/**
	 * Players for a successful and a failed confirm. They may be null when creation fails; they
	 * are created again on reattach and released on detach.
	 */
	private MediaPlayer Error_player = null; 

	/**
	 * 保存当前布局
	 */
	public void save() {
		// Serialises each committed item as 'type,face,tileX,tileY|' in objects order; a held item
		// is not in objects, so it is not saved. The same string goes to RecordStore.write under
		// saveindex + ".txt" and to the "username" preference that load(k >= 3) reads back.
		String temp = "";
		for (int i = 0; i < objects.size(); i++) {
			Object obj = objects.get(i);
			temp = temp + obj.type + "," + obj.face + "," + obj.tileX + "," + obj.tileY + "|";
		}
		byte[] p = temp.getBytes();
		RecordStore.write(saveindex + ".txt", p);
		saveindex++;
		SharedPreferences settings = cont.getSharedPreferences("android", Context.MODE_PRIVATE);
		settings.edit().putString("username", temp).commit();
	}

	/**
	 * 载入布局：k < 3 时载入预设布局，否则载入上次保存的布局
	 */
	public void load(int k) {
		// Presets 0..2 come from Save_String; any k of 3 or more reads the string last saved. The
		// items are appended to the current layout; nothing is cleared first.
		String temp;
		if (k < 3)
			temp = Save_String[k];
		else
			temp = cont.getSharedPreferences("android", Context.MODE_PRIVATE).getString("username", "");
		// With no saved layout the method returns without adding anything.
		if (temp == null || temp.length() == 0)
			return;
		System.out.println(temp);
		// 每项格式为 type,face,tileX,tileY|
		for (int index = temp.indexOf("|"); index > 0; index = temp.indexOf("|")) {
			int i = temp.indexOf(",");
			int type = Integer.parseInt(temp.substring(0, i));
			temp = temp.substring(i + 1);
			i = temp.indexOf(",");
			int face = Integer.parseInt(temp.substring(0, i));
			temp = temp.substring(i + 1);
			i = temp.indexOf(",");
			int tileX = Integer.parseInt(temp.substring(0, i));
			temp = temp.substring(i + 1);
			i = temp.indexOf("|");
			int tileY = Integer.parseInt(temp.substring(0, i));
			temp = temp.substring(i + 1);
			// The constructor takes (type, x, y, face), while a record stores type, face, x, y.
			buff_obj = new Object(type, tileX, tileY, face);
			objects.addElement(buff_obj);
			switch(buff_obj.type){
			case DOOR:door_objects.addElement(buff_obj);break;
			case WINDOW:window_objects.addElement(buff_obj);break;
			case BALCONY:balcony_objects.addElement(buff_obj);break;
			case WC:wc_objects.addElement(buff_obj);break;
			case KITCHEN:kitchen_objects.addElement(buff_obj);break;
			case SINK:sink_objects.addElement(buff_obj);break;
			case ICEBOX:icebox_objects.addElement(buff_obj);break;
			case SOFA:sofa_objects.addElement(buff_obj);break;
			case DINING:dining_objects.addElement(buff_obj);break;
			case DESK:desk_objects.addElement(buff_obj);break;
			case CHAIR:chair_objects.addElement(buff_obj);break;
			case BED:bed_objects.addElement(buff_obj);break;
			case MIRROR:mirror_objects.addElement(buff_obj);break;
			}
			// Marks every covered cell, width AREA[type][face % 2] by height AREA[type][1 - face %
			// 2], so facetoface and backtoface treat the item as a blocker.
			for (int i2 = buff_obj.tileX; i2 < buff_obj.tileX
					+ AREA[buff_obj.type][buff_obj.face % 2]; i2++)
				for (int j = buff_obj.tileY; j < buff_obj.tileY
						+ AREA[buff_obj.type][1 - buff_obj.face % 2]; j++)
					RoomStuff[i2][j] = 1;
			buff_obj = null;
		}
	}

	/**
	 * Creates both players from raw resources with looping off. Any exception ends the setup and
	 * leaves any player not yet created null.
	 */
	private void loadSound() {
		try{
			Plant_player = MediaPlayer.create(cont, R.raw.plant);
			Plant_player.setLooping(false);
			Error_player = MediaPlayer.create(cont, R.raw.error);
			Error_player.setLooping(false);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Must run after the constructor fills the *_index tables, since it decodes them into the
	 * bitmap tables of the same shape. Any id that fails to decode yields null from GetImage.
	 */
	private void loadImage() {
		back_img = GetImage(R.drawable.bj);
		room_img = GetImage(R.drawable.room);		
		divide_img = GetImage(R.drawable.divide);
		for (int i = 0; i < arrow_img.length; i++) {
			for (int j = 0; j < arrow_img[i].length; j++) {
				arrow_img[i][j] = GetImage(arrow_index[i][j]);
			}
		}
		for (int i = 0; i < turn_img.length; i++) {
			for (int j = 0; j < turn_img[i].length; j++) {
				turn_img[i][j] = GetImage(turn_index[i][j]);
			}
		}	
		for (int i = 0; i < button_img.length; i++) {
			for (int j = 0; j < button_img[i].length; j++) {
				button_img[i][j] = GetImage(button_index[i][j]);
			}
		}
		for (int i = 0; i < object_img.length; i++) {
			for (int j = 0; j < object_img[i].length; j++) {
				object_img[i][j] = GetImage(object_index[i][j]);
			}
		}
		for (int i = 0; i < icon_img.length; i++) {
			icon_img[i] = GetImage(icon_index[i]);
		}	
	}

	/*****************************************/
	/*        图像、声音读取、初始化         */
	/*****************************************/
	public RoomView_240(Context context, int w, int h) {
		// Builds the resource tables, the empty layout and the per-type vectors before loading
		// images and sound. The repaint thread is started last, after every field is set.
		super(context);
		arrow_img = new Bitmap[2][3];
		arrow_index = new int[][] { {
				R.drawable.arrow_left_1, R.drawable.arrow_left_2,
				R.drawable.arrow_left_3 }, {
				R.drawable.arrow_right_1, R.drawable.arrow_right_2,
				R.drawable.arrow_right_3 } };
		turn_img = new Bitmap[4][2];
		// Rows follow the turn_selection codes in onTouchEvent: 0 turn left, 1 turn right, 2
		// delete, 3 ok.
		turn_index = new int[][] {
				{ R.drawable.turn_left_1, R.drawable.turn_left_2 },
				{ R.drawable.turn_right_1, R.drawable.turn_right_2 },
				{ R.drawable.delete_1, R.drawable.delete_2 } ,
				{ R.drawable.ok_1, R.drawable.ok_2 }};
		button_img = new Bitmap[5][2];
		// Rows 0 and 1 are the layout screen's ok and reset buttons. Rows 2, 3 and 4 belong to the
		// result screen: the back button, and two alternative right-hand buttons chosen by score.
		button_index = new int[][] {
				{R.drawable.button_ok_1,R.drawable.button_ok_2 },
				{R.drawable.button_reset_1,R.drawable.button_reset_2 },
				{R.drawable.button_back_1,R.drawable.button_back_2 } ,
				{R.drawable.button_solve_1,R.drawable.button_solve_2 },
				{R.drawable.button_improve_1,R.drawable.button_improve_2 }};
		icon_img = new Bitmap[13];
		// Ordered by type code, so values in icon_list index it directly.
		icon_index = new int[] {R.drawable.icon_door,R.drawable.icon_window,
				R.drawable.icon_balcony,R.drawable.icon_wc,R.drawable.icon_kitchen,
				R.drawable.icon_sink,R.drawable.icon_icebox,R.drawable.icon_sofa,
				R.drawable.icon_dining,R.drawable.icon_desk,R.drawable.icon_chair,
				R.drawable.icon_bed,R.drawable.icon_mirror};
		object_img = new Bitmap[13][2];
		// One row per type code. Column 0 serves faces 0 and 2 and column 1 serves faces 1 and 3;
		// faces 2 and 3 draw those images turned 180°.
		object_index = new int[][] {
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
				{R.drawable.mirror_1,R.drawable.mirror_2}};
		leftarrow_state = 0;
		rightarrow_state = 0;
		button_state = 0;
		object_state = 0;
		turn_state = 0;
		action_num = 0;

		RoomStuff = new byte[ROOMW][ROOMH];
		objects = new Vector<Object>();
		buff_turn = new int[4][2];
			
		door_objects = new Vector<Object>();
		window_objects = new Vector<Object>();
		balcony_objects = new Vector<Object>();
		wc_objects = new Vector<Object>();
		kitchen_objects = new Vector<Object>();
		sink_objects = new Vector<Object>();
		icebox_objects = new Vector<Object>();
		sofa_objects = new Vector<Object>();
		dining_objects = new Vector<Object>();
		desk_objects = new Vector<Object>();
		chair_objects = new Vector<Object>();
		bed_objects = new Vector<Object>();
		mirror_objects = new Vector<Object>();
		cont = context;

		this.setFocusable(true);
		ScreenWidth = w;
		ScreenHeight = h;
		loadImage();
		loadSound();
		mPaint = new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		state = 0;
		icon_now = 0;
		// Fills the two visible slots with icon_now and its successor modulo 13; with icon_now 0
		// they are types 0 and 1.
		for (int i = 0; i < 2; i++)
			icon_list[i] = icon_now + i > 12 ? icon_now + i - 13 : icon_now + i;	
		for(int i = 0;i<RoomStuff.length;i++){
			for(int j = 0;j<RoomStuff[i].length;j++)
				RoomStuff[i][j] = 0;
		}
		mtime = System.currentTimeMillis();
		mythread = new Thread(this);
		mythread.start();		
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attached again after a detach: the players and the repaint thread come back.
		if (mythread == null) {
			loadSound();
			mythread = new Thread(this);
			mythread.start();
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone: the repaint thread ends and the players are freed.
		mythread = null;
		if (Plant_player != null) Plant_player.release();
		if (Error_player != null) Error_player.release();
	}

	/**
	 * 载入图像
	 */

	private Bitmap GetImage(int num) {
		// Returns null instead of throwing when decoding fails; callers use the result as it is.
		Bitmap img = null;
		try {
			img = BitmapFactory.decodeResource(getResources(), num);
		} catch (Exception e) {

		}
		return img;
	}

	/**
	 * 多线程渲染
	 */
	public void run() {
		// This loop runs until the view is detached. It only asks for a repaint about every 100
		// ms; postInvalidate may be called from this non-UI thread.
		while (mythread == Thread.currentThread()) {
			tick();
			try {
				// waittime covers the loop since the last sleep ended, so each pause makes the
				// loop about 100 ms. A negative value makes Thread.sleep throw
				// IllegalArgumentException, which the catch swallows, and the loop goes on
				// without pausing.
				int GameSleepTime = 100 - (int) waittime;
				Thread.sleep(GameSleepTime);
			} catch (Exception e) {
			}
			// mtime is taken after the sleep, so the next tick measures only the invalidate
			// request and the loop overhead.
			mtime = System.currentTimeMillis();
			postInvalidate();
		}

	}

	/**
	 * Stores the time elapsed since mtime in waittime and resets mtime; run calls it just before
	 * sleeping.
	 */
	private void tick() {
		long ctime = System.currentTimeMillis();
		waittime = ctime - mtime;
		mtime = ctime;
	}

	/*****************************************/
	/*           触摸事件、绘制              */
	/*****************************************/

	/**
	 * 屏幕渲染
	 */
	public void onDraw(Canvas canvas) {
		// Draws back to front: background and room, carousel or result text, buttons, committed
		// items, and finally the held item with its red warning box and controls.
		drawBack(canvas);
		drawArrowandIcon(canvas);
		drawButton(canvas);
		drawObjects(canvas);
		drawBuff(canvas);
	}

	/**
	 * Shows msg in a dialog whose only button closes it; called from the touch handler on the UI
	 * thread.
	 */
	public void ShowDialog(String msg) {
		new AlertDialog.Builder(cont).setTitle("化解")
				.setMessage(msg)

				.setPositiveButton("关闭",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// do nothing
							}
						}).show();
	}

	
	/**
	 * Draws the held item in two cases: a new item dragged from the carousel (icon_selection set)
	 * or an item in buff_obj (object_selection set). Each case derives the tile under the centre
	 * the same way ACTION_UP will, asks canplace, and paints a red box beneath the item when it
	 * cannot go there.
	 */
	private void drawBuff(Canvas canvas) {
		int buff_W;
		int buff_H;
		int tileX;
		int tileY;
		Paint paint;
		if (icon_selection != -1) {
			// Half the footprint in pixels; for example a sofa {3,2} facing 0 gives 24 by 16.
			buff_W = AREA[icon_list[icon_selection]][buff_face % 2] * tileWH / 2;
			buff_H = AREA[icon_list[icon_selection]][1 - buff_face % 2] * tileWH / 2;
			// Rounds the footprint's top-left to the nearest tile. With buff_W 24 and buff_X 100,
			// (100 - 8 - 24 + 8) / 16 = 4, so the item would start at column 4.
			tileX = (buff_X - RoomX - buff_W + tileWH / 2) / tileWH;
			tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;

			paint = new Paint();
			// Picks the face from the wall band holding the centre: x 8..24 gives 1, x 216..232
			// gives 3, y 26..42 gives 0, and y 202..218 (RoomY + 11 rows) gives 2. The y bands are
			// tested last, so they win in a corner; outside every band the face is kept.
			if (icon_list[icon_selection] == DOOR || icon_list[icon_selection] == WINDOW
					|| icon_list[icon_selection] == BALCONY) {
				if (buff_X >= RoomX && buff_X <= RoomX + tileWH)
					buff_face = 1;
				if (buff_X >= RoomX + 13 * tileWH
						&& buff_X <= RoomX + ROOMW * tileWH)
					buff_face = 3;
				if (buff_Y >= RoomY && buff_Y <= RoomY + tileWH)
					buff_face = 0;
				if (buff_Y >= RoomY + 176 && buff_Y <= RoomY + 176 + tileWH)
					buff_face = 2;
			}
			
			// The red box is an opaque fill drawn first, so it shows through the translucent image
			// drawn over it.
			if (!canplace(icon_list[icon_selection], buff_face, tileX, tileY)) {
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				canvas
						.drawRect(buff_X - buff_W - 0, 
						buff_Y - buff_H - 0, 
						buff_X + buff_W + 0,
						buff_Y + buff_H + 0, 
						paint);
			}
			// A bitmap draw uses only the paint's alpha, so the image appears at 96/255 opacity
			// whatever the colour.
			paint.setColor(Color.BLUE);
			paint.setAlpha(96);		
			if (buff_face < 2)
				canvas.drawBitmap(object_img[icon_list[icon_selection]][buff_face], buff_X - buff_W, buff_Y - buff_H, paint);
			else{
				//将图像旋转180度
				Matrix srcMatrix = new Matrix();
				srcMatrix.postScale(-1f,-1f);     
				// Scaling by -1 on both axes flips the image about the origin into negative space;
				// translating by its width and height brings the turned copy back to start at
				// (0,0). A new turned bitmap is built on every frame.
				srcMatrix.postTranslate(object_img[icon_list[icon_selection]][buff_face-2].getWidth(),object_img[icon_list[icon_selection]][buff_face-2].getHeight());     
				Bitmap bitmap = Bitmap.createBitmap(object_img[icon_list[icon_selection]][buff_face-2], 0,0, object_img[icon_list[icon_selection]][buff_face-2].getWidth(),object_img[icon_list[icon_selection]][buff_face-2].getHeight(), srcMatrix, false);    
				canvas.drawBitmap(bitmap, buff_X - buff_W, buff_Y - buff_H, paint);            
			}

		}
		// Same steps for an item in buff_obj, but reading and writing buff_obj.face, so dragging a
		// wall item across the wall bands changes its stored face before ok is tapped.
		if (object_selection != -1) {
			buff_W = AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2;
			buff_H = AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
			tileX = (buff_X - RoomX- buff_W + tileWH / 2) / tileWH;
			tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;
			paint = new Paint();
			if (buff_obj.type == DOOR || buff_obj.type == WINDOW || buff_obj.type == BALCONY) {
				if (buff_X >= RoomX && buff_X <= RoomX + tileWH)
					buff_obj.face = 1;
				if (buff_X >= RoomX + 13 * tileWH
						&& buff_X <= RoomX + ROOMW * tileWH)
					buff_obj.face = 3;
				if (buff_Y >= RoomY && buff_Y <= RoomY + tileWH)
					buff_obj.face = 0;
				if (buff_Y >= RoomY + 176 && buff_Y <= RoomY + 176 + tileWH)
					buff_obj.face = 2;
			}
			
			if (!canplace(buff_obj.type, buff_obj.face, tileX, tileY)) {
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				canvas
						.drawRect(buff_X - buff_W - 0, 
						buff_Y - buff_H - 0, 
						buff_X + buff_W + 0,
						buff_Y + buff_H + 0, 
						paint);
			}
			paint.setColor(Color.BLUE);
			paint.setAlpha(96);
			if (buff_obj.face < 2)
				canvas.drawBitmap(object_img[buff_obj.type][buff_obj.face], buff_X - buff_W, buff_Y - buff_H, paint);
			else{
				//将图像旋转180度
				Matrix srcMatrix = new Matrix();
				srcMatrix.postScale(-1f,-1f);     
				srcMatrix.postTranslate(object_img[buff_obj.type][buff_obj.face-2].getWidth(),object_img[buff_obj.type][buff_obj.face-2].getHeight());     
				Bitmap bitmap = Bitmap.createBitmap(object_img[buff_obj.type][buff_obj.face-2], 0,0, object_img[buff_obj.type][buff_obj.face-2].getWidth(),object_img[buff_obj.type][buff_obj.face-2].getHeight(), srcMatrix, false);    
				canvas.drawBitmap(bitmap, buff_X - buff_W, buff_Y - buff_H, paint);            
			}
			
			// Controls are hidden while object_state is 1, which onTouchEvent sets for the length
			// of a pick-up or drag. The tapped control shows its pressed image until release.
			if (object_state == 0) {
				for (int i = 0; i < turn_img.length; i++) {
					int temp = 0;
					if (turn_state == 1 && i == turn_selection)
						temp = 1;
					canvas.drawBitmap(turn_img[i][temp], buff_turn[i][0],
							buff_turn[i][1], mPaint);
				}
			}
		}
	}

	/**
	 * Draws every committed item at its stored posX/posY. Faces 2 and 3 reuse the face 0 and face
	 * 1 images turned 180°, so the drawn size always matches face % 2.
	 */
	private void drawObjects(Canvas canvas) {		
		Object obj;
		for (int i = 0; i < objects.size(); i++) {
			obj = objects.elementAt(i);
			if (obj.face < 2)	canvas.drawBitmap(object_img[obj.type][obj.face], obj.posX, obj.posY, mPaint);
			else {
				//将图像旋转180度
				Matrix srcMatrix = new Matrix();
				srcMatrix.postScale(-1f,-1f);   
				srcMatrix.postTranslate(object_img[obj.type][obj.face-2].getWidth(),object_img[obj.type][obj.face-2].getHeight());     
				Bitmap bitmap = Bitmap.createBitmap(object_img[obj.type][obj.face-2], 0,0, object_img[obj.type][obj.face-2].getWidth(),object_img[obj.type][obj.face-2].getHeight(), srcMatrix, false);       
				canvas.drawBitmap(bitmap, obj.posX, obj.posY, mPaint);         
			}
		}
	}

	/**
	 * Sets mPaint to 18 px black for the title; later text draws overwrite those settings each
	 * frame.
	 */
	private void drawBack(Canvas canvas) {
		canvas.drawBitmap(back_img, 0, 0, mPaint);
		int height = 18;
		mPaint.setTextSize(height);
		mPaint.setColor(Color.BLACK);
		String str = "环境风水";
		canvas.drawText(str, 5, 21, mPaint);
		canvas.drawBitmap(room_img, RoomX, RoomY, mPaint);		
	}

	/**
	 * On the layout screen (state 0) it draws the arrows with their press state and both carousel
	 * slots, skipping the slot being dragged. On the result screen it draws two divider bars at y
	 * 224 and 276 and the wrapped message lines from y 241, 14 px apart.
	 */
	private void drawArrowandIcon(Canvas canvas) {
		if (state == 0) {
			canvas.drawBitmap(arrow_img[0][leftarrow_state], LEFTARROW_X, ARROW_Y,
					mPaint);
			canvas.drawBitmap(arrow_img[1][rightarrow_state], RIGHTARROW_X, ARROW_Y,
					mPaint);
			for (int i = 0; i < 2; i++)			
				if(i != icon_selection)canvas.drawBitmap(icon_img[icon_list[i]], ICON_X + i * ICON_delta, ICON_Y,
						mPaint);
		} else {
			canvas.drawBitmap(divide_img, 0, RoomY + ROOMH*tileWH + DEL_1, mPaint);
			canvas.drawBitmap(divide_img, 0, RoomY + ROOMH*tileWH + DEL_1 + 52, mPaint);
			mPaint.setTextSize(12);
    		mPaint.setColor(Color.BLACK);
			for (int i = 0; i < BackString_textList.size(); i++)
				canvas.drawText(BackString_textList.get(i), 
						10,
						RoomY+ROOMH*tileWH+23 + i * 14, 
						mPaint);
		}

	}

	/**
	 * On the layout screen the ok and reset buttons sit at fixed x; only the one named by
	 * button_selection can show its pressed image.
	 */
	private void drawButton(Canvas canvas) {
		if (state == 0) {
			canvas.drawBitmap(button_img[0][button_selection == 0 ? button_state : 0], BUTTON_X_1,
					BUTTON_Y, mPaint);
			canvas.drawBitmap(button_img[1][button_selection == 1 ? button_state : 0], BUTTON_X_2,
					BUTTON_Y, mPaint);
		} else {
			// When score is 100 the back button is centred; >> binds after the subtraction, so a
			// 240 px screen with a 70 px image gives (240 - 70) >> 1 = 85. Below 100 it sits at
			// the left slot.
			canvas.drawBitmap(button_img[2][button_selection == 0 ? button_state : 0],  score==100 ? ScreenWidth-button_img[2][0].getWidth()>>1 : BUTTON_X_1,BUTTON_Y,mPaint);
			// Early results (no items, no door, no window) leave score at 100, so they too get
			// only the centred back button. Otherwise the right slot shows row 4 for scores 85..99
			// and row 3 below 85.
			if(score!=100){
				if(score>=85) canvas.drawBitmap(button_img[4][button_selection == 1 ? button_state : 0],BUTTON_X_2,BUTTON_Y,mPaint);
				else canvas.drawBitmap(button_img[3][button_selection == 1 ? button_state : 0], BUTTON_X_2,	BUTTON_Y, mPaint);
			}
		}
	}

	/**
	 * Each gesture runs press to move to release. ACTION_DOWN records what was hit in action_num
	 * and sets press images; ACTION_MOVE moves the held item for codes 4, 5 and 7; ACTION_UP acts
	 * on the code and resets it. Always returns true, so the view keeps receiving the rest of the
	 * gesture.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		int tileX;
		int tileY;
		int buff_W;
		int buff_H;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(state == 0){
				// With nothing held, the checks run in this order and a later hit overwrites
				// action_num, so a touch on a placed item wins over anything else under it.
				if (icon_selection == -1 && object_selection == -1) {
					/*
					 * ActionNumber 1 left arrow 2 right arrow 3 start 4 新对象
					 * 5 选择对象 6 旋转、删除、确定 7 移动正在选择的对象 8 重置
					 */
					if (inRect(x, y, LEFTARROW_X - DEL_2, ARROW_Y, ARROW_W + DEL_2, ARROW_H)) {
						action_num = 1;
						leftarrow_state = 1;
					}
					if (inRect(x, y, RIGHTARROW_X, ARROW_Y, ARROW_W + DEL_2, ARROW_H)) {
						action_num = 2;
						rightarrow_state = 1;
					}
					if (inRect(x, y, BUTTON_X_1 - 2, BUTTON_Y - 2, BUTTON_W + 4, BUTTON_H + 8)) {
						button_selection = 0;
						action_num = 3;
						button_state = 1;
					}
					if (inRect(x, y, BUTTON_X_2 - 2, BUTTON_Y - 2, BUTTON_W + 4, BUTTON_H + 8)) {
						button_selection = 1;
						action_num = 8;
						button_state = 1;
					}						
					// A carousel hit starts a new-item drag (code 4) centred on the finger; the
					// loop stops at the first matching slot.
					for (int i = 0; i < icon_list.length; i++) {
						if (inRect(x, y, ICON_X, ICON_Y, ICON_delta * i + ICON_W, ICON_H)) {
							action_num = 4;
							icon_selection = i;
							buff_X = x;
							buff_Y = y;			
							inRoom = false;
							break;
						}
					}						
					// Picking an item up takes it out of objects, its type vector and RoomStuff at
					// once, so it neither blocks itself in canplace nor appears in the facing
					// queries while held. It returns only through the ok control.
					for (int i = 0; i < objects.size(); i++) {
						buff_obj = objects.elementAt(i);
						if (inRect(x, y, buff_obj.posX, buff_obj.posY,
								AREA[buff_obj.type][buff_obj.face % 2] * tileWH,
								AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH)) {
							action_num = 5;
							object_selection = i;
							objects.removeElementAt(object_selection);
							switch(buff_obj.type){
							case DOOR:door_objects.removeElement(buff_obj);break;
							case WINDOW:window_objects.removeElement(buff_obj);break;
							case BALCONY:balcony_objects.removeElement(buff_obj);break;
							case WC:wc_objects.removeElement(buff_obj);break;
							case KITCHEN:kitchen_objects.removeElement(buff_obj);break;
							case SINK:sink_objects.removeElement(buff_obj);break;
							case ICEBOX:icebox_objects.removeElement(buff_obj);break;
							case SOFA:sofa_objects.removeElement(buff_obj);break;
							case DINING:dining_objects.removeElement(buff_obj);break;
							case DESK:desk_objects.removeElement(buff_obj);break;
							case CHAIR:chair_objects.removeElement(buff_obj);break;
							case BED:bed_objects.removeElement(buff_obj);break;
							case MIRROR:mirror_objects.removeElement(buff_obj);break;
							}
							for (int i2 = buff_obj.tileX; i2 < buff_obj.tileX
									+ AREA[buff_obj.type][buff_obj.face % 2]; i2++)
								for (int j = buff_obj.tileY; j < buff_obj.tileY
										+ AREA[buff_obj.type][1 - buff_obj.face % 2]; j++)
									RoomStuff[i2][j] = 0;
							object_state = 1;
							inRoom = false;
							// Centre of the footprint: posX plus half the width in pixels, and
							// likewise for y.
							buff_X = buff_obj.posX
									+ AREA[buff_obj.type][buff_obj.face % 2]
									* tileWH / 2;
							buff_Y = buff_obj.posY
									+ AREA[buff_obj.type][1 - buff_obj.face % 2]
									* tileWH / 2;
							buff_turn[0][0] = buff_obj.posX
									- turn_img[0][0].getWidth() - TURN_delta;
							buff_turn[0][1] = buff_Y
									- turn_img[0][0].getHeight() / 2;
							buff_turn[1][0] = buff_obj.posX
									+ AREA[buff_obj.type][buff_obj.face % 2]
									* tileWH + TURN_delta;
							buff_turn[1][1] = buff_Y
									- turn_img[0][0].getHeight() / 2;
							buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
							buff_turn[2][1] = buff_Y
									+ AREA[buff_obj.type][1 - buff_obj.face % 2]
									* tileWH / 2 + TURN_delta;   
							buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
							buff_turn[3][1] = buff_obj.posY
									- turn_img[3][0].getHeight() - TURN_delta;
							break;
						}
					}					
				} else if (object_selection != -1) {
					// While an item is held, a tap on one of its controls selects that control
					// (code 6). Otherwise a tap inside the box spanning the item and its controls
					// starts a relative drag (code 7). Taps elsewhere do nothing, and the carousel
					// and buttons are not checked.
					boolean onTurn = false;
					for (int i = 0; i < turn_img.length; i++) {
						if (inRect(x, y, buff_turn[i][0] - 2, buff_turn[i][1]
								- 2, TURN_W + TURN_delta, TURN_H + TURN_delta)) {
							action_num = 6;
							turn_state = 1;
							turn_selection = i;
							onTurn = true;
							break;
						}
					}
					// 没点中按钮而点在对象周围时开始拖动
					if (!onTurn && inRect(x, y,
							buff_turn[0][0] - 2,
							buff_turn[3][1] - 2,
							AREA[buff_obj.type][buff_obj.face % 2] * tileWH + 12 + turn_img[0][0].getWidth()*2,
									AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH + 12 + turn_img[0][0].getHeight()*2)) {
						// deltaX/deltaY record where on the item the finger grabbed it; a grab 10
						// px right of centre gives deltaX 10.
						action_num = 7;
						object_state = 1;
						buff_X2 = x;
						buff_Y2 = y;
						deltaX = buff_X2 - buff_X;
						deltaY = buff_Y2 - buff_Y;
					}
				}
			}else{					   	 
				// On the result screen the left hit box follows the centred back button when score
				// is 100, and the right button exists only below 100.
				if (inRect(x, y, (score == 100 ? ScreenWidth - button_img[2][0].getWidth() >> 1 : BUTTON_X_1) - 2, BUTTON_Y - 2, BUTTON_W + 4, BUTTON_H + 8)) {
					button_selection = 0;
					action_num = 3;
					button_state = 1;
				}
				if (score != 100 && inRect(x, y, BUTTON_X_2 - 2, BUTTON_Y - 2, BUTTON_W + 4, BUTTON_H + 8)) {
					button_selection = 1;
					action_num = 8;
					button_state = 1;
				}
			}
			
			break;
		case MotionEvent.ACTION_MOVE:	
			// Codes 4 and 5 put the centre under the finger; code 7 moves it by the finger's
			// change, so a relative drag never makes the item jump to the finger.
			if (action_num == 4 || action_num == 5) {
				if (action_num == 4) {
					if (!inRoom) {
						buff_X = x;
						buff_Y = y;
						// Once the footprint lies entirely within x 8..232 and y 26..218, a
						// non-wall item switches to clamped mode. Wall items never switch, so they
						// can be dragged onto the wall bands.
						if (x - AREA[icon_list[icon_selection]][buff_face % 2] * tileWH / 2 >= RoomX
								&& x + AREA[icon_list[icon_selection]][buff_face % 2]
										* tileWH / 2 <= RoomX + ROOMW * tileWH
								&& y - AREA[icon_list[icon_selection]][1 - buff_face % 2]
										* tileWH / 2 >= RoomY
								&& y + AREA[icon_list[icon_selection]][1 - buff_face % 2]
										* tileWH / 2 <= RoomY + ROOMH * tileWH) {
							if (icon_list[icon_selection] == DOOR
									|| icon_list[icon_selection] == WINDOW
									|| icon_list[icon_selection] == BALCONY)
								inRoom = false;
							else
								inRoom = true;
						}
					} else {
						// Clamps the centre to the room's inner edges, each axis on its own, so a
						// piece held past one edge still slides along it.
						if (x - AREA[icon_list[icon_selection]][buff_face % 2] * tileWH / 2 <= RoomX) {
							buff_X = RoomX + AREA[icon_list[icon_selection]][buff_face % 2]
									* tileWH / 2;
						} else if (x + AREA[icon_list[icon_selection]][buff_face % 2]
								* tileWH / 2 >= RoomX + ROOMW * tileWH) {
							buff_X = RoomX + ROOMW * tileWH
									- AREA[icon_list[icon_selection]][buff_face % 2] * tileWH
									/ 2;
						} else {
							buff_X = x;
						}
						if (y - AREA[icon_list[icon_selection]][1 - buff_face % 2]
								* tileWH / 2 <= RoomY) {
							buff_Y = RoomY + AREA[icon_list[icon_selection]][1 - buff_face % 2]
									* tileWH / 2;
						} else if (y + AREA[icon_list[icon_selection]][1 - buff_face % 2]
								* tileWH / 2 >= RoomY + ROOMH * tileWH) {
							buff_Y = RoomY + ROOMH * tileWH
									- AREA[icon_list[icon_selection]][1 - buff_face % 2] * tileWH
									/ 2;
						} else {
							buff_Y = y;
						}
					}
					} else {
						// Same as the new-item case, for a picked-up item with its own type and
						// face.
						if (!inRoom) {
							buff_X = x;
							buff_Y = y;
							if (x	- AREA[buff_obj.type][buff_obj.face % 2]
											* tileWH / 2 >= RoomX
									&& x	+ AREA[buff_obj.type][buff_obj.face % 2]
											* tileWH / 2  <= RoomX + ROOMW * tileWH
									&& y	- AREA[buff_obj.type][1 - buff_obj.face % 2]
											* tileWH / 2 >= RoomY
									&& y	+ AREA[buff_obj.type][1 - buff_obj.face % 2]
											* tileWH / 2 <= RoomY + ROOMH * tileWH) {
								if (buff_obj.type == DOOR ||buff_obj.type == WINDOW || buff_obj.type == BALCONY)
									inRoom = false;
								else
									inRoom = true;
							}
						} else {
							if (x - AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2 <= RoomX) {
								buff_X = RoomX + AREA[buff_obj.type][buff_obj.face % 2]
										* tileWH / 2;
							} else if (x + AREA[buff_obj.type][buff_obj.face % 2]
									* tileWH / 2 >= RoomX + ROOMW * tileWH) {
								buff_X = RoomX + ROOMW * tileWH
										- AREA[buff_obj.type][buff_obj.face % 2] * tileWH
										/ 2;
							} else {
								buff_X = x;
							}
							if (y - AREA[buff_obj.type][1 - buff_obj.face % 2]
									* tileWH / 2 <= RoomY) {
								buff_Y = RoomY + AREA[buff_obj.type][1 - buff_obj.face % 2]
										* tileWH / 2;
							} else if (y + AREA[buff_obj.type][1 - buff_obj.face % 2]
									* tileWH / 2 >= RoomY + ROOMH * tileWH) {
								buff_Y = RoomY + ROOMH * tileWH
										- AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
										/ 2;
							} else {
								buff_Y = y;
							}
						}
					}
			}
			// Unclamped, the centre shifts by the finger's movement since the last event, and
			// buff_X2/buff_Y2 follow the finger.
			if(action_num == 7){
				if (!inRoom) {
					buff_X += x - buff_X2;
					buff_X2 = x;
					buff_Y += y - buff_Y2;
					buff_Y2 = y;
					// Tests where the finger puts the centre (x - deltaX), not the current buff_X.
					if (x - deltaX - AREA[buff_obj.type][buff_obj.face % 2]* tileWH / 2 >= RoomX
							&& x - deltaX + AREA[buff_obj.type][buff_obj.face % 2]* tileWH / 2 <= RoomX + ROOMW * tileWH
							&& y - deltaY - AREA[buff_obj.type][1 - buff_obj.face % 2]* tileWH / 2 >= RoomY
							&& y - deltaY + AREA[buff_obj.type][1 - buff_obj.face % 2]* tileWH / 2 <= RoomY + ROOMH * tileWH) {
						if (buff_obj.type == DOOR ||buff_obj.type == WINDOW || buff_obj.type == BALCONY)
							inRoom = false;
						else
							inRoom = true;
					}
				} else {
					// After a clamp, buff_X2 becomes the finger position that matches the clamped
					// centre. The next unclamped step then gives buff_X = x - deltaX, so the item
					// does not jump by the overshoot when the finger comes back.
					if (x - deltaX - AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2 <= RoomX) {
						buff_X = RoomX + AREA[buff_obj.type][buff_obj.face % 2]
								* tileWH / 2;
						buff_X2 = buff_X + deltaX;
					} else if (x - deltaX + AREA[buff_obj.type][buff_obj.face % 2]
							* tileWH / 2 >= RoomX + ROOMW * tileWH) {
						buff_X = RoomX + ROOMW * tileWH
								- AREA[buff_obj.type][buff_obj.face % 2] * tileWH
								/ 2;
						buff_X2 = buff_X + deltaX;
					} else {
						buff_X += x - buff_X2;
						buff_X2 = x;
					}
					if (y - deltaY - AREA[buff_obj.type][1 - buff_obj.face % 2]
							* tileWH / 2 <= RoomY) {
						buff_Y = RoomY + AREA[buff_obj.type][1 - buff_obj.face % 2]
								* tileWH / 2;
						buff_Y2 = buff_Y + deltaY;
					} else if (y - deltaY + AREA[buff_obj.type][1 - buff_obj.face % 2]
							* tileWH / 2 >= RoomY + ROOMH * tileWH) {
						buff_Y = RoomY + ROOMH * tileWH
								- AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
								/ 2;
						buff_Y2 = buff_Y + deltaY;
					} else{
						buff_Y += y - buff_Y2;
						buff_Y2 = y;
					}
				}
			}
			break;
		// Clears every press image first, so the visuals reset even for codes that change nothing.
		case MotionEvent.ACTION_UP:
			leftarrow_state = 0;
			rightarrow_state = 0;
			button_state = 0;
			object_state = 0;
			turn_state = 0;
			switch (action_num) {
			case 0:break;
			// The left arrow steps the ring back: icon_now 0 becomes 12, and the slots show types
			// 12 and 0.
			case 1:
				icon_now--;
				if (icon_now < 0)
					icon_now = icon_now + 13;
				for (int i = 0; i < 2; i++)
					icon_list[i] = icon_now + i > 12 ? icon_now + i - 13
							: icon_now + i;
				break;
			// The right arrow steps forward: icon_now 12 becomes 0, and the slots show types 0 and
			// 1.
			case 2:
				icon_now++;
				if (icon_now > 12)
					icon_now = icon_now - 13;
				for (int i = 0; i < 2; i++)
					icon_list[i] = icon_now + i > 12 ? icon_now + i - 13
							: icon_now + i;
				break;
			// On the layout screen ok scores the layout and wraps the message; on the result
			// screen the same button just returns to the layout.
			case 3: //ok
					//判断状态
					if(state == 0){
						Back_String_index = getResult();
						if(Back_String_index > 2)Back_String = " " + score + "分，" + Back_String_all[Back_String_index]; 
						else Back_String = Back_String_all[Back_String_index];
						
						int count = 0;
						// removeAll given the list itself empties it.
						BackString_textList.removeAll(BackString_textList);
						StringBuilder strBuilder = new StringBuilder();
						strBuilder.append(Back_String);
						// breakText returns how many leading characters fit in ScreenWidth - 20 px
						// at size 12. Each pass moves that many into a new line until the count
						// reaches the message length.
						int width = ScreenWidth-20;
						do {
				    		// 判断出能显示的字数
				    		mPaint.setTextSize(12);
				    		int numChars = mPaint.breakText(strBuilder.substring(0),
				    				true, width, null);
				    		String str = new String(strBuilder.substring(0,
				    				numChars));
				    		BackString_textList.add(str);
				    		strBuilder.delete(0, numChars);
				    		count += numChars;
				    	} while (count < Back_String.length());
						   state = 1;
					}else{
						state =0;
					}				
					button_selection = -1;
					break;
			// Dropping a new item: the tile comes from the release point and is clamped to where
			// the type may go, inner tiles for free-standing items and the whole grid for wall
			// types. The item becomes the held buff_obj with controls but is not committed; ok
			// must still be tapped.
			case 4:
				buff_W = AREA[icon_list[icon_selection]][buff_face % 2] * tileWH / 2;
				buff_H = AREA[icon_list[icon_selection]][1 - buff_face % 2] * tileWH / 2;
				tileX = (x - RoomX - buff_W + tileWH / 2) / tileWH;
				tileY = (y - RoomY - buff_H + tileWH / 2) / tileWH;
				if (icon_list[icon_selection] != DOOR
						&& icon_list[icon_selection] != WINDOW 
						&& icon_list[icon_selection] != BALCONY) {
					// Example: a bed facing 0 (3 wide) at tileX 11 gives 3 + 11 > 13, so tileX
					// becomes 13 - 3 = 10 and the bed covers columns 10..12.
					if (tileX < 1)
						tileX = 1;
					if (AREA[icon_list[icon_selection]][buff_face % 2] + tileX > ROOMW - 1)
						tileX = ROOMW - 1
								- AREA[icon_list[icon_selection]][buff_face % 2];
					if (tileY < 1)
						tileY = 1;
					if (AREA[icon_list[icon_selection]][1 - buff_face % 2]
							+ tileY > ROOMH - 1)
						tileY = ROOMH - 1
								- AREA[icon_list[icon_selection]][1 - buff_face % 2];
				} else {
					if (tileX < 0)
						tileX = 0;
					if (AREA[icon_list[icon_selection]][buff_face % 2] + tileX > ROOMW)
						tileX = ROOMW - AREA[icon_list[icon_selection]][buff_face % 2];
					if (tileY < 0)
						tileY = 0;
					if (AREA[icon_list[icon_selection]][1 - buff_face % 2]
							+ tileY > ROOMH)
						tileY = ROOMH
								- AREA[icon_list[icon_selection]][1 - buff_face % 2];
				}
				buff_obj = new Object(icon_list[icon_selection], tileX, tileY,
						buff_face);
				// 999 only marks that something is held; a new item has no index in objects.
				object_selection = 999;
				buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
						* tileWH / 2;
				buff_Y = buff_obj.posY
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
				buff_turn[0][0] = buff_obj.posX - turn_img[0][0].getWidth()
						- TURN_delta;
				buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[1][0] = buff_obj.posX
						+ AREA[buff_obj.type][buff_obj.face % 2] * tileWH
						+ TURN_delta;
				buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
				buff_turn[2][1] = buff_Y
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
						/ 2 + TURN_delta;   
				buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
				buff_turn[3][1] = buff_obj.posY	- turn_img[3][0].getHeight() - TURN_delta;
				icon_selection = -1;
				break;
			// Release after dragging a picked-up item: the centre is snapped to tiles and clamped
			// as for a new item. A new Object is built because posX/posY are computed only in the
			// constructor.
			case 5:
				buff_W = AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2;
				buff_H = AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
				tileX = (buff_X - RoomX - buff_W + tileWH / 2) / tileWH;
				tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;
				if (buff_obj.type != DOOR && buff_obj.type != WINDOW && buff_obj.type != BALCONY) {
					if (tileX < 1)
						tileX = 1;
					if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMW - 1)
						tileX = ROOMW - 1 - AREA[buff_obj.type][buff_obj.face % 2];
					if (tileY < 1)
						tileY = 1;
					if (AREA[buff_obj.type][1 - buff_obj.face % 2] + tileY > ROOMH - 1)
						tileY = ROOMH - 1 - AREA[buff_obj.type][1 - buff_obj.face % 2];
				} else {
					if (tileX < 0)
						tileX = 0;
					if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMW)
						tileX = ROOMW - AREA[buff_obj.type][buff_obj.face % 2];
					if (tileY < 0)
						tileY = 0;
					if (AREA[buff_obj.type][1 - buff_obj.face % 2]	+ tileY > ROOMH)
						tileY = ROOMH - AREA[buff_obj.type][1 - buff_obj.face % 2];
				}
				buff_obj = new Object(buff_obj.type, tileX, tileY, buff_obj.face);
				
				buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
						* tileWH / 2;
				buff_Y = buff_obj.posY
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
				buff_turn[0][0] = buff_obj.posX - turn_img[0][0].getWidth()
						- TURN_delta;
				buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[1][0] = buff_obj.posX
						+ AREA[buff_obj.type][buff_obj.face % 2] * tileWH
						+ TURN_delta;
				buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
				buff_turn[2][1] = buff_Y
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
						/ 2 + TURN_delta;   
				buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
				buff_turn[3][1] = buff_obj.posY	- turn_img[3][0].getHeight() -  TURN_delta;
				break;
			case 6:// turn left turn right,删除,确定
				switch (turn_selection) {
				// Rotation keeps the centre. A bed facing 0 at (4,2) has centre (96,90); face 1
				// swaps it to 4×3 with halves 32 and 24, giving ((96-8-32+8)/16, (90-26-24+8)/16)
				// = (4,3). The result is not clamped, so canplace decides at ok.
				case 0://turn left
					// face++ wraps 3 back to 0.
					buff_obj.face++;
					if (buff_obj.face > 3)
						buff_obj.face = 0;
					buff_W = AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2;
					buff_H = AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
					buff_obj.tileX = (buff_X - RoomX - buff_W + tileWH / 2) / tileWH;
					buff_obj.tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;
					
					// Rebuilt so that posX/posY match the new tile.
					buff_obj = new Object(buff_obj.type, buff_obj.tileX, buff_obj.tileY, buff_obj.face);
					buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
							* tileWH / 2;
					buff_Y = buff_obj.posY
							+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
					buff_turn[0][0] = buff_obj.posX - turn_img[0][0].getWidth()
							- TURN_delta;
					buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight() / 2;
					buff_turn[1][0] = buff_obj.posX
							+ AREA[buff_obj.type][buff_obj.face % 2] * tileWH
							+ TURN_delta;
					buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight() / 2;
					buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
					buff_turn[2][1] = buff_Y
							+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
							/ 2 + TURN_delta;   
					buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
					buff_turn[3][1] = buff_obj.posY	- turn_img[3][0].getHeight()  - TURN_delta;
					break;
				case 1:// turn right
					
					// face-- wraps 0 to 3.
					buff_obj.face--;
					if (buff_obj.face < 0)
						buff_obj.face = 3;
					buff_W = AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2;
					buff_H = AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
					buff_obj.tileX = (buff_X - RoomX - buff_W + tileWH / 2) / tileWH;
					buff_obj.tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;
					
					buff_obj = new Object(buff_obj.type, buff_obj.tileX, buff_obj.tileY, buff_obj.face);
					buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
							* tileWH / 2;
					buff_Y = buff_obj.posY
							+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
					buff_turn[0][0] = buff_obj.posX - turn_img[0][0].getWidth()
							- TURN_delta;
					buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight() / 2;
					buff_turn[1][0] = buff_obj.posX
							+ AREA[buff_obj.type][buff_obj.face % 2] * tileWH
							+ TURN_delta;
					buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight() / 2;
					buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
					buff_turn[2][1] = buff_Y
							+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
							/ 2 + TURN_delta;   
					buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
					buff_turn[3][1] = buff_obj.posY	- turn_img[3][0].getHeight()  - TURN_delta;
					break;
				// Delete: the held item already left every list at pick-up, so dropping the
				// reference discards it.
				case 2://del				
					buff_obj = null;
					object_selection = -1;
					break;
				// ok commits only when canplace passes; otherwise the item stays held and the
				// error sound plays.
				case 3://ok	
					if (canplace(buff_obj.type, buff_obj.face, buff_obj.tileX,buff_obj.tileY)) {
						// 门、窗、阳台按所贴的墙调整朝向
						if (buff_obj.type == DOOR ||buff_obj.type == WINDOW || buff_obj.type == BALCONY) {
							// canplace accepts face 0 or 2 on either the top or the bottom wall,
							// so the face is normalised. Face 0 whose bottom edge reaches row 12
							// becomes 2, face 2 on row 0 becomes 0, and 1/3 likewise for the right
							// and left walls. The footprint size is unchanged, so posX/posY stay
							// valid.
							if (buff_obj.face == 0 && buff_obj.tileY + AREA[buff_obj.type][1 - buff_obj.face % 2] == ROOMH)
								buff_obj.face = 2;
							if (buff_obj.face == 1 && buff_obj.tileX + AREA[buff_obj.type][buff_obj.face % 2] == ROOMW)
								buff_obj.face = 3;
							if (buff_obj.face == 2 && buff_obj.tileY == 0)
								buff_obj.face = 0;
							if (buff_obj.face == 3 && buff_obj.tileX == 0)
								buff_obj.face = 1;
						}
						// Adds the item to objects, its type vector and RoomStuff, the same three
						// places load fills.
						objects.addElement(buff_obj);
					     	switch(buff_obj.type){
					    	case DOOR:door_objects.addElement(buff_obj);break;
					    	case WINDOW:window_objects.addElement(buff_obj);break;
					    	case BALCONY:balcony_objects.addElement(buff_obj);break;
					    	case WC:wc_objects.addElement(buff_obj);break;
					    	case KITCHEN:kitchen_objects.addElement(buff_obj);break;
					    	case SINK:sink_objects.addElement(buff_obj);break;
					    	case ICEBOX:icebox_objects.addElement(buff_obj);break;
					    	case SOFA:sofa_objects.addElement(buff_obj);break;
					    	case DINING:dining_objects.addElement(buff_obj);break;
					    	case DESK:desk_objects.addElement(buff_obj);break;
					    	case CHAIR:chair_objects.addElement(buff_obj);break;
					    	case BED:bed_objects.addElement(buff_obj);break;
					    	case MIRROR:mirror_objects.addElement(buff_obj);break;
						}
						
						for (int i2 = buff_obj.tileX; i2 < buff_obj.tileX
								+ AREA[buff_obj.type][buff_obj.face % 2]; i2++)
							for (int j = buff_obj.tileY; j < buff_obj.tileY
									+ AREA[buff_obj.type][1 - buff_obj.face % 2]; j++)
								RoomStuff[i2][j] = 1;
						buff_obj = null;
						object_selection = -1;
						Plant_player.start();
					}
					else{
						Error_player.start();
					}
					break;
				}
				// Cleared so that no control stays highlighted after release.
				turn_selection = -1;
				break;
			// Release after a relative drag: the same snap and clamp as for a dragged picked-up
			// item.
			case 7:// 移动
				buff_W = AREA[buff_obj.type][buff_obj.face % 2] * tileWH / 2;
				buff_H = AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
				tileX = (buff_X - RoomX - buff_W + tileWH / 2) / tileWH;
				tileY = (buff_Y - RoomY - buff_H + tileWH / 2) / tileWH;
				if (buff_obj.type != DOOR && buff_obj.type != WINDOW && buff_obj.type != BALCONY) {
					if (tileX < 1)
						tileX = 1;
					if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMW - 1)
						tileX = ROOMW - 1 - AREA[buff_obj.type][buff_obj.face % 2];
					if (tileY < 1)
						tileY = 1;
					if (AREA[buff_obj.type][1 - buff_obj.face % 2] + tileY > ROOMH - 1)
						tileY = ROOMH - 1 - AREA[buff_obj.type][1 - buff_obj.face % 2];
				} else {
					if (tileX < 0)
						tileX = 0;
					if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMW)
						tileX = ROOMW - AREA[buff_obj.type][buff_obj.face % 2];
					if (tileY < 0)
						tileY = 0;
					if (AREA[buff_obj.type][1 - buff_obj.face % 2]	+ tileY > ROOMH)
						tileY = ROOMH - AREA[buff_obj.type][1 - buff_obj.face % 2];
				}
				buff_obj = new Object(buff_obj.type, tileX, tileY, buff_obj.face);
				
				buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
						* tileWH / 2;
				buff_Y = buff_obj.posY
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH / 2;
				buff_turn[0][0] = buff_obj.posX - turn_img[0][0].getWidth()
						- TURN_delta;
				buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[1][0] = buff_obj.posX
						+ AREA[buff_obj.type][buff_obj.face % 2] * tileWH
						+ TURN_delta;
				buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight() / 2;
				buff_turn[2][0] = buff_X - turn_img[2][0].getWidth() / 2;
				buff_turn[2][1] = buff_Y
						+ AREA[buff_obj.type][1 - buff_obj.face % 2] * tileWH
						/ 2 + TURN_delta;   
				buff_turn[3][0] = buff_X - turn_img[3][0].getWidth() / 2;
				buff_turn[3][1] = buff_obj.posY	- turn_img[3][0].getHeight() - TURN_delta;
				break;
			// The right button resets the layout on the layout screen and shows advice on the
			// result screen.
			case 8:
				/*******************/
				/*   重置按钮     */
				/******************/
				if(state == 0){
					// Empties every item vector and zeroes the occupancy grid so that canplace and
					// getResult start from an empty room.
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
					
					for(int i = 0;i<RoomStuff.length;i++){
						for(int j = 0;j<RoomStuff[i].length;j++)
							RoomStuff[i][j] = 0;
					}
				}
				/*********************/
				/*    化解方式按钮   */
				/*********************/
				else{
					// Advice appears only for scored results below 100. It lists each
					// Solve_String_all entry that getResult flagged, one per line after a bullet.
					if(Back_String_index>2&&score!=100)
					{
						Solve_String = "";
						for(int i = 0;i<Solve_index.length;i++){
							if(Solve_index[i] == 1)			
								Solve_String += "●" + Solve_String_all[i] + "\n";
						}
						ShowDialog(Solve_String);
					}
				}
				button_selection = -1;
				break;
			}
			// Reset after every release, so stray moves or releases do nothing until the next
			// press.
			action_num = 0;
			break;
		}
		return true;
	}

	/**
	 * 计算风水评分，返回提示信息的序号
	 */
	private int getResult() {
		// Counts the call in UtilityMethod.par_huanjing, then scores the committed layout starting
		// from 100. Each finding subtracts 10 or 6 and flags its advice entry in Solve_index.
		// Flags are set rather than counted, so a repeated finding costs points every time but its
		// advice is listed once.
		UtilityMethod.par_huanjing++;
		score = 100;
		// The early returns skip scoring and the reset of Solve_index, so score stays 100 and the
		// result screen offers only the back button.
		if (objects.size() == 0)
			return 0;
		if (door_objects.size() == 0 )
			return 1;
		if (window_objects.size() == 0)
			return 2;
		Object obj;
		for(int i = 0;i<Solve_index.length;i++)Solve_index[i]=0;
		//门
		for(int i = 0;i<door_objects.size();i++){
			obj = door_objects.elementAt(i);
			//门的方位
			if (obj.face == 0) {
				if (obj.tileX > 4 && obj.tileX < 8) {
					score -= 10;
					Solve_index[20] = 1;
				}
			} else if (obj.face == 2) {
				if (obj.tileX > 4 && obj.tileX < 8) {
					score -= 10;
					Solve_index[21] = 1;
				}
			} else if (obj.face != 1) {
				if (obj.tileY > 3 && obj.tileY < 7) {
					score -= 10;
					Solve_index[19] = 1;
				}
			}
			//门与卫生间相对
			for(int j=0;j<wc_objects.size();j++)
			if(facetoface(obj,wc_objects.elementAt(j))&&(obj.face - wc_objects.elementAt(j).face == 2||wc_objects.elementAt(j).face - obj.face == 2)){
				score -= 6;
				Solve_index[1] = 1;
				}		
			//门与厨房相对
			for(int j=0;j<kitchen_objects.size();j++)
				if(facetoface(obj,kitchen_objects.elementAt(j))){
				score -= 6;
				Solve_index[4] = 1;
				}		
			//门与书桌相对
			for(int j=0;j<desk_objects.size();j++)
				if(facetoface(obj,desk_objects.elementAt(j))){
				score -= 6;
				Solve_index[10] = 1;
				}		
			//门与床相对
			for(int j=0;j<bed_objects.size();j++)
				if(facetoface(obj,bed_objects.elementAt(j))){
				score -= 6;
				Solve_index[12] = 1;
				}		
			//门与沙发相对
			for(int j=0;j<sofa_objects.size();j++)
				if(facetoface(obj,sofa_objects.elementAt(j))){
				score -= 6;
				Solve_index[15] = 1;
				}			
			//门与阳台相对
			for(int j=0;j<balcony_objects.size();j++)
				if(facetoface(obj,balcony_objects.elementAt(j))){
				score -= 6;
				Solve_index[16] = 1;
				}		
	}
		//厨房
	for(int i = 0;i<kitchen_objects.size();i++){
		obj = kitchen_objects.elementAt(i);
			// The centre tile is the origin plus half the footprint, rounded down. A 4×2 kitchen
			// facing 0 at (9,4) has centre (11,5), which lies in the box x 9..14, y 4..8, so it
			// loses 10.
			if (inRect(obj.tileX + AREA[obj.type][obj.face % 2] / 2, obj.tileY
					+ AREA[obj.type][1 - obj.face % 2] / 2, 9, 4,5, 4)) {
				score -= 10;
				Solve_index[19] = 1;
			}
			
			//厨房背后无靠
			if(obj.tileX == 1 || obj.tileY == 1||obj.tileX + AREA[obj.type][obj.face % 2] == ROOMW-1 || obj.tileY + AREA[obj.type][1 - obj.face % 2] == ROOMH-1){}
			else {
				score -= 6;
				Solve_index[9] = 1;
			}
			//厨房与床相对
			for(int j=0;j<bed_objects.size();j++)
				if(facetoface(obj,bed_objects.elementAt(j))){
				score -= 6;
				Solve_index[5] = 1;
				}
			//厨房与阳台相对
			for(int j=0;j<balcony_objects.size();j++)
				if(facetoface(obj,balcony_objects.elementAt(j))){
				score -= 6;
				Solve_index[6] = 1;
				}
			//厨房与冰箱相对
			for(int j=0;j<icebox_objects.size();j++)
				if(facetoface(obj,icebox_objects.elementAt(j))){
				score -= 6;
				Solve_index[7] = 1;
				}
			
			//卫生间与厨房相对
			for(int j=0;j<wc_objects.size();j++)
				if(facetoface(wc_objects.elementAt(j),obj)){
				score -= 6;
				Solve_index[2] = 1;
				}	
			//厨房紧挨洗手盆
			for(int j=0;j<sink_objects.size();j++)
				if(nexttonext(obj,sink_objects.elementAt(j))){
				score -= 6;
				Solve_index[8] = 1;
				}	
			//厨房紧挨窗
			 for (int j = 0; j < window_objects.size(); j++){
				 if(nexttonext(obj,window_objects.elementAt(j))){
					 score -= 6;
					 Solve_index[9] = 1;
				 }
			 }
	}
	for(int i = 0;i<wc_objects.size();i++){
		obj = wc_objects.elementAt(i);
			if (inRect(obj.tileX + AREA[obj.type][obj.face % 2] / 2, obj.tileY
					+ AREA[obj.type][1 - obj.face % 2] / 2, 9, 4,5, 4)) {
				score -= 10;
				Solve_index[19] = 1;
			}
			// A second box, x 5..9 and y 4..8, costs a WC a further 6 when its centre tile lies in
			// it.
			if (inRect(obj.tileX + AREA[obj.type][obj.face % 2] / 2, obj.tileY
					+ AREA[obj.type][1 - obj.face % 2] / 2, 5, 4,4, 4)) {
				score -= 6;
				Solve_index[3] = 1;
			}
		//卫生间与餐桌相对
	for(int j=0;j<dining_objects.size();j++)
		if(facetoface(obj,dining_objects.elementAt(j))){
		score -= 6;
		Solve_index[0] = 1;
		}
	}
	
	for(int i = 0;i<bed_objects.size();i++){
		obj = bed_objects.elementAt(i);
			if (inRect(obj.tileX + AREA[obj.type][obj.face % 2] / 2, obj.tileY
					+ AREA[obj.type][1 - obj.face % 2] / 2, 9, 4,5, 4)) {
				score -= 10;
				Solve_index[19] = 1;
			}
		//镜子与床相对
		for(int j=0;j<mirror_objects.size();j++)
			if(facetoface(mirror_objects.elementAt(j),obj)){
			score -= 6;
			Solve_index[13] = 1;
			}
		}
	
		for(int i = 0;i<chair_objects.size();i++){
			obj = chair_objects.elementAt(i);
		//座位背后无靠
			if(obj.tileX == 1 || obj.tileY == 1||obj.tileX + AREA[obj.type][obj.face % 2] == ROOMW-1 || obj.tileY + AREA[obj.type][1 - obj.face % 2] == ROOMH-1){}
			else {
				score -= 6;
				Solve_index[17] = 1;
			}
			//座位紧挨窗
			for (int j = 0; j < window_objects.size(); j++){
			if(nexttonext(obj,window_objects.elementAt(j))){
			score -= 6;
			Solve_index[18] = 1;
				}}
		}
	
		//书桌在房子中心
		for(int i = 0;i<desk_objects.size();i++){
			obj = desk_objects.elementAt(i);
			if (inRect(obj.tileX + AREA[obj.type][obj.face % 2] / 2, obj.tileY
					+ AREA[obj.type][1 - obj.face % 2] / 2, 5, 4,4, 4)) {
				score -= 6;
				Solve_index[11] = 1;
			}
	
		}
	
		//沙发背后有镜子
	for(int i = 0;i<sofa_objects.size();i++){
		obj = sofa_objects.elementAt(i);
	for(int j=0;j<mirror_objects.size();j++)
		if(backtoface(obj,mirror_objects.elementAt(j))){
		score -= 6;
		Solve_index[14] = 1;
		}
	}
		// Maps the score to a message index: 95 gives 3, 88 gives 4, 70 gives 5, 60 gives 6, and
		// anything below 60 gives 7.
		return  score>=90 ? 3:score>=80 ? 4:score>=70 ? 5:score>=60 ? 6: 7;

	}
	
	/**
	 * 对面查询
	 */
	private boolean facetoface(Object obj1, Object obj2) {		
		// Tests whether obj2 lies in front of obj1 with nothing placed between them. Face 0 looks
		// toward larger y, 1 toward larger x, 2 toward smaller y and 3 toward smaller x. obj2 must
		// start at or beyond obj1's front edge, their column (or row) ranges must overlap, and
		// each RoomStuff cell in the gap across the shared range must be empty. Touching items
		// have no gap and count as facing; faces outside 0..3 fall through to true.
		switch (obj1.face) {
		case 0:
			if (obj1.tileY + AREA[obj1.type][1 - obj1.face % 2] > obj2.tileY)return false;
			else{
				// Example: a door facing 0 at (5,0), 2 wide, and a bed at (6,5), 3 wide. Since 5 >
				// 6 - 2 and 5 < 6 + 3, they share column 6, and rows 2..4 are scanned.
				if(obj1.tileX > obj2.tileX - AREA[obj1.type][obj1.face % 2]
				    			 && obj1.tileX < obj2.tileX + AREA[obj2.type][obj2.face % 2]) {
					// The scan starts at the row next to obj1's far edge and stops before obj2.
					// RoomStuff is indexed [x][y], which is why the side-facing cases read
					// RoomStuff[j][i].
					for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(obj1.tileX + AREA[obj1.type][obj1.face % 2], obj2.tileX + AREA[obj2.type][obj2.face % 2]); i++)	
						for (int j = obj1.tileY + AREA[obj1.type][1 - obj1.face % 2]; j < obj2.tileY; j++)
							if (RoomStuff[i][j] == 1)	return false;			
				} else return false;
			}
			break;
		case 1:
			if (obj1.tileX + AREA[obj1.type][obj1.face % 2] > obj2.tileX)return false;
			else{
				if(obj1.tileY > obj2.tileY - AREA[obj1.type][1 - obj1.face % 2]
				    			 && obj1.tileY < obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]) {
					for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(obj1.tileY + AREA[obj1.type][1 - obj1.face % 2], obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]); i++)	
						for (int j = obj1.tileX + AREA[obj1.type][obj1.face % 2]; j < obj2.tileX; j++)
							if (RoomStuff[j][i] == 1)	return false;			
				} else return false;
			}
			break;
		case 2:
			if (obj2.tileY + AREA[obj2.type][1 - obj2.face % 2] > obj1.tileY)return false;
			else{
				if(obj1.tileX > obj2.tileX - AREA[obj1.type][obj1.face % 2]
				    			 && obj1.tileX < obj2.tileX + AREA[obj2.type][obj2.face % 2]) {
					for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(obj1.tileX + AREA[obj1.type][obj1.face % 2], obj2.tileX + AREA[obj2.type][obj2.face % 2]); i++)	
						for (int j = obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]; j < obj1.tileY; j++)
							if (RoomStuff[i][j] == 1)	return false;			
				} else return false;
			}
			break;
		case 3:
			if (obj2.tileX + AREA[obj2.type][obj2.face % 2] > obj1.tileX)return false;
			else{
				if(obj1.tileY > obj2.tileY - AREA[obj1.type][1 - obj1.face % 2]
				    			 && obj1.tileY < obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]) {
					for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(obj1.tileY + AREA[obj1.type][1 - obj1.face % 2], obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]); i++)	
						for (int j = obj2.tileX + AREA[obj2.type][obj2.face % 2]; j < obj1.tileX; j++)
							if (RoomStuff[j][i] == 1)	return false;			
				} else return false;
			}
			break;
		}
		//否则
		return true;
	}
	
	/**
	 * 背对面查询
	 */
	private boolean backtoface(Object obj1, Object obj2){
		// Tests whether obj2 sits directly behind obj1: both need the same face, obj2 must end at
		// or before obj1's back edge, their ranges must overlap, and the gap must be empty. Face 0
		// looks toward larger y, so behind means smaller y; each case mirrors facetoface with the
		// sides swapped.
		if(obj1.face == obj2.face){
			switch(obj1.face){
			case 0:
				if (obj2.tileY + AREA[obj2.type][1 - obj2.face % 2] > obj1.tileY)return false;
				else{
					if(obj1.tileX > obj2.tileX - AREA[obj1.type][obj1.face % 2]
					    			 && obj1.tileX < obj2.tileX + AREA[obj2.type][obj2.face % 2]) {
						for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(obj1.tileX + AREA[obj1.type][obj1.face % 2], obj2.tileX + AREA[obj2.type][obj2.face % 2]); i++)	
							for (int j = obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]; j < obj1.tileY; j++)
								if (RoomStuff[i][j] == 1)	return false;			
					} else return false;
				}
				break;
			case 1:
				if (obj2.tileX + AREA[obj2.type][obj2.face % 2] > obj1.tileX)return false;
				else{
					if(obj1.tileY > obj2.tileY - AREA[obj1.type][1 - obj1.face % 2]
					    			 && obj1.tileY < obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]) {
						for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(obj1.tileY + AREA[obj1.type][1 - obj1.face % 2], obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]); i++)	
							for (int j = obj2.tileX + AREA[obj2.type][obj2.face % 2]; j < obj1.tileX; j++)
								if (RoomStuff[j][i] == 1)	return false;			
					} else return false;
				}
				break;
			case 2:
				if (obj1.tileY + AREA[obj1.type][1 - obj1.face % 2] > obj2.tileY)return false;
				else{
					if(obj1.tileX > obj2.tileX - AREA[obj1.type][obj1.face % 2]
					    			 && obj1.tileX < obj2.tileX + AREA[obj2.type][obj2.face % 2]) {
						for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(obj1.tileX + AREA[obj1.type][obj1.face % 2], obj2.tileX + AREA[obj2.type][obj2.face % 2]); i++)	
							for (int j = obj1.tileY + AREA[obj1.type][1 - obj1.face % 2]; j < obj2.tileY; j++)
								if (RoomStuff[i][j] == 1)	return false;			
					} else return false;
				}
				break;
			case 3:
				if (obj1.tileX + AREA[obj1.type][obj1.face % 2] > obj2.tileX)return false;
				else{
					if(obj1.tileY > obj2.tileY - AREA[obj1.type][1 - obj1.face % 2]
					    			 && obj1.tileY < obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]) {
						for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(obj1.tileY + AREA[obj1.type][1 - obj1.face % 2], obj2.tileY + AREA[obj2.type][1 - obj2.face % 2]); i++)	
							for (int j = obj1.tileX + AREA[obj1.type][obj1.face % 2]; j < obj2.tileX; j++)
								if (RoomStuff[j][i] == 1)	return false;			
					} else return false;
				}
				break;
			}
		} else return false;
		return true;
	}
	
	/**
	 * 相邻查询
	 */
	private boolean nexttonext(Object obj1, Object obj2) {
		// True when the two footprints overlap or touch, corners included. obj1's origin must lie
		// within obj2's origin widened by obj1's size on the low side and obj2's size on the high
		// side, with inclusive bounds. Example: a 4×2 kitchen at (1,1) and a 2×2 sink at (5,1)
		// pass, since 1 is within 1..7 and 1 within -1..3.
		return inRect(obj1.tileX, obj1.tileY, obj2.tileX - AREA[obj1.type][obj1.face % 2], obj2.tileY - AREA[obj1.type][1 - obj1.face % 2], AREA[obj1.type][obj1.face % 2]+AREA[obj2.type][obj2.face % 2], AREA[obj1.type][1 - obj1.face % 2]+AREA[obj2.type][1 - obj2.face % 2]);
	}
	
	/**
	 * 放置查询
	 */
	private boolean canplace(int type,int face,int tilex,int tiley) {	
		// Rejects any overlap with a committed item; the strict comparisons let footprints share
		// an edge. A held item is not in objects, so it never blocks itself.
		for (int i = 0; i < objects.size(); i++) {  
			Object obj = objects.elementAt(i);
			if (tilex > obj.tileX - AREA[type][face % 2] && tilex < obj.tileX + AREA[obj.type][obj.face % 2]
					&& tiley > obj.tileY - AREA[type][1 - face % 2] && tiley < obj.tileY + AREA[obj.type][1 - obj.face % 2]
							) return false;	
		}	
		// Window Balcony Door
		if(type == DOOR ||type == WINDOW || type == BALCONY) {
			switch (face){
			case 0:
			case 2:
				if(tilex > 0 && ( AREA[type][face % 2] + tilex) < ROOMW &&
					(tiley == 0 || AREA[type][1 - face % 2] + tiley == ROOMH)) return true; 
				else return false;			
			case 1:
			case 3:
				if(tiley > 0 && (AREA[type][1 - face % 2] + tiley) < ROOMH &&
					(tilex == 0 || AREA[type][face % 2] + tilex == ROOMW)) return true; 
				else return false;
				}
			}
		else
			if(tilex < 1||( AREA[type][face % 2] + tilex) > ROOMW-1||tiley < 1||(AREA[type][1 - face % 2] + tiley) > ROOMH-1) return false;

		return true;
	}
	
	/**
	* 范围查询
	*/
	private boolean inRect(int TouchX, int TouchY, int x, int y, int w, int h) {
		// Both bounds are inclusive, so x..x+w covers w + 1 pixels or tiles. Touch tests pass
		// pixels; getResult and nexttonext pass tile coordinates.
		return (TouchX>=x&&TouchX<=x+w&&TouchY>=y&&TouchY<=y+h);
	}
	/**
	 * ===============
	 * 			Object 
	 * ===============
	 */
	class Object {
		/**
		 * Fields are package-visible and changed in place by rotation and by the face
		 * normalisation at ok.
		 */
		int type;						
		int tileX;
		int tileY;
		int face; // 朝向 0-3
		/**
		 * Pixel top-left, fixed at construction from the tile. Code that moves an item to new
		 * tiles builds a new Object so that these stay in step.
		 */
		int posX;
		int posY;

		/**
		 * Argument order is type, tileX, tileY, face, which differs from the save-record order.
		 */
		private Object(int type, int x, int y, int face) {
			this.type = type;
			this.tileX = x;
			this.tileY = y;
			this.face = face;
			this.posX = x * tileWH + RoomX;
			this.posY = y * tileWH + RoomY;
		}
	}
}
