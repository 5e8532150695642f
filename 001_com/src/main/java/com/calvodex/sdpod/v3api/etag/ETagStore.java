/*
 * Keeps entity tags for API answers in static maps: getETag hashes an answer, stores its tag under
 * entity, id and operation, and indexes that key under each table read; invalidate drops every tag
 * indexed under the written tables, after which isETagValid fails for them.
 */
package com.calvodex.sdpod.v3api.etag;

import com.calvodex.sdpod.v3api.entity.Entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The tags of the answers given: one per entity, id and operation, dropped when a write through the
 * API touches one of the tables the answer was read from.
 */
public class ETagStore {
    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> KEYS_BY_TABLE = new ConcurrentHashMap<>();

    private static String key(String entityName, Object id, String operationName) {
        // A null id or operation is written as "null", so "task:5:null" is the key for entity
        // task, id 5 and no operation; the shorter isETagValid looks up exactly that form.
        return entityName + ":" + id + ":" + operationName;
    }

    public static String getETag(JSONObject data, String entityName, Long id, String operationName, List<String> tables) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("\"");
            // Keeps the first 16 of the digest's 32 bytes, so the tag is 32 hex digits in double
            // quotes; a new answer for the same key replaces the old tag.
            for (int i = 0; i < 16; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            String tag = sb.append('"').toString();
            String key = key(entityName, id, operationName);
            TAGS.put(key, tag);
            if (tables != null) {
                for (String table : tables) {
                    // Table names are lowercased here and in invalidate, so invalidation ignores
                    // case.
                    KEYS_BY_TABLE.computeIfAbsent(table.toLowerCase(), t -> ConcurrentHashMap.newKeySet()).add(key);
                }
            }
            return tag;
        } catch (Exception e) {
            // Any failure stores nothing and returns null.
            return null;
        }
    }

    public static boolean isETagValid(Entity entity, Long id, String etag) {
        return isETagValid(entity, id, null, etag);
    }

    public static boolean isETagValid(Entity entity, Long id, String operationName, String etag) {
        if (etag == null || entity == null) {
            return false;
        }
        return etag.equals(TAGS.get(key(entity.getName(), id, operationName)));
    }

    public static void invalidate(List<String> tables) {
        for (String table : tables) {
            Set<String> keys = KEYS_BY_TABLE.remove(table.toLowerCase());
            if (keys != null) {
                for (String key : keys) {
                    TAGS.remove(key);
                }
            }
        }
    }
}
