/*
 * A serializable holder for one DNS entry: a display name, a primary address and a secondary
 * address. MyDB builds these from table rows, the adapters display them, and edits or deletes find
 * the stored row by its name.
 */
package com.gartevo.app.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DnsModel implements Serializable {

    /**
     * Every field starts as the empty string, so the no-argument constructor gives non-null values
     * that callers such as the adapters can call equals() and charAt() on.
     */
    private String DnsName = "";
    private String DnsPrimary = "";
    private String DnsSecondary = "";


    public DnsModel() {
    }

    /**
     * The arguments are stored as given, so null values are kept as null.
     */
    public DnsModel(String dnsName, String dnsPrimary, String dnsSecondary) {
        super();
        this.DnsName = dnsName;
        this.DnsPrimary = dnsPrimary;
        this.DnsSecondary = dnsSecondary;

    }

    /**
     *
     * @return
     * The DnsName
     */
    public String getDnsName() {
        return DnsName;
    }

    /**
     *
     * @param DnsName
     * The DnsName
     */
    public void setDnsName(String DnsName) {
        this.DnsName = DnsName;
    }

    /**
     *
     * @return
     * The DnsPrimary
     */
    public String getDnsPrimary() {
        return DnsPrimary;
    }

    /**
     *
     * @param DnsPrimary
     * The DnsPrimary
     */
    public void setDnsPrimary(String DnsPrimary) {
        this.DnsPrimary = DnsPrimary;
    }

    /**
     *
     * @return
     * The DnsSecondary
     */
    public String getDnsSecondary() {
        return DnsSecondary;
    }

    /**
     *
     * @param DnsSecondary
     * The DnsSecondary
     */
    public void setDnsSecondary(String DnsSecondary) {
        this.DnsSecondary = DnsSecondary;
    }



    @NonNull
    @Override
    public String toString() {
        return DnsName;
    }
}
