// Stand-in for the releases server that UpdateChecker asks (a GitHub-style "list releases" REST
// endpoint), which can't be had here. It listens on 127.0.0.1 at an ephemeral port and answers
// every GET with the releases a test hands it, newest first, cut to the "per_page" query
// parameter (30 when absent). A test points UpdateChecker at url() through the
// "mw2.releasesUrl" system property. Compiled with the tests only.
package com.mw2.recomp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class ReleasesServer implements AutoCloseable {
    private final HttpServer server;
    /** The releases served, as the JSON array a real server gives. */
    public volatile JSONArray releases = new JSONArray();

    public ReleasesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/repos/example/releases?per_page=10";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)per_page=(\\d+)").matcher(query == null ? "" : query);
        int perPage = m.find() ? Integer.parseInt(m.group(1)) : 30;
        JSONArray page = new JSONArray();
        for (int i = 0; i < Math.min(perPage, releases.length()); i++) {
            page.put(releases.opt(i));
        }
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
