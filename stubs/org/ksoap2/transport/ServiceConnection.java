// Stands in for org.ksoap2.transport.ServiceConnection (ksoap2-android): the HTTP connection of a transport.
package org.ksoap2.transport;

import java.io.IOException;

public interface ServiceConnection {
    void disconnect() throws IOException;
}
