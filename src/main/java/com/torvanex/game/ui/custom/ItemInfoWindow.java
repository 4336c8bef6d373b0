/*
 * Item detail popup. The background, the icon in a frame picked by the item's trait, the name and
 * trait labels and a close button are all built once from the item; paint wraps the description
 * below them.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;

import com.torvanex.game.object.PackageObject;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 道具信息：图标、名字、品质、描述和关闭按钮
 */
public class ItemInfoWindow extends ParentWindow {
	private final String strDesc;

	public ItemInfoWindow(int idWindow, PackageObject item, int iIndex) {
		super(idWindow);
		bFullScreen = false;
		strDesc = item.getDescription();
		PopDialog.addButton(this, "iteminfobg", null, 390, 180);
		// The frame image name is rheadbg plus the trait number; the icon is loaded from prop by
		// its icon number and drawn centred on the frame.
		PopDialog.addButton(this, "rheadbg" + item.getTrait(), null, 420, 210)
				.setIcon(ResourcesPool.CreatBitmap(2, "" + item.getIcon(), "prop"));
		addComponentUI(new TextLabel(item.getItemname(), 550, 215, 300, 40, 0xffffffff, 26, 20));
		addComponentUI(new TextLabel("品质：" + item.getTrait(), 550, 265, 300, 40, 0xffffff00, 22, 20));
		PopDialog.addButton(this, "guanbi1", "guanbi2", 830, 190).addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}

	@Override
	public boolean paint(Canvas c) {
		// Drawn top-left in a 440 by 180 box without clipping, so a long description runs past the
		// box.
		DrawBase.drawTextWordMove(c, strDesc, 420, 340, 440, 180, 0xffffffff, 22, 20, false);
		return false;
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int id) {
		return false;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
	}
}
