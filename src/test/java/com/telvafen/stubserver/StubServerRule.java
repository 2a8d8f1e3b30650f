package com.telvafen.stubserver;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Test helper: starts the backend stand-in on a free loopback port for a test class and points the
 * app at it through the system property stub.server; afterwards stops it and puts the property
 * back as it was.
 *
 * <pre>
 * &#64;ClassRule public static StubServerRule server = new StubServerRule();
 * </pre>
 */
public class StubServerRule extends ExternalResource {
    public static final String PROPERTY = "stub.server";

    private StubServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        server = StubServer.startOnFreePort();
        previous = System.getProperty(PROPERTY);
        System.setProperty(PROPERTY, server.url());
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty(PROPERTY);
        } else {
            System.setProperty(PROPERTY, previous);
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public StubServer server() {
        return server;
    }

    /**
     * The stand-in's in-memory state, to look at or prepare from a test.
     */
    public StubState state() {
        return server.state();
    }

    public String url() {
        return server.url();
    }

    /**
     * Points the app at a loopback port that nothing listens on, so its requests fail; a test puts
     * url() back in its finally.
     */
    public static void pointAtClosedPort() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(PROPERTY,
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort);
    }
}
