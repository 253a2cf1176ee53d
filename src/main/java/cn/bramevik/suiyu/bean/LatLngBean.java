/*
 * Declares no fields or methods; it is an empty type.
 */
package cn.bramevik.suiyu.bean;

public class LatLngBean {
}
