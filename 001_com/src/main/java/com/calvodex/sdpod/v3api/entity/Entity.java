/*
 * Holds the API metadata for every entity and many-to-many relationship, loaded lazily from one
 * JSON file into static maps by name and by path, and answers per-entity questions by reading keys
 * of its own definition with defaults. Fields are built from the definition on first use and
 * cached per instance. Lookups by name, by path or over all entities each trigger the load first,
 * so no separate start-up call is needed.
 */
package com.calvodex.sdpod.v3api.entity;

import com.calvodex.sdpod.v3api.bean.EntityBeanObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entity the v3 API serves, as its metadata defines it. The metadata is read once from
 * conf/api/entities.json under server.home: {"entities":[...], "relationships":[...]}. An entity has
 * name, plural_name, path, table, tables (all tables its fields use), handler (class name),
 * transformer, fields and, if its changes are kept, history {table, diff_table, fk_column}.
 */
public class Entity {
    private static final Logger LOGGER = Logger.getLogger(Entity.class.getName());
    /**
     * Both maps stay null until the first load and are never reloaded afterwards.
     */
    private static Map<String, Entity> byName;
    private static Map<String, Entity> byPath;

    protected final JSONObject def;
    private Map<String, Field> fields;

    protected Entity(JSONObject def) {
        this.def = def;
    }

    private static synchronized void load() {
        // Once the maps are set, later calls return at once; the lock keeps two first callers from
        // parsing the file twice.
        if (byName != null) {
            return;
        }
        Map<String, Entity> names = new LinkedHashMap<>();
        Map<String, Entity> paths = new LinkedHashMap<>();
        try {
            File file = new File(System.getProperty("server.home", "."), "conf" + File.separator + "api" + File.separator + "entities.json");
            JSONObject meta = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray entities = meta.optJSONArray("entities");
            for (int i = 0; entities != null && i < entities.length(); i++) {
                Entity entity = new Entity(entities.getJSONObject(i));
                names.put(entity.getName(), entity);
                paths.put(entity.getPath(), entity);
            }
            JSONArray relationships = meta.optJSONArray("relationships");
            for (int i = 0; relationships != null && i < relationships.length(); i++) {
                Entity rel = new ManyToManyRelationship(relationships.getJSONObject(i));
                // Relationships go only into the name map, so getByPath never returns one, and a
                // relationship named like an entity replaces that entity by name.
                names.put(rel.getName(), rel);
            }
        } catch (Exception e) {
            // If reading or parsing fails part way, the entries read so far are still installed
            // below, and since the maps become non-null the file is not read again.
            LOGGER.log(Level.SEVERE, "API metadata could not be read", e);
        }
        byName = names;
        byPath = paths;
    }

    public static Entity getByName(String name) {
        load();
        return name == null ? null : byName.get(name);
    }

    /**
     * Returns the live values view of the name map, in file order.
     */
    public static java.util.Collection<Entity> getAll() {
        load();
        return byName.values();
    }

    public static Entity getByPath(String path) {
        load();
        return path == null ? null : byPath.get(path);
    }

    public String getName() {
        return def.optString("name");
    }

    public String getPluralName() {
        // Defaults chain: an entity named "task" with no plural_name or path gets plural "tasks"
        // and path "/tasks".
        return def.optString("plural_name", getName() + "s");
    }

    public String getPath() {
        return def.optString("path", "/" + getPluralName());
    }

    public String getTableName() {
        return def.optString("table", null);
    }

    public String getEntityGroup() {
        return def.optString("group", getName());
    }

    public String getCacheKey() {
        return def.optString("cache_key", null);
    }

    public String getHandlerClass() {
        return def.optString("handler", null);
    }

    public String getTransformerClass() {
        return def.optString("transformer", null);
    }

    public List<String> getAllTables() {
        // Own table first, then each field's table in field order; duplicates are dropped by
        // exact, case-sensitive comparison.
        List<String> tables = new ArrayList<>();
        if (getTableName() != null) {
            tables.add(getTableName());
        }
        for (Field field : getFieldMap().values()) {
            String table = field.getTableName();
            if (table != null && !tables.contains(table)) {
                tables.add(table);
            }
        }
        return tables;
    }

    /**
     * Built once under the instance lock and then returned as the same map each time; a later
     * field with a repeated name replaces the earlier one but keeps its first position.
     */
    public synchronized Map<String, Field> getFieldMap() {
        if (fields == null) {
            Map<String, Field> map = new LinkedHashMap<>();
            JSONArray defs = def.optJSONArray("fields");
            for (int i = 0; defs != null && i < defs.length(); i++) {
                Field field = new Field(this, defs.getJSONObject(i));
                map.put(field.getName(), field);
            }
            fields = map;
        }
        return fields;
    }

    public Field getFieldByName(String name) {
        return getFieldMap().get(name);
    }

    public Field getIdentifierField() {
        return EntityFields.getIdentifierField(this);
    }

    public EntityBeanObject getNewBeanObject() {
        return new EntityBeanObject(this);
    }

    private JSONObject history() {
        return def.optJSONObject("history");
    }

    public boolean isHistoryNeeded() {
        return history() != null;
    }

    public boolean isSubEntityHistoryNeeded() {
        // Sub-entity history and field names in the diff both need a history block, and each is
        // false unless that block sets its flag.
        return history() != null && history().optBoolean("sub_entities");
    }

    public boolean isFieldNameInHistoryDiff() {
        return history() != null && history().optBoolean("field_names");
    }

    public String getHistoryTable() {
        return history() == null ? null : history().optString("table", null);
    }

    public String getHistoryDiffTable() {
        return history() == null ? null : history().optString("diff_table", null);
    }

    public String getHistoryFKCol() {
        return history() == null ? null : history().optString("fk_column", null);
    }

    public boolean isSysLogEnabled() {
        return def.optBoolean("syslog");
    }

    public List<String> getListeners() {
        List<String> list = new ArrayList<>();
        JSONArray arr = def.optJSONArray("listeners");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            // Every listener entry must be a string, or getString throws.
            list.add(arr.getString(i));
        }
        return list;
    }

    public String getPersonalityName() {
        return def.optString("personality", null);
    }

    public String getModule() {
        return def.optString("module", null);
    }

    public String toString() {
        return getName();
    }
}
