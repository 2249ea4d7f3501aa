// Plain stand-in for the protection server that WrapperProtection posts to (common/protect/check.c2s), on 127.0.0.1 over http.
package stubs.protect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtectServer
{
	private static final String PATH = "/common/protect/check.c2s";

	public static class Request
	{
		public final String method, path, body;

		Request(String method, String path, String body)
		{
			this.method = method;
			this.path = path;
			this.body = body;
		}
	}

	private final List<Request> requests = new ArrayList<Request>();
	private List<String> packageNames = new ArrayList<String>();
	private int period = 3600;
	private HttpServer server;
	private ExecutorService executor;

	public static ProtectServer start() throws IOException
	{
		ProtectServer p = new ProtectServer();
		p.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		p.server.createContext("/", p::handle);
		p.executor = Executors.newCachedThreadPool();
		p.server.setExecutor(p.executor);
		p.server.start();
		return p;
	}

	// replaces "http://protect-check.example"
	public String base()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
		executor.shutdownNow();
	}

	// the hack-tool package names the check answers with (default none)
	public synchronized void setPackageNames(String... names)
	{
		packageNames = new ArrayList<String>(Arrays.asList(names));
	}

	// seconds the list stays valid
	public synchronized void setPeriod(int seconds)
	{
		period = seconds;
	}

	public synchronized List<Request> requests()
	{
		return new ArrayList<Request>(requests);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (this)
			{
				requests.add(new Request(ex.getRequestMethod(), path, body));
			}
			if (path.equals(PATH))
			{
				send(ex, 200, "application/json", reply());
			}
			else
			{
				send(ex, 404, "text/plain", "Not Found");
			}
		}
		finally
		{
			ex.close();
		}
	}

	private synchronized String reply()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{\"period\":").append(period).append(",\"packagename\":[");
		for (int i = 0; i < packageNames.size(); i++)
		{
			sb.append(i == 0 ? "\"" : ",\"");
			for (char c : packageNames.get(i).toCharArray())
			{
				if (c == '"' || c == '\\')
				{
					sb.append('\\');
				}
				sb.append(c);
			}
			sb.append('"');
		}
		return sb.append("]}").toString();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException
	{
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(data);
		}
	}
}
