/*
 * Static helpers that map game state numbers to drawable ids, decode bitmaps from assets, build
 * number images and insert a bitmap into the media store. getBitmapByNum gets each digit from
 * getDigitBitmap, which crops it from a small or large digit strip chosen by screen width; both
 * strips load through getBitmapByAssetsFileName.
 */
package com.belmenex.crazy.ccmxl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.belmenex.crazy.CrazyNative;
import com.belmenex.crazy.ccmxl.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * Stage 0 is locked, 1 playing and 2 finished; any other value falls back to the locked image.
	 */
	public static int getResIdByStage(int stage) {
		int res = R.drawable.game_stage_lock;
		switch (stage) {
		case 0:
			res = R.drawable.game_stage_lock;
			break;
		case 1:
			res = R.drawable.game_stage_playing;
			break;
		case 2:
			res = R.drawable.game_stage_finish;
			break;
		}
		return res;
	}

	/**
	 * Only levels 0 and 1 have their own names; every other value, negatives included, gets
	 * levelname_6.
	 */
	public static int getResIdNameByLevel(int level) {
		int res;
		switch (level) {
			case 0:
				res = R.drawable.levelname_1;
				break;
			case 1:
				res = R.drawable.levelname_2;
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			default:
				res = R.drawable.levelname_6;
				break;

		}
		return res;
	}
	
	/**
	 * Each band is checked in ascending order: 150 is at least 120 but under 200, so it gets
	 * levelname_3. Negative scores get levelname_1, and 300 or more gets levelname_6.
	 */
	public static int getResIdNameByScore(int score) {
		int res = R.drawable.levelname_1;
		if (score < 60) {
			res =R.drawable.levelname_1;
		}else if (score < 120) {
			res = R.drawable.levelname_2;
		}else if (score < 200) {
			res = R.drawable.levelname_3;
		}else if (score < 260) {
			res = R.drawable.levelname_4;
		}else if (score < 300) {
			res = R.drawable.levelname_5;
		}else {
			res = R.drawable.levelname_6;
		}
		return res;
	}
	/**
	 * Level 0 maps to face_1, 1 to face_2, 2 and 3 to face_4, and everything else to face_6.
	 */
	public static int getResIdFaceByLevel(int level) {
		int res;
		switch (level) {
			case 0:
				res = R.drawable.face_1;
				break;
			case 1:
				res = R.drawable.face_2;
				break;
			case 2:
			case 3:
				res = R.drawable.face_4;
				break;
			case 4:
			case 5:
				res = R.drawable.face_6;
				break;
			default:
				res = R.drawable.face_6;
				break;

		}
		return res;
	}

	/**
	 * Falls back to a width of 50 when the resource can't be decoded as a bitmap.
	 */
	public static int getImageByResWidth(Context context, int res) {
		Bitmap temp = BitmapFactory.decodeResource(context.getResources(), res);
		int width = 50;
		if (temp != null){
			width = temp.getWidth();
		}
		return width;
	}
	
	
	/**
	 * Splits the number into hundreds, tens and units and drops leading zeros. 305 draws 3, 0 and
	 * 5, because the zero tens is kept when hundreds is nonzero, while 7 draws only the units
	 * digit. The height is taken from the units digit.
	 */
	public static Bitmap getBitmapByNum(Context context, int num) {
		int num1 = num / 100;
		int num2 = num % 100 / 10;
		int num3 = num % 10;
		Bitmap num1b = null;
		Bitmap num2b = null;
		Bitmap num3b = getDigitBitmap(context, num3);
		int width = num3b.getWidth();
		int height = num3b.getHeight();
		if (num1 > 0) {
			num1b = getDigitBitmap(context, num1);
			width += num1b.getWidth();
			num2b = getDigitBitmap(context, num2);
			width += num2b.getWidth();
		} else if (num2 > 0) {
			num2b = getDigitBitmap(context, num2);
			width += num2b.getWidth();
		}
		Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		if (num1b != null) {
			cv.drawBitmap(num1b, 0, 0, null);
		}
		if (num2b != null) {
			// The tens digit sits right after the hundreds digit, or at x 0 when there is no
			// hundreds digit.
			cv.drawBitmap(num2b, num1b != null ? num1b.getWidth() : 0, 0, null);
		}
		// The units digit is aligned to the right edge, whichever digits precede it.
		cv.drawBitmap(num3b, width-num3b.getWidth(), 0, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		// The single-digit crops are recycled once drawn; only the composite is returned.
		if (num2b != null){
			num2b.recycle();
		}
		if (num1b != null){
			num1b.recycle();
		}
		num3b.recycle();
		return newbmp;
	}
	
    /**
     * Screens 1080 pixels wide or more use 45 by 80 cells; smaller ones use 22 by 40 cells at a
     * 22.5 pixel pitch, so digit 4 starts at x 90 and digit 3 at x 67 after truncation.
     */
    private static Bitmap getDigitBitmap(Context context, int num) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
    	Bitmap bitmap = null;
		if (dm.widthPixels >= 1080) {
			bitmap = getBigDigitBitmap(context, num);
		} else {
			Bitmap temp = ImageUtil.getBitmapByAssetsFileName(context, CrazyNative.getShuziName(context), null);
			bitmap = Bitmap.createBitmap(temp, (int)(22.5 * num), 0, 22, 40);
		}
		return bitmap;
	}

	private static Bitmap getBigDigitBitmap(Context context, int num) {
		Bitmap bitmap;
    	Bitmap temp = ImageUtil.getBitmapByAssetsFileName(context, CrazyNative.getShuziBigName(context), null);
		// Digit n starts at n times 45, so 7 is cut from x 315.
		bitmap = Bitmap.createBitmap(temp, num * 45, 0, 45, 80);

		return bitmap;
    }



	/**
	 * 通过assets图片名字得到图片的bitmap
	 * @param context
	 * @param filename
	 * @param temp
	 * @return
	 */
	public static Bitmap getBitmapByAssetsFileName(Context context,
			String filename, Bitmap temp) {
		// Returns null for a null name, an asset that can't be opened, or a decode that runs out
		// of memory. After running out of memory it recycles the caller's bitmap, if not already
		// recycled, and requests garbage collection but doesn't retry. The stream is closed in the
		// finally block in every case.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			if (filename != null) {
				try {
					is = context.getAssets().open(filename);

					try {
						bitmap = BitmapFactory.decodeStream(is);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						if (temp != null && !temp.isRecycled()) {
							temp.recycle();
						}
						System.gc();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	
	public static  Uri getUriByBitmap(Context context, Bitmap b) {
		// insertImage gives null when the picture can't be saved; then there is no Uri either.
		String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),b,null,null);
		return url != null ? Uri.parse(url) : null;
	}
	
}
