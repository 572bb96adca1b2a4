/*
 * MIDlet entry point that builds, shows and starts one BowlingCanvas on first start, then passes
 * pauses to it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Bowling extends MIDlet{
	
	private BowlingCanvas canvas = null;
	
	protected void startApp(){
		// The platform calls startApp again on resume, so this check reuses the existing canvas.
		if(canvas == null){
			canvas = new BowlingCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			canvas.startCanvas();
		}
	}
	
	public void destroyApp(boolean unconditional) {
		
	}
	
	public void pauseApp(){
		if(canvas != null)
			canvas.doPause();
	}
}
