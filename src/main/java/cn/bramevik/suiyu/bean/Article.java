/*
 * Pairs an article type with an article number, both kept as strings.
 */
package cn.bramevik.suiyu.bean;

public class Article {

    private String articlesType;
    private String articlesNumber;

    public String getArticlesType() {
        return articlesType;
    }

    public String getArticlesNumber() {
        return articlesNumber;
    }
}
