/*
 * Describes an available app release: its version code, the download url and a list of
 * update-message lines.
 */
package cn.bramevik.suiyu.bean;

import java.util.List;

public class AppVersion {

    private int versionCode;
    private String url;
    private List<String> updateMsg;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUpdateMsg() {
        return updateMsg;
    }
}
