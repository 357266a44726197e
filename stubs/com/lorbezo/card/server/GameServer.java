package com.lorbezo.card.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for the game's login server (not the real one), on 127.0.0.1. POST /login takes the form
// id, money, index, score and answers "id,money,index": an empty id gets a new one and the diamonds
// granted at start, a known id is kept; index is 1 when score > index (a devil reward is due), else 2.
// Run: java -cp target/classes com.lorbezo.card.server.GameServer [port, 9030] [granted diamonds, 0]
public class GameServer
{
	public static HttpServer start(int port, final int grant) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")){
					String[] kv = pair.split("=", 2);
					form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
				String id = form.getOrDefault("id", "");
				int money = 0;
				if (id.isEmpty()){
					id = UUID.randomUUID().toString();
					money = grant;
				}
				int index = Integer.parseInt(form.get("score")) > Integer.parseInt(form.get("index")) ? 1 : 2;
				byte[] body = (id + "," + money + "," + index).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9030;
		start(port, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("GameServer on http://127.0.0.1:" + port + "/login");
	}
}
