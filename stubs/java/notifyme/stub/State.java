/*
 * Stand-in for the venue's NotifyMe server: its in-memory state.
 * The venue (devices, attendants, zones, notify groups, event types, sequences, machines, compliance
 * data, members, policy and any roster sign-ins) is seeded from stubs/data.json; the rest (sign-ins,
 * calls, submissions, diagnostic uploads, registrations, tones, pushes) is filled by the app's calls.
 * Tests read and change it directly; StubServer changes it only while holding this object's lock.
 */
package notifyme.stub;

import com.google.gson.JsonArray;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class State {
    // ---- seeded from data.json ----
    public List<Device> devices = new CopyOnWriteArrayList<>();
    public List<User> users = new CopyOnWriteArrayList<>();
    public List<Named> zones = new CopyOnWriteArrayList<>();
    public List<Named> notifyGroups = new CopyOnWriteArrayList<>();
    public List<EventType> eventTypes = new CopyOnWriteArrayList<>();
    public List<Sequence> sequences = new CopyOnWriteArrayList<>();
    public List<Machine> machines = new CopyOnWriteArrayList<>();
    /** Rows of the setup screen's machine list (GetMachineList keys); an empty remotePort becomes the main port. */
    public JsonArray connections = new JsonArray();
    public List<Location> complianceLocations = new CopyOnWriteArrayList<>();
    public List<Named> behaviourTypes = new CopyOnWriteArrayList<>();
    public List<Behaviour> behaviours = new CopyOnWriteArrayList<>();
    public List<Named> assessmentTypes = new CopyOnWriteArrayList<>();
    public List<Member> members = new CopyOnWriteArrayList<>();
    /** Facial-recognition event id to base64 image. */
    public Map<String, String> facialImages = new LinkedHashMap<>();
    /** Reminder and venue policy, served as ReminderPolicyResponse. */
    public Policy policy = new Policy();
    /** Who is signed in on which device; data.json may seed roster rows. */
    public List<SignIn> signIns = new CopyOnWriteArrayList<>();

    // ---- filled by the app's calls ----
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final List<Submission> submissions = new CopyOnWriteArrayList<>();
    public final List<DiagUpload> diagUploads = new CopyOnWriteArrayList<>();
    /** The FCM messages the server would have sent. */
    public final List<Push> pushes = new CopyOnWriteArrayList<>();
    /** "METHOD /path" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public int nextCallId = 1001, nextRosterRow = 501;

    public static class Named { public int id; public String name; }
    public static class Device {
        public int id; public String name;
        public String token = "", tone = "";   // push token (registration or sign-in) and alert tone, set by the app
        public int appDeviceType, registeredUser, pushStatusUpdates, lastUser;  // lastUser: signed out, roster row closed
    }
    public static class User {
        public int id; public String name, userGroups;
        public List<Integer> permittedGroups = new ArrayList<>();  // empty = every group
        public String zones = "", notifyGroups = "";               // last choice, kept by sign-in and updates
    }
    public static class EventType { public int id, appEventType, frImageId; public String name, colour; }
    public static class Sequence { public int id, zoneId, startNumber, endNumber; public String name; }
    public static class Machine { public int number; public String name, type, nfcTagId; }
    public static class Location { public int id; public String name, zoneName, venueName, status, nfcTagId; }
    public static class Behaviour { public int id, typeId; public String name; }
    public static class Member { public String memberId, name, machineId; public List<Alert> alerts = new ArrayList<>(); }
    public static class Alert {
        public String alertData, alertDateTime, alertType;
        public Alert() { }
        Alert(String data, String type) { alertData = data; alertType = type; alertDateTime = now(); }
    }
    public static class Policy {
        public String logoutPinSha256 = "", motdText = "", motdRevision = "";
        public List<String> hiddenTiles = new ArrayList<>();
        public Boolean lockedAlertScreen = false;
        public Integer reminderNotifyMs = 5000, reminderVibrateMs = 1000;
    }
    public static class SignIn {
        public int device, user, appDeviceType, rosterRowId;
        public String zones = "", notifyGroups = "", since = now();
        public boolean inZone(int zoneId) { return ids(zones).contains(zoneId); }
    }
    public static class Call {
        public int id, machine, sequenceId, zoneId, eventTypeId, appEventType, frImageId, status, contactType;
        public String eventName, colour, dateTime = now(), comment = "";
        public final List<Step> history = new CopyOnWriteArrayList<>();
        /** Closed, rejected, closed with comment or closed with no action. */
        public boolean isClosed() { return (status & (4 | 8 | 256 | 512)) != 0; }
    }
    public static class Step {
        public String at = now(), action, note, reason; public int device, user, status;
        Step(String action, int device, int user, int status, String note, String reason) {
            this.action = action; this.device = device; this.user = user; this.status = status; this.note = note; this.reason = reason;
        }
    }
    public static class Submission {
        public String kind; public String json;                     // json: the body of a JSON submission
        public final List<Multipart.Part> parts = new ArrayList<>();  // parts of a multipart submission
        public String part(String name) {
            for (Multipart.Part p : parts) if (p.name.equals(name)) return p.text();
            return null;
        }
    }
    public static class DiagUpload {
        public String deviceName, type, date; public int device, user;
        public final List<String> lines = new ArrayList<>();
    }
    public static class Push {
        public String token; public int device; public boolean delivered;
        public final Map<String, String> data = new LinkedHashMap<>();
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }

    /** Ids in a list like "1,2" (commas, semicolons or spaces). */
    public static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) return out;
        for (String s : csv.split("[,; ]+")) if (!s.isBlank()) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    public synchronized Device device(int id) { for (Device d : devices) if (d.id == id) return d; return null; }
    public synchronized User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    public synchronized Call call(int id) { for (Call c : calls) if (c.id == id) return c; return null; }
    public synchronized Machine machine(int number) { for (Machine m : machines) if (m.number == number) return m; return null; }
    public synchronized SignIn signInOn(int device) { for (SignIn s : signIns) if (s.device == device) return s; return null; }
    public static Named named(List<Named> list, int id) { for (Named n : list) if (n.id == id) return n; return null; }

    /** Signs {@code user} in on {@code device}, ending that device's and that user's other sign-ins. A token registers the device. */
    public synchronized SignIn signIn(int device, int user, String zones, String notifyGroups, String token, int appDeviceType) {
        SignIn old = signInOn(device);
        for (SignIn s : signIns) if (s.device == device || s.user == user) signOut(s.device, s.user);
        SignIn s = new SignIn();
        s.device = device; s.user = user; s.appDeviceType = appDeviceType;
        s.rosterRowId = old != null && old.user == user ? old.rosterRowId : nextRosterRow++;
        User u = user(user);  // no zones or groups given: the user's last choice
        s.zones = zones != null ? zones : u != null ? u.zones : "";
        s.notifyGroups = notifyGroups != null ? notifyGroups : u != null ? u.notifyGroups : "";
        if (u != null) { u.zones = s.zones; u.notifyGroups = s.notifyGroups; }
        Device d = device(device);
        if (token != null && !token.isBlank() && d != null) registerToken(d, token, appDeviceType);
        signIns.add(s);
        return s;
    }

    /** Gives {@code token} to {@code d}; a handset has one device, so any other device holding it loses it. */
    public synchronized void registerToken(Device d, String token, int appDeviceType) {
        for (Device o : devices) if (o != d && o.token.equals(token)) o.token = "";
        d.token = token; d.appDeviceType = appDeviceType;
    }

    /** Ends {@code user}'s sign-in on {@code device}; false when there was none. */
    public synchronized boolean signOut(int device, int user) {
        for (SignIn s : signIns) {
            if (s.device == device && s.user == user) {
                signIns.remove(s);
                Device d = device(device);
                if (d != null) d.lastUser = user;
                return true;
            }
        }
        return false;
    }

    /** Keeps the messages the server would push for {@code call} to the signed-in devices of its zone. */
    public synchronized void pushCall(Call call, int exceptDevice) {
        for (SignIn s : signIns) {
            Device d = device(s.device);
            String token = d == null ? null : d.token;
            if (!s.inZone(call.zoneId) || s.device == exceptDevice || token == null || token.isBlank()) continue;
            Machine m = machine(call.machine);
            Push p = new Push();
            p.token = token; p.device = s.device;
            p.data.put("messageId", String.valueOf(call.id));
            p.data.put("title", call.eventName);
            p.data.put("body", call.eventName + " - " + (m == null ? "machine " + call.machine : m.name));
            p.data.put("eventType", String.valueOf(call.appEventType));
            p.data.put("status", String.valueOf(call.status));
            p.data.put("color", "#" + call.colour);
            p.data.put("sound", d == null ? "" : d.tone);
            if (call.frImageId > 0) p.data.put("FRImageID", String.valueOf(call.frImageId));
            pushes.add(p);
        }
    }
}
