/*
 * Carries one playback reply: an asset list that may be null, a failure type and a customer
 * message. All three are set once in the constructor and exposed only through getters.
 */
package com.apple.android.music.playback.fps;

import java.util.List;

public class PlaybackResponse {
    
    private List<AssetInfo> songList;
    private String failureType;
    private String customerMessage;
    
    public PlaybackResponse(List<AssetInfo> songList, String failureType, String customerMessage) {
        this.songList = songList;
        this.failureType = failureType;
        this.customerMessage = customerMessage;
    }
    
    public List<AssetInfo> getSongList() {
        return this.songList;
    }
    
    public String getFailureType() {
        return this.failureType;
    }
    
    public String getCustomerMessage() {
        return this.customerMessage;
    }
}
