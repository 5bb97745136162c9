/*
 * Interactive room-layout screen: the user drags furniture and wall fixtures from a four-icon
 * carousel onto an 18×18 tile grid, turns, moves, deletes or confirms each piece, then asks for a
 * score and a list of remedies. Touch handling in onTouchEvent writes a shared set of fields: the
 * piece in hand (buff_obj or a dragged icon), its centre buff_X/buff_Y, the selection indices and
 * action_num. A background thread calls postInvalidate about every 100 ms, and onDraw repaints
 * from those fields. Placed pieces are kept three ways at once: in objects, in one Vector per
 * type, and as 1s in RoomStuff; canplace, getResult, facetoface and backtoface read them together.
 * State 0 edits the grid, and the first button runs getResult and switches to state 1, where the
 * buttons show the verdict, go back or open the remedy dialog.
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

public class RoomView_320 extends View implements Runnable {

    /**
     * The grid's top-left pixel. With 16-pixel tiles and 18 tiles a side, the grid spans x 16..304
     * and y 50..338. Tile rows and columns 0 and 17 form the wall ring used by doors, windows and
     * balconies; furniture stays within tiles 1..16.
     */
    private static final int RoomX = 16;
    private static final int RoomY = 50;
    // tile格子大小
    private static final byte tileWH = 16;
    // 房间边长格数
    private static final byte ROOMWH = 18;

    private static final int DEL_1 = 6;
    private static final int DEL_2 = 10;

    // 主页面图片
    private Bitmap back_img, title_img, loading_img, room_img;

    // 箭头，图标的定义
    // left,right，arrow
    private static final int LEFTARROW_X = 10;
    /**
     * The arrow hit areas in onTouchEvent are these rectangles made 10 pixels wider: leftward for
     * the left arrow, so x 0..40, and rightward for the right arrow, so x 280..320.
     */
    private static final int LEFTARROW_Y = 355;
    private static final int LEFTARROW_W = 30;
    private static final int LEFTARROW_H = 61;
    private static final int RIGHTARROW_X = 280;
    private static final int RIGHTARROW_Y = 355;
    private static final int RIGHTARROW_W = 30;
    private static final int RIGHTARROW_H = 61;
    /**
     * arrow_img[side][frame]: side 0 is left and side 1 is right. The frame is leftarrow_state or
     * rightarrow_state, which is 1 while the arrow is held.
     */
    private Bitmap[][] arrow_img;
    private int[][] arrow_index;
    // icon的定义
    private static final int ICON_X = 48;
    /**
     * The carousel draws four icons from x 48, 58 pixels apart (50 wide plus an 8-pixel gap), so
     * they sit at x 48, 106, 164 and 222.
     */
    private static final int ICON_Y = 360;
    private static final int ICON_W = 50;
    private static final int ICON_H = 50;
    private static final int ICON_delta = ICON_W + 8;
    private Bitmap[] icon_img;
    /**
     * Icon drawable ids indexed by type code, in the same order as AREA.
     */
    private int[] icon_index;
    /**
     * The four type codes shown in the carousel now, consecutive modulo 13 from icon_now.
     * icon_selection refers to slots 0..3 of this array, not to type codes.
     */
    private int[] icon_list;

    // buff
    Object buff_obj;
    /**
     * Facing 0..3 of an icon being dragged from the carousel. It is set to 0 when a drag starts,
     * and drawBuff changes it for wall pieces while drawing.
     */
    int buff_face;
    /**
     * buff_X/buff_Y hold the pixel centre of the piece in hand. buff_X2/buff_Y2 hold the last
     * finger position during an action-7 drag, so each move applies only the change since the
     * previous event.
     */
    int buff_X, buff_Y, buff_X2, buff_Y2;
    /**
     * Finger offset from the piece centre, taken when an action-7 drag starts. It keeps the grip
     * point, so the piece does not jump to centre itself on the finger.
     */
    private int deltaX, deltaY;
    /**
     * Set once a dragged piece first fits wholly inside the grid; from then on ACTION_MOVE clamps
     * its centre. It is never set true for a door, window or balcony, so those can be dragged over
     * the wall ring and past it.
     */
    private boolean inRoom;
    /**
     * Every placed piece, in placement order. Object here is the inner class at the end, which
     * shadows java.lang.Object throughout this class. Touch-down hit testing walks this list from
     * index 0, and drawObjects paints it in the same order, so later pieces are painted over
     * earlier ones.
     */
    Vector<Object> objects; // 用来存储物品的类
    // turn的定义
    private static final int TURN_W = 31;
    /**
     * The control hit boxes in onTouchEvent are 41×45 and start 5 pixels up and left of each
     * control's corner; that is each size plus TURN_delta.
     */
    private static final int TURN_H = 35;
    private static final int TURN_delta = 10;
    /**
     * turn_img[control][frame]. Control 0 adds 1 to the facing and control 1 subtracts 1; control
     * 2 deletes and control 3 confirms. Frame 1 is drawn for turn_selection while turn_state is 1.
     */
    private Bitmap[][] turn_img;
    private int[][] turn_index;
    // 按钮的定义
    private static final int BUTTON_X_1 = 75;
    /**
     * The two buttons are 70×30 at x 75 and 175, y 420. Their hit areas start 5 pixels further
     * left and up and are 80×50.
     */
    private static final int BUTTON_X_2 = 175;
    private static final int BUTTON_Y = 420;
    private static final int BUTTON_W = 70;
    private static final int BUTTON_H = 30;
    /**
     * button_img rows follow button_index: ok, reset, back, solve, improve. State 0 shows rows 0
     * and 1; state 1 shows row 2 with row 3 or row 4.
     */
    private Bitmap[][] button_img;
    private int[][] button_index;

    // dialoag窗口的定义
    private Bitmap[] dialoag_img;
    /**
     * The top, middle and bottom pieces of the verdict panel. drawArrowandIcon draws the middle
     * piece twice.
     */
    private int[] dialoag_index;

    // object的定义
    private Bitmap[][] object_img;
    /**
     * object_img[type][f] holds the images for facings 0 and 1. Facings 2 and 3 reuse them turned
     * 180°.
     */
    private int[][] object_index;
    // AREA存储物品占格数
    private static final byte[][] AREA = {{3, 3}, // 门
            {4, 1}, // 窗
            {16, 3}, // 阳台
            {5, 5}, // 卫生间
            {4, 2}, // 厨房
            {3, 2}, // 洗菜盆
            {3, 2}, // 冰箱
            {5, 2},// 沙发
            {4, 4},// 餐桌
            {5, 2},// 书桌
            {2, 2},// 椅子
            {3, 6},// 床
            {4, 1}// 镜子

    };
    // 标志位
    static private final byte DOOR = 0;
    /**
     * Type codes index AREA, icon_index, object_index and object_img. AREA[type] gives the
     * footprint in tiles as {width, height} at faces 0 and 2, and faces 1 and 3 swap the two. A
     * bed {3,6} is 3 wide and 6 high at face 0, and 6 wide and 3 high at face 1. Types 0..2 are
     * wall pieces on the edge ring; the other types are furniture kept inside the ring.
     */
    static private final byte WINDOW = 1;
    static private final byte BALCONY = 2;
    static private final byte WC = 3;
    static private final byte KITCHEN = 4;
    static private final byte SINK = 5;
    static private final byte ICEBOX = 6;
    static private final byte SOFA = 7;
    static private final byte DINING = 8;
    static private final byte DESK = 9;
    static private final byte CHAIR = 10;
    static private final byte BED = 11;
    static private final byte MIRROR = 12;
    // 状态变量
    private int leftarrow_state;
    /**
     * Pressed visuals: each of these is 1 while its arrow, button or control is held, and
     * ACTION_UP resets all of them to 0.
     */
    private int rightarrow_state;
    private int button_state;
    /**
     * 1 while a piece is being lifted or dragged, which hides its four controls; every release
     * clears it.
     */
    private int object_state;
    private int turn_state;
    /**
     * The gesture in progress. ACTION_DOWN sets it, and ACTION_UP acts on it and clears it.
     * Values: 1 left arrow, 2 right arrow, 3 first button, 4 dragging a carousel icon, 5 dragging
     * a piece lifted off the grid, 6 a control, 7 dragging the pending piece, 8 second button. The
     * hit tests on a press are separate ifs, so the last one that matches wins.
     */
    private int action_num;
    /**
     * The carousel slot 0..3 being dragged, or -1 when none is.
     */
    private int icon_selection;
    /**
     * -1 means there is no pending piece. Any other value means buff_obj is a pending piece that
     * is not in objects or RoomStuff: the piece's list index when it was lifted from the grid, or
     * 999 when it was dropped from the carousel. Code only ever compares this field with -1.
     */
    private int object_selection;
    /**
     * The control 0..3 pressed on the pending piece, or -1.
     */
    private int turn_selection;
    /**
     * 0 or 1 for the button being held, or -1. drawButton shows the pressed frame only for this
     * button.
     */
    private int button_selection;
    /**
     * The type code in the first carousel slot, kept in 0..12 by wrapping.
     */
    private int icon_now;
    /**
     * onDraw and onTouchEvent both branch on this field. Only action 3 (the first button) switches
     * it.
     */
    private int state; // 0 布局状态，1 显示结果状态
    /**
     * buff_turn[control][0 or 1] is the top-left pixel of each control around the pending piece.
     * Control 0 sits left of the footprint, 1 right, 2 centred below and 3 centred above, each 10
     * pixels clear of it. The corners are recomputed whenever the pending piece moves or turns.
     */
    int[][] buff_turn;
    /**
     * Line spacing for the verdict text. Ascent is negative, so descent minus ascent is the full
     * text height; it is rounded up and 2 pixels are added.
     */
    private int FontHeight;
    // 方案
    private byte[] Solve_index;
    // 存储物品和房间的二维数组
    private byte[][] RoomStuff;
    // 结果文字分行列表
    private List<String> BackString_textList;

    // Vector物品数组
    Vector<Object> door_objects;
    /**
     * These per-type lists mirror objects so getResult can loop over one kind of piece. A piece
     * must be added to or removed from objects and its type list together, as load, lifting,
     * confirm and reset all do.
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

    // 存储字符串
    // 存储答案
    private String Back_String;
    /**
     * The index from getResult into Back_String_all: 0 empty, 1 no door, 2 no window, 3..7 score
     * bands. Only values above 2 bring the score into the text and allow the remedy dialog.
     */
    private int Back_String_index;
    private String Solve_String;

    /**
     * Verdict texts indexed by getResult's return value 0..7. Entries from index 3 on are shown
     * with the score in front.
     */
    static private final String[] Back_String_all = {
            "神马都米有，泥逗我大仙玩咩？",
            "师父说，米有门的房子叫夜壶。",
            "施主，太上老君告诉我们，房价会跌滴，以后不要住地下室了，没窗真可怜。",
            "施主，你家人杰地灵，英才辈出，财源广进。。。这个。。。就多布施几两银子吧。",
            "虽非帝王将相，也是人间龙凤，施主印堂红彤彤，如果再请大仙我吃顿好的，那上天会更照顾你。",
            "努力改善一下，你还是有希望的。", "要请我师父来帮你才行了。", "师父，快走，此处不宜久留。我劝施主你也快快离开的好。"
    };

    // 化解方案
    static private final String[] Solve_String_all = {
            "厕所在风水上被视为“出秽”的不洁之处，故此愈隐蔽便愈好，如对正餐桌，往往导致家人健康不良。如果餐桌与厕所直冲，最好便是尽快把餐桌移到别的位置。若是确实无法移开，便要采用在餐桌的正中摆放一个小水盘，当中用水浸养铁树头或开运竹，以此方法进行化解。",
            "卫生间门与门相对如秽气迎人，冲财冲健康。摆放桃木中国结是最有效的化解方式。",
            "卫生间门与炉灶不可正对，卫生间与厨房一水一火，两门相对，是水火不容的败局。如果家中供有神位，则卫生间不可在神位后面，也不可以在神位的楼上的房间，以免亵渎神灵。",
            "卫生间处于房子中心，对家中的财运与家人身体都不好。解决方法：若建设公司已将马桶放在中宫位上，试著将洗脸盆和马桶对调，或是长期在浴缸中蓄水，可以改善。屋中的马桶切忌放在房屋的“中宫”位置。",
            "开门见灶，钱财多耗”。即入门见到灶，火气冲人，令财气无法进入。 摆放桃木制品可以化解。",
            "炉灶与床相对，油烟熏冲，易致居者头昏脑涨，脾气暴躁。",
            "炉灶与阳台相对，长廊压火，主不聚财，易患高血压之类的病症。",
            "冰箱亦代表贮藏、聚财之所，其性属水，最怕火攻，如果炉灶与冰箱相对易致家人身体不顺。",
            "炉灶靠着水槽，水火攻心，凶！",
            "灶主家庭健康、婚姻和功名，宜有所依靠，背后不可虚空，一定要靠实墙，如是玻璃墙都不妥。",
            "书桌不可背向书房门，背向书房门为缺靠山之局，象征学生得不到老师的宠爱，上班的人士较难得到上司的赏识和提携。",
            "书桌如果在房子中心是四方无靠、孤立无援之格，前后左右均无依无靠，象征主人学业、事业都孤独，难以得到发展。",
            "床不可正对大门，否则易诱使居住者耽于淫乱色欲之中，用玄关等阻隔。",
            "床不可与镜子相对，人在入睡时，气能最弱，而镜子是反射力极强的物体，易将人体的能量反射出去，特别是年轻夫妇，如果卧室镜对床，长此以往，易患不育症。如果睡房中有镜子对床，可在晚上盖住它或把它转向墙壁，当然最好的办法是将镜子镶嵌在卧室衣柜内部，照镜时打开，平时不用时将门合上。",
            "沙发背后不宜有大镜，人坐在沙发上，旁人从镜子中可清楚看到坐者的后脑，那便大为不妙，这会导致失魂落魄，精神不宁。而若是镜子在旁而不在后，后脑不会从镜子中反照出来，那便无妨。",
            "沙发与门相对会导致家人流失，财散四方。遇到这种情况，最好是把沙发移开，以免与大门相冲，倘若无处可移，那便只好在两者之间摆放屏风，这样一来，从大门流进屋内的气便不会直冲沙发，家人不会被冲散而得以聚首一堂，亦可保财气不外泄。而沙发若向房门则并无大碍，不必左闪右避，亦无须摆放屏风化解。",
            "大门的位置不要正对阳台，这形成了所谓的“穿心”，家中会不易聚财，迭有破财事。 解决方法：作玄关柜阻隔大门和阳台之间、在大门入口处放置鱼缸（命中忌水者不可放鱼缸，可以屏风取代）。可作阳台窗将阳台阻隔或种植盆栽及爬藤植物，窗帘长时间拉上也是可行的方法。",
            "座位背后无依，主人无依无靠",
            "座位切不可背靠玻璃，无依无靠。",
            "2011年东方五黄煞位，不可兴工动土否则会招来凶险。门，炉灶，卫生间，卧室在此方，要在健康、投资、出入等方面特别小心，可用金来泄土，如灰色地毯、五层风铃、金属或天然葫芦、六个铜钱等。",
            "2011年北方三碧凶星驾临此方，大门如在此，家人情绪容易激动，或因打斗而惹官司，或因邻里不合而搬迁远行，运势多阻滞碰黑，且易受四肢之伤。在此方放红色长明灯或放红色地毯下压六个铜钱化解。",
            "2011二黑凶星临南，大门设在此方容易感染疾病，甚至血光之灾，放六个铜钱可化解，不易摆放鱼缸，风水轮有“动象”之物。"
    };

    /**
     * The context used for preferences, sound clips and the remedy dialog.
     */
    private Context cont;
    /**
     * getResult sets this to 100 on every call and lowers it by 10 or 6 for each rule hit. It also
     * decides the layout of the state-1 buttons.
     */
    private int score;
    /**
     * These fields are static, so the most recently constructed view sets them for every instance.
     * ScreenWidth places the loading image, centres the back button and sets the text wrap width.
     */
    private static int ScreenWidth;
    private static int ScreenHeight;
    /**
     * mtime is when the last sleep ended. waittime is the time tick measured since then, and run
     * takes it off the 100 ms period.
     */
    private long mtime;
    private long waittime;
    // The redraw thread; run() loops only while it is this one, so clearing it ends the loop.
    private volatile Thread mythread;
    /**
     * One shared paint for bitmaps and text. Its default font gives FontHeight and the width used
     * by breakText.
     */
    private Paint mPaint;
    /**
     * loadSound creates these and onDetachedFromWindow releases them. Confirm plays Plant_player
     * when a piece is accepted and Error_player when it is rejected.
     */
    private MediaPlayer Plant_player, Error_player;

    /**
     * Writes every placed piece as "type,face,tileX,tileY|" in placement order; a WC (type 3) at
     * face 1 on tile (1,12) becomes "3,1,1,12|". The string goes into the private "android"
     * preferences under the key "username", the same key load reads. A pending piece is not in
     * objects, so it is not saved.
     */
    public void save() {
        String temp = "";
        for (int i = 0; i < objects.size(); i++) {
            Object obj = objects.get(i);
            temp += obj.type + "," + obj.face + "," + obj.tileX + ","
                    + obj.tileY + "|";
        }
        SharedPreferences settings = cont.getSharedPreferences("android", Context.MODE_PRIVATE);
        settings.edit().putString("username", temp).commit();
    }

    /**
     * 读取布局：k小于3时读取预设布局，否则读取存档
     */
    public void load(int k) {

        // Parses save's format from preset k (0..2) or, for k of 3 or more, from the stored
        // string, whose default is empty. Each record is added to objects, its type list and
        // RoomStuff as confirm does, but without canplace, and is appended to the pieces already
        // placed. The loop runs while a '|' is found after position 0, so every record needs its
        // closing bar.
        String temp;
        if (k < 3)
            temp = Save_String[k];
        else { // 读取存档
            SharedPreferences settings = cont.getSharedPreferences("android",
                    Context.MODE_PRIVATE);
            temp = settings.getString("username", "").toString();
        }
        if (temp == null || temp.length() == 0)
            return;
        System.out.println(temp);
        int i;
        int type, face, tileX, tileY;
        int index = temp.indexOf("|");
        while (index > 0) {
            i = temp.indexOf(",");
            type = Integer.parseInt(temp.substring(0, i));
            temp = temp.substring(i + 1);
            i = temp.indexOf(",");
            face = Integer.parseInt(temp.substring(0, i));
            temp = temp.substring(i + 1);
            i = temp.indexOf(",");
            tileX = Integer.parseInt(temp.substring(0, i));
            temp = temp.substring(i + 1);
            i = temp.indexOf("|");

            tileY = Integer.parseInt(temp.substring(0, i));
            temp = temp.substring(i + 1);

            // The constructor derives the pixel corner from the parsed tiles, so loaded pieces are
            // drawn without further work.
            buff_obj = new Object(type, tileX, tileY, face);
            objects.addElement(buff_obj);
            switch (buff_obj.type) {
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
            // Marks the footprint in RoomStuff[x][y]: width AREA[type][face%2] along x and height
            // AREA[type][1-face%2] along y. For "3,1,1,12|" the WC is 5×5, so columns 1..5 of rows
            // 12..16 become 1.
            for (int ii = buff_obj.tileX; ii < buff_obj.tileX
                    + AREA[buff_obj.type][(buff_obj.face) % 2]; ii++)
                for (int j = buff_obj.tileY; j < buff_obj.tileY
                        + AREA[buff_obj.type][1 - (buff_obj.face) % 2]; j++) {
                    RoomStuff[ii][j] = 1;
                }
            // Clearing buff_obj after each record leaves no loaded piece in hand.
            buff_obj = null;
            index = temp.indexOf("|");

        }
    }

    /**
     * Three preset layouts in save's format, chosen by load(0), load(1) and load(2). Every record
     * ends with '|', which load's loop needs.
     */
    public static final String[] Save_String = {
            "3,1,1,12|0,2,6,15|1,0,1,0|1,0,5,0|4,3,13,13|6,1,9,14|5,1,9,11|9,2,1,10|11,0,1,1|10,0,4,1|12,0,10,1|2,3,15,1|8,3,10,2|7,1,7,1|",
            "2,1,0,1|0,0,10,0|1,2,13,17|1,2,9,17|1,2,5,17|3,2,12,12|11,3,6,14|9,1,3,12|4,3,15,8|6,3,15,5|5,3,15,2|7,1,3,3|8,3,6,4|",
            "2,0,1,0|1,2,13,17|3,2,1,12|4,3,15,3|6,1,10,3|5,1,10,6|7,3,8,3|8,0,2,3|9,2,6,15|10,2,11,15|11,2,14,11|0,1,0,9|"};

    /**
     * Builds the resource tables, empty selections and grid, decodes every bitmap, creates the
     * players, and starts the redraw thread at once, before the view is attached. Each image array
     * has the same shape as its id table (2×3 arrows, 4×2 controls, 5×2 buttons, 3 panel pieces,
     * 13 icons, 13×2 pieces), because loadImage reads the id table at the same positions it fills.
     */
    public RoomView_320(Context context, int ScreenWidth, int ScreenHeight) {
        super(context);
        arrow_img = new Bitmap[2][3];
        arrow_index = new int[][]{{R.drawable.arrow_left_1,
                R.drawable.arrow_left_2, R.drawable.arrow_left_3},
                {R.drawable.arrow_right_1, R.drawable.arrow_right_2,
                        R.drawable.arrow_right_3}};
        turn_img = new Bitmap[4][2];
        turn_index = new int[][]{{R.drawable.turn_left_1,
                R.drawable.turn_left_2}, {R.drawable.turn_right_1,
                R.drawable.turn_right_2},
                {R.drawable.delete_1, R.drawable.delete_2},
                {R.drawable.ok_1, R.drawable.ok_2}};
        button_img = new Bitmap[5][2];
        button_index = new int[][]{{R.drawable.button_ok_1,
                R.drawable.button_ok_2}, {R.drawable.button_reset_1,
                R.drawable.button_reset_2},
                {R.drawable.button_back_1, R.drawable.button_back_2},
                {R.drawable.button_solve_1, R.drawable.button_solve_2},
                {R.drawable.button_improve_1, R.drawable.button_improve_2}}; // 做好每一个按钮的图片
        dialoag_img = new Bitmap[3];
        dialoag_index = new int[]{R.drawable.dialoag_1,
                R.drawable.dialoag_2, R.drawable.dialoag_3};
        icon_img = new Bitmap[13];
        icon_index = new int[]{R.drawable.icon_door, R.drawable.icon_window,
                R.drawable.icon_balcony, R.drawable.icon_wc,
                R.drawable.icon_kitchen, R.drawable.icon_sink,
                R.drawable.icon_icebox, R.drawable.icon_sofa,
                R.drawable.icon_dining, R.drawable.icon_desk,
                R.drawable.icon_chair, R.drawable.icon_bed,
                R.drawable.icon_mirror};
        object_img = new Bitmap[13][2];
        object_index = new int[][]{{R.drawable.door_1, R.drawable.door_2},
                {R.drawable.window_1, R.drawable.window_2},
                {R.drawable.balcony_1, R.drawable.balcony_2},
                {R.drawable.wc_1, R.drawable.wc_2},
                {R.drawable.kitchen_1, R.drawable.kitchen_2},
                {R.drawable.sink_1, R.drawable.sink_2},
                {R.drawable.icebox_1, R.drawable.icebox_2},
                {R.drawable.sofa_1, R.drawable.sofa_2},
                {R.drawable.dining_1, R.drawable.dining_2},
                {R.drawable.desk_1, R.drawable.desk_2},
                {R.drawable.chair_1, R.drawable.chair_2},
                {R.drawable.bed_1, R.drawable.bed_2},
                {R.drawable.mirror_1, R.drawable.mirror_2}};
        // 定义按钮状态
        leftarrow_state = 0;
        rightarrow_state = 0;
        button_state = 0;
        object_state = 0;
        turn_state = 0;
        action_num = 0;
        icon_list = new int[4];
        icon_selection = -1;
        object_selection = -1;
        turn_selection = -1;
        button_selection = -1;
        // 房间存储物品格子
        RoomStuff = new byte[ROOMWH][ROOMWH];

        objects = new Vector<Object>();
        buff_turn = new int[4][2];

        BackString_textList = new ArrayList<String>();

        // One flag per remedy text. getResult sets the flags, and action 8 in result mode lists
        // the flagged texts.
        Solve_index = new byte[Solve_String_all.length];

        // 存储所有物品的数组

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
        // This assigns the static fields, so the values apply to the class, not only to this view.
        this.ScreenWidth = ScreenWidth;
        this.ScreenHeight = ScreenHeight;
        // 加载图片和声效
        loadImage();
        loadSound();
        // 载入画笔
        mPaint = new Paint();
        // 初始化数据数组
        state = 0;
        icon_now = 0;
        // With icon_now 0 the carousel starts at types 0..3. A sum above 12 wraps by subtracting
        // 13.
        for (int i = 0; i < 4; i++) {
            icon_list[i] = icon_now + i > 12 ? icon_now + i - 13 : icon_now + i;
        }
        // Every tile starts free (0); placing a piece writes 1 over its footprint.
        for (int i = 0; i < RoomStuff.length; i++)
            for (int j = 0; j < RoomStuff[i].length; j++)
                RoomStuff[i][j] = 0;
        Paint.FontMetrics fm;
        fm = mPaint.getFontMetrics();
        FontHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2;

        // Starts the timing base for the first tick.
        mtime = System.currentTimeMillis();
        // Runs until the view is detached from its window.
        mythread = new Thread(this);// 线程实例化
        mythread.start();
    }

    /**
     * Runs whenever the view joins a window. On a first attach mythread still holds the
     * constructor's thread, so nothing restarts. Only after onDetachedFromWindow has cleared it
     * are new players created and a new redraw thread started.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach: the players and the redraw thread come back.
        if (mythread == null) {
            loadSound();
            mythread = new Thread(this);
            mythread.start();
        }
    }

    /**
     * run's loop sees the cleared field at its next check, after its current sleep. The players
     * have to be created again on the next attach before confirm can play them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: the redraw thread ends and the players are freed.
        mythread = null;
        if (Plant_player != null) Plant_player.release();
        if (Error_player != null) Error_player.release();
    }

    /**
     * 加载声音
     */
    private void loadSound() {
        // MediaPlayer.create prepares each clip from a raw resource. Confirm calls start on these
        // players directly.
        Plant_player = MediaPlayer.create(cont, R.raw.plant);
        Error_player = MediaPlayer.create(cont, R.raw.error);
    }

    /**
     * Decodes each drawable into the array slot that matches its id. A decode that fails leaves
     * that slot null.
     */
    private void loadImage() {
        back_img = GetImage(R.drawable.bj);
        title_img = GetImage(R.drawable.title);
        loading_img = GetImage(R.drawable.loading);
        room_img = GetImage(R.drawable.room);
        // 加载动画图片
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
        for (int i = 0; i < dialoag_img.length; i++) {
            dialoag_img[i] = GetImage(dialoag_index[i]);
        }
        for (int i = 0; i < icon_img.length; i++) {
            icon_img[i] = GetImage(icon_index[i]);
        }
    }

    /**
     * 加载图片的具体方法
     */
    private Bitmap GetImage(int num) {
        // Any exception thrown while decoding is caught, and the method returns null instead.
        Bitmap img = null;
        try {
            img = BitmapFactory.decodeResource(getResources(), num);
        } catch (Exception e) {
        }
        return img;
    }

    /**
     * tick() measures the time since the previous sleep ended and the sleep is shortened by that
     * amount, so each loop takes about 100 ms. postInvalidate then schedules onDraw on the UI
     * thread. A negative sleep throws IllegalArgumentException, which the empty catch swallows so
     * the loop goes on. The loop ends once the view is detached.
     */
    public void run() {
        while (mythread == Thread.currentThread()) {
            tick();
            try {
                int GameSleepTime = 100 - (int) waittime;
                Thread.sleep(GameSleepTime);
            } catch (Exception e) {
            }
            mtime = System.currentTimeMillis();
            postInvalidate();
        }
    }

    /**
     * Stores the milliseconds since mtime in waittime, then moves mtime to the current time.
     */
    private void tick() {
        long ctime = System.currentTimeMillis();// 获取系统当前时间
        waittime = ctime - mtime;// 计算时间差,用来控制游戏主循环的时间
        mtime = ctime;
    }

    /**
     * The paint order matters: background and room, then the carousel or verdict panel, the
     * buttons, the placed pieces, and last the piece in hand with its controls, so that piece
     * stays on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBack(canvas);
        drawArrowandIcon(canvas);
        drawButton(canvas);
        drawObjects(canvas);
        drawBuff(canvas);
    }

    /**
     * Shows msg in an AlertDialog with a title and one close button. The positive button closes
     * the dialog by itself, so its listener does nothing.
     */
    public void ShowDialog(String msg) {
        new AlertDialog.Builder(cont).setTitle("化解").setMessage(msg)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 仅关闭对话框
                    }
                }).show();
    }

    /**
     * Draws a translucent ghost of the piece in hand, centred on buff_X/buff_Y. That piece is
     * either the carousel icon being dragged or the pending piece. A red rectangle goes under the
     * ghost when canplace rejects the tile its top-left would snap to. For wall pieces this method
     * also sets the facing from the edge strip the centre lies in, so the facing is chosen while
     * drawing and kept at release.
     */
    private void drawBuff(Canvas canvas) {
        // 绘制buff状态
        if (icon_selection != -1) {
            // Half the footprint in pixels. A 3×3 door gives deltaX = deltaY = 24, so the ghost
            // spans buff_X−24 to buff_X+24.
            int deltaX = AREA[icon_list[icon_selection]][buff_face % 2] * tileWH
                    / 2;
            int deltaY = AREA[icon_list[icon_selection]][1 - buff_face % 2]
                    * tileWH / 2;
            // Snaps the ghost's top-left to the nearest tile. Adding half a tile before integer
            // division rounds to the nearest tile: centre x 100 with deltaX 24 gives
            // (100−16−24+8)/16 = 4, tile column 4.
            int tileX = (buff_X - RoomX - deltaX + tileWH / 2) / tileWH;
            int tileY = (buff_Y - RoomY - deltaY + tileWH / 2) / tileWH;
            Paint paint = new Paint();
            // 提交之前的动态提示
            if (icon_list[icon_selection] == DOOR
                    || icon_list[icon_selection] == WINDOW
                    || icon_list[icon_selection] == BALCONY) {
                // Each strip is one tile deep: left x 16..32 gives face 1, right x 288..304 face
                // 3, top y 50..66 face 0, and bottom y 322..338 face 2. Later tests overwrite
                // earlier ones, so in a corner the top or bottom strip wins. Outside every strip
                // the facing stays as it was.
                if (buff_X >= RoomX && buff_X <= RoomX + tileWH)
                    buff_face = 1;
                if (buff_X >= RoomX + 17 * tileWH && buff_X <= RoomX + ROOMWH
                        * tileWH)
                    buff_face = 3;
                if (buff_Y >= RoomY && buff_Y <= RoomY + tileWH)
                    buff_face = 0;
                if (buff_Y >= RoomY + 17 * tileWH && buff_Y <= RoomY + ROOMWH
                        * tileWH)
                    buff_face = 2;
            }
            // The red fill marks a spot that confirm would reject.
            if (canplace(icon_list[icon_selection], buff_face, tileX, tileY) == false) {
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(buff_X - deltaX, buff_Y - deltaY, buff_X
                        + deltaX, buff_Y + deltaY, paint);
            }
            paint.setColor(Color.BLUE);
            // Alpha 96 of 255 makes the ghost bitmap translucent; when a bitmap is drawn, only the
            // paint's alpha has an effect.
            paint.setAlpha(96);

            if (buff_face < 2)
                canvas.drawBitmap(
                        object_img[icon_list[icon_selection]][buff_face],
                        buff_X - deltaX, buff_Y - deltaY, paint);
            else {
                // Faces 2 and 3 reuse the face 0 and 1 images turned 180°. Scaling by −1 on both
                // axes flips the image about the origin, and translating by its width and height
                // moves it back to positive coordinates. The rotated bitmap is built anew on every
                // frame.
                Matrix srcMatrix = new Matrix();
                srcMatrix.postScale(-1, -1);
                srcMatrix.postTranslate(
                        object_img[icon_list[icon_selection]][buff_face - 2]
                                .getWidth(),
                        object_img[icon_list[icon_selection]][buff_face - 2]
                                .getHeight());
                Bitmap bitmap = Bitmap.createBitmap(
                        object_img[icon_list[icon_selection]][buff_face - 2], 0,
                        0,
                        object_img[icon_list[icon_selection]][buff_face - 2]
                                .getWidth(),
                        object_img[icon_list[icon_selection]][buff_face - 2]
                                .getHeight(), srcMatrix, false);
                canvas.drawBitmap(bitmap, buff_X - deltaX, buff_Y - deltaY,
                        paint);
            }
        }
        // The pending piece is not in objects or RoomStuff, so canplace tests it only against
        // placed pieces.
        if (object_selection != -1) {
            int deltaX = AREA[buff_obj.type][(buff_obj.face) % 2] * tileWH / 2;
            int deltaY = AREA[buff_obj.type][1 - (buff_obj.face) % 2] * tileWH / 2;
            int tileX = (buff_X - RoomX - deltaX + tileWH / 2) / tileWH;
            int tileY = (buff_Y - RoomY - deltaY + tileWH / 2) / tileWH;
            Paint paint = new Paint();
            // 提交之前的动态提示
            if (buff_obj.type == DOOR || buff_obj.type == WINDOW
                    || buff_obj.type == BALCONY) {
                // Uses the same edge strips as above, but writes the facing into the pending piece
                // itself, where confirm will read it.
                if (buff_X >= RoomX && buff_X <= RoomX + tileWH)
                    buff_obj.face = 1;
                if (buff_X >= RoomX + 17 * tileWH && buff_X <= RoomX + ROOMWH
                        * tileWH)
                    buff_obj.face = 3;
                if (buff_Y >= RoomY && buff_Y <= RoomY + tileWH)
                    buff_obj.face = 0;
                if (buff_Y >= RoomY + 17 * tileWH && buff_Y <= RoomY + ROOMWH
                        * tileWH)
                    buff_obj.face = 2;
            }
            if (canplace(buff_obj.type, buff_obj.face, tileX, tileY) == false) {
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(buff_X - deltaX, buff_Y - deltaY, buff_X
                        + deltaX, buff_Y + deltaY, paint);
            }
            paint.setColor(Color.BLUE);
            paint.setAlpha(96);
            if (buff_obj.face < 2)
                canvas.drawBitmap(object_img[buff_obj.type][buff_obj.face],
                        buff_X - deltaX, buff_Y - deltaY, paint);
            else {
                Matrix srcMatrix = new Matrix();
                srcMatrix.postScale(-1, -1);
                srcMatrix.postTranslate(
                        object_img[buff_obj.type][buff_obj.face - 2].getWidth(),
                        object_img[buff_obj.type][buff_obj.face - 2]
                                .getHeight());
                Bitmap bitmap = Bitmap
                        .createBitmap(
                                object_img[buff_obj.type][buff_obj.face - 2],
                                0,
                                0,
                                object_img[buff_obj.type][buff_obj.face - 2]
                                        .getWidth(),
                                object_img[buff_obj.type][buff_obj.face - 2]
                                        .getHeight(), srcMatrix, false);
                canvas.drawBitmap(bitmap, buff_X - deltaX, buff_Y - deltaY,
                        paint);
            }
            // 状态为0时，画上旋转和删除图片
            if (object_state == 0) {
                // A control uses its pressed frame only while turn_state is 1 and it is the
                // control being held.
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
     * Paints each placed piece at its stored pixel corner posX/posY, in objects order. Faces 2 and
     * 3 are drawn from the face 0 and 1 images turned 180°, rebuilt on every frame.
     */
    private void drawObjects(Canvas canvas) {
        for (int i = 0; i < objects.size(); i++) {
            Object obj = objects.elementAt(i);
            if (obj.face < 2)
                canvas.drawBitmap(object_img[obj.type][obj.face], obj.posX,
                        obj.posY, mPaint);
            else {
                Matrix srcMatrix = new Matrix();
                srcMatrix.postScale(-1, -1);
                srcMatrix.postTranslate(
                        object_img[obj.type][obj.face - 2].getWidth(),
                        object_img[obj.type][obj.face - 2].getHeight());
                Bitmap bitmap = Bitmap
                        .createBitmap(object_img[obj.type][obj.face - 2], 0, 0,
                                object_img[obj.type][obj.face - 2].getWidth(),
                                object_img[obj.type][obj.face - 2].getHeight(),
                                srcMatrix, false);
                canvas.drawBitmap(bitmap, obj.posX, obj.posY, mPaint);
            }

        }
    }

    /**
     * Background first, then the title at (10,10), the loading image 30 pixels from the right
     * edge, and the room image at the grid corner, so pieces drawn later sit on top of all of
     * them.
     */
    private void drawBack(Canvas canvas) {
        canvas.drawBitmap(back_img, 0, 0, mPaint);
        canvas.drawBitmap(title_img, 10, 10, mPaint);
        canvas.drawBitmap(loading_img, ScreenWidth - 30, 10, mPaint);
        canvas.drawBitmap(room_img, RoomX, RoomY, mPaint);
    }

    /**
     * In state 0 this draws both arrows and the carousel, leaving out the slot being dragged so
     * its icon seems to have left the bar. In state 1 it draws the verdict panel instead: the top
     * piece at y 347, the middle piece at 363 and 379, and the bottom piece at 395, 16 pixels
     * apart. The wrapped lines follow from baseline y 363, FontHeight apart.
     */
    private void drawArrowandIcon(Canvas canvas) {
        if (state == 0) {
            canvas.drawBitmap(arrow_img[0][leftarrow_state], LEFTARROW_X,
                    LEFTARROW_Y, mPaint);
            canvas.drawBitmap(arrow_img[1][rightarrow_state], RIGHTARROW_X,
                    RIGHTARROW_Y, mPaint);
            for (int i = 0; i < 4; i++) {
                if (i != icon_selection) {
                    canvas.drawBitmap(icon_img[icon_list[i]], ICON_X + i
                            * ICON_delta, ICON_Y, mPaint);
                }
            }
        } else {
            canvas.drawBitmap(dialoag_img[0], 10, 347, mPaint);
            canvas.drawBitmap(dialoag_img[1], 10, 363, mPaint);
            canvas.drawBitmap(dialoag_img[1], 10, 379, mPaint);
            canvas.drawBitmap(dialoag_img[2], 10, 395, mPaint);

            for (int i = 0; i < BackString_textList.size(); i++) {
                canvas.drawText(BackString_textList.get(i), 20, i * FontHeight
                        + 363, mPaint);
            }
        }

    }

    /**
     * Each button shows its pressed frame only while it is the held button and button_state is 1.
     * In state 1 the back button sits at x 75 beside a second button. At score 100 the back button
     * is centred and drawn alone; getResult also leaves score at 100 for an empty room or one with
     * no door or no window. The second button uses the improve image for scores 85..99 and the
     * solve image below 85.
     */
    private void drawButton(Canvas canvas) {
        if (state == 0) {
            canvas.drawBitmap(button_img[0][button_selection == 0 ? button_state
                    : 0], BUTTON_X_1, BUTTON_Y, mPaint);
            canvas.drawBitmap(button_img[1][button_selection == 1 ? button_state
                    : 0], BUTTON_X_2, BUTTON_Y, mPaint);
        } else {
            // (ScreenWidth − image width) >> 1 halves the spare width. For example, a 320-pixel
            // screen and a 70-pixel image give x = 125.
            canvas.drawBitmap(button_img[2][button_selection == 0 ? button_state
                    : 0], score != 100 ? BUTTON_X_1 : (ScreenWidth - button_img[2][0]
                    .getWidth()) >> 1, BUTTON_Y, mPaint);
            if (score != 100) {
                if (score >= 85)
                    canvas.drawBitmap(
                            button_img[4][button_selection == 1 ? button_state
                                    : 0], BUTTON_X_2, BUTTON_Y, mPaint);
                else
                    canvas.drawBitmap(
                            button_img[3][button_selection == 1 ? button_state
                                    : 0], BUTTON_X_2, BUTTON_Y, mPaint);
            }
        }
    }

    /**
     * Runs the press-drag-release cycle: ACTION_DOWN hit-tests and sets action_num and the
     * matching selection, ACTION_MOVE moves what is held, and ACTION_UP commits according to
     * action_num. Every event is consumed. Pieces pass through buff_obj: lifting removes a piece
     * from objects, its type list and RoomStuff at once, and only confirm puts it back. Between
     * those steps the piece exists only in buff_obj.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Edit mode. With nothing in hand, a press may hit an arrow, a button, a carousel
                // icon or a placed piece. With a pending piece, it may hit a control or the area
                // around the piece.
                if (this.state == 0) { // 正常状态监听
                    // 当前状态没有选中
                    if (icon_selection == -1 && object_selection == -1) {
                        // 左右方向
                        if (inRect(x, y, LEFTARROW_X - 10, LEFTARROW_Y,
                                LEFTARROW_W + 10, LEFTARROW_H)) {
                            action_num = 1;
                            leftarrow_state = 1;
                        }
                        if (inRect(x, y, RIGHTARROW_X, RIGHTARROW_Y,
                                RIGHTARROW_W + 10, RIGHTARROW_H)) {
                            action_num = 2;
                            rightarrow_state = 1;
                        }
                        // Button hit areas start 5 pixels left and above the image and are 80×50,
                        // so the first button answers at x 70..150 and y 415..465.
                        if (inRect(x, y, BUTTON_X_1 - 5, BUTTON_Y - 5,
                                BUTTON_W + 10, BUTTON_H + 20)) {
                            button_selection = 0;
                            action_num = 3;
                            button_state = 1;
                        }
                        if (inRect(x, y, BUTTON_X_2 - 5, BUTTON_Y - 5,
                                BUTTON_W + 10, BUTTON_H + 20)) {
                            button_selection = 1;
                            action_num = 8;
                            button_state = 1;
                        }

                        // Every slot test starts at x 48 and gets wider with the slot, and the
                        // loop stops at the first hit. So slot 0 takes x 48..98, slot 1 99..156,
                        // slot 2 157..214 and slot 3 215..272, gaps included.
                        for (int i = 0; i < icon_list.length; i++) {
                            if (inRect(x, y, ICON_X, ICON_Y, ICON_W + ICON_delta
                                    * i, ICON_H)) {
                                action_num = 4;
                                icon_selection = i;
                                buff_X = x;
                                buff_Y = y;
                                buff_face = 0;
                                inRoom = false;
                                break;
                            }
                        }

                        // Tests each placed piece's footprint in pixels, earliest first, and lifts
                        // the first piece hit.
                        for (int i = 0; i < objects.size(); i++) {
                            buff_obj = objects.elementAt(i);
                            if (inRect(
                                    x,
                                    y,
                                    buff_obj.posX,
                                    buff_obj.posY,
                                    AREA[buff_obj.type][(buff_obj.face) % 2]
                                            * tileWH,
                                    AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                            * tileWH)) {
                                // Lifting: the piece leaves objects, its type list and RoomStuff
                                // now, so canplace and drawObjects ignore it while it is carried.
                                // object_state 1 hides its controls until the finger is released.
                                action_num = 5;
                                object_selection = i;
                                objects.removeElementAt(object_selection);
                                switch (buff_obj.type) {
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
                                for (int ii = buff_obj.tileX; ii < buff_obj.tileX
                                        + AREA[buff_obj.type][(buff_obj.face) % 2]; ii++)
                                    for (int j = buff_obj.tileY; j < buff_obj.tileY
                                            + AREA[buff_obj.type][1 - (buff_obj.face) % 2]; j++) {
                                        RoomStuff[ii][j] = 0;
                                    }
                                object_state = 1;
                                inRoom = false;
                                // Pixel centre from the stored corner. A 3×3 door at posX 80 gives
                                // buff_X = 80 + 24 = 104.
                                buff_X = buff_obj.posX + AREA[buff_obj.type][(buff_obj.face) % 2]
                                        * tileWH / 2;
                                buff_Y = buff_obj.posY
                                        + AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                        * tileWH / 2;
                                // Control corners: 0 goes left and 1 right of the footprint, each
                                // 10 pixels away and vertically centred on it. Delete (2) goes
                                // below and confirm (3) above, each horizontally centred.
                                buff_turn[0][0] = buff_obj.posX
                                        - turn_img[0][0].getWidth() - 10;
                                buff_turn[0][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[1][0] = buff_obj.posX
                                        + AREA[buff_obj.type][(buff_obj.face) % 2]
                                        * tileWH + 10;
                                buff_turn[1][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[2][0] = buff_X
                                        - turn_img[2][0].getWidth() / 2;
                                buff_turn[2][1] = buff_Y
                                        + AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                        * tileWH / 2 + 10;
                                buff_turn[3][0] = buff_X
                                        - turn_img[3][0].getWidth() / 2;
                                buff_turn[3][1] = buff_obj.posY
                                        - turn_img[3][0].getHeight() - 10;
                                break;
                            }
                        }
                    } else if (object_selection != -1) {
                        int i;
                        for (i = 0; i < turn_img.length; i++) {
                            if (inRect(x, y, buff_turn[i][0] - 5,
                                    buff_turn[i][1] - 5, 41, 45)) {
                                action_num = 6;
                                turn_state = 1;
                                turn_selection = i;
                                break;
                            }
                        }
                        // 没有点中旋转、删除、确定按钮时，判断是否开始拖动物品
                        if (i >= turn_img.length) {
                            // The box starts 5 pixels left of control 0 and 5 above control 3. Its
                            // width is the footprint plus 30 pixels plus two control widths; for a
                            // 3×3 door and 31-pixel controls that is 48 + 30 + 62 = 140.
                            int boxX = buff_turn[0][0] - 5, boxY = buff_turn[3][1] - 5;
                            int boxW = AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH + 30 + turn_img[0][0].getWidth() * 2;
                            int boxH = AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH + 30 + turn_img[0][0].getHeight() * 2;
                            if (inRect(x, y, boxX, boxY, boxW, boxH)) {
                                action_num = 7;
                                object_state = 1;
                                buff_X2 = x;
                                buff_Y2 = y;
                                // If the finger lands 10 pixels right of the centre, deltaX is 10,
                                // and the centre keeps trailing the finger by 10 pixels.
                                deltaX = buff_X2 - buff_X;
                                deltaY = buff_Y2 - buff_Y;
                            }
                        }
                    }
                } else {
                    // Result mode. The back button's hit area follows where it is drawn, which is
                    // centred at score 100, and the second button answers only when score is not
                    // 100.
                    if (inRect(x, y, (score != 100 ? BUTTON_X_1 : (ScreenWidth - button_img[2][0].getWidth()) >> 1) - 5, BUTTON_Y - 5,
                            BUTTON_W + 10, BUTTON_H + 20)) {
                        button_selection = 0;
                        action_num = 3;
                        button_state = 1;
                    }
                    if (score != 100 && inRect(x, y, BUTTON_X_2 - 5, BUTTON_Y - 5,
                            BUTTON_W + 10, BUTTON_H + 20)) {
                        button_selection = 1;
                        action_num = 8;
                        button_state = 1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 只处理选中状态
                if (action_num == 4 || action_num == 5) {
                    // Until a piece first fits wholly inside the grid it follows the finger
                    // freely. After that its centre is clamped, each axis alone, so the footprint
                    // stays within 16..304 × 50..338; the tile clamp happens on ACTION_UP.
                    if (action_num == 4) {
                        // Free phase: the centre follows the finger. The fit test asks whether the
                        // footprint around the finger lies wholly inside 16..304 × 50..338; a 2×2
                        // chair fits once the finger is at x 32..288.
                        if (inRoom == false) {
                            buff_X = x;
                            buff_Y = y;
                            if (x
                                    - AREA[icon_list[icon_selection]][buff_face % 2]
                                    * tileWH / 2 >= RoomX
                                    && AREA[icon_list[icon_selection]][buff_face % 2] * tileWH
                                    / 2 + x <= RoomX + tileWH * ROOMWH
                                    && y
                                    - AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                    * tileWH / 2 >= RoomY
                                    && AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                    * tileWH / 2 + y <= RoomY + tileWH
                                    * ROOMWH) {
                                // Wall pieces stay in the free phase so they can reach the wall
                                // ring, and their facing is picked from the strip they reach.
                                if ((icon_list[icon_selection] == DOOR
                                        || icon_list[icon_selection] == WINDOW || icon_list[icon_selection] == BALCONY) == false)
                                    inRoom = true;
                                else
                                    inRoom = false;
                            }
                        } else {
                            // Clamped phase, one axis at a time. A chair with the finger at x 20
                            // is held at centre x 32, which keeps its left edge on pixel 16.
                            if (x
                                    - AREA[icon_list[icon_selection]][buff_face % 2]
                                    * tileWH / 2 <= RoomX)
                                buff_X = AREA[icon_list[icon_selection]][buff_face % 2]
                                        * tileWH / 2 + RoomX;
                            else if (AREA[icon_list[icon_selection]][buff_face % 2]
                                    * tileWH / 2 + x >= RoomX + tileWH * ROOMWH)
                                buff_X = RoomX + tileWH * ROOMWH
                                        - AREA[icon_list[icon_selection]][buff_face % 2]
                                        * tileWH / 2;
                            else
                                buff_X = x;
                            if (y
                                    - AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                    * tileWH / 2 <= RoomY)
                                buff_Y = AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                        * tileWH / 2 + RoomY;
                            else if (AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                    * tileWH / 2 + y >= RoomY + tileWH * ROOMWH)
                                buff_Y = RoomY + tileWH * ROOMWH
                                        - AREA[icon_list[icon_selection]][1 - buff_face % 2]
                                        * tileWH / 2;
                            else {
                                buff_Y = y;
                            }
                        }
                    } else {
                        // The same two phases for a piece lifted off the grid, sized from its own
                        // type and facing.
                        if (inRoom == false) {
                            buff_X = x;
                            buff_Y = y;
                            if (x - AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2 >= RoomX
                                    && AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2 + x <= RoomX + tileWH
                                    * ROOMWH
                                    && y
                                    - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2 >= RoomY
                                    && AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2 + y <= RoomY + tileWH
                                    * ROOMWH) {
                                if ((buff_obj.type == DOOR
                                        || buff_obj.type == WINDOW || buff_obj.type == BALCONY) == false)
                                    inRoom = true;
                                else
                                    inRoom = false;
                            }
                        } else {
                            if (x
                                    - AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2 <= RoomX)
                                buff_X = AREA[buff_obj.type][(buff_obj.face) % 2]
                                        * tileWH / 2 + RoomX;
                            else if (AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2 + x >= RoomX + tileWH * ROOMWH)
                                buff_X = RoomX + tileWH * ROOMWH
                                        - AREA[buff_obj.type][(buff_obj.face) % 2]
                                        * tileWH / 2;
                            else
                                buff_X = x;
                            if (y
                                    - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2 <= RoomY)
                                buff_Y = AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                        * tileWH / 2 + RoomY;
                            else if (AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2 + y >= RoomY + tileWH * ROOMWH)
                                buff_Y = RoomY + tileWH * ROOMWH
                                        - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                        * tileWH / 2;
                            else {
                                buff_Y = y;
                            }
                        }

                    }
                }
                // Dragging the pending piece keeps the grip offset. The centre moves by the
                // finger's change since the last event, and the fit and clamp tests use the finger
                // minus the offset, which is the centre.
                if (action_num == 7) {
                    if (inRoom == false) {
                        buff_X = buff_X + (x - buff_X2);
                        buff_X2 = x;
                        buff_Y = buff_Y + (y - buff_Y2);
                        buff_Y2 = y;
                        if (x - deltaX
                                - AREA[buff_obj.type][(buff_obj.face) % 2]
                                * tileWH / 2 >= RoomX
                                && x - deltaX + AREA[buff_obj.type][(buff_obj.face) % 2]
                                * tileWH / 2 <= RoomX + tileWH
                                * ROOMWH
                                && y
                                - deltaY
                                - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                * tileWH / 2 >= RoomY
                                && y
                                - deltaY
                                + AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                * tileWH / 2 <= RoomY + tileWH
                                * ROOMWH) {
                            if ((buff_obj.type == DOOR
                                    || buff_obj.type == WINDOW || buff_obj.type == BALCONY) == false)
                                inRoom = true;
                            else
                                inRoom = false;
                        }
                    } else {
                        // When clamped, buff_X2 becomes centre plus offset rather than the finger.
                        // The next unclamped move then puts the centre back at finger minus
                        // offset, so the piece does not lag behind the finger.
                        if (x - deltaX
                                - AREA[buff_obj.type][(buff_obj.face) % 2]
                                * tileWH / 2 <= RoomX) {
                            buff_X = AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2 + RoomX;
                            buff_X2 = buff_X + deltaX;
                        } else if (x - deltaX
                                + AREA[buff_obj.type][(buff_obj.face) % 2]
                                * tileWH / 2 >= RoomX + tileWH * ROOMWH) {
                            buff_X = RoomX + tileWH * ROOMWH
                                    - AREA[buff_obj.type][(buff_obj.face) % 2]
                                    * tileWH / 2;
                            buff_X2 = buff_X + deltaX;
                        } else {
                            buff_X = buff_X + (x - buff_X2);
                            buff_X2 = x;
                        }
                        if (y
                                - deltaY
                                - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                * tileWH / 2 <= RoomY) {
                            buff_Y = AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2 + RoomY;
                            buff_Y2 = buff_Y + deltaY;
                        } else if (y
                                - deltaY
                                + AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                * tileWH / 2 >= RoomY + tileWH * ROOMWH) {
                            buff_Y = RoomY + tileWH * ROOMWH
                                    - AREA[buff_obj.type][1 - (buff_obj.face) % 2]
                                    * tileWH / 2;
                            buff_Y2 = buff_Y + deltaY;
                        } else {
                            buff_Y = buff_Y + (y - buff_Y2);
                            buff_Y2 = y;

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release clears the pressed visuals. Clearing object_state shows the
                // controls again after a drag.
                leftarrow_state = 0;
                rightarrow_state = 0;
                button_state = 0;
                object_state = 0;
                turn_state = 0;
                switch (action_num) {
                    // The left arrow steps the carousel back one type, wrapping 0 to 12. With
                    // icon_now 0 the slots then show 12, 0, 1, 2.
                    case 1:
                        icon_now -= 1;
                        if (icon_now < 0)
                            icon_now += 13;
                        for (int i = 0; i < 4; i++) {
                            icon_list[i] = icon_now + i > 12 ? icon_now + i - 13
                                    : icon_now + i;
                        }
                        break;
                    // The right arrow steps forward, wrapping 12 to 0. With icon_now 11 the slots
                    // show 11, 12, 0, 1.
                    case 2:
                        icon_now += 1;
                        if (icon_now > 12)
                            icon_now -= 13;
                        for (int i = 0; i < 4; i++) {
                            icon_list[i] = icon_now + i > 12 ? icon_now + i - 13
                                    : icon_now + i;
                        }
                        break;
                    case 3: // 提交按钮的点击逻辑
                        if (state == 0) {
                            // getResult also sets score and Solve_index. Only verdicts above 2 get
                            // the score written in front.
                            Back_String_index = getResult();
                            if (Back_String_index > 2)
                                Back_String = " " + score + "分，"
                                        + Back_String_all[Back_String_index];
                            else
                                Back_String = Back_String_all[Back_String_index];
                            int strCount = 0;
                            // Passing the list to its own removeAll empties it before the new
                            // verdict is wrapped.
                            BackString_textList.removeAll(BackString_textList);
                            StringBuilder mStringBuilder = new StringBuilder();
                            mStringBuilder.append(Back_String);
                            int width = ScreenWidth - 40;
                            do {
                                int count = mPaint.breakText(
                                        mStringBuilder.substring(0), true,
                                        width, null);
                                String sub = new String(mStringBuilder
                                        .substring(0, count));
                                BackString_textList.add(sub);
                                mStringBuilder.delete(0, count);
                                strCount += count;
                            } while (strCount < Back_String.length());
                            state = 1;
                        } else {
                            // In result mode the same button returns to editing; the placed pieces
                            // are left unchanged.
                            state = 0;
                            // 切换布局
                        }
                        button_selection = -1;
                        break;
                    case 4: {
                        // Dropping a carousel icon. The release point of the finger is snapped as
                        // in drawBuff, then clamped so the footprint stays in tiles 0..17 for wall
                        // pieces or 1..16 for furniture. The result becomes the pending piece with
                        // its controls; canplace is applied only when control 3 confirms it.
                        int deltaX = AREA[icon_list[icon_selection]][buff_face % 2]
                                * tileWH / 2;
                        int deltaY = AREA[icon_list[icon_selection]][1 - buff_face
                                % 2]
                                * tileWH / 2;
                        int tileX = (x - RoomX - deltaX + tileWH / 2) / tileWH;
                        int tileY = (y - RoomY - deltaY + tileWH / 2) / tileWH;
                        if (icon_list[icon_selection] == DOOR
                                || icon_list[icon_selection] == WINDOW
                                || icon_list[icon_selection] == BALCONY) {
                            if (tileX < 0)
                                tileX = 0;
                            // A 16×3 balcony at face 0 is held to tileX ≤ 2, so it ends on tile
                            // 17.
                            if (AREA[icon_list[icon_selection]][buff_face % 2] + tileX > ROOMWH)
                                tileX = ROOMWH - AREA[icon_list[icon_selection]][buff_face % 2];
                            if (tileY < 0)
                                tileY = 0;
                            if (AREA[icon_list[icon_selection]][1 - buff_face
                                    % 2]
                                    + tileY > ROOMWH)
                                tileY = ROOMWH - AREA[icon_list[icon_selection]][1 - buff_face
                                        % 2];
                        } else {
                            if (tileX < 1)
                                tileX = 1;
                            // Furniture must end by tile 16 inclusive, so a 5-wide desk gets tileX
                            // ≤ 12.
                            if (AREA[icon_list[icon_selection]][buff_face % 2] + tileX > 17)
                                tileX = 17 - AREA[icon_list[icon_selection]][buff_face % 2];
                            if (tileY < 1)
                                tileY = 1;
                            if (AREA[icon_list[icon_selection]][1 - buff_face
                                    % 2]
                                    + tileY > 17)
                                tileY = 17 - AREA[icon_list[icon_selection]][1 - buff_face
                                        % 2];
                        }
                        buff_obj = new Object(icon_list[icon_selection], tileX,
                                tileY, buff_face);
                        // 999 only marks that a pending piece exists; the piece is still not in
                        // objects.
                        object_selection = 999;
                        buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH / 2;
                        buff_Y = buff_obj.posY
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2;
                        buff_turn[0][0] = buff_obj.posX
                                - turn_img[0][0].getWidth() - 10;
                        buff_turn[0][1] = buff_Y
                                - turn_img[0][0].getHeight() / 2;
                        buff_turn[1][0] = buff_obj.posX
                                + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH + 10;
                        buff_turn[1][1] = buff_Y
                                - turn_img[0][0].getHeight() / 2;
                        buff_turn[2][0] = buff_X
                                - turn_img[2][0].getWidth() / 2;
                        buff_turn[2][1] = buff_Y
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2 + 10;
                        buff_turn[3][0] = buff_X
                                - turn_img[3][0].getWidth() / 2;
                        buff_turn[3][1] = buff_obj.posY
                                - turn_img[3][0].getHeight() - 10;
                        // Clearing icon_selection gives the carousel back its full four icons, and
                        // the pending piece takes over.
                        icon_selection = -1;
                        break;
                    }
                    case 5: {
                        // Dropping a lifted piece: the same snap and clamp as case 4, from the
                        // finger's release point. The piece stays pending until it is confirmed.
                        int deltaX = AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH / 2;
                        int deltaY = AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2;
                        int tileX = (x - RoomX - deltaX + tileWH / 2) / tileWH;
                        int tileY = (y - RoomY - deltaY + tileWH / 2) / tileWH;
                        if (buff_obj.type == DOOR || buff_obj.type == WINDOW
                                || buff_obj.type == BALCONY) {
                            if (tileX < 0)
                                tileX = 0;
                            if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMWH)
                                tileX = ROOMWH - AREA[buff_obj.type][buff_obj.face % 2];
                            if (tileY < 0)
                                tileY = 0;
                            if (AREA[buff_obj.type][1 - buff_obj.face % 2]
                                    + tileY > ROOMWH)
                                tileY = ROOMWH - AREA[buff_obj.type][1 - buff_obj.face % 2];
                        } else {

                            if (tileX < 1)
                                tileX = 1;
                            if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > 17)
                                tileX = 17 - AREA[buff_obj.type][buff_obj.face % 2];
                            if (tileY < 1)
                                tileY = 1;
                            if (AREA[buff_obj.type][1 - buff_obj.face % 2]
                                    + tileY > 17)
                                tileY = 17 - AREA[buff_obj.type][1 - buff_obj.face % 2];
                        }
                        // A new Object is built so that posX and posY are recomputed from the
                        // snapped tiles.
                        buff_obj = new Object(buff_obj.type, tileX, tileY,
                                buff_obj.face);
                        buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH / 2;
                        buff_Y = buff_obj.posY
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2;
                        buff_turn[0][0] = buff_obj.posX
                                - turn_img[0][0].getWidth() - 10;
                        buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight()
                                / 2;
                        buff_turn[1][0] = buff_obj.posX
                                + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH + 10;
                        buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight()
                                / 2;
                        buff_turn[2][0] = buff_X
                                - turn_img[2][0].getWidth() / 2;
                        buff_turn[2][1] = buff_Y
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2 + 10;
                        buff_turn[3][0] = buff_X
                                - turn_img[3][0].getWidth() / 2;
                        buff_turn[3][1] = buff_obj.posY
                                - turn_img[3][0].getHeight() - 10;
                        break;
                    }
                    case 6:
                        // Acts on release wherever the finger ends up, using the control chosen on
                        // the press.
                        switch (turn_selection) {
                            case 0: {
                                // Adds 1 to the facing (3 wraps to 0) and snaps the top-left again
                                // from the unchanged centre with width and height swapped, so the
                                // piece turns about its centre. A 3×6 bed at (5,4) has centre
                                // (120,162); at face 1 it is 6×3, giving ((120−16−48+8)/16,
                                // (162−50−24+8)/16) = (4,6). Nothing is clamped here, so confirm's
                                // canplace decides.
                                buff_obj.face=buff_obj.face+1;
                                if (buff_obj.face > 3)
                                    buff_obj.face = 0;
                                int deltaX = AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH / 2;
                                int deltaY = AREA[buff_obj.type][1 - buff_obj.face
                                        % 2]
                                        * tileWH / 2;
                                buff_obj.tileX = (buff_X - RoomX - deltaX + tileWH / 2)
                                        / tileWH;
                                buff_obj.tileY = (buff_Y - RoomY - deltaY + tileWH / 2)
                                        / tileWH;
                                buff_obj = new Object(buff_obj.type,
                                        buff_obj.tileX, buff_obj.tileY,
                                        buff_obj.face);
                                buff_X = buff_obj.posX
                                        + AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH / 2;
                                buff_Y = buff_obj.posY
                                        + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                        * tileWH / 2;
                                buff_turn[0][0] = buff_obj.posX
                                        - turn_img[0][0].getWidth() - 10;
                                buff_turn[0][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[1][0] = buff_obj.posX
                                        + AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH + 10;
                                buff_turn[1][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[2][0] = buff_X
                                        - turn_img[2][0].getWidth() / 2;
                                buff_turn[2][1] = buff_Y
                                        + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                        * tileWH / 2 + 10;
                                buff_turn[3][0] = buff_X
                                        - turn_img[3][0].getWidth() / 2;
                                buff_turn[3][1] = buff_obj.posY
                                        - turn_img[3][0].getHeight() - 10;
                                break;
                            }
                            case 1: {
                                // Subtracts 1 from the facing (0 wraps to 3) and snaps again about
                                // the same centre, as control 0 does.
                                buff_obj.face=buff_obj.face-1;
                                if (buff_obj.face < 0)
                                    buff_obj.face = 3;
                                int deltaX = AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH / 2;
                                int deltaY = AREA[buff_obj.type][1 - buff_obj.face
                                        % 2]
                                        * tileWH / 2;
                                buff_obj.tileX = (buff_X - RoomX - deltaX + tileWH / 2)
                                        / tileWH;
                                buff_obj.tileY = (buff_Y - RoomY - deltaY + tileWH / 2)
                                        / tileWH;
                                buff_obj = new Object(buff_obj.type,
                                        buff_obj.tileX, buff_obj.tileY,
                                        buff_obj.face);
                                buff_X = buff_obj.posX
                                        + AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH / 2;
                                buff_Y = buff_obj.posY
                                        + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                        * tileWH / 2;
                                buff_turn[0][0] = buff_obj.posX
                                        - turn_img[0][0].getWidth() - 10;
                                buff_turn[0][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[1][0] = buff_obj.posX
                                        + AREA[buff_obj.type][buff_obj.face % 2]
                                        * tileWH + 10;
                                buff_turn[1][1] = buff_Y
                                        - turn_img[0][0].getHeight() / 2;
                                buff_turn[2][0] = buff_X
                                        - turn_img[2][0].getWidth() / 2;
                                buff_turn[2][1] = buff_Y
                                        + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                        * tileWH / 2 + 10;
                                buff_turn[3][0] = buff_X
                                        - turn_img[3][0].getWidth() / 2;
                                buff_turn[3][1] = buff_obj.posY
                                        - turn_img[3][0].getHeight() - 10;
                                break;
                            }
                            case 2:
                                // Delete drops the pending piece. A lifted piece was already
                                // removed from every store, so it is gone for good.
                                buff_obj = null;
                                object_selection = -1;
                                break;
                            case 3:
                                // Confirm commits only a spot that canplace accepts and plays the
                                // success sound. Otherwise the error sound plays and the piece
                                // stays pending.
                                if (canplace(buff_obj.type, buff_obj.face,
                                        buff_obj.tileX, buff_obj.tileY) == true) {
                                    // Wall pieces are turned to face into the room. Face 0 with
                                    // its bottom on the last row becomes 2, and face 1 ending on
                                    // the last column becomes 3. Face 2 on row 0 becomes 0, and
                                    // face 3 on column 0 becomes 1.
                                    if (buff_obj.type == DOOR
                                            || buff_obj.type == WINDOW
                                            || buff_obj.type == BALCONY) {
                                        if (buff_obj.face == 0
                                                && buff_obj.tileY
                                                + AREA[buff_obj.type][1 - buff_obj.face
                                                % 2] == ROOMWH)
                                            buff_obj.face = 2;
                                        if (buff_obj.face == 1
                                                && buff_obj.tileX
                                                + AREA[buff_obj.type][buff_obj.face % 2] == ROOMWH)
                                            buff_obj.face = 3;
                                        if (buff_obj.face == 2
                                                && buff_obj.tileY == 0)
                                            buff_obj.face = 0;
                                        if (buff_obj.face == 3
                                                && buff_obj.tileX == 0)
                                            buff_obj.face = 1;
                                    }
                                    // Commit writes all three stores together, just as load does.
                                    objects.addElement(buff_obj);
                                    switch (buff_obj.type) {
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
                                    for (int i = buff_obj.tileX; i < buff_obj.tileX
                                            + AREA[buff_obj.type][(buff_obj.face) % 2]; i++)
                                        for (int j = buff_obj.tileY; j < buff_obj.tileY
                                                + AREA[buff_obj.type][1 - (buff_obj.face) % 2]; j++) {
                                            RoomStuff[i][j] = 1;
                                        }
                                    buff_obj = null;
                                    object_selection = -1;
                                    Plant_player.start();
                                } else
                                    Error_player.start();
                                break;
                        }
                        turn_selection = -1;
                        break;
                    case 7: {
                        // Dropping a dragged pending piece. It snaps from the piece centre
                        // buff_X/buff_Y rather than from the finger, which keeps the grip offset,
                        // then clamps as case 4 does.
                        int deltaX = AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH / 2;
                        int deltaY = AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2;
                        int tileX = (buff_X - RoomX - deltaX + tileWH / 2) / tileWH;
                        int tileY = (buff_Y - RoomY - deltaY + tileWH / 2) / tileWH;
                        if (buff_obj.type == DOOR || buff_obj.type == WINDOW
                                || buff_obj.type == BALCONY) {
                            if (tileX < 0)
                                tileX = 0;
                            if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > ROOMWH)
                                tileX = ROOMWH - AREA[buff_obj.type][buff_obj.face % 2];
                            if (tileY < 0)
                                tileY = 0;
                            if (AREA[buff_obj.type][1 - buff_obj.face % 2]
                                    + tileY > ROOMWH)
                                tileY = ROOMWH - AREA[buff_obj.type][1 - buff_obj.face % 2];
                        } else {

                            if (tileX < 1)
                                tileX = 1;
                            if (AREA[buff_obj.type][buff_obj.face % 2] + tileX > 17)
                                tileX = 17 - AREA[buff_obj.type][buff_obj.face % 2];
                            if (tileY < 1)
                                tileY = 1;
                            if (AREA[buff_obj.type][1 - buff_obj.face % 2]
                                    + tileY > 17)
                                tileY = 17 - AREA[buff_obj.type][1 - buff_obj.face % 2];
                        }
                        buff_obj = new Object(buff_obj.type, tileX, tileY,
                                buff_obj.face);
                        buff_X = buff_obj.posX + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH / 2;
                        buff_Y = buff_obj.posY
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2;
                        buff_turn[0][0] = buff_obj.posX
                                - turn_img[0][0].getWidth() - 10;
                        buff_turn[0][1] = buff_Y - turn_img[0][0].getHeight()
                                / 2;
                        buff_turn[1][0] = buff_obj.posX
                                + AREA[buff_obj.type][buff_obj.face % 2]
                                * tileWH + 10;
                        buff_turn[1][1] = buff_Y - turn_img[0][0].getHeight()
                                / 2;
                        buff_turn[2][0] = buff_X
                                - turn_img[2][0].getWidth() / 2;
                        buff_turn[2][1] = buff_Y
                                + AREA[buff_obj.type][1 - buff_obj.face % 2]
                                * tileWH / 2 + 10;
                        buff_turn[3][0] = buff_X
                                - turn_img[3][0].getWidth() / 2;
                        buff_turn[3][1] = buff_obj.posY
                                - turn_img[3][0].getHeight() - 10;
                        break;
                    }
                    case 8:
                        // A press can start action 8 in edit mode only with nothing in hand. Reset
                        // then empties objects, every type list and the grid.
                        if (state == 0) {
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
                            for (int i = 0; i < RoomStuff.length; i++) {
                                for (int j = 0; j < RoomStuff[i].length; j++) {
                                    RoomStuff[i][j] = 0;
                                }
                            }
                        } else {
                            // Lists each remedy flagged by the last getResult, one per line with a
                            // bullet. Nothing is shown when the verdict carried no score, or at
                            // score 100, when no rule set a flag.
                            if (Back_String_index > 2 && score != 100) {
                                Solve_String = "";
                                for (int j = 0; j < Solve_index.length; j++) {
                                    if (Solve_index[j] == 1)
                                        Solve_String += "●" + Solve_String_all[j]
                                                + "\n";
                                }
                                ShowDialog(Solve_String);
                            }
                        }
                        button_selection = -1;
                        break;
                }
                // Clearing action_num ends the gesture, so later moves without a new press change
                // nothing.
                action_num = 0;

        }
        return true;
    }

    /**
     * Scores the layout from 100 and returns the verdict index. An empty room returns 0, no door 1
     * and no window 2, each with score left at 100 and Solve_index not cleared. Otherwise the
     * flags are cleared and each rule group runs: position rules test a piece's centre tile or its
     * wall contact, and relation rules use facetoface, backtoface or nexttonext. Each matching
     * pair costs 10 or 6 points, but sets only one flag. Bands: 90 and up → 3, 80..89 → 4, 70..79
     * → 5, 60..69 → 6, below → 7.
     */
    private int getResult() {
        // Counts every evaluation in UtilityMethod.par_huanjing, before any early return.
        UtilityMethod.par_huanjing = UtilityMethod.par_huanjing + 1;
        score = 100;
        if (objects.size() == 0)
            return 0;
        if (door_objects.size() == 0)
            return 1;
        if (window_objects.size() == 0)
            return 2;
        // 房门
        for (int i = 0; i < Solve_index.length; i++) {
            Solve_index[i] = 0;
        }

        for (int i = 0; i < door_objects.size(); i++) {
            Object obj = door_objects.elementAt(i);// 房门判断
            // Door position rules by facing: faces 0 and 2 are charged when tileX is 5..9, and
            // face 3 when tileY is 5..9. Face 1 has no position rule.
            if (obj.face == 1)
                ;
            else if (obj.face == 0) {
                if (obj.tileX > 4 && obj.tileX < 10) {
                    score -= 10;
                    Solve_index[20] = 1;
                }
            } else if (obj.face == 2) {
                if (obj.tileX > 4 && obj.tileX < 10) {
                    score -= 10;
                    Solve_index[21] = 1;
                }
            } else {
                if (obj.tileY > 4 && obj.tileY < 10) {
                    score -= 10;
                    Solve_index[19] = 1;
                }
            }
            for (int j = 0; j < wc_objects.size(); j++) {
                Object temp_obj = wc_objects.elementAt(j);
                // A WC counts against a door only when it lies straight ahead with nothing between
                // them and the two facings differ by 2, so the two face each other.
                if (facetoface(obj, temp_obj)
                        && ((obj.face) - (temp_obj.face) == 2
                        || (temp_obj.face) - (obj.face) == 2)) {
                    score -= 6;
                    Solve_index[1] = 1;
                }
            }
            for (int j = 0; j < kitchen_objects.size(); j++) {
                if (facetoface(obj, kitchen_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[4] = 1;
                }
            }
            for (int j = 0; j < desk_objects.size(); j++) {
                if (facetoface(obj, desk_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[10] = 1;
                }
            }
            for (int j = 0; j < bed_objects.size(); j++) {
                if (facetoface(obj, bed_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[12] = 1;
                }
            }
            for (int j = 0; j < sofa_objects.size(); j++) {
                if (facetoface(obj, sofa_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[15] = 1;
                }
            }
            for (int j = 0; j < balcony_objects.size(); j++) {
                if (facetoface(obj, balcony_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[16] = 1;
                }
            }
        }
        // 厨房
        for (int i = 0; i < kitchen_objects.size(); i++) {
            Object obj = kitchen_objects.elementAt(i);
            // The centre tile is the top-left plus half the footprint, rounded down, and the test
            // rectangle 11..17 × 5..11 is inclusive. A 4×2 kitchen at face 0 on (13,5) has centre
            // (15,6) and is charged.
            if (inRect(obj.tileX + AREA[obj.type][(obj.face) % 2] / 2,
                    obj.tileY + AREA[obj.type][1 - (obj.face) % 2] / 2, 11, 5,
                    6, 6)) {
                score -= 10;
                Solve_index[19] = 1;
            }
            // Charged when the piece touches none of the inner walls: its left is not at 1, its
            // top is not at 1, and neither its right end nor its bottom end is at 17.
            if (obj.tileX != 1 && obj.tileY != 1
                    && obj.tileX + AREA[obj.type][(obj.face) % 2] != 17
                    && obj.tileY + AREA[obj.type][1 - (obj.face) % 2] != 17) {
                score -= 6;
                Solve_index[9] = 1;
            }
            for (int j = 0; j < bed_objects.size(); j++) {
                if (facetoface(obj, bed_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[5] = 1;
                }
            }
            for (int j = 0; j < balcony_objects.size(); j++) {
                if (facetoface(obj, balcony_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[6] = 1;
                }
            }
            for (int j = 0; j < icebox_objects.size(); j++) {
                if (facetoface(obj, icebox_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[7] = 1;
                }
            }
            for (int j = 0; j < wc_objects.size(); j++) {
                if (facetoface(wc_objects.elementAt(j), obj)) {
                    score -= 6;
                    Solve_index[2] = 1;
                }
            }
            for (int j = 0; j < sink_objects.size(); j++) {
                // nexttonext counts pieces that overlap or touch, edges and corners included.
                if (nexttonext(obj, sink_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[8] = 1;
                }
            }
            for (int j = 0; j < window_objects.size(); j++) {
                if (nexttonext(obj, window_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[9] = 1;
                }
            }
        }
        // 卫生间
        for (int i = 0; i < wc_objects.size(); i++) {
            Object obj = wc_objects.elementAt(i);
            if (inRect(obj.tileX + AREA[obj.type][(obj.face) % 2] / 2,
                    obj.tileY + AREA[obj.type][1 - (obj.face) % 2] / 2, 11, 5,
                    6, 6)) {
                score -= 10;
                Solve_index[19] = 1;
            }
            // The central region is 5..11 on both axes, inclusive.
            if (inRect(obj.tileX + AREA[obj.type][(obj.face) % 2] / 2,
                    obj.tileY + AREA[obj.type][1 - (obj.face) % 2] / 2, 5, 5, 6,
                    6)) {
                score -= 6;
                Solve_index[3] = 1;
            }
            for (int j = 0; j < dining_objects.size(); j++) {
                if (facetoface(obj, dining_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[0] = 1;

                }
            }

        }
        // 床
        for (int i = 0; i < bed_objects.size(); i++) {
            Object obj = bed_objects.elementAt(i);
            if (inRect(obj.tileX + AREA[obj.type][(obj.face) % 2] / 2,
                    obj.tileY + AREA[obj.type][1 - (obj.face) % 2] / 2, 11, 5,
                    6, 6)) {
                score -= 10;
                Solve_index[19] = 1;
            }
            for (int j = 0; j < mirror_objects.size(); j++) {
                // The mirror is passed first here, so it is the mirror's facing that must point at
                // the bed.
                if (facetoface(mirror_objects.elementAt(j), obj)) {
                    score -= 6;
                    Solve_index[13] = 1;
                }
            }
        }
        // 椅子
        for (int i = 0; i < chair_objects.size(); i++) {
            Object obj = chair_objects.elementAt(i);
            if (obj.tileX != 1
                    && obj.tileY != 1
                    && obj.tileX + AREA[obj.type][(obj.face) % 2] != 17
                    && obj.tileY + AREA[obj.type][1 - (obj.face) % 2] != 17) {
                score -= 6;
                Solve_index[17] = 1;
            }
            for (int j = 0; j < window_objects.size(); j++) {
                if (nexttonext(obj, window_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[18] = 1;
                }
            }
        }
        // 书桌
        for (int i = 0; i < desk_objects.size(); i++) {
            Object obj = desk_objects.elementAt(i);
            if (inRect(obj.tileX + AREA[obj.type][(obj.face) % 2] / 2,
                    obj.tileY + AREA[obj.type][1 - (obj.face) % 2] / 2, 5, 5, 6,
                    6)) {
                score -= 6;
                Solve_index[11] = 1;
            }
        }
        // 沙发
        for (int i = 0; i < sofa_objects.size(); i++) {
            Object obj = sofa_objects.elementAt(i);
            for (int j = 0; j < mirror_objects.size(); j++) {
                // Charged when the mirror sits directly behind the sofa with the same facing.
                if (backtoface(obj, mirror_objects.elementAt(j))) {
                    score -= 6;
                    Solve_index[14] = 1;
                }
            }
        }

        if (score >= 90)
            return 3;
        if (score >= 80)
            return 4;
        if (score >= 70)
            return 5;
        if (score >= 60)
            return 6;
        else
            return 7;

    }

    /**
     * True when obj2 lies in the direction obj1 faces, only obj1's face being read. obj2 must lie
     * wholly past obj1's front edge and overlap it across the other axis. No occupied RoomStuff
     * tile may lie in the scanned gap between them. For example, a door at face 0 at (6,0) sized
     * 3×3 and a bed at (6,10): rows 3..9 are scanned in columns 6..8.
     */
    private boolean facetoface(Object obj1, Object obj2) {

        switch (obj1.face) {
            case 0:
                // Face 0 looks toward larger tileY, so obj2's top must be at or past obj1's
                // bottom. The across-test uses strict bounds and needs at least one shared column;
                // pieces that only meet at a corner do not count.
                if (obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2] > obj2.tileY)
                    return false;
                else if (!(obj1.tileX > obj2.tileX
                        - AREA[obj1.type][(obj1.face) % 2] && obj1.tileX < obj2.tileX
                        + AREA[obj2.type][(obj2.face) % 2]))
                    return false;
                else {
                    for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(
                            obj1.tileX + AREA[obj1.type][(obj1.face) % 2],
                            obj2.tileX + AREA[obj2.type][(obj2.face) % 2]); i++) {
                        for (int j = obj1.tileY
                                + AREA[obj1.type][1 - (obj1.face) % 2]; j < obj2.tileY; j++) {
                            if (RoomStuff[i][j] == 1)
                                return false;
                        }
                    }

                }
                break;
            // Face 1 looks toward larger tileX, so obj2's left must be at or past obj1's right
            // end.
            case 1:
                if (obj1.tileX + AREA[obj1.type][(obj1.face) % 2] > obj2.tileX)
                    return false;
                else if (!(obj1.tileY > obj2.tileY
                        - AREA[obj1.type][1 - (obj1.face) % 2] && obj1.tileY < obj2.tileY
                        + AREA[obj2.type][1 - (obj2.face) % 2]))
                    return false;
                else {
                    for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(
                            obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2],
                            obj2.tileY
                                    + AREA[obj2.type][1 - (obj2.face) % 2]); i++) {
                        for (int j = obj1.tileX + AREA[obj1.type][(obj1.face) % 2]; j < obj2.tileX; j++) {
                            // RoomStuff is indexed [x][y], so for faces 1 and 3 the row variable
                            // goes in the second index.
                            if (RoomStuff[j][i] == 1)
                                return false;
                        }
                    }

                }
                break;
            // Face 2 looks toward smaller tileY, so obj2's bottom must be at or above obj1's top.
            case 2:
                if (obj2.tileY + AREA[obj2.type][1 - (obj2.face) % 2] > obj1.tileY)
                    return false;
                else if (!(obj1.tileX > obj2.tileX
                        - AREA[obj1.type][(obj1.face) % 2] && obj1.tileX < obj2.tileX
                        + AREA[obj2.type][(obj2.face) % 2]))
                    return false;
                else {
                    for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(
                            obj1.tileX + AREA[obj1.type][(obj1.face) % 2],
                            obj2.tileX + AREA[obj2.type][(obj2.face) % 2]); i++) {
                        for (int j = obj2.tileY
                                + AREA[obj2.type][1 - (obj2.face) % 2]; j < obj1.tileY; j++) {
                            if (RoomStuff[i][j] == 1)
                                return false;
                        }
                    }

                }
                break;
            // Face 3 looks toward smaller tileX, so obj2's right end must be at or left of obj1's
            // left.
            case 3:
                if (obj2.tileX + AREA[obj2.type][(obj2.face) % 2] > obj1.tileX)
                    return false;
                else if (!(obj1.tileY > obj2.tileY
                        - AREA[obj1.type][1 - (obj1.face) % 2] && obj1.tileY < obj2.tileY
                        + AREA[obj2.type][1 - (obj2.face) % 2]))
                    return false;
                else {
                    for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(
                            obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2],
                            obj2.tileY
                                    + AREA[obj2.type][1 - (obj2.face) % 2]); i++) {
                        for (int j = obj2.tileX + AREA[obj2.type][(obj2.face) % 2]; j < obj1.tileX; j++) {
                            if (RoomStuff[j][i] == 1)
                                return false;
                        }
                    }

                }
                break;

        }
        return true;

    }

    /**
     * True when both pieces have the same facing and obj2 lies directly behind obj1, away from the
     * way it faces, overlapping it across with no occupied tile between. The cases are
     * facetoface's with the direction reversed. Example: a 5×2 sofa at face 0 on (6,8) and a 4×1
     * mirror at face 0 on (6,3): the mirror ends at row 4, and rows 4..7 in columns 6..9 must be
     * free.
     */
    private boolean backtoface(Object obj1, Object obj2) {

        if (obj1.face != obj2.face)
            return false;
        switch (obj1.face) {
            case 0:
                if (obj2.tileY + AREA[obj2.type][1 - (obj2.face) % 2] > obj1.tileY)
                    return false;
                else if (!(obj1.tileX > obj2.tileX
                        - AREA[obj1.type][(obj1.face) % 2] && obj1.tileX < obj2.tileX
                        + AREA[obj2.type][(obj2.face) % 2]))
                    return false;

                else {
                    for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(
                            obj1.tileX + AREA[obj1.type][(obj1.face) % 2],
                            obj2.tileX + AREA[obj2.type][(obj2.face) % 2]); i++) {
                        for (int j = obj2.tileY
                                + AREA[obj2.type][1 - (obj2.face) % 2]; j < obj1.tileY; j++) {
                            if (RoomStuff[i][j] == 1)
                                return false;
                        }
                    }

                }
                break;
            case 1:
                if (obj2.tileX + AREA[obj2.type][(obj2.face) % 2] > obj1.tileX)
                    return false;
                else if (!(obj1.tileY > obj2.tileY
                        - AREA[obj1.type][1 - (obj1.face) % 2] && obj1.tileY < obj2.tileY
                        + AREA[obj2.type][1 - (obj2.face) % 2]))
                    return false;

                else {
                    for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(
                            obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2],
                            obj2.tileY
                                    + AREA[obj2.type][1 - (obj2.face) % 2]); i++) {
                        for (int j = obj2.tileX + AREA[obj2.type][(obj2.face) % 2]; j < obj1.tileX; j++) {
                            if (RoomStuff[j][i] == 1)
                                return false;
                        }
                    }

                }
                break;
            case 2:
                if (obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2] > obj2.tileY)
                    return false;
                else if (!(obj1.tileX > obj2.tileX
                        - AREA[obj1.type][(obj1.face) % 2] && obj1.tileX < obj2.tileX
                        + AREA[obj2.type][(obj2.face) % 2]))
                    return false;

                else {
                    for (int i = Math.max(obj1.tileX, obj2.tileX); i < Math.min(
                            obj1.tileX + AREA[obj1.type][(obj1.face) % 2],
                            obj2.tileX + AREA[obj2.type][(obj2.face) % 2]); i++) {
                        for (int j = obj1.tileY
                                + AREA[obj1.type][1 - (obj1.face) % 2]; j < obj2.tileY; j++) {
                            if (RoomStuff[i][j] == 1)
                                return false;
                        }
                    }

                }
                break;
            case 3:
                if (obj1.tileX + AREA[obj1.type][(obj1.face) % 2] > obj2.tileX)
                    return false;
                else if (!(obj1.tileY > obj2.tileY
                        - AREA[obj1.type][1 - (obj1.face) % 2] && obj1.tileY < obj2.tileY
                        + AREA[obj2.type][1 - (obj2.face) % 2]))
                    return false;

                else {
                    for (int i = Math.max(obj1.tileY, obj2.tileY); i < Math.min(
                            obj1.tileY + AREA[obj1.type][1 - (obj1.face) % 2],
                            obj2.tileY
                                    + AREA[obj2.type][1 - (obj2.face) % 2]); i++) {
                        for (int j = obj1.tileX + AREA[obj1.type][(obj1.face) % 2]; j < obj2.tileX; j++) {
                            if (RoomStuff[j][i] == 1)
                                return false;
                        }
                    }

                }
                break;

        }
        return true;

    }

    /**
     * True when obj1's footprint overlaps or touches obj2's, edges and corners included. It grows
     * obj2's rectangle by obj1's size to the left and above, and tests whether obj1's top-left
     * lies in it; inRect counts the edges. Example: a 4×2 kitchen at (1,1) and a 3×2 sink at (5,1)
     * give a rectangle over x 1..8 and y −1..3, which holds (1,1), so the side-by-side pair
     * counts.
     */
    private boolean nexttonext(Object obj1, Object obj2) {
        int tileX1 = obj1.tileX;
        int tileY1 = obj1.tileY;
        int tileX2 = obj2.tileX - AREA[obj1.type][(obj1.face) % 2];
        int tileY2 = obj2.tileY - AREA[obj1.type][1 - (obj1.face) % 2];
        int tileW2 = AREA[obj1.type][(obj1.face) % 2]
                + AREA[obj2.type][(obj2.face) % 2];
        int tileH2 = AREA[obj1.type][1 - (obj1.face) % 2]
                + AREA[obj2.type][1 - (obj2.face) % 2];
        return inRect(tileX1, tileY1, tileX2, tileY2, tileW2, tileH2);

    }

    /**
     * Accepts a spot when the footprint overlaps no placed piece and lies where its kind belongs.
     * The pending piece is not in objects, so it never collides with itself. Overlap uses strict
     * bounds, so pieces may share an edge: a 2×2 chair at (5,5) overlaps a 3×3 piece at (6,6), but
     * at (4,4) it only meets the corner and passes. Wall pieces must sit on an outer row or column
     * without reaching the corner tiles; furniture must fit within tiles 1..16.
     */
    private boolean canplace(int type, int face, int tilex, int tiley) {
        for (int i = 0; i < objects.size(); i++) {
            Object obj = objects.elementAt(i);
            if (tilex > obj.tileX - AREA[type][face % 2] && tilex < obj.tileX
                    + AREA[obj.type][obj.face % 2]
                    && tiley > obj.tileY - AREA[type][1 - face % 2]
                    && tiley < obj.tileY
                    + AREA[obj.type][1 - obj.face % 2])
                return false;
        }
        if (type == DOOR || type == WINDOW || type == BALCONY) {
            switch (face) {
                case 0:
                case 2:
                    // At face 0 or 2 the piece must span columns strictly between 0 and 17, with
                    // its top on row 0 or its bottom on row 17. A 4×1 window at face 0 passes at
                    // (1,0) but not at (0,0).
                    if (tilex <= 0 || AREA[type][face % 2] + tilex >= ROOMWH)
                        return false;
                    if (!(tiley == 0 || AREA[type][1 - face % 2] + tiley == ROOMWH))
                        return false;
                    break;
                case 1:
                case 3:
                    if (tiley <= 0 || AREA[type][1 - face % 2] + tiley >= ROOMWH)
                        return false;
                    if (!(tilex == 0 || AREA[type][face % 2] + tilex == ROOMWH))
                        return false;
                    break;
            }
        } else if (tilex < 1 || AREA[type][face % 2] + tilex > 17)
            return false;
        else if (tiley < 1 || AREA[type][1 - face % 2] + tiley > 17)
            return false;
        return true;
    }

    /**
     * All four edges count, so a rectangle from x with width w covers x..x+w, one more pixel or
     * tile than w. It is used for touch pixels and for tile coordinates alike.
     */
    private boolean inRect(int TouchX, int TouchY, int x, int y, int w, int h) {
        return TouchX >= x && TouchX <= x + w && TouchY >= y
                && TouchY <= y + h;
    }

    /**
     * A piece: type code, facing 0..3, top-left tile, and the pixel corner derived from that tile.
     * The pixel corner is computed only in the constructor, so code that moves a piece builds a
     * new Object instead of only editing tileX or tileY.
     */
    class Object {
        int type;
        int tileX, tileY;
        int posX, posY;
        int face;

        /**
         * Tile (x, y) maps to pixel (16 + 16x, 50 + 16y); for example, tile (4,6) is pixel
         * (80,146).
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
