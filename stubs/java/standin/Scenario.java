// The stand-in game server's scenario: rooms, refused logins, the config answer, and per command the replies to send.
package standin;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The text is a list of statements; "#" starts a comment:
 * <pre>
 * room NAME [PASSWORD]                  a room JoinRoom accepts besides "The Lobby"
 * deny USER "MESSAGE"                   a login by USER fails with MESSAGE
 * config {KEY: VALUE ...}               keys added to or replacing the remote config JSON
 * on CMD [@ROOM] [KEY=VALUE ...]        a rule: an extension request CMD (to ROOM only, and whose
 *                                       params have those values; $user=NAME: sent by NAME only); the
 *                                       first rule that matches wins
 *   reply|all|others CMD [{...}]        a reply to the sender, to everyone in the sender's room, or
 *                                       to the others in it; sent in the order written
 *   wait MS                             the replies after it go MS milliseconds later, unless the
 *                                       sender makes another request first
 * </pre>
 * Values: "text" (utf string), 5 (int), 5L (long), true/false (bool), [1, 2] (int array),
 * {key: value ...} (object), [{...} ...] or [[1] ...] or A[...] (array; [] is an empty int array, A[] an
 * empty array), and $name, which is the
 * request's own param of that name, or $user / $room (the sender's name and room).
 */
class Scenario {

    static final class Var {
        final String name;

        Var(String name) {
            this.name = name;
        }
    }

    static final class ArrayTemplate extends ArrayList<Object> {
    }

    static final class Reply {
        int delay;
        String target;
        String cmd;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
    }

    static final class Rule {
        String cmd;
        String room;
        final Map<String, String> conditions = new LinkedHashMap<String, String>();
        final List<Reply> replies = new ArrayList<Reply>();

        boolean matches(String cmd, String room, SFSObject params, Function<String, Object> vars) {
            if (!this.cmd.equals(cmd) || (this.room != null && !this.room.equals(room))) {
                return false;
            }
            for (Map.Entry<String, String> condition : conditions.entrySet()) {
                String key = condition.getKey();
                if (!condition.getValue().equals(String.valueOf(key.startsWith("$") ? vars.apply(key.substring(1)) : params.get(key)))) {
                    return false;
                }
            }
            return true;
        }
    }

    final Map<String, String> rooms = new LinkedHashMap<String, String>();
    final Map<String, String> denied = new LinkedHashMap<String, String>();
    final Map<String, Object> config = new LinkedHashMap<String, Object>();
    final List<Rule> rules = new ArrayList<Rule>();

    private final List<String> tokens = new ArrayList<String>();
    private int pos;

