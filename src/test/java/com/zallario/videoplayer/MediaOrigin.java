package com.zallario.videoplayer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** A local origin serving one test media file from src/test/resources/media. */
final class MediaOrigin implements AutoCloseable {
    final byte[] bytes;
    final String url;
    final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    MediaOrigin(String name, String mime) throws IOException {
        try (InputStream in = MediaOrigin.class.getResourceAsStream("/media/" + name)) {
            bytes = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + name, exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", mime);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
