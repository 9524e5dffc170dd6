/*
 * Starts one local HTTP server per JVM and records its port in the catalog.port system property,
 * which also guards against a second start. The catalog folder is looked up on every request, so a
 * test can switch catalog.dir between requests without restarting.
 */
package com.dorvivio.android.font.glad.love;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

/**
 * Stands in for the servers of the other-apps catalog: serves the files of stubs/ (apps.json and
 * its thumbnails; another folder with -Dcatalog.dir) by file name on 127.0.0.1 and routes every
 * https URL of this JVM to it, so the app's own URLs stay as written and nothing leaves the machine.
 */
public final class CatalogServer {

    /**
     * Synchronized so two first calls can't both start a server; setURLStreamHandlerFactory can be
     * called only once per JVM and throws an Error on a second call.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("catalog.port") != null) {
            return;
        }
        // Port 0 lets the system choose a free port; a backlog of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(System.getProperty("catalog.dir", "stubs"), path.substring(path.lastIndexOf('/') + 1));
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("catalog.port", String.valueOf(port));
        // Returning null for other protocols keeps their default handlers, which is also what lets
        // the rewritten http URL below open normally.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // Host and query are dropped; only the path reaches the local server.
                return new URL("http", "127.0.0.1", port, url.getPath()).openConnection();
            }
        });
    }
}
