/*
 * Tests MainActivity's engine text boxes and the default input box after a full start.
 * UicCreateTextInput adds a FrameLayout holding an EditText to InputContainer and returns a
 * handle; the Uic property calls answer 0 on success, -16 for an unsupported value and -1 for an
 * unknown handle. Box events reach the engine as nativeUserInput(id, handle, event) from another
 * thread, so awaitEngine polls the Engine stub's log while running the main looper, which is
 * cleared after startup so each test sees only its own calls.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;

// The engine's text boxes (Uic*) and the default input box, after the real start.
@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
	/**
	 * Built fresh for each test in start().
	 */
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared after setup so only calls made by the test are checked.
		Engine.clear();
	}

	// the engine's events come back on the GL thread: wait for the line
	private static void awaitEngine(String line) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds; it checks only that the line is present,
		// so it cannot tell a second identical call from the first.
		for (int i = 0; i < 200 && !Engine.calls.contains(line); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("engine received " + line + ": " + Engine.calls, Engine.calls.contains(line));
	}

	@Test
	public void textBoxShowsItsPropertiesAndSendsItsEvents() throws Exception {
		FrameLayout container = (FrameLayout) activity.findViewById(R.id.InputContainer);
		// Position 10,20, size 200 by 40, kind 0, and 77, the number the engine gets back as the
		// first argument of each event for this box.
		int handle = activity.UicCreateTextInput(10, 20, 200, 40, 0, 77);
		// The newest child of the container is this box's FrameLayout, and the EditText is its
		// first child.
		EditText edit = (EditText) ((FrameLayout) container.getChildAt(container.getChildCount() - 1)).getChildAt(0);
		assertEquals(200, edit.getLayoutParams().width);

		assertEquals(0, activity.UicSetTextInputProperty_TEXT(handle, "carrot"));
		assertEquals("carrot", edit.getText().toString());
		// Setting the text reports event 2 for this box.
		awaitEngine("nativeUserInput(77, " + handle + ", 2)");
		activity.UicSetTextInputProperty_TEXT_COLOR(handle, 0xff00ff00);
		activity.UicSetTextInputProperty_PLACEHOLDER(handle, "name");
		activity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(handle, 2);
		assertEquals(0xff00ff00, edit.getCurrentTextColor());
		assertEquals("name", edit.getHint().toString());
		assertEquals(2, activity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(handle));

		// the player types: the engine reads the new text
		edit.setText("potato");
		// The getter reads the EditText's current text, so typing by the player is seen without
		// any event.
		assertEquals("potato", activity.UicGetTextInputProperty_TEXT(handle));
		assertEquals(6, activity.UicGetTextInputProperty_TEXT_LENGTH(handle));

		// Taking the focus reports event 0.
		activity.UicSetTextInputProperty_FOCUS(handle, true);
		assertTrue(edit.hasFocus());
		awaitEngine("nativeUserInput(77, " + handle + ", 0)");
		// the return key: event 3, then the box gives up the focus (blur)
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		awaitEngine("nativeUserInput(77, " + handle + ", 3)");
		awaitEngine("nativeUserInput(77, " + handle + ", 1)");
		// After the blur the focus property reads 0.
		assertEquals(0, activity.UicGetTextInputProperty_FOCUS(handle));

		// Making the box secure adds the password variation to the EditText's input type.
		assertEquals(0, activity.UicSetTextInputProperty_SECURE(handle, true));
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);
		assertEquals(4, activity.UicGetTextInputProperty_KEYBOARD_TYPE(handle));
		// no capitalization keeps the box secret
		assertEquals(0, activity.UicSetTextInputProperty_KEYBOARD_CAPITALIZATION(handle, 0));
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// Counted before destroying so the check below proves exactly one child was removed.
		int boxes = container.getChildCount();
		assertEquals(0, activity.UicDestroyTextInput(handle));
		// Destroy detaches the box's views from the container.
		assertNull(edit.getParent());
		assertEquals(boxes - 1, container.getChildCount());

		// the engine's thread frees a box and makes a new one in its slot before the UI thread catches up
		int box = activity.UicCreateTextInput(0, 0, 100, 40, 0, 78);
		int[] reused = new int[1];
		Thread gl = new Thread(() -> {
			activity.UicDestroyTextInput(box);
			reused[0] = activity.UicCreateTextInput(0, 0, 100, 40, 0, 79);
		});
		gl.start();
		// Both calls have returned before the main looper runs, so the UI work they queued is run
		// in order by the idle below.
		gl.join();
		shadowOf(Looper.getMainLooper()).idle();
		// The freed slot is handed out again, so the new box gets the same handle.
		assertEquals(box, reused[0]);
		// 0 rather than -1: the handle is still valid after the late removal ran, so the removal
		// did not take the new box.
		assertEquals(0, activity.UicGetTextInputProperty_TEXT_LENGTH(box));
	}

	@Test
	public void wrongHandleAndUnsupportedValuesAreRefused() {
		// Kind 1 with a height of 100; 5 is the number its events would carry.
		int multiLine = activity.UicCreateTextInput(0, 0, 100, 100, 1, 5);
		// a secure box must be single-line; capitalization has only two kinds
		assertEquals(-16, activity.UicSetTextInputProperty_SECURE(multiLine, true));
		assertEquals(-16, activity.UicSetTextInputProperty_KEYBOARD_CAPITALIZATION(multiLine, 2));

		activity.UicDestroyTextInput(multiLine);
		// A second destroy finds no box for the handle and answers -1, as do the other calls on
		// it.
		assertEquals(-1, activity.UicDestroyTextInput(multiLine));
		assertEquals(-1, activity.UicSetTextInputProperty_TEXT(multiLine, "x"));
		assertEquals(-1, activity.UicGetTextInputProperty_TEXT_SIZE(multiLine));
		assertNull(activity.UicGetTextInputProperty_TEXT(multiLine));
		// None of these calls, failed or not, sent an event to the engine.
		assertTrue(Engine.calls("nativeUserInput").isEmpty());
	}

	@Test
	public void defaultInputBoxHandsBackTheTextOrTheOriginal() throws Exception {
		View box = activity.findViewById(R.id.hideDefaultInputContainer);
		EditText edit = (EditText) activity.findViewById(R.id.userinput);
		// The original text the box is filled with, and the one handed back on cancel.
		WrapperJinterface.userInputStringOrigin = "Farmer";

		// Input type 1 gives a number keyboard and the label "Tel".
		activity.setEditTextInputType(1);
		activity.showInputControls(true);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals("Farmer", edit.getText().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		assertEquals("Tel", ((TextView) activity.findViewById(R.id.InputInfoText)).getText().toString());

		edit.setText("0101234");
		// Enter copies the typed text into userInputString and tells the engine.
		activity.findViewById(R.id.enter).performClick();
		assertEquals("0101234", WrapperJinterface.userInputString);
		awaitEngine("nativeDefaultUserInput()");

		edit.setText("typo");
		activity.findViewById(R.id.cancel).performClick();
		// Cancel hands back the original text and empties the box.
		assertEquals("Farmer", WrapperJinterface.userInputString);
		assertEquals("", edit.getText().toString());
		List<String> sent = Engine.calls("nativeDefaultUserInput");
		// awaitEngine cannot wait for a second copy of a line already logged, so this loop waits
		// for the count of calls to reach two.
		for (int i = 0; i < 200 && sent.size() < 2; i++) {
			Thread.sleep(50);
			sent = Engine.calls("nativeDefaultUserInput");
		}
		assertEquals(2, sent.size());

		activity.showInputControls(false);
		assertEquals(View.GONE, box.getVisibility());
	}
}
