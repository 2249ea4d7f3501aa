// Engine stand-in: the natives of WrapperRenderer (see Engine).
package stubs.engine;

import com.daldavel.wrapper.WrapperDirtyRenderer;
import com.daldavel.wrapper.WrapperRenderer;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.daldavel.wrapper.WrapperRenderer")
public class ShadowWrapperRenderer {
	// the activity the engine was started with (nativeInit); it reaches the renderer through it
	private static Object activity;

	@Implementation
	protected static void nativePreInit(int[] pixel, int realScreenWidth, int realScreenHeight) {
		Engine.received("nativePreInit", realScreenWidth, realScreenHeight);
	}

	@Implementation
	protected static void nativeInit(long[] systemCurrentTime, int[] appUpTime, int[] pixel, float[] gyro, Object _activity) {
		activity = _activity;
		Engine.received("nativeInit", systemCurrentTime[0], appUpTime[0], "pixel[" + pixel.length + "]", Arrays.toString(gyro), _activity.getClass().getSimpleName());
	}

	@Implementation
	protected static void nativePause() {
		Engine.received("nativePause");
	}

	@Implementation
	protected static void nativeResume() {
		Engine.received("nativeResume");
	}

	@Implementation
	protected static void nativeResumeClet() {
		Engine.received("nativeResumeClet");
	}

	@Implementation
	protected static void nativeDone() {
		Engine.received("nativeDone");
	}

	@Implementation
	protected static void nativeEvent(int eventId, int param1, int param2, int touchCount) {
		Engine.received("nativeEvent", eventId, param1, param2, touchCount);
	}

	@Implementation
	protected static void nativeRender(int timerId) {
		Engine.received("nativeRender", timerId);
	}

	@Implementation
	protected static void nativeReDraw() {
		Engine.received("nativeReDraw");
	}

	// the engine has no queued work left, so it confirms the queue at once
	@Implementation
	protected static void nativeCheckQueueEvent() {
		Engine.received("nativeCheckQueueEvent");
		WrapperRenderer renderer = ReflectionHelpers.getField(activity, "wrapperRenderer");
		renderer.confirmQueueEvent();
	}

	// a new process has no engine timer running (the program ends with System.exit): the renderers' timer threads
	// that earlier tests left end the way they do (isFinish)
	public static void endTimerThreads() throws Exception {
		Object timerSyncKey = ReflectionHelpers.getStaticField(WrapperDirtyRenderer.class, "timerSyncKey");
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() != WrapperDirtyRenderer.class) {
				continue;
			}
			Object renderer = ReflectionHelpers.getField(thread, "this$0");
			if (thread != ReflectionHelpers.getField(renderer, "timerThread")) {
				continue;
			}
			ReflectionHelpers.setField(renderer, "isFinish", true);
			ReflectionHelpers.setField(renderer, "isPaused", true);
			for (int i = 0; i < 200 && thread.isAlive(); i++) {
				synchronized (timerSyncKey) {
					timerSyncKey.notifyAll();
				}
				thread.join(50);
			}
			if (thread.isAlive()) {
				throw new IllegalStateException("engine timer thread did not end");
			}
		}
	}
}
