package com.torvanex.game.tool;

import java.util.ArrayList;
import java.util.Random;

/**
 * 通用工具
 */
public class Common {
	private static final Random random = new Random();

	/**
	 * 随机数 min..max-1 (max <= min 时返回 min)
	 */
	public static int getRandom(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min);
	}

	/**
	 * 从 list 中随机保留 n 个 (n >= 长度时全部, n <= 0 时没有)
	 */
	public static int[] getRandomInt(int[] list, int n) {
		int[] copy = list.clone();
		n = Math.max(0, Math.min(n, copy.length));
		for (int i = 0; i < n; i++) {
			int j = getRandom(i, copy.length);
			int t = copy[i];
			copy[i] = copy[j];
			copy[j] = t;
		}
		int[] out = new int[n];
		System.arraycopy(copy, 0, out, 0, n);
		return out;
	}

	/**
	 * 按分隔符拆分字符串, 保留中间的空段, 去掉末尾分隔符后的空段; null 返回 null
	 */
	public static String[] parseStringBySeparator(String s, char sep) {
		if (s == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == sep) {
				list.add(s.substring(start, i));
				start = i + 1;
			}
		}
		if (start < s.length()) {
			list.add(s.substring(start));
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 播放背景音乐 assets/sound/&lt;file&gt;
	 */
	public static void playMusic(String file) {
		Sound.getInstence().playMusic(file);
	}

	/**
	 * 品质颜色: 0 白 1 绿 2 蓝 3 紫 4 橙
	 */
	public static int getHeroColor(int color) {
		switch (color) {
		case 1:
			return 0xff3ce03c;
		case 2:
			return 0xff3c8cff;
		case 3:
			return 0xffc050ff;
		case 4:
			return 0xffff9a20;
		default:
			return 0xffffffff;
		}
	}

	/**
	 * 点 (px,py) 是否在矩形 (x,y,w,h) 内
	 */
	public static boolean IsPointerDown(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
