package app.socket.model;

import c.d.a.a.p;
import c.d.a.a.r;

/**
 * Unknown JSON properties are ignored and empty values are left out.
 */
@p(ignoreUnknown = true)
@r(r.a_2.NON_EMPTY)
public class JsonModel<T> {
}
