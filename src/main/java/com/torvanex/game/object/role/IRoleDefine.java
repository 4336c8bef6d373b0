package com.torvanex.game.object.role;

/**
 * Marks a drawable fighting role.
 */
public interface IRoleDefine {
}
