/*
 * Holds one leaderboard id per constant; AndroidLauncher indexes values() by ordinal, so
 * declaration order decides which id a matrixSize selects.
 */
package com.calrator.twozerofoureight;

enum LeaderboardId {

    MATRIX4("LEADERBOARD_ID_MATRIX4"),
    MATRIX5("LEADERBOARD_ID_MATRIX5"),
    MATRIX6("LEADERBOARD_ID_MATRIX6"),
    MATRIX7("LEADERBOARD_ID_MATRIX7"),
    MATRIX8("LEADERBOARD_ID_MATRIX8");

    final String leaderboardId;

    LeaderboardId(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
