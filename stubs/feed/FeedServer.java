// Replacement for the campaign feed server, which can't be had here: serves the files in stubs/feed
// (campaigns.json and its placeholder images) on this machine, at the port of the URL it is given.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public class FeedServer {

	/** Starts serving on localhost at the port of feedUrl (R.string.AdURL). */
	public static HttpServer start(String feedUrl) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", new URL(feedUrl).getPort()), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs/feed", new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			// Images go out as octet-stream: a desktop JDK's URL.getContent() turns image/* into an
			// ImageProducer, where HomePage expects an InputStream.
			exchange.getResponseHeaders().set("Content-Type",
					file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
