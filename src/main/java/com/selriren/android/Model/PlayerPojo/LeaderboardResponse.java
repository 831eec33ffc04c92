package com.selriren.android.Model.PlayerPojo;

import java.util.List;

/**
 * The poll server's GET_LEADERBOARD reply: the fastest right answers, best first.
 */
public class LeaderboardResponse {
    public String type;
    public List<Rank> data;

    public static class Rank {
        public String user_id;
        public String name;
        public String timeleft;
        public String rank;
    }
}
