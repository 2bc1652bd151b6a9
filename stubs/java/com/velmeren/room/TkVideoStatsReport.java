package com.velmeren.room;

/**
 * Stand-in for the room SDK's video statistics of one peer's stream.
 */
public class TkVideoStatsReport {
    /** 1 (best) to 6 (worst). */
    public int video_net_level;
    public long totalPackets;
    public long packetsLost;
    public long currentDelay;
}
