// Stand-in for the old Supersonic mediation core's ValidationCallback (com.supersonic.b.a): hears
// that a provider setting is invalid.
package com.supersonic.b.a;

import com.supersonic.b.d.AdapterError;

public interface ValidationCallback {
    void onInvalid(AdapterError error);
}
