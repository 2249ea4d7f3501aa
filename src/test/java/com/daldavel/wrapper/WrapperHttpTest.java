/*
 * Runs WrapperHttp against a local HttpServer on a free port. The server's handler waits on a
 * latch before answering, so a test can see the request still in flight and check that WrapperHttp
 * refuses calls meanwhile; the handler records the method, the X-Farm header and the body, and
 * answers them back. A request goes open, method, headers, connect with an id, then the engine is
 * called back with nativeConnectCB(id, result), after which the response getters are read.
 */
package com.daldavel.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;

// HTTP for the engine (WrapperHttp, which the engine creates through JNI) against a local server, after the real start.
@RunWith(RobolectricTestRunner.class)
public class WrapperHttpTest {
	private HttpServer server;
	/**
	 * One count: the test releases it once its in-flight checks are done, and stop() releases it
	 * too so no handler is left waiting.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Written on the server's thread and read on the test's, hence volatile.
	 */
	private volatile String received;

	@Before
	public void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Engine.clear();
		// Port 0 lets the system pick a free port; url() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/farm", this::answer);
		server.start();
	}

	@After
	public void stop() {
		release.countDown();
		server.stop(0);
	}

	// echoes the method and body once the test releases it; other paths are 404
	private void answer(HttpExchange ex) throws java.io.IOException {
		try {
			// Waits at most ten seconds; if the latch is never released it answers anyway.
			release.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return;
		}
		// A missing X-Farm header would appear as "null" in the recorded string.
		received = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Farm") + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] body = ("got " + received).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.getResponseHeaders().set("X-Crop", "corn");
		// Sends a fixed Content-Length of the body's byte count, which the length getter reports.
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Only sleeps and never runs the main looper; the callback is expected to arrive without it.
	 */
	private static void awaitEngine(String line) throws InterruptedException {
		for (int i = 0; i < 200 && !Engine.calls.contains(line); i++) {
			Thread.sleep(50);
		}
		assertTrue("engine received " + line + ": " + Engine.calls, Engine.calls.contains(line));
	}

	@Test
	public void postReachesTheServerAndTheEngineReadsTheAnswer() throws Exception {
		WrapperHttp http = new WrapperHttp();
		assertTrue(http.netHttpOpenEx(url("/farm")));
		// PUT is refused with -9; POST with a body is accepted.
		assertEquals(-9, http.netHttpSetRequestMethodEx("PUT", null));
		assertEquals(0, http.netHttpSetRequestMethodEx("POST", "seed=3"));
		assertEquals(0, http.netHttpSetRequestPropertyEx("X-Farm", "tiny"));
		// Connect answers 0 and starts the request; 3 is the id the callback echoes.
		assertEquals(0, http.netHttpConnectEx(3));
		// still waiting for the answer: busy
		assertEquals(-7, http.netHttpConnectEx(3));
		assertEquals(-1, http.netHttpSetRequestMethodEx("GET", null));
		release.countDown();
		awaitEngine("nativeConnectCB(3, 0)");

		assertEquals("POST tiny seed=3", received);
		assertEquals("got POST tiny seed=3", http.netHttpGetResponseBody());
		assertEquals(200, http.netHttpGetResponseCodeEx());
		assertEquals("OK", http.netHttpGetResponseMessageEx());
		assertEquals("corn", http.netHttpGetHeaderFieldEx("X-Crop"));
		assertEquals("text/plain", http.netHttpGetTypeEx());
		// "got POST tiny seed=3" is 4 + 16 = 20 bytes, the Content-Length the server sent.
		assertEquals(20, http.netHttpGetLengthEx());
		http.netHttpCloseEx();
		// Closing leaves the connection in the disconnect state.
		assertEquals(WrapperHttp.STATUS_DISCONNECT, http.getHttpStatus());
	}

	@Test
	public void failedConnectionAndHttpErrorCallBackMinusOne() throws Exception {
		int closedPort;
		// Binds a free port and closes it at once, leaving a port that most likely refuses the
		// connection.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		WrapperHttp refused = new WrapperHttp();
		refused.netHttpOpenEx("http://127.0.0.1:" + closedPort + "/farm");
		assertEquals(0, refused.netHttpConnectEx(4));
		awaitEngine("nativeConnectCB(4, -1)");
		// A refused connection calls back -1, leaves the error state and no body.
		assertEquals(WrapperHttp.STATUS_ERROR, refused.getHttpStatus());
		assertNull(refused.netHttpGetResponseBody());

		WrapperHttp missing = new WrapperHttp();
		missing.netHttpOpenEx(url("/nothing"));
		missing.netHttpConnectEx(5);
		awaitEngine("nativeConnectCB(5, -1)");
		// A 404 also calls back -1, but the response code can still be read.
		assertEquals(404, missing.netHttpGetResponseCodeEx());
		assertNull(missing.netHttpGetResponseBody());

		// A string that is not a URL makes open answer false.
		assertTrue(!new WrapperHttp().netHttpOpenEx("not a url"));
	}
}
