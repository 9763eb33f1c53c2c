/* Stand-in server: image uploads, and the images that the data names, served as plain placeholders (see StubServer). */
package com.lanrivik.stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class FileRoutes {
    /** Uploaded files by their name under img/upload/. */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();

    private FileRoutes() {
    }

    static void register(StubServer s) {
        s.route("upload/uploadImage.do", (srv, req) -> {
            if (srv.user(req) == null) return StubServer.fail("请先登录");
            byte[] file = filePart(req);
            if (file == null || file.length == 0) return StubServer.fail("no file");
            String name;
            synchronized (UPLOADS) {
                name = "upload/" + (UPLOADS.size() + 1) + ".jpg";
                UPLOADS.put(name, file);
            }
            JsonObject data = new JsonObject();
            data.addProperty("fullName", "http://server.example/img/" + name);
            return StubServer.ok(data);
        });
        s.route("img/*", (srv, req) -> {
            String name = req.route.substring("img/".length());
            byte[] uploaded = UPLOADS.get(name);
            return uploaded != null ? new StubServer.Raw("image/jpeg", uploaded) : new StubServer.Raw("image/png", placeholder(name));
        });
    }

    /** The bytes of the multipart part named "file". */
    static byte[] filePart(StubServer.Request req) {
        String type = req.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(b))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** A small PNG of one solid colour taken from the name, so that different images look different. */
    static byte[] placeholder(String name) {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int w = 32, h = 32;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
