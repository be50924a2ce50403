/*
 * Declares one initialization call that takes an activity, a game id and a login-complete
 * listener.
 */
package com.sydelix.alliance;

import android.app.Activity;

public interface IRalnevanAllianceInitial {
    public void initial(Activity activity, String gameID, RalnevanAllianceLoginCompleteListener listener);
}
