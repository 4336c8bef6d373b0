/*
 * Runs the game under Robolectric as a scripted device. step turns each line into touches, waits,
 * shots or widget actions, and idle advances the main looper in 50 ms slices while follow keeps
 * the stack of started activities. Unlike a real device, each touch carries one pointer only, and
 * the screen is drawn into a bitmap once per slice rather than by a display.
 */
package standin.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvanex.game.lshf.bdDK.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in: the Android host is Robolectric. It launches GameActivity, plays steps from the file named by
 * the system property device.script (or stdin) and saves what the screen shows as PNG files under target/screens/.
 * Steps: tap X Y | drag X1 Y1 X2 Y2 | wait MS | shot NAME | type TEXT | click LABEL | back. Not a test of the
 * project: stubs/run starts it with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceStandIn {
	private static final int STEP_MS = 50;
	private final List<Activity> stack = new ArrayList<Activity>();
	private int frames;

	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A fixed ANDROID_ID, where a real device reports its own value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60718");
		stack.add(Robolectric.buildActivity(GameActivity.class).setup().get());
		String script = System.getProperty("device.script");
		BufferedReader in = new BufferedReader(script == null || script.isEmpty()
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(script));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			step(line);
			if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
				System.out.println("the game ended its process");
				break;
			}
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1);
	}

	private void step(String line) throws Exception {
		String[] a = line.split("\\s+", 2);
		String arg = a.length > 1 ? a[1] : "";
		String[] n = arg.split("\\s+");
		switch (a[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
			idle(STEP_MS);
			touch(MotionEvent.ACTION_UP, f(n[0]), f(n[1]));
			idle(STEP_MS);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
			for (int i = 1; i <= 10; i++) {
				idle(STEP_MS / 2);
				touch(MotionEvent.ACTION_MOVE, f(n[0]) + (f(n[2]) - f(n[0])) * i / 10, f(n[1]) + (f(n[3]) - f(n[1])) * i / 10);
			}
			touch(MotionEvent.ACTION_UP, f(n[2]), f(n[3]));
			idle(STEP_MS);
			break;
		case "wait":
			idle(Integer.parseInt(n[0]));
			break;
		case "shot":
			shot(arg);
			break;
		case "type":
			EditText edit = find(top().getWindow().getDecorView(), EditText.class, "");
			if (edit == null) {
				System.out.println("no empty text box");
			} else {
				edit.setText(arg);
			}
			break;
		case "click":
			TextView button = find(top().getWindow().getDecorView(), android.widget.Button.class, arg);
			if (button == null) {
				System.out.println("no button " + arg);
			} else {
				button.performClick();
			}
			idle(STEP_MS);
			break;
		case "back":
			top().onBackPressed();
			idle(STEP_MS);
			break;
		default:
			System.out.println("unknown step");
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		top().getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Advances the main looper in frame steps, letting the network threads answer in between, and draws the screen
	 * once a step as a device's display would.
	 */
	private void idle(int ms) throws Exception {
		for (int t = 0; t < ms; t += STEP_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, ms - t)));
			Thread.sleep(5);
			follow();
			draw().recycle();
			if (++frames % 100 == 0) {
				System.gc(); // frees the native graphics that the frames' collected objects held
			}
		}
	}

	/** Starts the activities the foreground one asked for and drops the finished ones. */
	private void follow() {
		for (int i = stack.size() - 1; i > 0; i--) {
			if (stack.get(i).isFinishing()) {
				stack.remove(i);
			}
		}
		Intent intent = shadowOf(top()).getNextStartedActivity();
		if (intent == null) {
			return;
		}
		if (intent.getComponent() == null) {
			System.out.println("open " + intent.getAction() + " " + intent.getDataString());
			return;
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(cls, intent).setup().get());
			System.out.println("started " + cls.getSimpleName());
		} catch (ClassNotFoundException e) {
			System.out.println("no activity " + intent.getComponent());
		}
	}

	private Bitmap draw() {
		View decor = top().getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		return bmp;
	}

	private void shot(String name) throws Exception {
		Bitmap bmp = draw();
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getPath());
	}

	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
