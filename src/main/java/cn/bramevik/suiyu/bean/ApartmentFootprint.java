package cn.bramevik.suiyu.bean;

/** A page of visited communities: the same fields as a page of collections. */
public class ApartmentFootprint extends ApartmentCollection {
}
