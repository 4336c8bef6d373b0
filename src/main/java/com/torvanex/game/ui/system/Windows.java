/*
 * Keeps a single shared stack of ParentWindow objects, with the top window as the last element,
 * and shows or hides windows as they are pushed and removed. getInstance creates the one instance
 * on first use, and windowList is created on the first addWindows call, so every reader checks it
 * for null first. Pushing a full-screen window hides the previous top. Removing one with
 * removeWindows shows the windows below, from the top down, until it reaches a full-screen one.
 * Many methods synchronize on windowList, and each removal also calls the window's
 * releaseCustomList and deleteWindowIDFromVector.
 */
package com.torvanex.game.ui.system;

import com.torvanex.game.ui.maps.MajorCityMap;

import java.util.Vector;

public class Windows {
	private static Windows window = null;
	private volatile Vector<ParentWindow> windowList; // window stack, top is the last element

	private Windows() {
	}

	/**
	 * The constructor is private, so this is the only way to get the instance.
	 */
	public static Windows getInstance() {
		if (window == null) {
			window = new Windows();
		}
		return window;
	}

	// push a window; in some states it is inserted below the current top window
	public void addWindows(ParentWindow window) {
		if (windowList == null) {
			windowList = new Vector<ParentWindow>();
		}
		synchronized (windowList) {
			// A window goes on top if its ID is one of the four listed, or if the current top is
			// not window 2, and in both cases only when the top is not window 190; otherwise it is
			// inserted just below the top. On an empty stack the current ID is -1, so the first
			// branch runs and the insert-below branch never sees an empty list.
			if ((window.getWindowID() == 36 || window.getWindowID() == 212 || window.getWindowID() == 238 || window.getWindowID() == 190
					|| getCurrentWindowID() != 2) && getCurrentWindowID() != 190) {
				if (windowList.size() > 0) {
					// A full-screen newcomer hides the old top; any other newcomer leaves the old
					// top shown beneath it.
					if (window.bFullScreen) {
						windowList.get(windowList.size() - 1).hideWindow();
					} else {
						windowList.get(windowList.size() - 1).showWindow();
					}
				}
				window.showWindow();
				windowList.add(window);
			} else {
				windowList.add(windowList.size() - 1, window);
			}
		}
	}

	public void addWindows(ParentWindow window, int idx) {
		if (windowList == null) {
			windowList = new Vector<ParentWindow>();
		}
		synchronized (windowList) {
			// Unlike the one-argument form, this always pushes on top and leaves the previous top
			// as it is.
			window.showWindow();
			windowList.add(window);
		}
	}

	// ID of the given window if it is in the stack, otherwise -1
	public int getWindowsID(ParentWindow window) {
		if (windowList == null) {
			return -1;
		}
		synchronized (windowList) {
			int _id = -1;
			if (windowList == null || windowList.isEmpty()) {
				return _id;
			}
			for (int i = 0; i < windowList.size(); i++) {
				// The match is by reference, so a different object with the same ID returns -1.
				if (windowList.get(i) == window) {
					_id = window.getWindowID();
					break;
				}
			}
			return _id;
		}
	}

	public ParentWindow getWindowByID(int idWindow) {
		ParentWindow parentWindow = null;
		if (windowList == null || windowList.isEmpty()) {
			return parentWindow;
		}
		synchronized (windowList) {
			for (int i = 0; i < windowList.size(); i++) {
				// The search runs from the bottom, so with duplicate IDs the lowest window is
				// returned.
				if (windowList.get(i).getWindowID() == idWindow) {
					parentWindow = windowList.get(i);
					break;
				}
			}
		}
		return parentWindow;
	}

	// ID of the top window, -1 if there is none
	public int getCurrentWindowID() {
		int windowID;
		if (windowList == null || windowList.isEmpty()) {
			windowID = -1;
		} else {
			synchronized (windowList) {
				windowID = windowList.get(windowList.size() - 1).windowID;
			}
		}

		return windowID;
	}

	public ParentWindow getCurrentWindow() {
		ParentWindow window;
		if (windowList == null || windowList.isEmpty()) {
			window = null;
		} else {
			synchronized (windowList) {
				window = windowList.get(windowList.size() - 1);
			}
		}
		return window;
	}

	public MajorCityMap getMajorCityMap() {
		// The cast only works while the window with ID 0 is a MajorCityMap; otherwise it throws
		// ClassCastException.
		return (MajorCityMap) getWindowByID(0);
	}

	public MajorCityMap getFriendCityMap() {
		return (MajorCityMap) getWindowByID(1);
	}

	public boolean isContains(int idWindow) {
		if (windowList == null || windowList.isEmpty()) {
			return false;
		}
		for (int i = 0; i < windowList.size(); i++) {
			if (windowList.get(i).getWindowID() == idWindow) {
				return true;
			}
		}
		return false;
	}

