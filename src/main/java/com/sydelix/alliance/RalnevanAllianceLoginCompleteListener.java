package com.sydelix.alliance;

import java.util.HashMap;

/**
 * This interface is intended to indicate native client when login complete
 */
public interface RalnevanAllianceLoginCompleteListener {
    public void onLoginComplete(boolean loginStatus, HashMap<String, String> attributeMap);
}
