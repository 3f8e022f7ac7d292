package com.gartevo.app.core.model;

/**
 * One reachable speed-test host and its TCP connect time in ms, as PingManager measures it.
 */
public class Ping {
    public String host;
    public int cnt;

    public void setHost(String host) {
        this.host = host;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
