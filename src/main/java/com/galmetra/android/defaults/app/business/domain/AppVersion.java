/*
 * Newest-version data with read accessors only: the version string, release notes, download URL
 * and whether the upgrade is forced.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 应用最新版本信息
 */
public class AppVersion {

    private String version;
    private String releaseNotes;
    private String url;
    private boolean forceUpgrade;

    public String getVersion() {
        return version;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getUrl() {
        return url;
    }

    public boolean getForceUpgrade() {
        return forceUpgrade;
    }
}
