/*
 * Backend stand-in: the table of calls, keyed by the part of the path after "v35/" (e.g.
 * "obtain/areacode"). A call registered twice is an error, so two areas can't silently answer the
 * same call.
 */
package com.telvafen.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Routes {

    /**
     * Answers one call. The returned object is sent as JSON (a String is sent as it is).
     */
    public interface Handler {
        Object handle(StubRequest request) throws Exception;
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, String> owners = new LinkedHashMap<>();
    private String currentOwner = "?";

    void setOwner(String owner) {
        currentOwner = owner;
    }

    public void on(String call, Handler handler) {
        if (handlers.containsKey(call)) {
            throw new IllegalStateException("call " + call + " registered by both " + owners.get(call)
                    + " and " + currentOwner);
        }
        handlers.put(call, handler);
        owners.put(call, currentOwner);
    }

    Handler find(String call) {
        return handlers.get(call);
    }

    public boolean has(String call) {
        return handlers.containsKey(call);
    }
}
