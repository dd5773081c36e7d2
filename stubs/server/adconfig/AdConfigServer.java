// Stand-in for the ad-configuration server: answers POST /addmob_admin/api.php (multipart field
// package_name) on loopback with the content of a JSON file.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdConfigServer {
    private final HttpServer server;
    private final byte[] json;
    private volatile String lastPackageName;

    private AdConfigServer(File json) throws IOException {
        this.json = Files.readAllBytes(json.toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdConfigServer start(File json) throws IOException {
        return new AdConfigServer(json);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public String lastPackageName() {
        return lastPackageName;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!"POST".equals(ex.getRequestMethod()) || !"/addmob_admin/api.php".equals(ex.getRequestURI().getPath())) {
            reply(ex, 404, new byte[0]);
            return;
        }
        String name = formField(ex.getRequestHeaders().getFirst("Content-Type"), body, "package_name");
        if (name == null) {
            reply(ex, 400, new byte[0]);
            return;
        }
        lastPackageName = name;
        ex.getResponseHeaders().set("Content-Type", "application/json");
        reply(ex, 200, json);
    }

    /** Value of a field of a multipart/form-data body, or null. */
    private static String formField(String contentType, byte[] body, String field) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"" + field + "\"")) continue;
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        File json = new File(args.length > 0 ? args[0] : "stubs/server/adconfig.json");
        System.out.println(start(json).baseUrl());
    }
}
