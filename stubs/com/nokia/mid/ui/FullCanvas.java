// Stand-in for the Nokia UI API's FullCanvas, which no package registry serves: a Canvas that
// covers the whole screen, as it does on the handset. Only what the game uses is here.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
