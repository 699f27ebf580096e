// Stand-in for Google Play services' API client: no service is reached; it keeps what the games
// stand-in sends through it, where a test can read it.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public final Map<String, Long> submittedScores = new HashMap<String, Long>();
    public final Set<String> unlockedAchievements = new HashSet<String>();
}
