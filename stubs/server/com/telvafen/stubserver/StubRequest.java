/*
 * Backend stand-in: one call as the handlers see it: the call name (the path after "v35/"), the
 * parameters from the query and the url-encoded form body, and the shared state.
 */
package com.telvafen.stubserver;

import java.util.Collections;
import java.util.Map;

public class StubRequest {
    private final String method;
    private final String call;
    private final Map<String, String> params;
    private final StubState state;

    StubRequest(String method, String call, Map<String, String> params, StubState state) {
        this.method = method;
        this.call = call;
        this.params = params;
        this.state = state;
    }

    public String method() {
        return method;
    }

    public String call() {
        return call;
    }

    /**
     * The parameter's value, or null when it wasn't sent.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * The parameter's value, or the given default when it wasn't sent or is empty.
     */
    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /**
     * The "token" parameter, or null.
     */
    public String token() {
        return params.get("token");
    }

    /**
     * True when the call carries a token that sign-in handed out and that is still valid.
     */
    public boolean signedIn() {
        return state.isSignedIn(token());
    }

    public StubState state() {
        return state;
    }
}
