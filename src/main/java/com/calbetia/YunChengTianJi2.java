/*
 * An Android screen that shows two fortune texts taken from YunChengTianJi, switched by a pair of
 * image buttons. It also has an options menu that opens other screens, composes an SMS, or fetches
 * a news list over the network. Every network request first stores one of this class's three
 * handlers in the static DownNet.handler slot and then calls DownNet.setRequest, so replies go to
 * whichever handler was stored last. The list reply fills ZhiMingJianXun's id and name arrays.
 * processNetWorking(int) then fetches one entry's text, and handlerInfo either starts
 * ZhiMingJianXun2 at once or first loads an image through processNetWorkingImg and handler_img.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Besides the screen logic, the class exposes public static tables. shiShen is a 10x10 table in
 * which each row is the row above shifted right by one, so shiShen[i][j] equals (j - i + 10) % 10;
 * for example, row 3, column 1 gives (1 - 3 + 10) % 10 = 8. Row i holds 0 at column i. stemNames
 * has ten entries, matching the ten rows. measureInfo holds ten blocks of ten string triples. In
 * every block the k-th triple's third string opens with the same role name, so index 0 is always
 * the 比肩 entry and index 9 the 正印 entry.
 */
public class YunChengTianJi2 extends Activity
{
	/**
	 * One text view shows both texts; the two buttons only swap its content and their own
	 * visibility.
	 */
	private TextView info_yuncheng;
	private ImageButton button_measureInfo;
	private ImageButton button_back;
	/**
	 * Shared by the news-list request and the image request; each show call replaces it with a new
	 * dialog, which the matching handler dismisses.
	 */
	private ProgressDialog proDialog;
	/**
	 * Used only by the single-article text request and dismissed in handlerInfo.
	 */
	private ProgressDialog proDialogInfo;
	/**
	 * Assigned only in layout version 2, so it stays null under the other versions.
	 */
	private ImageView loading;
	
