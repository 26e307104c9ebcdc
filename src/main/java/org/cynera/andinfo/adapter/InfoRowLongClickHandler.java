/*
 * Lets a caller take over a long press on an info row.
 */
package org.cynera.andinfo.adapter;

public interface InfoRowLongClickHandler {
    boolean onInfoRowLongClick(InfoViewHolder infoViewHolder);
}
