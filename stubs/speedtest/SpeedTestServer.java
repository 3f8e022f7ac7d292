/*
 * Stand-in for the app's speed-test servers (its test points can't be had here): a small HTTP
 * server on this machine. GET /speedtest/random4000x4000.jpg answers with random bytes, POST
 * /speedtest/upload.php reads and discards the uploaded body; anything else is 404.
 * Both ways it passes the bytes at a network link's pace, in 32 KB pieces with a 1 ms pause each:
 * at loopback speed the client makes hundreds of requests in its repeat window, and now and then
 * one fails, which sends the app on to its next server.
 * Start it with: java stubs/speedtest/SpeedTestServer.java [port] (port 80 by default).
 */
package speedtest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class SpeedTestServer implements Runnable {
    static final int DOWNLOAD_SIZE = 8 * 1024 * 1024;
    private static final int PIECE = 32 * 1024;
    private static final byte[] PAYLOAD = new byte[DOWNLOAD_SIZE];

    static {
        new Random().nextBytes(PAYLOAD);
    }

    private final ServerSocket serverSocket;

    private SpeedTestServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
    }

    public static SpeedTestServer start(int port) throws IOException {
        SpeedTestServer server = new SpeedTestServer(port);
        Thread thread = new Thread(server, "speedtest-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "speedtest-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            long contentLength = 0;
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Long.parseLong(header.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            // The target comes as a path or, from some clients, as an absolute URI.
            String path = parts.length > 1 ? URI.create(parts[1]).getPath() : "";
            OutputStream out = s.getOutputStream();
            if (method.equals("GET") && path.equals("/speedtest/random4000x4000.jpg")) {
                out.write(head("200 OK", PAYLOAD.length, "image/jpeg"));
                for (int sent = 0; sent < PAYLOAD.length; sent += PIECE) {
                    out.write(PAYLOAD, sent, Math.min(PIECE, PAYLOAD.length - sent));
                    pause();
                }
            } else if (method.equals("POST") && path.equals("/speedtest/upload.php")) {
                byte[] piece = new byte[PIECE];
                for (long left = contentLength; left > 0; pause()) {
                    int read = in.read(piece, 0, (int) Math.min(PIECE, left));
                    if (read < 0) {
                        break;
                    }
                    left -= read;
                }
                out.write(head("200 OK", 0, "text/plain"));
            } else {
                out.write(head("404 Not Found", 0, "text/plain"));
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private static void pause() throws IOException {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static byte[] head(String status, long length, String type) {
        return ("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c < 0 && line.length() == 0 ? null : line.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("Speed-test server listening on port " + port);
        Thread.currentThread().join();
    }
}