	/**
	 * A newline and a single space, exposed as public constants.
	 */
	public static final String tag = "\n";
	public static final String margin = " ";
	// 十神序号对照表
	public static int[][] shiShen = {{0,1,2,3,4,5,6,7,8,9},
									 {9,0,1,2,3,4,5,6,7,8},
									 {8,9,0,1,2,3,4,5,6,7},
									 {7,8,9,0,1,2,3,4,5,6},
									 {6,7,8,9,0,1,2,3,4,5},
									 {5,6,7,8,9,0,1,2,3,4},
									 {4,5,6,7,8,9,0,1,2,3},
									 {3,4,5,6,7,8,9,0,1,2},
									 {2,3,4,5,6,7,8,9,0,1},
									 {1,2,3,4,5,6,7,8,9,0}};
	//十天干
	public static String[] stemNames = {"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
	// 按天干与十神排列的运程诗句、提示及主事说明
	public static String[][][] measureInfo = {{{"千里风云培玉树．十分雨露发荆花．",
												"对敌多．阻害．事端．谋事难如意．三思而行．",
												"比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
											 {"路逢蜀道多险阻．水入黄河便不清．", 
											  "多烦．忧闷．周转不灵．作事反逆．遭遇．不幸．",
											  "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
											 {"云收自然星月朗．春回依旧草花香．",
											  "勤俭．努力．保持经济．贵人提拔．进展鸿运．",
											  "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
											 {"夜色似年难得晓．灯光如豆不成红．", 
											  "家庭不和．劳而无功．小人之劫．破财．婚姻有变．",
											  "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
											 {"昨夜不知何处雨．今朝花木损精神．",
											  "多事多难．旧守即安．不幸病危．色情．烦脑．", 
											  "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
											 {"梅知运到添春色．鸟觉时来报好音．",
											  "利润．业务多忙．恋爱．结缗．外有利益．",
											  "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
											 {"夜雨无情惊醒梦．西风有意折飞花．", 
											  "口舌．多端．灾难．被骗．破财．反睦．多磨．",
											  "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
											 {"雷鸣大地声千里．霞绕青山色万重．",
											  "争斗．竞选．合颗．其他变动之机．考虑而行．",
											  "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
											 {"荒江叶乱露初冷．独掉孤舟夜上流．", 
											  "勿担保保证．不可贪．守旧．须事细虑．反背暗害．",
											  "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
											 {"人逢美事精神爽．月到中天分外明．",
											  "求谋顺调．光明幸运．贵人提拔．获得利润．",
											  "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  										 
									 {{"东风有意添杨柳．西雨无情损海棠．", 
									   "意见不和．被人连累．破财．失恋．多端．病疾．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"流水有情归故涧．夕阳无话下空停．", 
									   "变动．家庭风波．事业分离．口角．反睦．病疾．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"花开月朗风光好．人乐家安喜气浓．", 
									   "幸运循来．事事如意．升进．如意周到．保持品行．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"分明月在梅枝上．寻到梅遂月又无．",
									   "吉凶参半．凡事忍让．不可冲突．耐劳苦．保信用．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"云深樵子迷归路．水大鱼翁失钓矶．", 
									   "周转不灵．事业失败．交加．美人关．先凶后吉．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"乌江水亦鸣孤愤．蜀道山多路不平．",
									   "人情似鬼．防小人计．病危．别离．孝服．留意．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"顺风江上满扬帆．不料江头有石滩．",
									   "欺骗．合作分离．进败守吉．事应忍耐．候机．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"谩谓碧桃开笑口．须知绿柳带愁根．",
									   "忍气求财．短气破财．尊从人意．过劳致病．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"分明似喜非为喜．恍惚闻香不是香．",
									   "不三不四．须事谨慎．交易细虑．恍惚失败．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。 "},
									  {"好似晓云初出岫．恰为江日正东升．",
									   "一事急水．周转用术．合作不利．以柔待人．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  
									  {{"何须着意求佳景．自有奇逢应早春．",
									    "大路行事．贵人提拔．人气极盛．结婚有益．",
									    "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。 "},
									   {"燕子双风绕黄金．春风几度断肝肠．",
									    "风雨交袭．乐极生悲．劳心苦战．勿贪．旧守．",
									    "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									   {"浮云卷尽碧天空．春风融和瑞气多．",
									   	"财喜只至．合作事多．利润可观．须事三思．",
									   	"食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"满面春风人道好．多少不足自家和．",
									   "天官赐福．变转．升级．但无益处．家庭风波．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"五风十雨皆为瑞．万紫千红总是春．", 
									   "添丁发财．买卖利润．任事而行．注意对方．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"扫开天上云千丈．捧出波心月一轮．",
									   "蜻蜓出网．舍旧就新．保持信用．后有果得．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"衡门之下可栖迟．今日徒劳枉费思．",
									   "无中生有．凶多吉少．反睦冲突．不满事端．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"芳草春回依旧绿．梅花时到自然香．",
									   "一石二鸟．如意．机会．恋爱成功．顺调发达．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。 "},
									  {"云深有月光难见．海涸无风浪自生．",
									   "马渡竹桥．不吉利．破财．离散．病危．不和．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"楼阁重重明月满．阑干曲曲好花扶．",
									   "一帆风顺．贵人引进．财益．幸运．希望可达．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  
									 {{"石燕拂云晴亦雨．江豚吹浪海还风．",
									   "事有生烦．坐立不安．不睦．苦脑．心忧．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"花枝零落怕东风．秋雨吹残满地中．",
									   "一场困难．安时守分．保证连累．破财．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"六阴极处水凝冰．造物分明未有形．",
									   "吉凶参半．不可自作聪明．以和待人保安．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"红颜命薄一枝花．春风已抱曲琵琶．",
									   "半天一箭．失业．失职．失恋．被害．破财．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"晓望山前云色开．依然风起雨又来．",
									   "无风生浪．多劳．风波．色情．不如意．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"良马始因离险路．梅花今已发阳春．",
									   "平途走马．内助之荫．须事三思．美景重来．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"一池新水今朝雨．满地桃花昨夜风．",
									   "半天下雨．诽谤多端．官讼连累．须防小人．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"谋求未通不如意．行船又遇打头风．",
									   "愁眉难展．未得顺调．被害．冲突．变动．病危．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。 "},
									  {"多因风雨多零落．欲渡清溪欠便船．",
									   "入木中．破兆．考虑．损利．反睦．婚变．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。 "},
									  {"吩咐东君好护持．奇花遭雨坏离坡．",
									   "假戏假风．劳苦．不和．住址变动．困难．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  
									 {{"正驾高帆游大海．忽然一阵打头风．",
									   "顺中反逆．劳费．暗箭．迫害．破财欺骗．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"七夕有云天淡淡．中秋无月夜朦朦．",
									   "须事谨慎．美人关．病危．变缘．不利．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"时来兴发如川至．运到财源似水流．",
									   "大好良机．得利．名誉．希望到达．平安．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"财源好似春江水．滚滚流来日夜长．",
									   "左作右中．财益利润．注意桃色．医界繁荣．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"财如春水源源进．福似朝花朵朵新．",
									   "顺水行舟．投资．新规有利．结婚．美满．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"改换门闾事更新．锦衣玉食福仍臻．",
									   "人形光彩．变动．事业广振．节约开支．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"牡丹原是百花王．开向人间分外香．",
									   "大有余庆．荣转．工商多利．发达顺调．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"嫩竹出披风势恶．全凭老竹傍其身．",
									   "光天化下．分居．离乡．从人意．冲突．保守．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"静坐有经清白日．闲来无事伴红尘．",
									   "守之则安．动不利．候机会．被劫．反背．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"数注紫衣人指人．财禄功名自有期．",
									   "人事利达．行而三思．合不利．不可急．安泰．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  
									 {{"水满池塘花满枝．青鲜叶里自闻香．",
									   "无中生有．帮助者多．变转．财益．勿保证．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"乍雨乍晴春不定．花开花落两无情．",
									   "大有奇观．交易小心．被骗．破财．婚变．反睦．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"天赐祯祥纳庆多．花前月下声高歌．",
									   "十分清泰．好机会．应时进行．大有利益．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"虽有浮云掩月光．倏然风卷云收藏．",
									   "以石似虎．家庭风波．警戒．忍耐．古物商有利．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"走遍江山千万里．徒劳心事想东西．",
									   "愁思不安．劳而无功．多忙无益．闲事勿管．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"南方运转北方地．一生衣禄永无忧．",
									   "七古八怪．被骗破财．倒闭．生别．相克．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"五行秀气色生财．天光霄月乐悠悠．",
									   "宜人之．景有外财．女出资男经营．有利益．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"笔走龙蛇高万丈．一举扬名压富豪．",
									   "家门光彩．利益权利．地位皆好．财喜双随．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"有禄有财过晚景．无忧无虑乐升平．",
									   "春光换彩．冒利事业．可受人提拔成功．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"钓得鱼儿已上钩．依然跃起水中游．",
									   "一场困苦．事须检讨．失败．损利．损精神．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  
									 {{"叩门声急是非多．一见官非病又难．",
									   "人形似鬼．不测风云．争事．官非．疾病．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"双飞紫燕两分飞．夫君本命不先归．",
									   "平地风波．变动．移徒．改变．变缘．婚破．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"一朝烟雨一朝晴．晴不多时雨又淋．",
									   "半晴半雨．暗害．损益．劳苦．失职．病危．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"风雨凄凄正愁人．窗前寂寞有谁知．",
									   "半天下雨．连累．破产．错误．失败．失恋．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"一日愁来百事多．心中烦恼乱如麻．",
									   "愁肠百结．色难．职业变动．麻烦多事．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"黄金久淹在泥沙．有日开藏世共夸．",
									   "见有食无．外观好内虚．忍耐候机会．守旧．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"如花开时便凋残．恨杀无情风雨催．",
									   "风云蔽日．身病．破害．过失．防止未然．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"玉兔催人投宿处．金鸡唤客东行装．",
									   "悲喜交集．迷濛．诱惑．失财．苦恼事．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"飞符为患又为灾．啾唧无端水破财．",
									   "木之经霜．周转不灵．内有痛苦．丧事．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"无端夜雨迷秋月．不意狂风折好花．",
									   "气象维新．好事多磨．凡事三思．求和平．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									  									   
									 {{"凡事三思而后行．不可自作诀聪明．",
									 	"心上心下．暗箭当射．勿管闲事．守静．",
									 	"比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"不料云来蔽明月．谁知冷雪透衣襟．",
									   "半天一箭．关累．失败．勿保．色难．破财．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"早岁发财如饮水．中年得到似雷鸣．", 
									   "十分美景．财益．名誉多．有惹火烧身危．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"南楼惟报三更月．半夜子规尚且啼．", 
									   "人情反覆．反对者多．夫妻反睦．灾难．病危失业．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"克劝克俭称淑女．内助持家数有方．",
									   "化日光天．受强求事．忽然得福．出行有利．", 
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"日前运到人得爽．处处春风草木荣．",
									   "事应三思．好机．歪曲．祸害．勿娇．守信．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"山高水深多险处．果有舟车不易行．",
									   "守己安份．自重．守旧．不测．官狩．灾危．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"贵并刘宽富石崇．富贵能有几人闻．", 
									   "利人利己．名誉．地位．尊敬．达成．幸运．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"老之将至君不知．有灾有难侵人危．",
									   "曲路行车．无功．曲折．变动．灾难．不和．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"橘非泉香丹现色．杏花春暖玉生辉．", 
									   "身而美景．名誉．升格．财益．行进．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									   
									 {{"终天持竿不得鱼．江中风雨草萋萋．",
									   "虫入木中．害身．灾难．病难．谨慎．安分．", 
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"走过江山又是关．道途跋涉事艰难．",
									   "浮云暗月．思怨．破害．错误．守旧．无功．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"花开遇雨无颜色．月明遇黑被云遮．", 
									   "为花失色．刑克．病弱．误食．反背．遇害．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"虚名虚利而不成．浪迹萍踪已半生．",
									   "翻来覆去．失职．不利．未顺．婚变．病危．", 
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"处处雉鸟两分飞．拆断佳人不济眉．", 
									   "美而未良．守旧．麻烦．失恋．失败．自重．守分．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"龙下碧潭添秀色．虎逢山谷转精神．",
									   "风光自得．提拔．贵人．新规事业．谋事贞吉．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"当年之曲不堪闻．弹出新声另有声．", 
									   "善中之求．不可强求．终告失败．守旧待机．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"风吹翠竹流珠泪．雪压梅花带素冠．",
									   "花逢夜雨．攻击．非谤．失败．不和．不幸．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"风弄竹声惊犬吠．月移花影惹鸡鸣．", 
									   "凶多吉少．灾难．病苦．产难．死别．不顺．失败．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"风出不堪云淡淡．花开无奈雨淋淋．",
									   "一火三烟．关累．困苦．事难．徒劳．不安．", 
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}},
									   
									 {{"后运正兴家业盛．风光济月乐悠悠．",
									   "平途走马．上半年不宜．下半年转好．计谋而行．",
									   "比肩主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"夫妻本是同林鸟．宿在林中离去先．",
									   "一事急水．生烦．注重．从意．勿急行事．",
									   "劫财主事：其表象范围大多与本身的事业、思想言行、决策、健康安全以及兄弟姐妹、同学、同事、朋友等有关。"},
									  {"财源交接声名重．家业兴隆气象新．", 
									   "大有余庆．广．大利润．信用．如意．吉祥．",
									   "食神主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"维持屋里春风满．织锦机中月夜寒．",
									   "无故生烦．损失．破财．不吉．难顺．凶运．",
									   "伤官主事：其表象范围大多与理想追求、计划、文学写作、技术、公共关系、迁移调动以及子女、学生、下属、性欲等有关。"},
									  {"南北东西皆享通．往来有利得相从．", 
									   "川流不息．圆满．繁荣．顺调．快乐．利润．",
									   "偏财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"花放随风情切切．水流落叶恨汪汪．",
									   "一喜一忧．与尽告败．别离．风波．改革方针．",
									   "正财主事：其表象范围大都与财产、金钱、父亲、婚姻、妻子或女友等有关。"},
									  {"文质彬彬君子志．趋庭诗礼习儒宗．",
									   "财喜双至．添丁发财．婚事如意．得利良机．",
									   "偏官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"好似花开当午日．犹如嫩柳遇春风．", 
									   "谋事有机．升格．新进．得利．技艺成功．",
									   "正官主事：其表象范围大多与职位、名誉、权力、诉讼、事业竞争、上司与外敌、以及子女等有关。女性则与其丈夫或男友有关。"},
									  {"风漾柳枝无气力．淡时月影未分明．",
									   "一枝二叶．静待．守旧．勿贪．失利．破财．",
									   "偏印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"},
									  {"口念弥陀不脱尘．在家修道敬鬼神．", 
									   "一牛二尾．家口不安．劳苦被害．孝服凶灾．",
									   "正印主事：其表象范围大多与外在助力（“贵人”）、心理的寄托（精神或宗教信仰）、母亲、老师等有关。"}}};
	
	/**
	 * 按版本加载界面，并注册按钮监听器。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base call must run first, as Activity requires, before any window or layout work.
		super.onCreate(savedInstanceState);
		// Chooses one of three styles of the same layout. Any value other than 1, 2 or 3 sets no
		// content view and leaves every view field null.
		switch(LoadingScreen.version)
		{
			case 1:
				// Only version 1 runs full screen. Both window calls come before setContentView,
				// because requestWindowFeature throws once content has been set.
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
										  WindowManager.LayoutParams.FLAG_FULLSCREEN);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.yunchengtianji2);
				
				// rl, title_text, sv, line_up and line_down are declared in this first case but
				// stay in scope for the later cases, which assign them before use.
				RelativeLayout rl = (RelativeLayout)findViewById(R.id.RelativeLayout01);
				rl.setBackgroundResource(R.drawable.bj);
				
				TextView title_text = (TextView)findViewById(R.id.TextView01);
				title_text.setTextColor(Color.BLACK);
				// Version 1 uses a larger title size of 24, while versions 2 and 3 use 20.
				title_text.setTextSize(24);
				title_text.setText("运程天机");
				
				ScrollView sv = (ScrollView)findViewById(R.id.ScrollView01);
				
				info_yuncheng = (TextView)findViewById(R.id.TextView24);
				info_yuncheng.setTextColor(Color.BLACK);
				info_yuncheng.setTextSize(16);
				// The screen always opens on the first text, with the info button shown and the
				// back button hidden.
				info_yuncheng.setText(YunChengTianJi.jieshuo_1);
				
				button_measureInfo = (ImageButton)findViewById(R.id.ImageButton04);
				// The listener reads the button_back field when clicked, not when it is
				// registered, so assigning button_back a few lines below is enough for this click
				// to work.
				button_measureInfo.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_measureInfo.setVisibility(View.INVISIBLE);
						info_yuncheng.setVisibility(View.INVISIBLE);
						button_back.setVisibility(View.VISIBLE);
						info_yuncheng.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						// Switches to the second text; from now on only the back button is
						// visible.
						info_yuncheng.setText(YunChengTianJi.jieshuo_2);
					}
				});
				
				button_back = (ImageButton)findViewById(R.id.ImageButton05);
				// The back button starts hidden, so only one of the two buttons is ever visible;
				// each click hides itself and reveals the other.
				button_back.setVisibility(View.INVISIBLE);
				button_back.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_back.setVisibility(View.INVISIBLE);
						button_measureInfo.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						// Restores the first text, which returns the screen to its opening state.
						info_yuncheng.setText(YunChengTianJi.jieshuo_1);
					}
				});
				
				// The divider images are set only in versions 1 and 3; version 2 uses a scroll
				// background instead.
				ImageView line_up = (ImageView)findViewById(R.id.ImageView02);
				line_up.setImageResource(R.drawable.fgx_1);
				ImageView line_down = (ImageView)findViewById(R.id.ImageView03);
				line_down.setImageResource(R.drawable.fgx_1);
				break;
			case 2:
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.yunchengtianji2);
				
				rl = (RelativeLayout)findViewById(R.id.RelativeLayout01);
				rl.setBackgroundResource(R.drawable.bj);
				
				title_text = (TextView)findViewById(R.id.TextView01);
				title_text.setTextColor(Color.BLACK);
				title_text.setTextSize(20);
				title_text.setText("运程天机");
				
				// The loading image and the scroll view background are set only in this version.
				loading = (ImageView)findViewById(R.id.ImageView01);
				loading.setImageResource(R.drawable.loading);
				
				sv = (ScrollView)findViewById(R.id.ScrollView01);
				sv.setBackgroundResource(R.drawable.nrk_cysc_1);
				
				info_yuncheng = (TextView)findViewById(R.id.TextView24);
				info_yuncheng.setTextColor(Color.BLACK);
				info_yuncheng.setTextSize(16);
				info_yuncheng.setText(YunChengTianJi.jieshuo_1);
				
				button_measureInfo = (ImageButton)findViewById(R.id.ImageButton04);
				button_measureInfo.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_measureInfo.setVisibility(View.INVISIBLE);
						info_yuncheng.setVisibility(View.INVISIBLE);
						button_back.setVisibility(View.VISIBLE);
						info_yuncheng.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						info_yuncheng.setText(YunChengTianJi.jieshuo_2);
					}
				});
				
				button_back = (ImageButton)findViewById(R.id.ImageButton05);
				button_back.setVisibility(View.INVISIBLE);
				button_back.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_back.setVisibility(View.INVISIBLE);
						button_measureInfo.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						info_yuncheng.setText(YunChengTianJi.jieshuo_1);
					}
				});
				break;
			case 3:
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.yunchengtianji2);
				
				rl = (RelativeLayout)findViewById(R.id.RelativeLayout01);
				rl.setBackgroundResource(R.drawable.bj);
				
				title_text = (TextView)findViewById(R.id.TextView01);
				// Version 3 draws the title in white, while the other versions use black.
				title_text.setTextColor(Color.WHITE);
				title_text.setTextSize(20);
				title_text.setText("运程天机");
				
				sv = (ScrollView)findViewById(R.id.ScrollView01);
				
				info_yuncheng = (TextView)findViewById(R.id.TextView24);
				info_yuncheng.setTextColor(Color.BLACK);
				info_yuncheng.setTextSize(16);
				info_yuncheng.setText(YunChengTianJi.jieshuo_1);
				
				button_measureInfo = (ImageButton)findViewById(R.id.ImageButton04);
				button_measureInfo.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_measureInfo.setVisibility(View.INVISIBLE);
						info_yuncheng.setVisibility(View.INVISIBLE);
						button_back.setVisibility(View.VISIBLE);
						info_yuncheng.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						info_yuncheng.setText(YunChengTianJi.jieshuo_2);
					}
				});
				
				button_back = (ImageButton)findViewById(R.id.ImageButton05);
				button_back.setVisibility(View.INVISIBLE);
				button_back.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						button_back.setVisibility(View.INVISIBLE);
						button_measureInfo.setVisibility(View.VISIBLE);
						
						info_yuncheng.setTextSize(16);
						info_yuncheng.setText(YunChengTianJi.jieshuo_1);
					}
				});
				
				line_up = (ImageView)findViewById(R.id.ImageView02);
				line_up.setImageResource(R.drawable.fgx_1);
				line_down = (ImageView)findViewById(R.id.ImageView03);
				line_down.setImageResource(R.drawable.fgx_1);
				break;
		}
	}
	
	/**
	 * This handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views and dialogs. It receives article text replies
	 * once processNetWorking(int) has stored it in DownNet.handler. A what of 1 means success and
	 * 2 means failure; any other value is ignored.
	 */
	private Handler handlerInfo = new Handler()
	{
		@Override
		/**
		 *  具体实现响应类。
		 *  比较message发来的数据，执行相应操作。
		 */
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 1:	// 成功提取信息。
					
					// data[0] is the image URL and data[1] the body text, which is split at each
					// '$' character.
					String[] data = UtilityMethod.getInfo(DownNet.str_dl);
					ZhiMingJianXun.imgUrl = data[0];
					ZhiMingJianXun.con = UtilityMethod.parseString(data[1], '$');
					// Compares with the text "null", which the reply uses when there is no image.
					// A null data[0] would throw a NullPointerException here instead.
					if(!ZhiMingJianXun.imgUrl.equals("null"))	// 有图片
					{
						// Closes the text dialog before processNetWorkingImg opens its own, so the
						// two dialogs never stack.
						proDialogInfo.dismiss();
						processNetWorkingImg();
					}
					else
					{
						proDialogInfo.dismiss();
						
						// Clears the static image so that ZhiMingJianXun2 cannot reuse a bitmap
						// left over from an earlier article.
						ZhiMingJianXun.img = null;
						// The intent carries no extras; ZhiMingJianXun2 gets its title, text and
						// image from the static fields of ZhiMingJianXun set above.
						Intent intent = new Intent(YunChengTianJi2.this, ZhiMingJianXun2.class);
						startActivity(intent);
					}
				break;
				case 2:	// 连接错误。
					
					proDialogInfo.dismiss();
					
					// On failure the user sees a one-button alert whose button only closes it, and
					// the screen stays as it was.
					new AlertDialog.Builder(YunChengTianJi2.this).setTitle("")
				        .setMessage("网络连接失败！")
				        .setPositiveButton("确定",
				        				   new DialogInterface.OnClickListener()
				        				   {
				        					   public void onClick(DialogInterface dialog, int which)
				        					   {
				        						   dialog.dismiss();
				        					   }
				        				   }).show();
				break;
			}
		}
	};
	
	/**
	 * Receives image replies after processNetWorkingImg has swapped it into DownNet.handler. It
	 * runs on the main thread for the same reason as handlerInfo.
	 */
	private Handler handler_img = new Handler()
	{
		@Override
		/**
		 *  具体实现响应类。
		 *  比较message发来的数据，执行相应操作。
		 */
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 1:	// 成功提取信息。
					proDialog.dismiss();
					
					// The downloaded bitmap reaches ZhiMingJianXun2 only through this static
					// field, next to the text and title stored earlier.
					ZhiMingJianXun.img = DownNet.bitmap_dl;
					Intent intent = new Intent(YunChengTianJi2.this, ZhiMingJianXun2.class);
					startActivity(intent);
				break;
				case 2:	// 连接错误。
					// On failure this handler only closes the dialog and shows no message; it does
					// not open the article screen.
					proDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 连接网络，后台运行。
	 */
	public void processNetWorking(int id)
	{
		// The counter is incremented on every call, before the request and whether or not the
		// request later succeeds.
		UtilityMethod.par_jianxun ++;
		
		// The dialog stays up until handlerInfo dismisses it, on either success or failure.
		proDialogInfo = ProgressDialog.show(YunChengTianJi2.this,
					  "", "网络连接中..."); 	// ProgressDialog
		
		// DownNet.handler is one static slot, so the last of this class's request methods to run
		// decides which handler receives DownNet's next reply.
		DownNet.handler = handlerInfo;	// 将该类句柄指定为DownNet中的句柄。
		
		// id must be a valid index into both ZhiMingJianXun.zhiming_id and zhiming_name, which
		// handlerList fills together. An index outside them throws
		// ArrayIndexOutOfBoundsException.
		String url = "http://app.example:80/zmtd/News.do?Newsid=" + ZhiMingJianXun.zhiming_id[id];
		DownNet.setRequest(url, DownNet.TYPE_STRING);	// 设置URL，由DownNet线程根据需求连接并返回数据。1：图 0：字符。
		
		// The title is set after the request is queued. Because handlerInfo runs on this same main
		// thread, it can only handle the reply after this method returns, and by then the title is
		// already in place.
		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}
	
	public void processNetWorkingImg()
	{
		// Reuses the proDialog field that the list request also uses; handler_img dismisses it.
		proDialog = ProgressDialog.show(YunChengTianJi2.this,
		  							    "", "网络连接中..."); 	// ProgressDialog
		
		// Swapping the handler here means the image reply goes to handler_img rather than to
		// handlerInfo, which handled the text.
		DownNet.handler = handler_img;	// 将该类句柄指定为DownNet中的句柄。
		
		// The URL is the one handlerInfo stored from the text reply.
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);	// 设置URL，由DownNet线程根据需求连接并返回数据。1：图 0：字符。
	}
	
	/**
	 * 添加菜单。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The item ids 0 to 4 match the case labels in onOptionsItemSelected. The order argument
		// sets the display order, which here equals the id.
		menu.add(0, 0, 0, "常用生辰设置")
			.setIcon(R.drawable.tb_2);
		
		menu.add(0, 1, 1, "黄历查询")
			.setIcon(R.drawable.tb_3);
		
		menu.add(0, 2, 2, "大仙简讯")
			.setIcon(R.drawable.tb_4);
		
		menu.add(0, 3, 3, "推荐给朋友")
			.setIcon(R.drawable.tb_5);
		
		menu.add(0, 4, 4, "帮助与更新")
			.setIcon(R.drawable.tb_1);
		
		return true;
	}
	
	/**
	 * 重载菜单响应事件。
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		
		// Dispatches on the item ids assigned in onCreateOptionsMenu.
		switch(item.getItemId())
		{
			case 0:
				Intent intent = new Intent(YunChengTianJi2.this, ChangYongShengChen.class);
				startActivity(intent);
			break;	
			case 1:
				intent = new Intent(YunChengTianJi2.this, HuangLiChaXun.class);
				startActivity(intent);
			break;	
			case 2:
				// The news list goes through the String overload, whose replies arrive in
				// handlerList.
				processNetWorking("http://app.example/zmtd/NewsList.do");
			break;
			case 3:
				// Prefills an SMS with the shared text taken from YunChengTianJi.
				sendMessage(YunChengTianJi.sendMsg);
			break;
			case 4:
				startActivity(new Intent(YunChengTianJi2.this, HelpAndUpdate.class));
			break;
			case 5:
				startActivity(new Intent(YunChengTianJi2.this, ChaJianSheZhi.class));
			break;
		}
		// Returns true for every item, so the selection is always treated as handled here.
		return true;
	}
	
	public void sendMessage(String info)
	{
		// 添加推荐给朋友的次数。
		UtilityMethod.par_tuijian ++;
		
		// An sms: URI with no number opens a message composer without a recipient, and the
		// sms_body extra prefills the text. If no app handles ACTION_SENDTO, startActivity throws
		// ActivityNotFoundException.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
		smsIntent.putExtra("sms_body", info);
		startActivity(smsIntent);
	}
	
	/**
	 * Receives the news-list reply after processNetWorking(String) has stored it in
	 * DownNet.handler. Like the other handlers, it runs on the main thread.
	 */
	private Handler handlerList = new Handler()
	{
		@Override
		/**
		 *  具体实现响应类。
		 *  比较message发来的数据，执行相应操作。
		 */
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 1:	// 成功提取信息。
					
					// Each row is expected to hold an id at index 0 and a name at index 1. A row
					// with fewer elements throws ArrayIndexOutOfBoundsException in the loop below.
					String[][] str_list = UtilityMethod.getList(DownNet.str_dl);
					
					// Both arrays get the same length, so index i in one matches index i in the
					// other; processNetWorking(int) depends on this pairing. An empty list gives
					// two zero-length arrays and still opens the list screen.
					ZhiMingJianXun.zhiming_id = new String[str_list.length];
					ZhiMingJianXun.zhiming_name = new String[str_list.length];
					
					for(int i = 0; i < str_list.length; i ++)
					{
						ZhiMingJianXun.zhiming_id[i] = str_list[i][0];
						ZhiMingJianXun.zhiming_name[i] = str_list[i][1];
					}
					
					// Dismisses the dialog opened by processNetWorking(String) before leaving for
					// the list screen.
					proDialog.dismiss();
					Intent intent = new Intent(YunChengTianJi2.this, ZhiMingJianXun.class);
					startActivity(intent);
				break;
				case 2:	// 连接错误。
					proDialog.dismiss();
					new AlertDialog.Builder(YunChengTianJi2.this).setTitle("")
				        .setMessage("网络连接失败！")
				        .setPositiveButton("确定",
				        				   new DialogInterface.OnClickListener()
				        				   {
				        					   public void onClick(DialogInterface dialog, int which)
				        					   {
				        						   dialog.dismiss();
				        					   }
				        				   }).show();
				break;
			}
		}
	};
	
	/**
	 * 连接网络，后台运行。
	 */
	private void processNetWorking(String url)
	{
		// The dialog stays until handlerList dismisses it on success or failure.
		proDialog = ProgressDialog.show(YunChengTianJi2.this,
									    "", "网络连接中..."); 	// ProgressDialog
		
		// Routes the list reply to handlerList. Any later call to a request method redirects
		// replies away from it.
		DownNet.handler = handlerList;	// 将该类句柄指定为DownNet中的句柄。
		
		// The reply is requested as text; handlerList parses it into rows with
		// UtilityMethod.getList.
		DownNet.setRequest(url, DownNet.TYPE_STRING);	// 设置URL，由DownNet线程根据需求连接并返回数据。1：图 0：字符。
	}
	
	/**
	 * 返回键直接结束当前界面。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key closes this screen at once, and returning true stops the event from
		// reaching the default handling. Every other key goes to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
