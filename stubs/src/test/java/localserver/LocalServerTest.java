package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** Sign-in by SMS against the backend stand-in: a wrong code is refused, the issued one logs in. */
public class LocalServerTest {

    @Test
    public void onlyTheIssuedSmsCodeLogsIn() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            String mobile = "13800138000";
            JsonObject sent = post(server, "/api/v2/uc/sms/signin", "{\"mobile\":\"" + mobile + "\",\"opCode\":\"signin\"}");
            String token = sent.getAsJsonObject("data").get("smsToken").getAsString();
            String code = server.store.lastSms(mobile, "signin").code;
            String wrong = code.equals("000000") ? "111111" : "000000";

            JsonObject refused = post(server, "/api/v2/uc/session/mobile",
                    "{\"mobile\":\"" + mobile + "\",\"smsCode\":\"" + wrong + "\",\"smsToken\":\"" + token + "\"}");
            assertEquals(Store.SMS_WRONG, refused.get("code").getAsInt());

            JsonObject login = post(server, "/api/v2/uc/session/mobile",
                    "{\"mobile\":\"" + mobile + "\",\"smsCode\":\"" + code + "\",\"smsToken\":\"" + token + "\"}");
            assertEquals(0, login.get("code").getAsInt());
            String jwt = login.getAsJsonObject("data").get("jwt").getAsString();

            JsonObject me = post(server, "/api/v2/uc/session/me", "{\"sessionId\":\"x\",\"token\":\"" + jwt + "\"}");
            assertEquals(mobile, me.getAsJsonObject("data").getAsJsonObject("user").get("mobile").getAsString());
        } finally {
            server.stop();
        }
    }

    private static JsonObject post(LocalServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
