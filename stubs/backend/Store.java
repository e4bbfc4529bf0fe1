// Part of the stand-in for the app's own back end (see Backend): its data, as JSON tables in files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables of JSON rows, each table one file: {@code <dir>/u_<user>/<table>.json} for a user's own
 * rows, {@code <dir>/_shared/<table>.json} for rows all users share (user null). Each row gets a
 * numeric "id", unique within its table name over all users. Reads give copies; change rows only
 * through add/update/remove, which write the file at once.
 */
public class Store {
    private final File dir;
    private final Map<File, JsonArray> tables = new HashMap<>();
    private JsonObject ids;

    public Store(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** All rows, in the order they were added. */
    public synchronized List<JsonObject> list(String user, String table) {
        return find(user, table, row -> true);
    }

    public synchronized List<JsonObject> find(String user, String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : rows(user, table)) {
            if (test.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject().deepCopy());
        }
        return rows;
    }

    /** The first row whose field has the value (compared as text), or null. */
    public synchronized JsonObject first(String user, String table, String field, Object value) {
        List<JsonObject> rows = find(user, table, row -> equal(row.get(field), value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized JsonObject get(String user, String table, Object id) {
        return first(user, table, "id", id);
    }

    /** Adds the row with a new id (unless it has one) and returns a copy of it. */
    public synchronized JsonObject add(String user, String table, JsonObject row) {
        row = row.deepCopy();
        if (!row.has("id")) {
            if (ids == null) ids = read(new File(dir, "_ids.json"), new JsonObject()).getAsJsonObject();
            int id = ids.has(table) ? ids.get(table).getAsInt() + 1 : 1;
            ids.addProperty(table, id);
            write(new File(dir, "_ids.json"), ids);
            row.addProperty("id", id);
        }
        rows(user, table).add(row);
        write(file(user, table), rows(user, table));
        return row.deepCopy();
    }

    /** Sets the given fields of the row with this id; returns a copy of the row, or null if none. */
    public synchronized JsonObject update(String user, String table, Object id, JsonObject fields) {
        for (JsonElement e : rows(user, table)) {
            JsonObject row = e.getAsJsonObject();
            if (equal(row.get("id"), id)) {
                for (Map.Entry<String, JsonElement> f : fields.entrySet()) row.add(f.getKey(), f.getValue().deepCopy());
                write(file(user, table), rows(user, table));
                return row.deepCopy();
            }
        }
        return null;
    }

    public synchronized boolean remove(String user, String table, Object id) {
        JsonArray rows = rows(user, table);
        for (int i = 0; i < rows.size(); i++) {
            if (equal(rows.get(i).getAsJsonObject().get("id"), id)) {
                rows.remove(i);
                write(file(user, table), rows);
                return true;
            }
        }
        return false;
    }

    private static boolean equal(JsonElement field, Object value) {
        return field != null && !field.isJsonNull() && value != null
                && (field.isJsonPrimitive() ? field.getAsString() : field.toString()).equals(String.valueOf(value));
    }

    private File file(String user, String table) {
        try {
            String folder = user == null ? "_shared" : "u_" + URLEncoder.encode(user, "UTF-8");
            return new File(new File(dir, folder), table + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray rows(String user, String table) {
        File file = file(user, table);
        JsonArray rows = tables.get(file);
        if (rows == null) {
            rows = read(file, new JsonArray()).getAsJsonArray();
            tables.put(file, rows);
        }
        return rows;
    }

    private static JsonElement read(File file, JsonElement empty) {
        if (!file.exists()) return empty;
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(File file, JsonElement json) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
