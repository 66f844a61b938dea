/*
 * The stand-in server's game API (part of the stand-in for the app's servers, see StandInServer): a
 * plain stand-in. Bodies are Base64 of UTF-8 JSON both ways, the plainest encoding both ends share.
 * The store paths answer StoreInfoBean's shape for the store_code asked, with the member's player;
 * login checks data.json's sessions; the other paths answer the data data.json gives them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Game {

    private final JsonObject game;
    private final JsonArray sessions;

    Game(JsonObject data) {
        game = data.getAsJsonObject("game");
        sessions = data.getAsJsonArray("sessions");
    }

    static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** A game answer: top-level code, msg, sub_code, sub_msg, timestamp and data. */
    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("sub_code", code == StandInServer.OK ? "" : String.valueOf(code));
        answer.addProperty("sub_msg", msg);
        answer.addProperty("timestamp", System.currentTimeMillis());
        answer.add("data", data);
        return answer;
    }

    /** The answer for a path of the game API, or null for a path it does not have. */
    JsonObject answer(String path, JsonObject body, JsonObject member) {
        JsonObject results = game.getAsJsonObject("results");
        if (results.has(path)) {
            return store(body, member, results.get(path).getAsString());
        }
        if (path.equals("member/login/mobile.ctrl")) {
            return login(body);
        }
        JsonObject answers = game.getAsJsonObject("answers");
        if (answers.has(path)) {
            return answer(StandInServer.OK, "success", answers.get(path).deepCopy());
        }
        return null;
    }

    private JsonObject store(JsonObject body, JsonObject member, String note) {
        String code = Campaign.text(body, "store_code");
        for (JsonElement element : game.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("code").getAsString().equals(code)) {
                JsonObject data = new JsonObject();
                data.add("storeInfo", store.deepCopy());
                JsonObject player = member == null ? null : game.getAsJsonObject("players").getAsJsonObject(member.get("accountId").getAsString());
                if (player != null) {
                    data.add("player", player.get("player").deepCopy());
                    data.add("operater", player.get("operater").deepCopy());
                }
                data.add("operation", game.get("operation").deepCopy());
                data.addProperty("resultKey", 0);
                data.addProperty("resultStatus", 0);
                data.addProperty("taskKey", 0);
                data.addProperty("resultCode", note.isEmpty() ? "" : String.valueOf(StandInServer.OK));
                data.addProperty("resultNote", note);
                return answer(StandInServer.OK, "success", data);
            }
        }
        return answer(StandInServer.FAILED, "门店不存在", null);
    }

    /** A member of data.json's sessions whose mobile number and password match gets its cookie. */
    private JsonObject login(JsonObject body) {
        String mobile = Campaign.text(body, "mobileNumber");
        String password = Campaign.text(body, "password");
        for (JsonElement element : sessions) {
            JsonObject session = element.getAsJsonObject();
            if (session.get("mobileNumber").getAsString().equals(mobile) && session.get("password").getAsString().equals(password)) {
                JsonObject data = new JsonObject();
                data.add("accountId", session.get("accountId"));
                data.add("mobileNumber", session.get("mobileNumber"));
                data.add("cookie", session.get("cookie"));
                return answer(StandInServer.OK, "success", data);
            }
        }
        return answer(StandInServer.FAILED, "手机号或密码错误", null);
    }
}
