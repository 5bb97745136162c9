/*
 * Draws a face chart and turns taps on the face into a reading. The constructor loads unscaled
 * pictures, reads the part table, and lays out the tabs, face and reading box for
 * LoadingScreen.version. onTouchEvent maps a tap to picture pixels, looks the pixel up with
 * getPart, and stores the mark position and the reading. onDraw paints whatever that state holds,
 * so every change goes through invalidate.
 */
package com.calbetia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

// 痣相图：点击人脸的部位，在那里标出痣，并显示那个部位长痣代表什么
public class ZhiXiangView extends View {

	// [0] 男，[1] 女
	private Bitmap[] face_img;
	// 选项卡：[男/女][未选/选中]
	private Bitmap[][] tab_img;
	private Bitmap back_img, title_img, zhi_img, box_img;
	// 屏幕上脸、选项卡、解说框的位置
	Rect face_rect, box_rect;
	/**
	 * tab_rect[i] is the tab for sex i.
	 */
	Rect[] tab_rect;
	private int title_h, title_size, text_size;
	// 部位表 res/raw/zhixiang.txt，每行：名称|x1,y1,x2,y2;...(脸图上的区域，含左上不含右下)|男|女，先列的优先
	private Vector<String[]> parts;
	int sex; // 0 男，1 女
	int zhiX = -1, zhiY; // 痣在屏幕上的位置，zhiX为-1时没有痣
	String reading; // 当前的解说，null为没有
	private Paint mPaint;
	private int ScreenWidth, ScreenHeight;

