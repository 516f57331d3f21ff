/*
 * Stand-in for the learning platform's server, part 2: runs a route of routes.json against the in-memory data
 * (see StubServer and /work/tools/server.md for the route keys). A route is a read (list, page, get, count, exists,
 * map, value, object, param), a write (delete / update / upsert / insert, then a result), or one of the few
 * handlers written here (login, userInfo, modifyPassword, weekSigns, dailySign, addScoreItems, unlockItem, scoRecords,
 * courseForApp).
 * Keys beginning with "_" in the data are the server's own (passwords, members, owners) and are never answered.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Routes {

    /** The server's error: HTTP 500 with {"errorCode","cause"} */
    static final class ApiError extends RuntimeException {
        final String code;
        final String cause;

        ApiError(String code, String cause) {
            super(cause);
            this.code = code;
            this.cause = cause;
        }
    }

    /** One call: its parameters, the session's user, and what its writes made (${id}, ${saved}, ${count}). */
    static final class Ctx {
        final Map<String, String> params;
        final JsonObject user;
        final String session;
        JsonElement id = JsonNull.INSTANCE;
        JsonElement record = JsonNull.INSTANCE;
        int count;

        Ctx(Map<String, String> params, JsonObject user, String session) {
            this.params = params;
            this.user = user;
            this.session = session;
        }
    }

    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)}");
    private static final String[] ACTIONS = {"delete", "update", "upsert", "insert"};

    private final JsonObject table;
    private final Map<String, JsonElement> data;
    private final Map<String, String> sessions = new HashMap<>();
    private int seq = 1000;

    Routes(JsonObject table, Map<String, JsonElement> data) {
        this.table = table;
        this.data = data;
    }

    JsonObject route(String path) {
        JsonElement route = table.get(path);
        if (route == null) {
            throw new ApiError("path.unknown", "接口不存在：" + path);
        }
        return route.getAsJsonObject();
    }

    JsonObject userOf(String session) {
        String userId = session == null ? null : sessions.get(session);
        for (JsonElement u : collection("users")) {
            if (userId != null && userId.equals(str(u.getAsJsonObject(), "userId"))) {
                return u.getAsJsonObject();
            }
        }
        throw new ApiError("session.invalid", "登录已失效，请重新登录");
    }

    String newId() {
        return "n" + (++seq);
    }

    JsonArray collection(String name) {
        JsonElement c = data.get(name);
        if (c == null || !c.isJsonArray()) {
            throw new IllegalStateException("no collection " + name + " in the data");
        }
        return c.getAsJsonArray();
    }

    JsonElement run(JsonObject spec, Ctx c) {
        guard(spec, c);
        String op = str(spec, "op");
        switch (op) {
            case "list":
                return pluck(spec, shape(spec, select(spec, c), c));
            case "page":
                return page(spec, c);
            case "get":
                return get(spec, c);
            case "count":
                return new JsonPrimitive(select(spec, c).size());
            case "exists":
                return new JsonPrimitive(!select(spec, c).isEmpty());
            case "map": {
                JsonObject map = new JsonObject();
                for (JsonObject r : select(spec, c)) {
                    map.add(str(r, str(spec, "key")), r.get(str(spec, "value")));
                }
                return map;
            }
            case "value": {
                JsonElement v = spec.has("from") ? data.get(str(spec, "from")).deepCopy() : resolve(spec.get("value"), c);
                if (spec.has("field")) {
                    return v.getAsJsonObject().get(str(spec, "field"));
                }
                if (v.isJsonObject() && spec.has("embed")) {
                    List<JsonObject> one = new ArrayList<>();
                    one.add(v.getAsJsonObject());
                    return shape(spec, one, c).get(0);
                }
                return v;
            }
            case "object": {
                JsonObject o = new JsonObject();
                for (Entry<String, JsonElement> f : spec.getAsJsonObject("fields").entrySet()) {
                    o.add(f.getKey(), run(f.getValue().getAsJsonObject(), c));
                }
                return o;
            }
            case "param":
                return param(c, str(spec, "param"));
            case "write":
                return write(spec, c);
            case "login":
                return login(c);
            case "userInfo":
                return c.user;
            case "modifyPassword":
                return modifyPassword(c);
            case "weekSigns":
                return weekSigns(c);
            case "dailySign":
                return dailySign(c);
            case "addScoreItems":
                return addScoreItems(c);
            case "unlockItem":
                return unlockItem(c);
            case "scoRecords":
                return scoRecords(spec, c);
            case "courseForApp":
                return courseForApp(spec, c);
            default:
                throw new IllegalStateException("unknown op " + op);
        }
    }

    // ---------------------------------------------------------------- checks before a route runs

    private void guard(JsonObject spec, Ctx c) {
        if (spec.has("require")) {
            for (JsonElement p : spec.getAsJsonArray("require")) {
                required(c, p.getAsString());
            }
        }
        if (spec.has("check")) {
            for (Entry<String, JsonElement> e : spec.getAsJsonObject("check").entrySet()) {
                String value = required(c, e.getKey());
                String[] target = e.getValue().getAsString().split("\\.");
                boolean found = false;
                for (JsonElement r : collection(target[0])) {
                    found |= matches(r.getAsJsonObject().get(target[1]), setOf(value));
                }
                if (!found) {
                    throw new ApiError("record.not.found", "记录不存在：" + e.getKey() + "=" + value);
                }
            }
        }
        for (String kind : new String[]{"demand", "refuse"}) {
            if (spec.has(kind)) {
                for (JsonElement q : spec.getAsJsonArray(kind)) {
                    JsonObject query = q.getAsJsonObject();
                    if (select(query, c).isEmpty() == kind.equals("demand")) {
                        throw new ApiError(str(query, "code"), str(query, "cause"));
                    }
                }
            }
        }
    }

    private String required(Ctx c, String path) {
        String value = paramStr(c, path);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("param.missing", "缺少参数：" + path);
        }
        return value;
    }

    // ---------------------------------------------------------------- reads

    /** The records of spec's collection that pass its where / match / search / mine / in filters, sorted and limited. */
    private List<JsonObject> select(JsonObject spec, Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : collection(str(spec, "from"))) {
            if (passes(spec, e.getAsJsonObject(), c)) {
                out.add(e.getAsJsonObject());
            }
        }
        String sort = spec.has("sort") ? str(spec, "sort") : null;
        if (spec.has("sortBy")) {
            // the order a parameter names (sortBy: {param, values: {name: sort}}), else "sort"
            JsonObject by = spec.getAsJsonObject("sortBy");
            String name = paramStr(c, str(by, "param"));
            sort = name != null && by.getAsJsonObject("values").has(name) ? str(by.getAsJsonObject("values"), name) : sort;
        }
        if (sort != null) {
            String field = sort.startsWith("-") ? sort.substring(1) : sort;
            Comparator<JsonObject> order = (a, b) -> compare(a.get(field), b.get(field));
            out.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        Integer limit = spec.has("limit") ? (spec.get("limit").getAsJsonPrimitive().isNumber()
                ? Integer.valueOf(spec.get("limit").getAsInt()) : intParam(c, str(spec, "limit"))) : null;
        return limit != null && limit >= 0 && limit < out.size() ? new ArrayList<>(out.subList(0, limit)) : out;
    }

    private boolean passes(JsonObject spec, JsonObject r, Ctx c) {
        if (spec.has("where")) {
            for (Entry<String, JsonElement> w : spec.getAsJsonObject("where").entrySet()) {
                if (!matches(r.get(w.getKey()), setOf(w.getValue().getAsString()))) {
                    return false;
                }
            }
        }
        if (spec.has("match")) {
            for (Entry<String, JsonElement> m : spec.getAsJsonObject("match").entrySet()) {
                String value = paramStr(c, m.getKey());
                if (value != null && !value.trim().isEmpty() && !matches(r.get(m.getValue().getAsString()), valuesOf(value))) {
                    return false;
                }
            }
        }
        if (spec.has("search")) {
            for (Entry<String, JsonElement> s : spec.getAsJsonObject("search").entrySet()) {
                String word = paramStr(c, s.getKey());
                if (word == null || word.trim().isEmpty()) {
                    continue;
                }
                boolean hit = false;
                for (JsonElement f : s.getValue().getAsJsonArray()) {
                    JsonElement v = r.get(f.getAsString());
                    hit |= v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(word.trim().toLowerCase());
                }
                if (!hit) {
                    return false;
                }
            }
        }
        if (spec.has("mine") && (c.user == null || !matches(r.get(str(spec, "mine")), setOf(str(c.user, "userId"))))) {
            return false;
        }
        if (spec.has("in")) {
            for (Entry<String, JsonElement> in : spec.getAsJsonObject("in").entrySet()) {
                JsonObject sub = in.getValue().getAsJsonObject();
                Set<String> values = new HashSet<>();
                for (JsonElement v : pluck(sub, select(sub, c))) {
                    values.add(v.getAsString().toLowerCase());
                }
                if (!matches(r.get(in.getKey()), values)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Copies of the records with their embedded lists (embed: field -> query + on {childField: parentField}). */
    private List<JsonObject> shape(JsonObject spec, List<JsonObject> records, Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            JsonObject copy = r.deepCopy();
            if (spec.has("embed")) {
                for (Entry<String, JsonElement> e : spec.getAsJsonObject("embed").entrySet()) {
                    JsonObject sub = e.getValue().getAsJsonObject();
                    JsonArray children = new JsonArray();
                    for (JsonObject child : shape(sub, select(sub, c), c)) {
                        boolean joined = true;
                        if (sub.has("on")) {
                            for (Entry<String, JsonElement> on : sub.getAsJsonObject("on").entrySet()) {
                                JsonElement parent = r.get(on.getValue().getAsString());
                                joined &= parent != null && parent.isJsonPrimitive()
                                        && matches(child.get(on.getKey()), setOf(parent.getAsString()));
                            }
                        }
                        if (joined) {
                            children.add(child);
                        }
                    }
                    copy.add(e.getKey(), bool(sub, "one") ? (children.size() > 0 ? children.get(0) : JsonNull.INSTANCE) : children);
                }
            }
            out.add(copy);
        }
        return out;
    }

    /** The records as a JSON array, or with "pluck" the values at that field path ("a" or "a.b"; lists flattened). */
    private JsonArray pluck(JsonObject spec, List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        for (String field : spec.has("pluck") ? str(spec, "pluck").split("\\.") : new String[0]) {
            JsonArray next = new JsonArray();
            for (JsonElement r : out) {
                JsonElement v = r.isJsonObject() ? r.getAsJsonObject().get(field) : null;
                if (v != null && v.isJsonArray()) {
                    next.addAll(v.getAsJsonArray());
                } else if (v != null && !v.isJsonNull()) {
                    next.add(v);
                }
            }
            out = next;
        }
        return out;
    }

    /** A Page: pageNo / pageSize from the Page JSON parameter (spec "page", default "page"), hasNext and rows. */
    private JsonElement page(JsonObject spec, Ctx c) {
        JsonElement p = param(c, spec.has("page") ? str(spec, "page") : "page");
        JsonObject pageIn = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        int pageNo = pageIn.has("pageNo") ? Math.max(1, pageIn.get("pageNo").getAsInt()) : 1;
        int pageSize = pageIn.has("pageSize") ? Math.max(1, pageIn.get("pageSize").getAsInt()) : 10;
        List<JsonObject> all = select(spec, c);
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("hasNext", to < all.size());
        page.add("rows", pluck(spec, shape(spec, all.subList(from, to), c)));
        return page;
    }

    /** One record (its match parameters are required); none: the not-found error, null with "orNull", or "orElse". */
    private JsonElement get(JsonObject spec, Ctx c) {
        StringBuilder what = new StringBuilder();
        if (spec.has("match")) {
            for (String p : spec.getAsJsonObject("match").keySet()) {
                what.append(what.length() > 0 ? ", " : "").append(p).append("=").append(required(c, p));
            }
        }
        List<JsonObject> found = select(spec, c);
        if (found.isEmpty()) {
            if (bool(spec, "orNull")) {
                return null;
            }
            if (spec.has("orElse")) {
                return resolve(spec.get("orElse"), c);
            }
            throw new ApiError("record.not.found", "记录不存在：" + what);
        }
        JsonObject r = shape(spec, found.subList(0, 1), c).get(0);
        return spec.has("field") ? r.get(str(spec, "field")) : r;
    }

    // ---------------------------------------------------------------- writes

    private JsonElement write(JsonObject spec, Ctx c) {
        for (String action : ACTIONS) {
            JsonElement a = spec.get(action);
            List<JsonElement> list = new ArrayList<>();
            if (a != null && a.isJsonArray()) {
                a.getAsJsonArray().forEach(list::add);
            } else if (a != null) {
                list.add(a);
            }
            for (JsonElement one : list) {
                JsonObject act = one.getAsJsonObject();
                switch (action) {
                    case "delete":
                        delete(act, c);
                        break;
                    case "update":
                        update(act, c);
                        break;
                    case "upsert":
                        upsert(act, c);
                        break;
                    default:
                        insert(act, c);
                }
            }
        }
        JsonElement result = spec.get("result");
        if (result == null) {
            return null;
        }
        return result.isJsonObject() && result.getAsJsonObject().has("op") ? run(result.getAsJsonObject(), c) : resolve(result, c);
    }

    private void delete(JsonObject a, Ctx c) {
        List<JsonObject> found = selectMatched(a, c);
        if (found.isEmpty() && !bool(a, "optional")) {
            throw new ApiError("record.not.found", a.has("cause") ? str(a, "cause") : "记录不存在");
        }
        JsonArray coll = collection(str(a, "from"));
        for (JsonObject r : found) {
            for (int i = coll.size() - 1; i >= 0; i--) {
                if (coll.get(i) == r) {
                    coll.remove(i);
                }
            }
        }
        c.count = found.size();
    }

    private void update(JsonObject a, Ctx c) {
        List<JsonObject> found = selectMatched(a, c);
        if (found.isEmpty() && !bool(a, "optional")) {
            throw new ApiError("record.not.found", a.has("cause") ? str(a, "cause") : "记录不存在");
        }
        for (JsonObject r : found) {
            if (a.has("merge")) {
                JsonElement m = param(c, str(a, "merge"));
                if (m == null || !m.isJsonObject()) {
                    throw new ApiError("param.invalid", "参数无效：" + str(a, "merge"));
                }
                Set<String> keep = new HashSet<>();
                if (a.has("keep")) {
                    a.getAsJsonArray("keep").forEach(k -> keep.add(k.getAsString()));
                }
                for (Entry<String, JsonElement> e : m.getAsJsonObject().entrySet()) {
                    if (!e.getKey().startsWith("_") && !keep.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                        r.add(e.getKey(), e.getValue());
                    }
                }
            }
            set(a, r, c);
            if (a.has("inc")) {
                for (Entry<String, JsonElement> e : a.getAsJsonObject("inc").entrySet()) {
                    JsonElement old = r.get(e.getKey());
                    // a number, a template, or [template, factor] (e.g. minutes as ms)
                    JsonElement v = e.getValue();
                    double by = v.isJsonArray() ? resolve(v.getAsJsonArray().get(0), c).getAsDouble() * v.getAsJsonArray().get(1).getAsDouble()
                            : resolve(v, c).getAsDouble();
                    double now = (old == null || old.isJsonNull() ? 0 : old.getAsDouble()) + by;
                    r.addProperty(e.getKey(), now == Math.rint(now) ? (Number) (long) now : (Number) now);
                }
            }
            for (String kind : new String[]{"push", "pull"}) {
                if (a.has(kind)) {
                    for (Entry<String, JsonElement> e : a.getAsJsonObject(kind).entrySet()) {
                        listEdit(r, e.getKey(), resolve(e.getValue(), c), kind.equals("push"));
                    }
                }
            }
            if (a.has("toggle")) {
                JsonObject t = a.getAsJsonObject("toggle");
                String on = t.has("on") ? str(t, "on") : "true";
                listEdit(r, str(t, "field"), resolve(t.get("value"), c), on.equalsIgnoreCase(required(c, str(t, "param"))));
            }
        }
        c.record = found.isEmpty() ? JsonNull.INSTANCE : found.get(0);
        c.count = found.size();
    }

    /** select, with every match parameter required: a write never reaches all records for a missing id */
    private List<JsonObject> selectMatched(JsonObject a, Ctx c) {
        if (a.has("match")) {
            for (String p : a.getAsJsonObject("match").keySet()) {
                required(c, p);
            }
        }
        return select(a, c);
    }

    private void upsert(JsonObject a, Ctx c) {
        JsonElement src = a.get("records").isJsonPrimitive() ? param(c, str(a, "records")) : resolve(a.get("records"), c);
        if (src == null || src.isJsonNull()) {
            throw new ApiError("param.missing", "缺少参数：" + str(a, "records"));
        }
        JsonArray coll = collection(str(a, "into"));
        List<JsonElement> list = new ArrayList<>();
        if (src.isJsonArray()) {
            src.getAsJsonArray().forEach(list::add);
        } else {
            list.add(src);
        }
        for (JsonElement e : list) {
            JsonObject rec;
            if (a.has("wrap")) {
                rec = new JsonObject();
                rec.add(str(a, "wrap"), e);
            } else if (e.isJsonObject()) {
                rec = e.getAsJsonObject().deepCopy();
            } else {
                throw new ApiError("param.invalid", "参数无效：" + str(a, "records"));
            }
            set(a, rec, c);
            JsonObject old = null;
            for (JsonElement r : coll) {
                boolean same = true;
                for (JsonElement k : a.getAsJsonArray("key")) {
                    JsonElement v = rec.get(k.getAsString());
                    same &= v != null && v.isJsonPrimitive() && matches(r.getAsJsonObject().get(k.getAsString()), setOf(v.getAsString()));
                }
                if (same) {
                    old = r.getAsJsonObject();
                }
            }
            if (old != null) {
                for (Entry<String, JsonElement> f : rec.entrySet()) {
                    if (!f.getValue().isJsonNull()) { // a null the client sends keeps the stored value
                        old.add(f.getKey(), f.getValue());
                    }
                }
                rec = old;
            } else {
                coll.add(rec);
            }
            c.record = rec;
            c.count++;
        }
    }

    private void insert(JsonObject a, Ctx c) {
        JsonElement src = a.get("record").isJsonPrimitive() ? param(c, str(a, "record")) : resolve(a.get("record"), c);
        if (src == null || !src.isJsonObject()) {
            throw new ApiError("param.missing", "缺少参数：" + a.get("record"));
        }
        JsonObject rec = src.getAsJsonObject().deepCopy();
        JsonArray coll = collection(str(a, "into"));
        set(a, rec, c);
        if (a.has("id")) {
            rec.addProperty(str(a, "id"), newId());
            c.id = rec.get(str(a, "id"));
        }
        if (a.has("rank")) {
            for (Entry<String, JsonElement> rank : a.getAsJsonObject("rank").entrySet()) {
                int n = 1;
                for (JsonElement r : coll) {
                    boolean same = true;
                    for (JsonElement k : rank.getValue().getAsJsonArray()) {
                        same &= rec.get(k.getAsString()) != null && matches(r.getAsJsonObject().get(k.getAsString()),
                                setOf(rec.get(k.getAsString()).getAsString()));
                    }
                    n += same ? 1 : 0;
                }
                rec.addProperty(rank.getKey(), n);
            }
        }
        coll.add(rec);
        c.record = rec;
        c.count = 1;
    }

    private void set(JsonObject a, JsonObject rec, Ctx c) {
        if (a.has("set")) {
            for (Entry<String, JsonElement> e : a.getAsJsonObject("set").entrySet()) {
                rec.add(e.getKey(), resolve(e.getValue(), c));
            }
        }
    }

    private static void listEdit(JsonObject r, String field, JsonElement value, boolean add) {
        JsonArray list = r.get(field) != null && r.get(field).isJsonArray() ? r.getAsJsonArray(field) : new JsonArray();
        while (list.remove(value)) {
            // remove every copy; add below puts one back
        }
        if (add) {
            list.add(value);
        }
        r.add(field, list);
    }

    // ---------------------------------------------------------------- handlers written here

    /** UcService.loginV2: corpCode + loginName + password (plain, as LoginActivity sends it) -> a new session id */
    private JsonElement login(Ctx c) {
        String corpCode = paramStr(c, "corpCode");
        String loginName = paramStr(c, "loginName");
        String password = paramStr(c, "password");
        if (corpCode == null || loginName == null || password == null || corpCode.isEmpty() || loginName.isEmpty()) {
            throw new ApiError("param.missing", "请输入企业编号、用户名和密码");
        }
        boolean corpKnown = false;
        for (JsonElement e : collection("users")) {
            JsonObject u = e.getAsJsonObject();
            if (corpCode.equalsIgnoreCase(str(u, "corpCode"))) {
                corpKnown = true;
                if (loginName.equals(str(u, "loginName")) && password.equals(str(u, "_password"))) {
                    String session = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(session, str(u, "userId"));
                    return new JsonPrimitive(session);
                }
            }
        }
        throw corpKnown ? new ApiError("user.login.failed", "用户名或密码错误")
                : new ApiError("corp.not.found", "企业编号不存在：" + corpCode);
    }

    /** UcService.modifyUserPassword: the session's own login name and its old password, then the new one */
    private JsonElement modifyPassword(Ctx c) {
        if (!required(c, "loginName").equals(str(c.user, "loginName"))) {
            throw new ApiError("param.invalid", "只能修改自己的密码");
        }
        if (!required(c, "oldPassword").equals(str(c.user, "_password"))) {
            throw new ApiError("user.password.wrong", "原密码错误");
        }
        String newPassword = required(c, "newPassword");
        if (newPassword.contains("&") || newPassword.contains("=") || newPassword.contains("+")) {
            throw new ApiError("param.invalid", "新密码不能包含 & = + 字符");
        }
        c.user.addProperty("_password", newPassword);
        return null;
    }

    /** HomeService.getWeekSignInfoByUserId: the user's daily signs since this week's Monday */
    private JsonElement weekSigns(Ctx c) {
        String userId = required(c, "userId");
        long monday = dayStart(Calendar.MONDAY);
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("dailySigns")) {
            JsonObject s = e.getAsJsonObject();
            if (userId.equals(str(s, "userId")) && s.get("signDate").getAsLong() >= monday) {
                out.add(s);
            }
        }
        return out;
    }

    /** HomeService.saveSign: today's sign of the session's user (once a day) with the credit of the settings */
    private JsonElement dailySign(Ctx c) {
        if (!required(c, "userId").equals(str(c.user, "userId"))) {
            throw new ApiError("param.invalid", "只能为自己签到");
        }
        long today = dayStart(-1);
        int order = 1;
        int count = 1;
        for (JsonElement e : collection("dailySigns")) {
            JsonObject s = e.getAsJsonObject();
            boolean mine = str(c.user, "userId").equals(str(s, "userId"));
            if (s.get("signDate").getAsLong() >= today) {
                if (mine) {
                    throw new ApiError("sign.repeat", "今天已经签到过了");
                }
                order++;
            }
            count += mine && s.get("signDate").getAsLong() >= dayStart(Calendar.MONDAY) ? 1 : 0;
        }
        Calendar now = Calendar.getInstance();
        JsonObject sign = new JsonObject();
        sign.addProperty("signId", newId());
        sign.addProperty("userId", str(c.user, "userId"));
        sign.addProperty("signDate", now.getTimeInMillis());
        sign.addProperty("signDay", now.get(Calendar.DAY_OF_WEEK) - 1);
        sign.addProperty("signTerminal", "MOBILE");
        sign.add("signCredit", data.get("settings").getAsJsonObject().get("dailySignCredit"));
        sign.addProperty("haveSign", true);
        sign.addProperty("signCount", count);
        sign.addProperty("signOrder", order);
        collection("dailySigns").add(sign);
        return sign;
    }

    /**
     * TamService.addUserScoreItem: objMap {userId: reason}; a score item each, added to the user's total score, and
     * with actMatId the score added to the user's result of that test
     */
    private JsonElement addScoreItems(Ctx c) {
        String activityId = required(c, "activityId");
        double score = number(c, "scoreValue");
        JsonElement objMap = param(c, "objMap");
        if (objMap == null || !objMap.isJsonObject() || objMap.getAsJsonObject().size() == 0) {
            throw new ApiError("param.missing", "缺少参数：objMap");
        }
        JsonArray ids = new JsonArray();
        for (Entry<String, JsonElement> e : objMap.getAsJsonObject().entrySet()) {
            JsonObject contact = find("contacts", "userId", e.getKey());
            if (contact == null) {
                throw new ApiError("record.not.found", "记录不存在：userId=" + e.getKey());
            }
            JsonObject item = new JsonObject();
            item.addProperty("score", score);
            item.add("remark", e.getValue());
            item.addProperty("scoreTime", System.currentTimeMillis());
            item.addProperty("_id", newId());
            item.addProperty("_activityId", activityId);
            item.addProperty("_userId", e.getKey());
            item.addProperty("_sourceType", paramStr(c, "sourceType"));
            collection("scoreItems").add(item);
            ids.add(item.get("_id"));
            String actMatId = paramStr(c, "actMatId");
            for (JsonElement t : collection("testResults")) {
                if (actMatId != null && actMatId.equals(str(t.getAsJsonObject(), "_actMatId")) && e.getKey().equals(str(t.getAsJsonObject(), "userId"))) {
                    t.getAsJsonObject().addProperty("plusScore", (int) score);
                }
            }
            JsonObject total = null;
            for (JsonElement s : collection("userScores")) {
                JsonObject us = s.getAsJsonObject();
                if (activityId.equals(str(us, "_activityId")) && e.getKey().equals(str(us, "userId"))) {
                    total = us;
                }
            }
            if (total == null) {
                total = new JsonObject();
                total.addProperty("_activityId", activityId);
                total.add("userId", contact.get("userId"));
                total.add("userName", contact.get("userName"));
                total.add("faceUrl", contact.get("faceUrl"));
                total.addProperty("totalScore", 0);
                collection("userScores").add(total);
            }
            total.addProperty("totalScore", total.get("totalScore").getAsDouble() + score);
        }
        List<JsonObject> board = new ArrayList<>();
        for (JsonElement s : collection("userScores")) {
            if (activityId.equals(str(s.getAsJsonObject(), "_activityId"))) {
                board.add(s.getAsJsonObject());
            }
        }
        board.sort((a, b) -> Double.compare(b.get("totalScore").getAsDouble(), a.get("totalScore").getAsDouble()));
        for (int i = 0; i < board.size(); i++) {
            board.get(i).addProperty("ranking", i + 1);
        }
        return ids;
    }

    /** TmcService.unlockCourseItem: a LOCKED task of tmcTasks (its course, resourceId = itemId) for unlockCredit of the user's usable credit */
    private JsonElement unlockItem(Ctx c) {
        String courseId = required(c, "courseId");
        String itemId = required(c, "itemId");
        JsonObject item = null;
        for (JsonElement e : collection("tmcTasks")) {
            if (courseId.equals(str(e.getAsJsonObject(), "_courseId")) && itemId.equals(str(e.getAsJsonObject(), "resourceId"))) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            throw new ApiError("record.not.found", "记录不存在：courseId=" + paramStr(c, "courseId") + ", itemId=" + itemId);
        }
        double credit = number(c, "unlockCredit");
        if (credit <= 0 || !"LOCKED".equals(str(item, "completedStatus"))) {
            return new JsonPrimitive("NO_NEED");
        }
        JsonObject stats = find("userStatistics", "_userId", str(c.user, "userId"));
        if (stats == null || stats.get("creditCanUse").getAsDouble() < credit) {
            return new JsonPrimitive("FAILURE");
        }
        stats.addProperty("creditCanUse", stats.get("creditCanUse").getAsDouble() - credit);
        item.addProperty("completedStatus", "UNLOCKED");
        return new JsonPrimitive("SUCCESS");
    }

    /**
     * ElsService.syncForApp's answer: the course records of the query, each with a record for every SCO of its course that
     * is not a chapter: the stored one, else a new unstudied one of the record's user, kept in the course record
     */
    private JsonElement scoRecords(JsonObject spec, Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonObject r : select(spec, c)) {
            JsonArray list = r.get("scoStudyRecordList") instanceof JsonArray ? r.getAsJsonArray("scoStudyRecordList") : new JsonArray();
            for (JsonElement e : collection("scos")) {
                JsonObject sco = e.getAsJsonObject();
                boolean has = bool(sco, "isChapter") || !str(sco, "courseId").equals(str(r, "courseId"));
                for (JsonElement s : list) {
                    has |= str(sco, "scoId").equals(str(s.getAsJsonObject(), "scoId"));
                }
                if (!has) {
                    JsonObject record = new JsonObject();
                    record.add("scoId", sco.get("scoId"));
                    record.add("courseId", sco.get("courseId"));
                    record.add("userId", r.get("userId"));
                    record.addProperty("studyComplete", false);
                    record.addProperty("currentPosition", 0);
                    record.addProperty("totalTime", 0);
                    list.add(record);
                }
            }
            r.add("scoStudyRecordList", list);
            out.add(r);
        }
        return out;
    }

    /**
     * ElsService.getCourseByIdForApp: the course with the asking user's own courseStatus: SELECTED once they chose it
     * (a study record of theirs), APPLYING while their application waits, else UNCHECKED
     */
    private JsonElement courseForApp(JsonObject spec, Ctx c) {
        JsonObject course = get(spec, c).getAsJsonObject();
        course.addProperty("courseStatus", "UNCHECKED");
        String[][] kinds = {{"courseApplications", "APPLYING"}, {"studyRecords", "SELECTED"}};
        for (String[] kind : kinds) {
            for (JsonElement e : collection(kind[0])) {
                if (str(course, "id").equals(str(e.getAsJsonObject(), "courseId")) && str(c.user, "userId").equals(str(e.getAsJsonObject(), "userId"))) {
                    course.addProperty("courseStatus", kind[1]);
                }
            }
        }
        return course;
    }

    private JsonObject find(String coll, String field, String value) {
        for (JsonElement e : collection(coll)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Start of today (firstDay -1) or of this week's given first day, local time, in ms */
    private static long dayStart(int firstDay) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (firstDay > 0 && day.get(Calendar.DAY_OF_WEEK) != firstDay) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return day.getTimeInMillis();
    }

    // ---------------------------------------------------------------- parameters, templates, values

    /**
     * A parameter by path ("page", "queryCondition.categoryId"): a JSON object or array when the text is one,
     * else the text.
     */
    private static JsonElement param(Ctx c, String path) {
        String[] parts = path.split("\\.");
        String raw = c.params.get(parts[0]);
        if (raw == null) {
            return null;
        }
        JsonElement v = new JsonPrimitive(raw);
        String t = raw.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                v = JsonParser.parseString(t);
            } catch (JsonParseException e) {
                // plain text that starts like JSON
            }
        }
        for (int i = 1; i < parts.length; i++) {
            v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(parts[i]) : null;
        }
        return v;
    }

    private static String paramStr(Ctx c, String path) {
        JsonElement v = param(c, path);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private double number(Ctx c, String path) {
        String v = required(c, path);
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("param.invalid", "参数无效：" + path + "=" + v);
        }
    }

    private static Integer intParam(Ctx c, String path) {
        String v = paramStr(c, path);
        try {
            return v == null ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("param.invalid", "参数无效：" + path + "=" + v);
        }
    }

    /**
     * Resolves ${...} in a template: now, id, saved, saved.x (the record written last), count, session, base, me.x (the session's user), fileUrl:p, fileUrls:p,
     * ref:collection|keyField|p|field, or a parameter path. A template that is just one ${...} gives its JSON value.
     */
    private JsonElement resolve(JsonElement t, Ctx c) {
        if (t == null || t.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                o.add(e.getKey(), resolve(e.getValue(), c));
            }
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            t.getAsJsonArray().forEach(e -> a.add(resolve(e, c)));
            return a;
        }
        if (!t.getAsJsonPrimitive().isString()) {
            return t;
        }
        String s = t.getAsString();
        Matcher m = VAR.matcher(s);
        if (m.matches()) {
            JsonElement v = lookup(m.group(1), c);
            return v == null ? JsonNull.INSTANCE : v;
        }
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonElement v = lookup(m.group(1), c);
            m.appendReplacement(out, Matcher.quoteReplacement(v == null || v.isJsonNull() ? ""
                    : v.isJsonPrimitive() ? v.getAsString() : v.toString()));
        }
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    private JsonElement lookup(String name, Ctx c) {
        switch (name) {
            case "now":
                return new JsonPrimitive(System.currentTimeMillis());
            case "id":
                return c.id;
            case "saved":
                return c.record;
            case "count":
                return new JsonPrimitive(c.count);
            case "session":
                return new JsonPrimitive(c.session);
            case "base":
                return new JsonPrimitive("${base}");
            default:
        }
        if (name.startsWith("me.")) {
            return c.user.get(name.substring(3));
        }
        if (name.startsWith("saved.")) {
            return c.record.isJsonObject() ? c.record.getAsJsonObject().get(name.substring(6)) : null;
        }
        if (name.startsWith("ref:")) {
            // ref:collection|keyField|parameter|field -> that field of the record whose keyField is the parameter
            String[] ref = name.substring(4).split("\\|");
            String key = paramStr(c, ref[2]);
            JsonObject r = key == null ? null : find(ref[0], ref[1], key);
            return r == null ? null : r.get(ref[3]);
        }
        if (name.startsWith("fileUrl:") || name.startsWith("fileUrls:")) {
            JsonArray urls = new JsonArray();
            String ids = paramStr(c, name.substring(name.indexOf(':') + 1));
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (find("files", "storedFileId", id.trim()) == null) {
                    throw new ApiError("record.not.found", "文件不存在：" + id);
                }
                urls.add("${base}/files/" + id.trim());
            }
            return name.startsWith("fileUrls:") ? urls : urls.size() > 0 ? urls.get(0) : JsonNull.INSTANCE;
        }
        return param(c, name);
    }

    /** A parameter's values: a JSON array, or a comma-separated list */
    private static Set<String> valuesOf(String value) {
        Set<String> out = new HashSet<>();
        String t = value.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    out.add(e.isJsonPrimitive() ? e.getAsString().toLowerCase() : e.toString().toLowerCase());
                }
                return out;
            } catch (RuntimeException e) {
                // not a JSON array: a list of words
            }
        }
        for (String v : t.split(",")) {
            out.add(v.trim().toLowerCase());
        }
        return out;
    }

    private static Set<String> setOf(String value) {
        Set<String> out = new HashSet<>();
        out.add(value.toLowerCase());
        return out;
    }

    /** A field matches when it (or, for a list, one of its elements) is one of the values, case ignored */
    private static boolean matches(JsonElement field, Set<String> values) {
        if (field == null || field.isJsonNull() || field.isJsonObject()) {
            return false;
        }
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) {
                if (matches(e, values)) {
                    return true;
                }
            }
            return false;
        }
        return values.contains(field.getAsString().toLowerCase());
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull();
        boolean nb = b == null || b.isJsonNull();
        if (na || nb) {
            return na == nb ? 0 : na ? 1 : -1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.toString().compareTo(b.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** The answer as the app sees it: the server's own keys ("_...") left out, at every depth */
    static JsonElement external(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!f.getKey().startsWith("_")) {
                    o.add(f.getKey(), external(f.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(external(x)));
            return a;
        }
        return e;
    }
}
