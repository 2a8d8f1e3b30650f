/*
 * Backend stand-in: the in-memory state every area shares. It holds the one account (its phone
 * from the system property stub.phone, default 13800138000), the tokens sign-in hands out, a
 * counter for new ids, the stand-in's own address, and each area's own state object (see area). The server runs one call at a
 * time against it.
 */
package com.telvafen.stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubState {
    public static final String PHONE_PROPERTY = "stub.phone";
    public static final String DEFAULT_PHONE = "13800138000";

    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = new HashSet<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long lastId = 1000;
    private String address = "";

    /**
     * The account's phone number.
     */
    public synchronized String phone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? DEFAULT_PHONE : phone.trim();
    }

    /**
     * Signs the account in: a new token that later calls must carry.
     */
    public synchronized String signIn() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.add(token.toString());
        return token.toString();
    }

    public synchronized boolean isSignedIn(String token) {
        return token != null && tokens.contains(token);
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    /**
     * Where the stand-in answers, e.g. http://127.0.0.1:8446 (set when it starts): for the addresses
     * the app opens itself, not through okhttp.
     */
    public synchronized String address() {
        return address;
    }

    synchronized void address(String address) {
        this.address = address;
    }

    /**
     * A new id, unique in this state.
     */
    public synchronized long nextId() {
        return ++lastId;
    }

    /**
     * The area's own state object of that class, made on first use with its no-argument
     * constructor and kept for the life of this state.
     */
    public synchronized <T> T area(Class<T> type) {
        Object value = areas.get(type);
        if (value == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                value = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make state " + type.getName(), e);
            }
            areas.put(type, value);
        }
        return type.cast(value);
    }
}
