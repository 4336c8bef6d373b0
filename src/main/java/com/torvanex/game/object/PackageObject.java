/*
 * Stores an item's icon, trait, name and description through plain getters and setters. The type
 * passed to setItemttype is dropped, so no getter returns it, and every field stays 0 or null
 * until it is set.
 */
package com.torvanex.game.object;

/**
 * 道具：图标、名字、品质和描述，ItemInfoWindow 显示它
 */
public class PackageObject {
	private int icon;
	private int trait;
	private String itemname;
	private String description;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getTrait() {
		return trait;
	}

	public void setTrait(int trait) {
		this.trait = trait;
	}

	/** 类型不显示，不保存 */
	public void setItemttype(int itemttype) {
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
