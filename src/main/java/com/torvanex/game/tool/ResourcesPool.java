/*
 * Loads pictures and sprite data through GameActivity's asset manager. CreatBitmap decodes one
 * png. Every CreatQsprite overload funnels into the five-argument form, which reads the whole .anu
 * file as UTF-8 text, makes a fresh Bitmap array sized to the png name list unless one is passed
 * in, builds a QSprite and calls reloadBitMap on it. Load failures are logged and returned as
 * null.
 */
package com.torvanex.game.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.bdDK.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 资源加载 (assets/&lt;folder&gt;/...). type 参数保留, 不影响加载.
 */
public class ResourcesPool {

	/**
	 * 读取 assets/&lt;folder&gt;/&lt;name&gt;.png, 没有时返回 null
	 */
	public static Bitmap CreatBitmap(int type, String name, String folder) {
		try (InputStream in = GameActivity.getInstance().getAssets().open(folder + "/" + name + ".png")) {
			// BitmapFactory.decodeStream returns null for data it cannot decode, so a null result
			// can come without any exception.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			DebugLog.DEBUG.println("CreatBitmap " + folder + "/" + name + " " + e);
			return null;
		}
	}

	/**
	 * 精灵: 数据 assets/&lt;folder&gt;/&lt;anu&gt;.anu, 图片 png; 没有数据时返回 null
	 */
	public static QSprite CreatQsprite(int type, String anu, String[] png, String folder) {
		return CreatQsprite(type, anu, png, null, folder);
	}

	/**
	 * 缩放比例 sx, sy: 图片按基准尺寸, 画布由 ManageWindow 缩放, 这里不再缩放
	 */
	public static QSprite CreatQsprite(int type, String anu, String[] png, String folder, float sx, float sy) {
		// sx and sy are not passed on, so scaled and unscaled calls build the same sprite.
		return CreatQsprite(type, anu, png, null, folder);
	}

	public static QSprite CreatQsprite(int type, String anu, String[] png, Bitmap[] imgs, String folder, float sx, float sy) {
		return CreatQsprite(type, anu, png, imgs, folder);
	}

	/**
	 * imgs 不为 null 时与其他精灵共用: 空位在这里加载
	 */
	public static QSprite CreatQsprite(int type, String anu, String[] png, Bitmap[] imgs, String folder) {
		String text;
		try (InputStream in = GameActivity.getInstance().getAssets().open(folder + "/" + anu + ".anu")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			text = out.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.DEBUG.println("CreatQsprite " + folder + "/" + anu + " " + e);
			return null;
		}
		boolean bShared = imgs != null;
		if (!bShared) {
			// A null png list gives a zero-length array rather than null, so the new QSprite gets
			// an array here.
			imgs = new Bitmap[png == null ? 0 : png.length];
		}
		QSprite sprite = new QSprite(text, png, imgs, folder, bShared);
		sprite.reloadBitMap();
		return sprite;
	}
}
