// Stand-in for the OpenTok Android SDK's Connection: one client's connection to a session, known by
// its id. No real network connection is made.
package com.opentok.android;

import java.util.UUID;

public class Connection {
    private final String connectionId;

    Connection() {
        this.connectionId = UUID.randomUUID().toString();
    }

    public String getConnectionId() {
        return connectionId;
    }
}
