/*
 * Stand-in for the com.ms.banner library's HolderCreator, which no registry serves.
 */
package com.ms.banner.holder;

/** Supplies a new holder for each banner page. */
public interface HolderCreator {

    BannerViewHolder createViewHolder();
}
