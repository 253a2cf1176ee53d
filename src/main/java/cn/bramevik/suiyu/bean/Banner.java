/*
 * Describes one banner entry: a name and a secondary name, an image URL, and the URL an action
 * leads to.
 */
package cn.bramevik.suiyu.bean;

public class Banner {

    private String name;
    private String viceName;
    private String imgUrl;
    private String actionUrl;

    public String getName() {
        return name;
    }

    public String getViceName() {
        return viceName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
