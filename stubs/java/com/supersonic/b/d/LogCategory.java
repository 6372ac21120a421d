// Stand-in for the old Supersonic mediation core's log categories (com.supersonic.b.d).
package com.supersonic.b.d;

public class LogCategory {

    public enum Type {
        ADAPTER_API,
        INTERNAL,
        NATIVE
    }
}
