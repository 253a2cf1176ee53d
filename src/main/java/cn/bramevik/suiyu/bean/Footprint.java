package cn.bramevik.suiyu.bean;

/** Visited houses: the same row fields as collected houses. */
public class Footprint extends Collection {
}