	// remove the topmost window with this ID and show the windows below up to the first full-screen one
	public void removeWindows(int windowID) {
		System.out.println("remove windowID = " + windowID);
		if (windowList != null) {
			synchronized (windowList) {
				int iWinCount = windowList.size();
				// Scanning from the top removes the most recently pushed window with this ID; when
				// nothing matches, the stack is unchanged but the show pass below still runs.
				for (int i = iWinCount - 1; i >= 0; i--) {
					ParentWindow parent = windowList.get(i);
					if (parent.getWindowID() == windowID) {
						parent.hideWindow();
						parent.releaseCustomList();
						parent.deleteWindowIDFromVector();
						windowList.removeElementAt(i);
						break;
					}
				}
				if (windowList.size() > 0) {
					for (int i = windowList.size() - 1; i >= 0; i--) {
						// Windows marked ready to close are skipped without ending the pass; for a
						// stack [A full-screen, B, C], the pass shows C, then B, then A, and stops
						// at A.
						if (!windowList.get(i).getReadyClose()) {
							windowList.get(i).showWindow();
							if (windowList.get(i).bFullScreen) {
								break;
							}
						}
					}
				}
			}
		}
	}

	// remove the bottommost window with this ID and show the top window
	public void removeWindowsByOrder(int windowID) {
		if (windowList != null) {
			synchronized (windowList) {
				// Scanning from the bottom removes the oldest window with this ID, and only the
				// new top is shown again, with no walk down to a full-screen window.
				for (int i = 0; i < windowList.size(); i++) {
					ParentWindow parent = windowList.get(i);
					if (parent.getWindowID() == windowID) {
						parent.hideWindow();
						parent.releaseCustomList();
						windowList.remove(i);
						parent.deleteWindowIDFromVector();
						break;
					}
				}
				if (windowList.size() > 0) {
					windowList.get(windowList.size() - 1).showWindow();
				}
			}
		}
	}

	public void removeAllWindows() {
		System.out.println("remove all");
		if (windowList == null) {
			return;
		}
		for (int i = 0; i < windowList.size(); i++) {
			// Window 0 is cast to MajorCityMap so its map memory is released before the common
			// cleanup.
			if (windowList.get(i).getWindowID() == 0) {
				((MajorCityMap) windowList.get(i)).releaseMajorCityMemory();
			}
			windowList.get(i).releaseCustomList();
			windowList.get(i).hideWindow();
			windowList.get(i).deleteWindowIDFromVector();
		}
		windowList.removeAllElements();
	}

	// release resources of all windows except window 190
	public void releaseAllWindows() {
		if (windowList == null) {
			return;
		}
		for (int i = 0; i < windowList.size(); i++) {
			// Window 190 keeps its resources, and all windows stay in the list, so
			// reloadAllWindows still reaches them.
			if (windowList.get(i).getWindowID() != 190) {
				windowList.get(i).hideWindow();
				windowList.get(i).releaseCustomList();
			}
		}
	}

	public void reloadAllWindows() {
		if (windowList == null) {
			return;
		}
		for (int i = 0; i < windowList.size(); i++) {
			windowList.get(i).reloadCustomList();
		}
	}

	// remove all windows above the topmost window with this ID
	public void removeWindowsAboveID(int windowID) {
		System.out.println("remove above windowID = " + windowID);
		if (windowList != null) {
			synchronized (windowList) {
				// When no window has this ID, the loop removes every window and leaves the stack
				// empty.
				for (int i = windowList.size() - 1; i >= 0; i--) {
					ParentWindow parent = windowList.get(i);
					if (parent.getWindowID() == windowID) {
						break;
					} else {
						parent.releaseCustomList();
						parent.hideWindow();
						windowList.remove(i);
						parent.deleteWindowIDFromVector();
					}
				}
				if (windowList.size() > 0) {
					windowList.get(windowList.size() - 1).showWindow();
				}

			}
		}
	}

	// remove every window whose ID is not in the given list
	public void removeWindowsAboveID(Vector<Integer> v) {
		if (windowList != null) {
			synchronized (windowList) {
				// Iterating downward means removing index i does not shift the windows still to be
				// visited; an empty v removes every window.
				for (int i = windowList.size() - 1; i >= 0; i--) {
					ParentWindow parent = windowList.get(i);
					boolean bFind = false;
					for (int j = 0; j < v.size(); j++) {
						int idWindow = v.elementAt(j).intValue();
						if (parent.getWindowID() == idWindow) {
							bFind = true;
							break;
						}
					}
					if (!bFind) {
						parent.releaseCustomList();
						parent.hideWindow();
						windowList.remove(i);
						parent.deleteWindowIDFromVector();
					}
				}
				if (windowList.size() > 0) {
					windowList.get(windowList.size() - 1).showWindow();
				}

			}
		}
	}

	public ParentWindow getWindowByIndex(int index)

	{
		if (windowList == null) {
			return null;
		}
		synchronized (windowList) {
			try {

				// A negative index passes this test, makes get throw, and ends up in the catch,
				// which returns null.
				if (windowList == null || index >= windowList.size()) {
					return null;
				}
				return windowList.get(index);
			} catch (Exception e) {
				e.printStackTrace();
				return null;

			}
		}
	}

	/**
	 * Returns the live list itself, so changes made through it skip the show and hide handling
	 * here; it is null before the first addWindows.
	 */
	public Vector<ParentWindow> getWindowList() {
		return windowList;
	}

	
	
	public int getCount(){
		if (windowList == null) {
			return 0;
		}
		synchronized (windowList) {
			return windowList==null?0:windowList.size();
		}
		
	}
	
	
	
}
