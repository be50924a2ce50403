package com.sydelix.alliance;

import java.util.HashMap;

/**
 * This interface is intended to inform Native Client logout result
 */
public interface RalnevanAllianceLogoutCompleteListener {
    void onLogoutComplete(boolean logoutStatus, HashMap<String, String> attributeMap);
}
