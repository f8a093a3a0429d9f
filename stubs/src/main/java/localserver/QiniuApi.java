/*
 * Backend stand-in for uploads to Qiniu cloud storage (avatar, chat and feedback pictures). The app's
 * backend issues an upload token for a new file key (POST /api/v2/tc/integration/qiniu/uptoken); the
 * Qiniu SDK form-posts the file to an upload host (here POST /qiniu/up, which the app's setting
 * SWITCH_UPLOAD_URL names as the uploader's zone), which checks the token's signature, deadline and
 * scope and the file's crc32, stores the file and answers {key, hash} (Qiniu's etag); the token's
 * accessUrl serves it back (GET /qiniu/file/{key}). Part of LocalServer.
 */
package localserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static localserver.LocalServer.ok;

public class QiniuApi {
    private static final String ACCESS_KEY = "standin";
    private static final byte[] SECRET_KEY = "local-qiniu-secret".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "zytg";

    public static void register(LocalServer s) {
        Map<String, byte[]> files = new HashMap<>();
        int[] next = {0};
        s.on("POST", "/api/v2/tc/integration/qiniu/uptoken", c -> {
            Store.User u = c.user();
            String key = c.need("scene") + "_" + u.userId + "_" + (++next[0]) + ("true".equals(c.str("image")) ? ".jpg" : "");
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", BUCKET + ":" + key);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject d = new JsonObject();
            d.addProperty("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
            d.addProperty("fileKey", key);
            d.addProperty("accessUrl", "{base}/qiniu/file/" + key);
            d.addProperty("qiniuUrl", "{base}/qiniu/file/" + key);
            d.addProperty("mediaId", key);
            return ok(d);
        });
        s.on("POST", "/qiniu/up", c -> {
            Map<String, String> form = multipart(c);
            String[] token = form.getOrDefault("token", "").split(":");
            JsonObject policy = token.length == 3 && sign(token[2]).equals(token[1])
                    ? LocalServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8), JsonObject.class) : null;
            String key = form.get("key");
            if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000
                    || !policy.get("scope").getAsString().equals(BUCKET + ":" + key)) {
                throw new IllegalArgumentException("bad token");
            }
            byte[] file = form.get("file").getBytes(StandardCharsets.ISO_8859_1);
            CRC32 crc = new CRC32();
            crc.update(file);
            if (form.containsKey("crc32") && Long.parseLong(form.get("crc32")) != crc.getValue()) throw new IllegalArgumentException("bad crc32");
            files.put(key, file);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", etag(file));
            return out;
        });
        s.on("GET", "/qiniu/file/{key}", c -> {
            byte[] file = files.get(c.vars.get("key"));
            if (file == null) throw new IllegalArgumentException("no such file");
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            return new LocalServer.Raw(type == null ? "application/octet-stream" : type, file);
        });
    }

    /** The form's fields; a file's bytes kept one char a byte (ISO-8859-1). */
    private static Map<String, String> multipart(LocalServer.Call c) {
        String type = c.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        for (String part : new String(c.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int body = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (body > 0 && name.find() && name.start() < body) fields.put(name.group(1), part.substring(body + 4, part.length() - 2));
        }
        return fields;
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
        return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Qiniu's etag: the SHA-1 of a file up to 4 MB (prefix 0x16), else the SHA-1 of its 4 MB blocks' SHA-1s (0x96). */
    private static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        for (int at = 0; at == 0 || at < data.length; at += block) {
            sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, at, Math.min(data.length, at + block))));
        }
        byte[] all = sums.toByteArray();
        byte[] out = new byte[21];
        out[0] = (byte) (all.length == 20 ? 0x16 : 0x96);
        System.arraycopy(all.length == 20 ? all : MessageDigest.getInstance("SHA-1").digest(all), 0, out, 1, 20);
        return b64(out);
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
