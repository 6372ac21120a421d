// Stand-in for the Facebook SDK's CallbackManager. The stand-in login and share dialogs start no
// activity of their own and report to their callbacks directly, so there is never an activity
// result for it to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when the result belonged to a Facebook dialog; the stand-in opens none. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
