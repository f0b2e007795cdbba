package com.renleria.set.dogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;

import com.renleria.set.dogs.database.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the game as a player would: starts PuzzleBox as the platform does, lets the engine's loop
 * run on the main looper, and touches the render view at points in the game's camera coordinates.
 * While a dialog shows, it takes the touches, the back key and typed text, as on a device.
 */
public class Player {

	public final ActivityController<PuzzleBox> controller;
	public final PuzzleBox game;

	public Player() {
		// setup() takes the activity through create, start and resume, as a launch does.
		controller = Robolectric.buildActivity(PuzzleBox.class).setup();
		game = controller.get();
	}

	/** Starts the game and lets it run until its menu shows. */
	public static Player atMenu() {
		Player player = new Player();
		player.run(200);
		return player;
	}

	/** Starts the game and, from the menu and the level list, the first level. */
	public static Player inGame() {
		Player player = atMenu();
		player.playFirstLevel();
		return player;
	}

	/** From the menu: Play, then the first row's Play button. */
	public void playFirstLevel() {
		// This is the menu's Play button, the same point as menuButtonY for button 0. It is
		// followed by the first row's Play button at y 197.
		tap(240, 256 + 0.6f * (game.cameraHeight - 628) + 35);
		tap(235, 197);
	}

	/** Lets the game run for the given milliseconds of its clock. */
	public void run(long pMilliseconds) {
		// Runs the main looper's due work while its clock advances. The engine's loop and delayed
		// posts only move forward here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	public void down(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
	}

	public void move(float pX, float pY) {
		touch(MotionEvent.ACTION_MOVE, pX, pY);
	}

	public void up(float pX, float pY) {
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** A finger's down and up at one point, then a moment for the game to answer. */
	public void tap(float pX, float pY) {
		down(pX, pY);
		up(pX, pY);
		run(100);
	}

	/** A finger pressed at one point, moved in steps of 20 to another, and lifted there. */
	public void drag(float pFromX, float pFromY, float pToX, float pToY) {
		down(pFromX, pFromY);
		// A step is at most 20 along the longer axis. A drag of 100 gives 5 moves and one of 580
		// gives 29; a drag of zero length gives none.
		int steps = (int) Math.ceil(Math.max(Math.abs(pToX - pFromX), Math.abs(pToY - pFromY)) / 20);
		for (int i = 1; i <= steps; i++) {
			move(pFromX + (pToX - pFromX) * i / steps, pFromY + (pToY - pFromY) * i / steps);
		}
		up(pToX, pToY);
		// 600 ms after lifting lets inertia and a piece's slide back run out.
		run(600);
	}

	/** The middle of a cell of the game's board, as GameScene lays the board out. */
	public float[] cell(int pCell) {
		int size = Preferences.puzzleSize;
		// Integer division, exact for sizes 3 to 6, giving cells 160, 120, 96 and 80 wide.
		float side = 480 / size;
		// The board starts 237 above the camera's middle. For a camera 800 high and size 3, cell
		// 0's middle is at (80, 243).
		return new float[] { side * (pCell % size) + side / 2, game.cameraHeight / 2f - 237 + side * (pCell / size) + side / 2 };
	}

	/** Drags the piece in one cell of the board onto another cell. */
	public void dragPiece(int pFromCell, float pToX, float pToY) {
		float[] from = cell(pFromCell);
		drag(from[0], from[1], pToX, pToY);
	}

	/** Reads a field that the game keeps to itself (a static one when given the class). */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pObject, String pName) {
		try {
			// getDeclaredField finds only the class's own fields, not inherited ones, so the field
			// must be declared on exactly this class.
			Class<?> type = pObject instanceof Class ? (Class<?>) pObject : pObject.getClass();
			Field field = type.getDeclaredField(pName);
			field.setAccessible(true);
			// A static field is read with a null receiver.
			return (T) field.get(pObject instanceof Class ? null : pObject);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	public void back() {
		if (dialog() != null) {
			// A showing dialog takes the back key before the game, as on a device.
			dialog().onBackPressed();
		} else {
			game.onBackPressed();
		}
		run(100);
	}

	/** The dialog in front of the game, or null when none shows. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so only a showing one counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Taps the middle of the showing dialog's button whose text begins with the given word. */
	public void press(String pWord) {
		View button = dialog() == null ? null : button(dialog().getWindow().getDecorView(), pWord);
		if (button != null) {
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// The button's window pixels are turned back into camera units, because tap scales
			// them up again.
			tap((at[0] + button.getWidth() / 2f) / scale(), (at[1] + button.getHeight() / 2f) / scale());
		}
	}

	/** Types text into the showing dialog's name field. */
	public void type(String pText) {
		EditText name = dialog() == null ? null : (EditText) dialog().findViewById(R.id.dialog_name_value);
		if (name != null) {
			name.append(pText);
		}
		run(100);
	}

	private static View button(View pView, String pWord) {
		// Only the text up to the first non-word character is compared, so "Next level" matches
		// "Next".
		if (pView instanceof Button && pView.isShown() && ((Button) pView).getText().toString().split("\\W")[0].equals(pWord)) {
			return pView;
		}
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View button = button(((ViewGroup) pView).getChildAt(i), pWord);
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	/** The layout that PuzzleBox sets: the render view, then the ad banner. */
	private ViewGroup layout() {
		return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Screen pixels to a unit of the game's camera. */
	private float scale() {
		// For example, a render view 960 pixels wide over a 480-wide camera gives 2.
		return layout().getChildAt(0).getWidth() / (float) game.cameraWidth;
	}

	private void touch(int pAction, float pX, float pY) {
		View view = dialog() != null ? dialog().getWindow().getDecorView() : layout().getChildAt(0);
		float scale = scale();
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, so every touch arrives as a fresh
		// instant.
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scale, pY * scale, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// 20 ms after each event lets the engine handle the touch before the next one.
		run(20);
	}
}