	public ZhiXiangView(Context context, int ScreenWidth, int ScreenHeight) {
		super(context);
		this.ScreenWidth = ScreenWidth;
		this.ScreenHeight = ScreenHeight;
		back_img = GetImage(R.drawable.bj);
		title_img = GetImage(R.drawable.title);
		zhi_img = GetImage(R.drawable.zhi);
		box_img = GetImage(R.drawable.zx_tckuang);
		face_img = new Bitmap[] { GetImage(R.drawable.man), GetImage(R.drawable.lady) };
		tab_img = new Bitmap[][] { { GetImage(R.drawable.xxk_man_1), GetImage(R.drawable.xxk_man_2) },
				{ GetImage(R.drawable.xxk_lady_1), GetImage(R.drawable.xxk_lady_2) } };
		parts = new Vector<String[]>();
		try {
			// If reading fails, parts keeps only the lines read so far, and taps on the missing
			// parts give no reading.
			BufferedReader in = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.zhixiang), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
				parts.addElement(line.split("\\|"));
			in.close();
		} catch (Exception e) {
		}
		// A version other than 1 to 3 leaves every size at zero.
		int tab_y = 0, tab_w = 0, tab_h = 0, face_y = 0, face_w = 0, box_w = 0, box_h = 0;
		switch (LoadingScreen.version) {
		case 1:
			title_h = 22; title_size = 16; text_size = 12;
			tab_y = 26; tab_w = 48; tab_h = 22;
			face_y = 52; face_w = 126;
			box_w = 220; box_h = 96;
			break;
		case 2:
			title_h = 30; title_size = 20; text_size = 14;
			tab_y = 36; tab_w = 60; tab_h = 28;
			face_y = 70; face_w = 200;
			box_w = 220; box_h = 120;
			break;
		case 3:
			title_h = 46; title_size = 30; text_size = 21;
			tab_y = 56; tab_w = 90; tab_h = 42;
			face_y = 110; face_w = 360;
			box_w = 330; box_h = 150;
			break;
		}
		// 两个选项卡居中并排，脸居中，解说框在屏幕底部
		tab_rect = new Rect[2];
		for (int i = 0; i < 2; i++) {
			// The tabs sit side by side with a 10-pixel gap centred on the screen. For a width of
			// 320 and tab_w of 60, the tabs start at x = 95 and x = 165.
			int x = ScreenWidth / 2 - tab_w - 5 + i * (tab_w + 10);
			tab_rect[i] = new Rect(x, tab_y, x + tab_w, tab_y + tab_h);
		}
		int face_x = (ScreenWidth - face_w) / 2;
		// The height keeps the male picture's aspect ratio at width face_w and is used for both
		// faces.
		face_rect = new Rect(face_x, face_y, face_x + face_w, face_y + face_w * face_img[0].getHeight() / face_img[0].getWidth());
		// The box is centred horizontally, with its bottom 4 pixels above the screen edge.
		box_rect = new Rect((ScreenWidth - box_w) / 2, ScreenHeight - box_h - 4, (ScreenWidth + box_w) / 2, ScreenHeight - 4);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	// 不按屏幕密度缩放，图片的像素与部位表的坐标一致
	private Bitmap GetImage(int num) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), num, opts);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(back_img, null, new Rect(0, 0, ScreenWidth, ScreenHeight), mPaint);
		canvas.drawBitmap(title_img, null, new Rect(0, 0, ScreenWidth, title_h), mPaint);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(title_size);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The baseline roughly centres the text in the title strip; title_h 30 and title_size 20
		// give 23.
		canvas.drawText("痣相解析", ScreenWidth / 2, (title_h + title_size) / 2 - 2, mPaint);
		mPaint.setTextAlign(Paint.Align.LEFT);
		// The selected tab draws picture [1], the other tab [0].
		for (int i = 0; i < 2; i++)
			canvas.drawBitmap(tab_img[i][i == sex ? 1 : 0], null, tab_rect[i], mPaint);
		canvas.drawBitmap(face_img[sex], null, face_rect, mPaint);
		// The mark picture is centred on the tap point.
		if (zhiX != -1)
			canvas.drawBitmap(zhi_img, zhiX - zhi_img.getWidth() / 2, zhiY - zhi_img.getHeight() / 2, mPaint);
		if (reading != null) {
			// 解说按框宽折行，左右各留10像素
			canvas.drawBitmap(box_img, null, box_rect, mPaint);
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(text_size);
			// The first baseline sits one text height below a 10-pixel top margin, and each
			// further line is text_size + 4 lower.
			int y = box_rect.top + 10 + text_size;
			for (int start = 0, count; start < reading.length(); start += count, y += text_size + 4) {
				// breakText counts how many characters fit in the box width less 20 pixels, so
				// each pass draws one line and moves start past it.
				count = mPaint.breakText(reading, start, reading.length(), true, box_rect.width() - 20, null);
				canvas.drawText(reading, start, start + count, box_rect.left + 10, y, mPaint);
			}
		}
	}

	// 部位表中第一个区域含脸图上(px, py)的部位，没有为null
	private String[] getPart(int px, int py) {
		for (String[] part : parts)
			for (String area : part[1].split(";")) {
				String[] a = area.split(",");
				if (px >= Integer.parseInt(a[0]) && py >= Integer.parseInt(a[1]) && px < Integer.parseInt(a[2])
						&& py < Integer.parseInt(a[3]))
					return part;
			}
		return null;
	}

	// 点选项卡换脸；点脸上(图中不透明处)标痣并解说；点别处关掉解说
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only the finger lift acts. Returning true for the other actions keeps the rest of the
		// gesture coming to this view.
		if (e.getAction() != MotionEvent.ACTION_UP)
			return true;
		int x = (int) e.getX(), y = (int) e.getY();
		// Because the mark is cleared first, a mark survives only when the tap finds a part.
		zhiX = -1;
		reading = null;
		for (int i = 0; i < 2; i++)
			if (tab_rect[i].contains(x, y))
				sex = i;
		if (face_rect.contains(x, y)) {
			// The tap is scaled back to picture pixels; a 200-wide face drawn from a 400-pixel
			// picture doubles the offset.
			int px = (x - face_rect.left) * face_img[sex].getWidth() / face_rect.width();
			int py = (y - face_rect.top) * face_img[sex].getHeight() / face_rect.height();
			// A transparent pixel counts as off the face, so it gives no part even inside
			// face_rect.
			String[] part = Color.alpha(face_img[sex].getPixel(px, py)) == 0 ? null : getPart(px, py);
			if (part != null) {
				zhiX = x;
				zhiY = y;
				// Columns 2 and 3 hold the male and female readings, and sex picks one of them.
				reading = part[0] + "：" + part[2 + sex];
				UtilityMethod.par_zhixiang++;
			}
		}
		invalidate();
		return true;
	}
}
