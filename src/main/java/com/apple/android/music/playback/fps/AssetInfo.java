/*
 * Holds one playable asset: its stream URL, flavor, key format, protection and file size from the
 * constructor, plus a song id, certificate URL and key-server URL that are shared by the whole
 * song and filled in afterwards through setters.
 */
package com.apple.android.music.playback.fps;

public class AssetInfo {
    
    private long songId;
    private String flavor;
    private String url;
    private String keyFormat;
    private String protection;
    private String certUrl;
    private String keyServerUrl;
    private long fileSize;
    
    public AssetInfo(String flavor, String url, String keyFormat, String protection, long fileSize) {
        this.flavor = flavor;
        this.url = url;
        this.keyFormat = keyFormat;
        this.protection = protection;
        this.fileSize = fileSize;
        
        // Until the setters run, the song id is -1 and both key URLs are empty strings.
        // PlaybackResponseParser.parseSongList overwrites all three on every asset it returns.
        this.songId = -1l;
        this.certUrl = "";
        this.keyServerUrl = "";
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public long getFileSize() {
        return this.fileSize;
    }
    
    public String getCertUrl() {
        return this.certUrl;
    }
    
    public String getKeyServerUrl() {
        return this.keyServerUrl;
    }
    
    public void setSongId(long songId) {
        this.songId = songId;
    }
    
    public void setKeyServerUrl(String keyServerUrl) {
        this.keyServerUrl = keyServerUrl;
    }
    
    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }
}
