/*
 * Stand-in for the venue's NotifyMe server, for runs and tests of the app on this machine.
 * Serves the routes the app calls (communicator/NotifyMeService, data/source/RetrofitAPI) on a main
 * port, and the "mobile listener" routes (MobileReminderPolicy, MobileSignedInUser, MobileNotifyGroups,
 * MobileDiag) on 127.0.0.1:8010, the port the app derives from the base URL's host. Every answer comes
 * from State, seeded from stubs/data.json and changed by earlier calls. README.md lists the routes.
 */
package notifyme.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    public static final int MOBILE_PORT = 8010;
    /** The loopback address it listens on: 127.0.0.1, or another 127.x address (-Dnotifyme.stub.host). */
    public static final String HOST = System.getProperty("notifyme.stub.host", "127.0.0.1");
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(List.class, (InstanceCreator<List<?>>) t -> new CopyOnWriteArrayList<>())
            .disableHtmlEscaping().create();

    private final State state;
    private HttpServer main, mobile;
    private boolean verbose;

    private StubServer(State state) { this.state = state; }

    /** Starts on {@code port} (0 = a free port) with stubs/data.json, plus the mobile listener on 8010. */
    public static StubServer start(int port) { return start(port, dataFile()); }

    public static StubServer start(int port, Path dataFile) {
        State s;
        try {
            s = GSON.fromJson(Files.readString(dataFile), State.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + dataFile.toAbsolutePath(), e);
        }
        StubServer server = new StubServer(s);
        try {
            InetAddress lo = InetAddress.getByName(HOST);
            server.main = HttpServer.create(new InetSocketAddress(lo, port), 0);
            server.mobile = HttpServer.create(new InetSocketAddress(lo, MOBILE_PORT), 0);
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException("cannot listen on " + HOST + ":" + port + " and :" + MOBILE_PORT, e);
        }
        for (var row : s.connections) {  // the setup screen's server row points at this stand-in
            JsonObject o = row.getAsJsonObject();
            if (!o.has("remotePort") || o.get("remotePort").getAsString().isEmpty()) o.addProperty("remotePort", String.valueOf(server.port()));
        }
        server.main.createContext("/", ex -> server.exchange(ex, false));
        server.mobile.createContext("/", ex -> server.exchange(ex, true));
        server.main.start();
        server.mobile.start();
        return server;
    }

    private static Path dataFile() {
        String p = System.getProperty("notifyme.stub.data");
        if (p != null) return Path.of(p);
        for (String c : new String[]{"stubs/data.json", "data.json", "../stubs/data.json"})
            if (Files.isRegularFile(Path.of(c))) return Path.of(c);
        return Path.of("stubs/data.json");
    }

    public int port() { return main.getAddress().getPort(); }

    public String baseUrl() { return "http://" + HOST + ":" + port(); }

    public State state() { return state; }

    /** Stops both listeners. */
    public void stop() {
        if (main != null) main.stop(0);
        if (mobile != null) mobile.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("notifyme.stub.port", 8080);
        StubServer server = start(port);
        server.verbose = true;
        System.out.println("NotifyMe stand-in: base URL " + server.baseUrl() + ", mobile listener http://" + HOST + ":" + MOBILE_PORT);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private record Reply(int code, Object body) { }

    private static Reply ok(Object body) { return new Reply(200, body); }

    private static Reply err(int code, String serror) { return new Reply(code, obj("serror", serror)); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static final class Req {
        String method, contentType; List<String> seg; Map<String, String> query = new HashMap<>(); byte[] body;
        JsonObject json() {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new IllegalArgumentException("JSON object expected");
            return e.getAsJsonObject();
        }
        String q(String key) { return query.get(key.toLowerCase()); }
        int qi(String key) { String v = q(key); return v == null || v.isBlank() ? 0 : Integer.parseInt(v.trim()); }
    }

    private static int i(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }

    private static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    private void exchange(HttpExchange ex, boolean mobileListener) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        r.seg = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) r.seg.add(p);
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            r.query.put(k.toLowerCase(), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Reply reply;
        try {
            synchronized (state) {
                state.requests.add(r.method + " " + path);
                reply = mobileListener ? mobileRoute(r) : route(r);
            }
            if (reply == null) reply = err(404, "no route " + r.method + " " + path);
        } catch (RuntimeException e) {  // malformed JSON, a number that is not one, ...
            reply = err(400, "bad request: " + e.getMessage());
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        if (verbose) System.out.println(r.method + " " + ex.getRequestURI() + " -> " + reply.code());
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code(), out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** True when the request is {@code method} on the given path segments ("*" matches one segment). */
    private static boolean is(Req r, String method, String... path) {
        if (!r.method.equals(method) || r.seg.size() != path.length) return false;
        for (int k = 0; k < path.length; k++)
            if (!path[k].equals("*") && !path[k].equalsIgnoreCase(r.seg.get(k))) return false;
        return true;
    }

    // ------------------------------------------------------------------ main port

    private Reply route(Req r) {
        if (is(r, "POST", "api", "Account")) return signIn(r.json());
        if (is(r, "PUT", "api", "Account")) return signOut(r.json());
        if (is(r, "GET", "api", "Users")) return ok(users());
        if (is(r, "GET", "api", "Users", "*")) return signedInUser(Integer.parseInt(r.seg.get(2)));
        if (is(r, "GET", "api", "Zones")) return ok(choices(state.zones, "zone_ID", "zoneName", r.qi("user"), true));
        if (is(r, "PUT", "api", "Zones")) return updateChoice(r.json(), true);
        if (is(r, "GET", "api", "NotifyGroups")) return ok(choices(state.notifyGroups, "notifyGroup_ID", "groupName", r.qi("user"), false));
        if (is(r, "PUT", "api", "NotifyGroups")) return updateChoice(r.json(), false);
        if (is(r, "GET", "api", "Devices")) return ok(devices());
        if (is(r, "PUT", "api", "Devices", "Register")) return registerDevice(r.json());
        if (is(r, "POST", "api", "Devices", "PushStatus")) return pushStatus(r.json());
        if (is(r, "PUT", "api", "Devices", "Notification", "Sound", "Set")) return setTone(r.json());
        if (is(r, "GET", "api", "Machines")) return ok(state.connections);
        if (is(r, "GET", "api", "Call", "GetNotifyEvents")) return ok(eventTypes());
        if (is(r, "GET", "api", "Call", "GetSequenceNames")) return ok(sequences());
        if (is(r, "POST", "api", "Call", "CreateCall")) return createCall(r.json());
        if (is(r, "GET", "api", "event")) return ok(eventList(r.qi("UserID"), r.qi("ServiceDeviceID"), Boolean.parseBoolean(r.q("flag"))));
        if (is(r, "POST", "api", "Event", "ActionType")) return action(r.json());
        if (is(r, "POST", "api", "Call", "*")) return nfc(r.seg.get(2).toLowerCase(), r.json());
        if (is(r, "GET", "api", "FacialRecognition", "GetImageUrl")) {
            String img = state.facialImages.get(String.valueOf(r.qi("FREventID")));
            return img == null ? err(404, "no image for event " + r.q("FREventID")) : ok(obj("imageUrl", img, "serror", ""));
        }
        if (r.seg.size() >= 3 && r.seg.get(1).equalsIgnoreCase("ComplianceMember")) return compliance(r);
        return null;
    }

    private Reply signIn(JsonObject b) {
        int device = i(b, "serviceDeviceID"), user = i(b, "user_ID");
        if (state.device(device) == null) return err(404, "unknown device " + device);
        if (state.user(user) == null) return err(404, "unknown user " + user);
        String bad = unknownIds(s(b, "zones"), state.zones) + unknownIds(s(b, "notifyGroups"), state.notifyGroups);
        if (!bad.isEmpty()) return err(400, "unknown ids:" + bad);
        state.signIn(device, user, s(b, "zones"), s(b, "notifyGroups"), s(b, "appDeviceToken"), i(b, "appDeviceType"));
        return ok(obj("serror", ""));
    }

    private Reply signOut(JsonObject b) {
        int device = i(b, "serviceDeviceID"), user = i(b, "user_ID");
        if (state.device(device) == null) return err(404, "unknown device " + device);
        boolean ended = state.signOut(device, user);
        return ok(obj("serror", ended ? "" : "user " + user + " was not signed in on device " + device));
    }

    private static String unknownIds(String csv, List<State.Named> known) {
        StringBuilder bad = new StringBuilder();
        for (int id : State.ids(csv)) if (State.named(known, id) == null) bad.append(' ').append(id);
        return bad.toString();
    }

    private List<Object> users() {
        List<Object> out = new ArrayList<>();
        for (State.User u : state.users) out.add(obj("user_ID", u.id, "userName", u.name, "userGroups", u.userGroups));
        return out;
    }

    private Reply signedInUser(int device) {
        State.Device d = state.device(device);
        State.SignIn s = state.signInOn(device);
        if (d == null || s == null) return err(404, "nobody is signed in on device " + device);
        State.User u = state.user(s.user);
        return ok(obj("user_ID", s.rosterRowId, "userName", u == null ? "" : u.name, "zones", s.zones,
                "notifyGroups", s.notifyGroups, "userGroups", u == null ? "" : u.userGroups, "breakStatus", 0,
                "breakName", "", "loginStatus", 1, "devicePk", device, "devices", d.name));
    }

    /** Zones or notify groups; with a user, isSelected marks that user's current (or last) choice. */
    private List<Object> choices(List<State.Named> list, String idKey, String nameKey, int user, boolean zones) {
        List<Integer> chosen = Collections.emptyList();
        State.User u = state.user(user);
        if (u != null) chosen = State.ids(zones ? u.zones : u.notifyGroups);
        List<Object> out = new ArrayList<>();
        for (State.Named n : list) out.add(obj(idKey, n.id, nameKey, n.name, "isSelected", chosen.contains(n.id)));
        return out;
    }

    private Reply updateChoice(JsonObject b, boolean zones) {
        State.User u = state.user(i(b, "user_ID"));
        if (u == null) return err(404, "unknown user " + i(b, "user_ID"));
        String csv = s(b, zones ? "zones" : "notifyGroups");
        String bad = unknownIds(csv, zones ? state.zones : state.notifyGroups);
        if (!bad.isEmpty()) return err(400, "unknown ids:" + bad);
        csv = csv == null ? "" : csv;
        if (zones) u.zones = csv; else u.notifyGroups = csv;
        for (State.SignIn s : state.signIns) if (s.user == u.id) { if (zones) s.zones = csv; else s.notifyGroups = csv; }
        return ok(obj("serror", ""));
    }

    private List<Object> devices() {
        List<Object> out = new ArrayList<>();
        for (State.Device d : state.devices) out.add(obj("serviceDevice_ID", d.id, "deviceName", d.name));
        return out;
    }

    private Reply registerDevice(JsonObject b) {
        State.Device d = state.device(i(b, "serviceDeviceID"));
        if (d == null) return err(404, "unknown device " + i(b, "serviceDeviceID"));
        String token = s(b, "appDeviceToken");
        State.Device old = state.device(i(b, "oldServiceDevice_ID"));
        if (old != null && old != d) old.token = "";                // the handset moves off its old device
        state.registerToken(d, token == null ? "" : token, i(b, "appDeviceType"));
        d.registeredUser = i(b, "user_ID");
        return ok(obj("serror", ""));
    }

    /** The device reports the pushes it received: they are marked delivered. */
    private Reply pushStatus(JsonObject b) {
        State.Device d = state.device(i(b, "serviceDeviceID"));
        if (d == null) return err(404, "unknown device " + i(b, "serviceDeviceID"));
        d.pushStatusUpdates++;
        for (State.Push p : state.pushes) if (p.device == d.id) p.delivered = true;
        return ok(obj("serror", "Success"));
    }

    private Reply setTone(JsonObject b) {
        State.Device d = state.device(i(b, "serviceDevice_ID"));
        if (d == null) return err(404, "unknown device " + i(b, "serviceDevice_ID"));
        d.tone = s(b, "soundFileName") == null ? "" : s(b, "soundFileName");
        return ok(obj("serviceDevice_ID", d.id, "soundFileName", d.tone, "serror", ""));
    }

    private List<Object> eventTypes() {
        List<Object> out = new ArrayList<>();
        for (State.EventType e : state.eventTypes) out.add(obj("notifyEvent_ID", e.id, "notifyName", e.name));
        return out;
    }

    private List<Object> sequences() {
        List<Object> out = new ArrayList<>();
        for (State.Sequence q : state.sequences) {
            State.Named z = State.named(state.zones, q.zoneId);
            out.add(obj("zone_ID", q.zoneId, "zoneSequence_ID", q.id, "zoneName", z == null ? "" : z.name,
                    "sequenceName", q.name, "startNumber", q.startNumber, "endNumber", q.endNumber));
        }
        return out;
    }

    private Reply createCall(JsonObject b) {
        int number = i(b, "machine_ID");
        State.Sequence seq = null;
        for (State.Sequence q : state.sequences) if (q.id == i(b, "zoneSequence_ID")) seq = q;
        State.EventType type = null;
        for (State.EventType e : state.eventTypes) if (e.id == i(b, "notifyEvent_ID")) type = e;
        if (seq == null) return err(404, "unknown sequence " + i(b, "zoneSequence_ID"));
        if (type == null) return err(404, "unknown event " + i(b, "notifyEvent_ID"));
        if (number < seq.startNumber || number > seq.endNumber || state.machine(number) == null)
            return err(404, "no machine " + number + " in sequence " + seq.name);
        State.Call c = new State.Call();
        c.id = state.nextCallId++;
        c.machine = number; c.sequenceId = seq.id; c.zoneId = seq.zoneId; c.eventTypeId = type.id;
        c.eventName = type.name; c.appEventType = type.appEventType; c.colour = type.colour; c.frImageId = type.frImageId;
        c.history.add(new State.Step("created", 0, 0, 0, null, null));
        state.calls.add(c);
        state.pushCall(c, 0);
        return ok(obj("serror", ""));
    }

    /** Open calls (flag=false) or closed ones (flag=true) of the zones the user is signed in on with that device. */
    private List<Object> eventList(int user, int device, boolean history) {
        List<Object> out = new ArrayList<>();
        State.SignIn s = state.signInOn(device);
        if (s == null || s.user != user) return out;
        for (int k = state.calls.size() - 1; k >= 0; k--) {
            State.Call c = state.calls.get(k);
            if (!s.inZone(c.zoneId) || c.isClosed() != history) continue;
            State.Machine m = state.machine(c.machine);
            out.add(obj("mobileAppmessage_Id", c.id, "eventName", c.eventName,
                    "deviceName", m == null ? "Machine " + c.machine : m.name, "deviceType", m == null ? "" : m.type,
                    "dateTime", c.dateTime, "status", c.status, "actionEventType", c.appEventType,
                    "colourValueString", c.colour));
        }
        return out;
    }

    private static final Map<Integer, String> ACTIONS = Map.of(1, "accept", 2, "arrived", 4, "close", 8, "reject", 32, "park");

    /** Event/ActionType: the action's bit is ORed into the call's status. */
    private Reply action(JsonObject b) {
        State.Call c = state.call(i(b, "mobileAppmessage_Id"));
        if (c == null) return err(404, "no call " + i(b, "mobileAppmessage_Id"));
        int act = i(b, "actionEventType"), device = i(b, "serviceDeviceID");
        String name = ACTIONS.get(act), notes = s(b, "notes");
        if (name == null) return ok(obj("serror", "unknown action " + act));
        if (c.isClosed()) return ok(obj("serror", "call " + c.id + " is already closed"));
        if (act >= 4 && (notes == null || notes.isBlank())) return ok(obj("serror", "a note is required to " + name));
        c.status |= act;
        State.SignIn s = state.signInOn(device);
        c.history.add(new State.Step(name, device, s == null ? 0 : s.user, c.status, notes, s(b, "reason")));
        return ok(obj("serror", "Success"));
    }

    /** NFCAcknowledge, NFCCloseWithOutFurtherAction, NFCCloseAndComment, NFCEscalate. */
    private Reply nfc(String route, JsonObject b) {
        boolean ack = route.equals("nfcacknowledge");
        String key = ack ? "acknowledgeResponse" : "closeCallResponse";
        int bits = switch (route) {
            case "nfcacknowledge" -> 64;
            case "nfcclosewithoutfurtheraction" -> 64 | 512;
            case "nfccloseandcomment" -> 64 | 256;
            case "nfcescalate" -> 64 | 128;
            default -> -1;
        };
        if (bits < 0) return null;
        State.Call c = state.call(i(b, "mobileAppMessage_ID"));
        if (c == null) return err(404, "no call " + i(b, "mobileAppMessage_ID"));
        if (c.isClosed()) return ok(obj("serror", "call " + c.id + " is already closed", key, 0));
        State.Machine m = state.machine(c.machine);
        String tag = s(b, "nfcMachineId");
        if (m == null || tag == null || !tag.trim().equals(m.nfcTagId))
            return ok(obj("serror", "tag " + tag + " is not on machine " + c.machine, key, 2));
        String comment = s(b, "comment");
        if (bits == (64 | 256) && (comment == null || comment.isBlank())) return ok(obj("serror", "a comment is required", key, 0));
        int device = i(b, "serviceDevice_ID");
        State.SignIn s = state.signInOn(device);
        c.status |= bits;
        if (!ack) c.contactType = i(b, "contactType");
        if (comment != null) c.comment = comment;
        c.history.add(new State.Step(route.substring(3), device, s == null ? 0 : s.user, c.status, comment, null));
        if (bits == (64 | 128)) state.pushCall(c, device);
        String done = switch (bits) {
            case 64 -> "";
            case 64 | 512 -> "Call closed with no further action";
            case 64 | 256 -> "Call closed with comment";
            default -> "Call escalated";
        };
        return ok(obj("serror", done, key, 1));
    }

    // ------------------------------------------------------------------ /api/ComplianceMember/...

    private Reply compliance(Req r) {
        String what = r.seg.get(2).toLowerCase(), arg = r.seg.size() > 3 ? r.seg.get(3) : null;
        if (r.method.equals("GET")) switch (what) {
            case "compliancebehaviourtypes": return ok(named(state.behaviourTypes, "compBehaviourTypeID", "typeName"));
            case "getassessmenttypes": return ok(named(state.assessmentTypes, "compAssesmentTypeID", "sName"));
            case "compliancebehaviours": {
                List<Object> out = new ArrayList<>();
                for (State.Behaviour v : state.behaviours)
                    if (String.valueOf(v.typeId).equals(arg)) out.add(obj("compBehaviourID", v.id, "sName", v.name));
                return ok(out);
            }
            case "compliancelocations": {
                List<Object> out = new ArrayList<>();
                for (State.Location l : state.complianceLocations) out.add(location(l));
                return ok(out);
            }
            case "compliancelocation": {
                for (State.Location l : state.complianceLocations) if (l.nfcTagId.equals(arg)) return ok(location(l));
                return ok(obj("siteLocation_ID", 0, "status", "tag " + arg + " is not assigned to a location", "sName", ""));
            }
            case "memberalerthistory": {
                State.Member m = member(arg, false);
                if (m == null) m = member(arg, true);  // the app passes the machine number here
                return ok(m == null ? List.of() : m.alerts);
            }
            case "memberlookup": {
                State.Member m = member(arg, true);
                return ok(m == null ? obj("status", "no member is playing machine " + arg, "memberName", "", "memberId", "")
                        : obj("status", "", "memberName", m.name, "memberId", m.memberId));
            }
            case "machinelookup": {
                State.Member m = member(arg, false);
                return ok(m == null ? obj("status", "no member " + arg, "memberName", "", "machineId", "")
                        : m.machineId.isEmpty() ? obj("status", m.name + " is not playing a machine", "memberName", m.name, "machineId", "")
                        : obj("status", "", "memberName", m.name, "machineId", m.machineId));
            }
            default: return null;
        }
        if (!r.method.equals("POST") || arg != null) return null;
        State.Submission sub = new State.Submission();
        sub.kind = r.seg.get(2);
        switch (what) {
            case "submitvenueevent", "submitcompliance" -> {
                List<Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
                if (parts == null) return err(400, "multipart/form-data expected");
                sub.parts.addAll(parts);
                String loc = sub.part("LocationId");
                if (loc == null || locationById(loc.trim()) == null) return ok(obj("serror", "unknown location " + loc));
                if (what.equals("submitvenueevent") && !knownAssessment(sub.part("AssesmentType")))
                    return ok(obj("serror", "unknown assessment type " + sub.part("AssesmentType")));
                if (what.equals("submitvenueevent")) noteAlert(sub.part("MemberInfo.MemberId"), "Venue event", sub.part("comment"));
            }
            case "submitmachineevent", "submitthirdpartyevent" -> {
                JsonObject b = r.json();
                sub.json = b.toString();
                if (s(b, "MachineId") == null || s(b, "MachineId").isBlank()) return ok(obj("serror", "a machine id is required"));
                if (what.equals("submitmachineevent") && !knownAssessment(s(b, "AssesmentType")))
                    return ok(obj("serror", "unknown assessment type " + s(b, "AssesmentType")));
                JsonObject mi = b.has("MemberInfo") && b.get("MemberInfo").isJsonObject() ? b.getAsJsonObject("MemberInfo") : null;
                noteAlert(mi == null ? null : s(mi, "MemberId"), what.equals("submitmachineevent") ? "Machine event" : "Third-party event", s(b, "Comment"));
            }
            default -> { return null; }
        }
        state.submissions.add(sub);
        return ok(obj("serror", ""));
    }

    private static List<Object> named(List<State.Named> list, String idKey, String nameKey) {
        List<Object> out = new ArrayList<>();
        for (State.Named n : list) out.add(obj(idKey, n.id, nameKey, n.name));
        return out;
    }

    private static Map<String, Object> location(State.Location l) {
        return obj("siteLocation_ID", l.id, "status", l.status, "venueName", l.venueName, "zoneName", l.zoneName, "sName", l.name);
    }

    private State.Location locationById(String id) {
        for (State.Location l : state.complianceLocations) if (String.valueOf(l.id).equals(id)) return l;
        return null;
    }

    private boolean knownAssessment(String name) {
        for (State.Named a : state.assessmentTypes) if (a.name.equalsIgnoreCase(name == null ? "" : name.trim())) return true;
        return false;
    }

    private State.Member member(String id, boolean byMachine) {
        for (State.Member m : state.members) if (id != null && id.trim().equals(byMachine ? m.machineId : m.memberId)) return m;
        return null;
    }

    /** A submission about a member joins that member's alert history. */
    private void noteAlert(String memberId, String type, String comment) {
        State.Member m = member(memberId, false);
        if (m != null) m.alerts.add(0, new State.Alert(comment == null ? "" : comment, type));
    }

    // ------------------------------------------------------------------ mobile listener (:8010)

    private Reply mobileRoute(Req r) {
        if (is(r, "GET", "api", "MobileReminderPolicy")) return ok(state.policy);
        if (is(r, "GET", "api", "MobileSignedInUser")) {
            int device = r.qi("device");
            State.Device d = state.device(device);
            State.SignIn s = state.signInOn(device);
            if (d == null) return ok(obj("device", device, "signedIn", false, "source", "nouser"));
            if (s != null) return ok(obj("device", device, "loginStatus", 1, "nmUser_ID", s.user,
                    "rosterRowId", s.rosterRowId, "signedIn", true, "source", "roster"));
            return ok(d.lastUser > 0 ? obj("device", device, "loginStatus", 0, "nmUser_ID", d.lastUser, "signedIn", false, "source", "stale")
                    : obj("device", device, "signedIn", false, "source", "none"));
        }
        if (is(r, "GET", "api", "MobileNotifyGroups")) {
            State.User u = state.user(r.qi("user"));
            List<Object> out = new ArrayList<>();
            for (State.Named g : state.notifyGroups)
                if (u == null || u.permittedGroups.isEmpty() || u.permittedGroups.contains(g.id))
                    out.add(obj("notifyGroup_ID", g.id, "groupName", g.name, "isSelected", u != null && State.ids(u.notifyGroups).contains(g.id)));
            return ok(out);
        }
        if (is(r, "POST", "api", "MobileDiag")) {
            JsonObject b = r.json();
            String message = s(b, "Message");
            if (message == null || message.isEmpty()) return ok(obj("stored", false, "detail", "empty message"));
            State.DiagUpload u = new State.DiagUpload();
            u.deviceName = s(b, "DeviceName"); u.type = s(b, "Type"); u.date = s(b, "Date");
            u.device = i(b, "ServiceDeviceID"); u.user = i(b, "UsersAvaillUpdateID");
            u.lines.addAll(List.of(message.split("\r?\n")));
            state.diagUploads.add(u);
            return ok(obj("stored", true, "detail", "stored " + u.lines.size() + " line(s), " + message.length() + " chars"));
        }
        return null;
    }
}