    static Scenario load(String path) throws IOException {
        Scenario scenario = new Scenario();
        scenario.tokenize(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        scenario.parse();
        return scenario;
    }

    Rule find(String cmd, String room, SFSObject params) {
        return find(cmd, room, params, key -> null);
    }

    /** vars gives $user and $room, for the rules kept for one user. */
    Rule find(String cmd, String room, SFSObject params, Function<String, Object> vars) {
        for (Rule rule : rules) {
            if (rule.matches(cmd, room, params, vars)) {
                return rule;
            }
        }
        return null;
    }

    /** Strings keep their opening quote, so "true" and true stay apart. */
    private void tokenize(String text) {
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '#') {
                while (i < text.length() && text.charAt(i) != '\n') {
                    i++;
                }
            } else if ("{}[],:=".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder("\"");
                i++;
                while (i < text.length() && text.charAt(i) != '"') {
                    char d = text.charAt(i++);
                    if (d == '\\' && i < text.length()) {
                        d = text.charAt(i++);
                        d = d == 'n' ? '\n' : d;
                    }
                    sb.append(d);
                }
                if (i >= text.length()) {
                    throw new IllegalArgumentException("Unclosed string: " + sb);
                }
                i++;
                tokens.add(sb.toString());
            } else {
                int start = i;
                while (i < text.length() && !Character.isWhitespace(text.charAt(i))
                        && "{}[],:=\"#".indexOf(text.charAt(i)) < 0) {
                    i++;
                }
                tokens.add(text.substring(start, i));
            }
        }
    }

    private boolean more() {
        return pos < tokens.size();
    }

    private String peek() {
        return more() ? tokens.get(pos) : "";
    }

    private String next() {
        if (!more()) {
            throw new IllegalArgumentException("Scenario ends too early");
        }
        return tokens.get(pos++);
    }

    private void expect(String token) {
        String found = next();
        if (!found.equals(token)) {
            throw new IllegalArgumentException("Expected " + token + " but found " + found + " (token " + pos + ")");
        }
    }

    private String name() {
        String token = next();
        return token.startsWith("\"") ? token.substring(1) : token;
    }

    private static boolean isKeyword(String token) {
        return Arrays.asList("room", "deny", "config", "on", "reply", "all", "others", "wait").contains(token);
    }

    private void parse() {
        Rule rule = null;
        int delay = 0;
        while (more()) {
            String keyword = next();
            if (keyword.equals("room")) {
                String room = name();
                rooms.put(room, more() && !isKeyword(peek()) ? name() : "");
            } else if (keyword.equals("deny")) {
                String user = name();
                denied.put(user, name());
            } else if (keyword.equals("config")) {
                expect("{");
                config.putAll(object());
            } else if (keyword.equals("on")) {
                rule = new Rule();
                rule.cmd = name();
                if (peek().startsWith("@")) {
                    String room = next().substring(1);
                    rule.room = room.isEmpty() ? name() : room;
                }
                while (more() && !isKeyword(peek())) {
                    String key = name();
                    expect("=");
                    rule.conditions.put(key, name());
                }
                rules.add(rule);
            } else if (keyword.equals("reply") || keyword.equals("all") || keyword.equals("others")) {
                if (rule == null) {
                    throw new IllegalArgumentException(keyword + " comes before any rule");
                }
                Reply reply = new Reply();
                reply.delay = delay;
                delay = 0;
                reply.target = keyword;
                reply.cmd = name();
                if (peek().equals("{")) {
                    next();
                    reply.params = object();
                }
                rule.replies.add(reply);
            } else if (keyword.equals("wait") && rule != null) {
                delay += Integer.parseInt(next());
            } else {
                throw new IllegalArgumentException("Unknown statement " + keyword + " (token " + pos + ")");
            }
        }
    }

    private Map<String, Object> object() {
        Map<String, Object> object = new LinkedHashMap<String, Object>();
        while (!peek().equals("}")) {
            String key = name();
            expect(":");
            object.put(key, value());
            if (peek().equals(",")) {
                next();
            }
        }
        expect("}");
        return object;
    }

    private Object value() {
        String token = next();
        if (token.startsWith("\"")) {
            return token.substring(1);
        } else if (token.equals("{")) {
            return object();
        } else if (token.equals("[") || (token.equals("A") && peek().equals("["))) {
            if (token.equals("A")) {
                next();
            }
            ArrayTemplate items = new ArrayTemplate();
            boolean ints = token.equals("[");
            while (!peek().equals("]")) {
                Object item = value();
                ints &= item instanceof Integer;
                items.add(item);
                if (peek().equals(",")) {
                    next();
                }
            }
            expect("]");
            if (ints) {
                List<Integer> list = new ArrayList<Integer>();
                for (Object item : items) {
                    list.add((Integer) item);
                }
                return list;
            }
            return items;
        } else if (token.equals("true") || token.equals("false")) {
            return Boolean.valueOf(token);
        } else if (token.startsWith("$")) {
            return new Var(token.substring(1));
        } else if (token.matches("-?\\d+L")) {
            return Long.valueOf(token.substring(0, token.length() - 1));
        } else if (token.matches("-?\\d+")) {
            return Integer.valueOf(token);
        }
        throw new IllegalArgumentException("Bad value " + token + " (token " + pos + ")");
    }

    /** vars gives $user, $room and the request's params; a $name with no value leaves its key out. */
    static SFSObject build(Map<String, Object> template, Function<String, Object> vars) {
        SFSObject object = new SFSObject();
        for (Map.Entry<String, Object> entry : template.entrySet()) {
            Object value = resolve(entry.getValue(), vars);
            String key = entry.getKey();
            if (value instanceof Integer) {
                object.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                object.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                object.putBool(key, (Boolean) value);
            } else if (value instanceof String) {
                object.putUtfString(key, (String) value);
            } else if (value instanceof ISFSArray) {
                object.putSFSArray(key, (ISFSArray) value);
            } else if (value instanceof ISFSObject) {
                object.putSFSObject(key, (ISFSObject) value);
            } else if (value instanceof List) {
                object.putIntArray(key, ints(value));
            }
        }
        return object;
    }

    private static SFSArray buildArray(ArrayTemplate template, Function<String, Object> vars) {
        SFSArray array = new SFSArray();
        for (Object item : template) {
            Object value = resolve(item, vars);
            if (value instanceof Integer) {
                array.addInt((Integer) value);
            } else if (value instanceof Long) {
                array.addLong((Long) value);
            } else if (value instanceof Boolean) {
                array.addBool((Boolean) value);
            } else if (value instanceof String) {
                array.addUtfString((String) value);
            } else if (value instanceof ISFSArray) {
                array.addSFSArray((ISFSArray) value);
            } else if (value instanceof ISFSObject) {
                array.addSFSObject((ISFSObject) value);
            } else if (value instanceof List) {
                array.addIntArray(ints(value));
            }
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Object resolve(Object value, Function<String, Object> vars) {
        if (value instanceof Var) {
            return vars.apply(((Var) value).name);
        } else if (value instanceof Map) {
            return build((Map<String, Object>) value, vars);
        } else if (value instanceof ArrayTemplate) {
            return buildArray((ArrayTemplate) value, vars);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ints(Object value) {
        return (List<Integer>) value;
    }

    @SuppressWarnings("unchecked")
    static String toJson(Object value) {
        if (value instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c == '\n') {
                    sb.append("\\n");
                } else {
                    sb.append(c);
                }
            }
            return sb.append('"').toString();
        } else if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(entry.getKey())).append(':').append(toJson(entry.getValue()));
            }
            return sb.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<Object>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(item));
            }
            return sb.append(']').toString();
        }
        return String.valueOf(value);
    }
}
