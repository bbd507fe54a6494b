/** Stand-in for Play Games' LeaderboardsClient (the real SDK is not served as a jar): keeps the best submitted score per leaderboard. */
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient {
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	/** Highest submitted score per leaderboard id. */
	public final Map<String, Long> scores = new LinkedHashMap<>();

	LeaderboardsClient() {
	}

	public void submitScore(String leaderboardId, long score) {
		scores.merge(leaderboardId, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
		intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		return Task.forResult(intent);
	}
}
