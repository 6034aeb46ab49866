// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/** Stand-in paths for the forwarder module's work list, search, filter, batch and dictionaries (cn.sd.agent). */
final class AgentApi {
    private final StandInServer server;

    AgentApi(StandInServer server) {
        this.server = server;
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        switch (r.path) {
            default:
                return null;
        }
    }
}
