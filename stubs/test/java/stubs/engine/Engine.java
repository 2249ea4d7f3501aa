// Stand-in for the native engine (libgame.so, fmodex, fmodevent), which is a host and not rebuilt: the shadows in
// this package answer the engine's natives that Java needs an answer from, and record and print one line for each
// call that hands a result to the engine, so a run shows what the engine received.
package stubs.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine {
	public static final List<String> calls = new ArrayList<String>();

	private Engine() {
	}

	// records "name(arg, arg, ...)" and prints it
	public static synchronized void received(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				line.append(", ");
			}
			Object a = args[i];
			line.append(a instanceof Object[] ? Arrays.deepToString((Object[]) a) : String.valueOf(a));
		}
		calls.add(line.append(')').toString());
		System.out.println("[engine] " + line);
	}

	public static synchronized List<String> calls(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String c : calls) {
			if (c.startsWith(prefix + "(")) {
				found.add(c);
			}
		}
		return found;
	}

	public static synchronized void clear() {
		calls.clear();
	}
}
