/*
 * An immutable description of a speed-test server: a display name, a host and a country. It builds
 * two plain-HTTP URLs from the host, one for an upload script and one for a download image.
 * toString() returns the name so list widgets display it.
 */
package com.gartevo.app.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class TestPointModel implements Serializable {

    private String testPointName;
    private String testPointHost;
    private String testCountry;


    public TestPointModel(String name, String host , String Country) {
        this.testPointName = name;
        this.testPointHost = host;
        this.testCountry = Country;

    }

    /**
     *
     * @return
     * GetName
     */
    public String getTestPointName() {
        return testPointName;
    }

    /**
     *
     * @return
     * Get Country
     */
    public String getTestCountry() {
        return testCountry;
    }
    /**
     *
     * @return
     * Get Host
     */
    public String getTestPointHost() {
        return testPointHost;
    }
    /**
     *
     * @return
     * Get Test Point Upload
     */
    public String getTestPointUpload(){return "http://" + testPointHost + "/speedtest/upload.php";}
    /**
     *
     * @return
     * Get Test Point Download
     */
    public String getTestPointDownload(){return "http://" + testPointHost + "/speedtest/random4000x4000.jpg";}

    @NonNull
    @Override
    public String toString() {
        return testPointName;
    }
}
